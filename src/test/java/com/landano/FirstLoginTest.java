/*
 * Forces a first login by setting is_first_time_login on the account, then walks Change_Password
 * through each refusal before a valid change. fill only taps Done, while submit also waits for the
 * reply dialog. The successful change therefore uses fill and waits for MainActivity instead.
 */
package com.landano;

import static org.junit.Assert.assertEquals;

import com.landano.activity.Change_Password;
import com.landano.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member's first login goes through Change_Password; the new password is the one that works next. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest extends AppTest {

    private void fill(Change_Password screen, String old, String fresh, String confirm) {
        type(screen, R.id.edt_old_pass, old);
        type(screen, R.id.edt_new_pass, fresh);
        type(screen, R.id.edt_confirm_pass, confirm);
        click(screen, R.id.txt_done);
    }

    private String submit(Change_Password screen, String old, String fresh, String confirm) throws Exception {
        fill(screen, old, fresh, confirm);
        return dialogMessage();
    }

    @Test
    public void firstLoginChangesThePasswordAndTheNewOneSignsIn() throws Exception {
        prefs.setDeviceToken(KNOWN_DEVICE);
        // The flag value "1" makes this login open Change_Password rather than MainActivity.
        server.account(MEMBER).put("is_first_time_login", "1");
        submitLogin(openLogin(false), MEMBER, MEMBER_PASSWORD);
        Change_Password change = next(Change_Password.class);

        assertEquals("Please enter old password\nPlease enter new password\nPlease enter confirm password", submit(change, "", "", ""));
        // Each weak password differs in one way: Ab@1 has only 4 characters, abcdefg1@ has no
        // uppercase letter and Abcdefgh@ has no digit.
        assertEquals("Password must be at least 8 characters", submit(change, MEMBER_PASSWORD, "Ab@1", "Ab@1"));
        assertEquals("Please enter a strong password", submit(change, MEMBER_PASSWORD, "abcdefg1@", "abcdefg1@"));
        assertEquals("Please enter a strong password", submit(change, MEMBER_PASSWORD, "Abcdefgh@", "Abcdefgh@"));
        assertEquals("New password and confirm password do not match", submit(change, MEMBER_PASSWORD, "Newpass@2026", "Newpass@2027"));
        assertEquals("Old password is wrong", submit(change, "wrong", "Newpass@2026", "Newpass@2026"));

        // Success shows a toast and opens MainActivity rather than a message dialog, so fill is
        // used and not submit.
        fill(change, MEMBER_PASSWORD, "Newpass@2026", "Newpass@2026");
        next(MainActivity.class);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs.getis_first_time_login());

        // The old password now fails, proving the change reached the server and not only the
        // preferences.
        submitLogin(openLogin(false), MEMBER, MEMBER_PASSWORD);
        assertEquals("Invalid user name or password", dialogMessage());
        submitLogin(openLogin(false), MEMBER, "Newpass@2026");
        next(MainActivity.class);
    }
}
