/*
 * Opens ForgotMemberPasswordActivity from the login screen and checks both outcomes of Done. A
 * matching id and mobile bring up a popup for the OTP, and the code the server issued finishes the
 * screen. An unknown id gets the server's error as a dialog message.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.landano.activity.ForgotMemberPasswordActivity;
import com.landano.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password from the login screen: id and mobile, then the OTP popup. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {

    private ForgotMemberPasswordActivity open() throws Exception {
        LoginActivity login = openLogin(false);
        click(login, R.id.txt_lost_pwd);
        return next(ForgotMemberPasswordActivity.class);
    }

    @Test
    public void knownIdAndMobileGetAnOtpThatClosesTheScreen() throws Exception {
        ForgotMemberPasswordActivity forgot = open();
        type(forgot, R.id.edt_user_name, MEMBER);
        type(forgot, R.id.edt_mobile, "9876543210");
        click(forgot, R.id.txt_done);
        // The wait requires the popup's edt_pass field, so it does not stop on some other dialog
        // shown first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_pass) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_pass)).setText(server.otpFor(MEMBER));
        popup.findViewById(R.id.txt_forgot_dialog_ok).performClick();
        // Finishing the activity is the only sign of success checked here.
        waitUntil(forgot::isFinishing);
    }

    @Test
    public void unknownIdShowsTheServersError() throws Exception {
        ForgotMemberPasswordActivity forgot = open();
        // LN999999 matches no account while the mobile stays the same, so only the id makes the
        // pair fail.
        type(forgot, R.id.edt_user_name, "LN999999");
        type(forgot, R.id.edt_mobile, "9876543210");
        click(forgot, R.id.txt_done);
        assertEquals("User name and mobile number do not match", dialogMessage());
    }
}
