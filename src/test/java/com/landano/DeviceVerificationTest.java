/*
 * Drives the OTP screen through its replies in order. A three-digit code and a wrong six-digit
 * code are each refused with their own message. A resend then issues a code. The current code
 * finally reaches MainActivity with the login flag and user id saved in preferences.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.landano.activity.MainActivity;
import com.landano.activity.VerifyDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member signing in on a device the server does not know verifies it with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class DeviceVerificationTest extends AppTest {

    @Test
    public void newDeviceIsVerifiedWithTheOtp() throws Exception {
        // A token other than KNOWN_DEVICE sends this login to VerifyDeviceActivity instead of
        // MainActivity.
        prefs.setDeviceToken("new-device-token");
        submitLogin(openLogin(false), MEMBER, MEMBER_PASSWORD);
        VerifyDeviceActivity verify = next(VerifyDeviceActivity.class);

        type(verify, R.id.edt_enter_otp, "123");
        click(verify, R.id.txt_retry);
        assertEquals("Please enter valid OTP", dialogMessage());

        String first = server.otpFor(MEMBER);
        // Picks a six-digit code that surely differs from the issued one: if the OTP happens to be
        // 999999, 999998 is sent instead.
        type(verify, R.id.edt_enter_otp, first.equals("999999") ? "999998" : "999999");
        click(verify, R.id.txt_retry);
        assertEquals("Invalid OTP", dialogMessage());

        click(verify, R.id.txt_resend_otp);
        assertEquals("OTP sent to your registered mobile number", dialogMessage());
        assertNotEquals(null, server.otpFor(MEMBER));

        type(verify, R.id.edt_enter_otp, server.otpFor(MEMBER));
        click(verify, R.id.txt_retry);
        next(MainActivity.class);
        assertEquals(true, prefs.getLogin());
        assertEquals("1001", prefs.getUserId());
    }
}
