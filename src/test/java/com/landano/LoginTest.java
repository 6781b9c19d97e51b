/*
 * Drives the login screen through AppTest's helpers and checks what follows each outcome. A good
 * login shows the dashboard with balance and name, and a bad password shows the server's message
 * with the login flag still false. Empty fields show the screen's own validation text, and a
 * stopped server shows a network message.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.landano.activity.LoginActivity;
import com.landano.activity.MainActivity;
import com.landano.fragment.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member login from HomeActivity against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void memberSignsInAndSeesNameAndBalance() throws Exception {
        prefs.setDeviceToken(KNOWN_DEVICE);
        LoginActivity login = openLogin(false);
        submitLogin(login, MEMBER, MEMBER_PASSWORD);
        MainActivity main = next(MainActivity.class);
        // The balance fills in after MainActivity opens, so the test polls for it before it
        // inspects the fragment and title.
        waitUntil(() -> text(main, R.id.txt_balance).contains("1800.50"));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.layout_frame_home);
        assertTrue(shown instanceof DashboardFragment);
        assertEquals("Asha Patel", text(main, R.id.txt_title));
        assertEquals("1001", prefs.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        prefs.setDeviceToken(KNOWN_DEVICE);
        submitLogin(openLogin(false), MEMBER, "wrong");
        assertEquals("Invalid user name or password", dialogMessage());
        assertEquals(false, prefs.getLogin());
    }

    @Test
    public void emptyFieldsShowTheScreensMessage() throws Exception {
        // Both missing-field messages appear in one dialog, joined by a newline in field order.
        submitLogin(openLogin(false), "", "");
        assertEquals("Please enter IBA ID\nPlease enter password", dialogMessage());
    }

    @Test
    public void unreachableServerShowsSlowNetwork() throws Exception {
        LoginActivity login = openLogin(false);
        // The server is stopped only after the screen has opened, so the login request itself is
        // what fails.
        server.stop();
        submitLogin(login, MEMBER, MEMBER_PASSWORD);
        assertEquals("Slow network. Please try again.", dialogMessage());
    }
}
