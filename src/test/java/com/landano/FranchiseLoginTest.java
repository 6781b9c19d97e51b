/*
 * Checks franchise sign-in from the login screen through the OTP step to the franchise dashboard,
 * and the messages for a bad mobile number. The login screen is opened for the franchise with
 * openLogin(true). The mobile is typed, and submitLogin enters id and password. The OTP is read
 * from server and typed into VerifyDeviceActivity.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landano.activity.FrenchMainActivity;
import com.landano.activity.LoginActivity;
import com.landano.activity.VerifyDeviceActivity;
import com.landano.fragment.frenchise.DashboardFrenchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Franchise login: id, password and mobile, then the OTP, then the franchise dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FranchiseLoginTest extends AppTest {

    @Test
    public void franchiseSignsInWithOtpAndSeesNameAndWallet() throws Exception {
        LoginActivity login = openLogin(true);
        type(login, R.id.edt_iba_mob, FRANCHISE_MOBILE);
        submitLogin(login, FRANCHISE, FRANCHISE_PASSWORD);
        VerifyDeviceActivity verify = next(VerifyDeviceActivity.class);
        // The verify screen is told which login kind it came from through the "6" tabNo extra.
        assertEquals("6", verify.getIntent().getStringExtra("tabNo"));

        type(verify, R.id.edt_enter_otp, server.otpFor(FRANCHISE));
        // On the verify screen the txt_retry view is the one that submits the typed OTP.
        click(verify, R.id.txt_retry);
        FrenchMainActivity home = next(FrenchMainActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_frame_home) instanceof DashboardFrenchFragment);
        assertEquals("Surat Franchise", text(home, R.id.txt_title));
        // Only the amount part of the balance is checked, so the currency prefix does not matter
        // here.
        waitUntil(() -> text(home, R.id.txt_balance).contains("45000.00"));
        assertEquals(true, prefs.getFrench());
    }

    @Test
    public void franchiseLoginNeedsTheRightMobile() throws Exception {
        LoginActivity login = openLogin(true);
        type(login, R.id.edt_iba_mob, "123");
        submitLogin(login, FRANCHISE, FRANCHISE_PASSWORD);
        // A 3-digit mobile gets the invalid-mobile message.
        assertEquals("Please enter valid mobile number", dialogMessage());

        type(login, R.id.edt_iba_mob, "9000000000");
        // A 10-digit mobile that does not match the account is sent with the same id and password
        // still typed, and gets the combined invalid-credentials message.
        click(login, R.id.txt_login);
        assertEquals("Invalid user name, password or mobile number", dialogMessage());
    }
}
