/*
 * Drives the app's profile screens end to end under Robolectric, signing a member in through the
 * AppTest helpers and then checking both what the screen shows and what the fake server stored for
 * that account. Most tests reach their screen by opening My Profile from the More tab and tapping
 * a row of its list; rows 0 to 6 lead to the ID card, login password, transaction password,
 * mobile, forgotten transaction password, testimonial and bank screens. Form tests type into
 * fields, tap done and read back the dialog text, which shows which rule fired. Tests edit or stop
 * the server directly to set up their cases.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.activity.Change_Password;
import com.landano.activity.MainActivity;
import com.landano.fragment.AddTestimonialFragment;
import com.landano.fragment.BankDetailsFragment;
import com.landano.fragment.ChangeMobileFragment;
import com.landano.fragment.ChangePasswordFragment;
import com.landano.fragment.ForgotTransPasswordFragment;
import com.landano.fragment.Id_CardFragment;
import com.landano.fragment.ProfileFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's profile: photo, ID card, passwords, mobile number, bank details and testimonials. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
    /**
     * The expected loader address is this prefix followed by the picture file name that the server
     * holds for the member.
     */
    private static final String PHOTOS = "https://shop.example/public/uploads/members/profile_pic/";

    /** Opens My Profile from the More tab and taps its row. */
    private static Fragment profileRow(MainActivity main, int row) {
        // Asserting the fragment type makes sure the row is tapped on the profile list and not on
        // some other screen left open.
        assertTrue(openMore(main, "My Profile") instanceof ProfileFragment);
        tapItem(main, R.id.lst_profile, row);
        return shown(main);
    }

    /** The photo address the image loader shows in this view (its key less the size). */
    private static String photo(ImageView view) {
        // The loader key is the address followed by an underscore and a size, so cutting at the
        // last '_' leaves the address. A key with no underscore makes lastIndexOf return -1 and
        // substring throw, and a view with no key gives null.
        String key = ImageLoader.getInstance().getLoadingUriForView(view);
        return key.substring(0, key.lastIndexOf('_'));
    }

    /**
     * Builds a fresh row view with no recycled view and no parent, then reads one TextView from
     * it. The position is an adapter position, so any header rows that the adapter wraps count
     * toward it.
     */
    private static String row(Adapter list, int position, int id) {
        return ((TextView) list.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Types values[i] into ids[i] in order. The values array needs at least as many entries as
     * ids, and any extra values are ignored. The result is the message of the dialog that appears
     * after done is tapped.
     */
    private String submit(MainActivity main, int[] ids, String... values) throws Exception {
        for (int i = 0; i < ids.length; i++) type(main, ids[i], values[i]);
        click(main, R.id.txt_done);
        return dialogMessage();
    }

    @Test
    public void profilePhotoIsShownAndANewOneFromGalleryOrCameraIsUploaded() throws Exception {
        MainActivity main = signInMember();
        openMore(main, "My Profile");
        ImageView photo = main.findViewById(R.id.imgv_profile);
        // Before any upload, the loader shows the picture named in the seeded account.
        assertEquals(PHOTOS + "asha.jpg", photo(photo));

        click(main, R.id.chg_profile);
        pickImage(main, false);
        // A gallery or camera pick must update three places: the server record, the stored
        // preference and the address that the photo view loads.
        assertEquals("Profile Successfully Updated.", dialogMessage());
        assertEquals("profile.jpeg", server.account(MEMBER).getString("profile_pic"));
        assertEquals("profile.jpeg", prefs.getProfileName());
        assertEquals(PHOTOS + "profile.jpeg", photo(photo));

        // Resets the server's picture name so the second upload really changes the record rather
        // than finding the value already stored.
        server.account(MEMBER).put("profile_pic", "asha.jpg");
        click(main, R.id.chg_profile);
        pickImage(main, true);
        assertEquals("Profile Successfully Updated.", dialogMessage());
        assertEquals("profile.jpeg", server.account(MEMBER).getString("profile_pic"));

        // With the server stopped the upload cannot complete, so the screen shows the app's
        // network error string instead of the success message.
        server.stop();
        click(main, R.id.chg_profile);
        pickImage(main, false);
        assertEquals(app.getString(R.string.network), dialogMessage());
    }

    @Test
    public void idCardLoadsTheMembersCardPage() throws Exception {
        Fragment card = profileRow(signInMember(), 0);
        assertTrue(card instanceof Id_CardFragment);
        WebView page = card.getView().findViewById(R.id.mywebview);
        // Only the address handed to the WebView is checked; the page content is never loaded in
        // the test.
        assertEquals("https://company.example/identity/index/1001", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loginAndTransactionPasswordsChangeByTheScreensRules() throws Exception {
        MainActivity main = signInMember();
        assertTrue(profileRow(main, 1) instanceof ChangePasswordFragment);
        int[] fields = {R.id.edt_old_pass, R.id.edt_new_pass, R.id.edt_confirm_pass};
        // With all three fields empty, every message is reported in a single dialog, one per line
        // in field order.
        assertEquals("Please enter old password\nPlease enter new password\nPlease enter confirm password", submit(main, fields, "", "", ""));
        // The two new entries match and the old password is correct, yet this password is refused
        // as weak; unlike the accepted ones it has no capital letter.
        assertEquals("Please enter a strong password", submit(main, fields, MEMBER_PASSWORD, "abcdefg1@", "abcdefg1@"));
        assertEquals("New password and confirm password do not match", submit(main, fields, MEMBER_PASSWORD, "Newpass@2026", "Newpass@2027"));
        // The new passwords are valid and match here, so only the old password can be what fails.
        assertEquals("Old password is wrong", submit(main, fields, "Wrong@123", "Newpass@2026", "Newpass@2026"));
        assertEquals("Password changed successfully", submit(main, fields, MEMBER_PASSWORD, "Newpass@2026", "Newpass@2026"));
        assertEquals("Newpass@2026", server.account(MEMBER).getString("password"));

        // Back returns to the profile list. The transaction-password screen reuses the same three
        // field ids, so only its title tells the two screens apart.
        click(main, R.id.imgv_back);
        tapItem(main, R.id.lst_profile, 2);
        assertEquals("Change Transaction Password", text(main, R.id.txt_title));
        // The member's transaction password is "4321", which the other tests also use, so "1234"
        // fails.
        assertEquals("Old password is wrong", submit(main, fields, "1234", "Txnpass@2026", "Txnpass@2026"));
        assertEquals("Transaction password changed successfully", submit(main, fields, "4321", "Txnpass@2026", "Txnpass@2026"));
        assertEquals("Txnpass@2026", server.account(MEMBER).getString("txn_password"));
    }

    @Test
    public void mobileNumberChangesAndForgottenTransactionPasswordGoesThroughItsOtp() throws Exception {
        MainActivity main = signInMember();
        assertTrue(profileRow(main, 3) instanceof ChangeMobileFragment);
        int[] fields = {R.id.edt_old_mob, R.id.edt_new_mob, R.id.edt_confirm_mob, R.id.edt_trans_pass, R.id.edt_reason};
        // A nine-digit new number is rejected before the transaction password is checked. The
        // expected message starts with a space, exactly as the screen shows it.
        assertEquals(" Please enter valid mobile number", submit(main, fields, "9876543210", "912345678", "912345678", "4321", "New SIM"));
        // Every field is valid except the transaction password, so this isolates the password
        // check.
        assertEquals("Wrong transaction password", submit(main, fields, "9876543210", "9123456789", "9123456789", "1111", "New SIM"));
        assertEquals("Mobile number changed successfully", submit(main, fields, "9876543210", "9123456789", "9123456789", "4321", "New SIM"));
        assertEquals("9123456789", server.account(MEMBER).getString("mobile"));

        click(main, R.id.imgv_back);
        tapItem(main, R.id.lst_profile, 4);
        assertTrue(shown(main) instanceof ForgotTransPasswordFragment);
        int[] login = {R.id.edt_user_name, R.id.edt_mobile};
        // On this screen the edt_mobile field takes the login password, so a wrong password gives
        // the user-name mismatch message.
        assertEquals("User name and password do not match", submit(main, login, MEMBER, "Wrong@123"));
        type(main, R.id.edt_mobile, MEMBER_PASSWORD);
        click(main, R.id.txt_done);
        // A correct login opens an OTP dialog, so the test waits until the latest dialog has the
        // code field.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_pass) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.edt_pass)).setText("1");
        // The wrong code "1" shows an error but leaves the same OTP dialog open, so the second
        // attempt reuses it.
        assertTrue(otp.findViewById(R.id.txt_forgot_dialog_ok).performClick());
        assertEquals("Invalid OTP", dialogMessage());
        ((TextView) otp.findViewById(R.id.edt_pass)).setText(server.otpFor(MEMBER));
        assertTrue(otp.findViewById(R.id.txt_forgot_dialog_ok).performClick());
        // An accepted code returns the user to the profile screen and dismisses the OTP dialog.
        waitUntil(() -> shown(main) instanceof ProfileFragment);
        assertTrue(!otp.isShowing());
    }

    @Test
    public void bankDetailsListTheMembersAccounts() throws Exception {
        MainActivity main = signInMember();
        assertTrue(profileRow(main, 6) instanceof BankDetailsFragment);
        ListView banks = main.findViewById(R.id.lstv_bankdetail);
        // The list fills from the server asynchronously, so the test waits for both accounts
        // before reading position 1.
        waitUntil(() -> banks.getAdapter().getCount() == 2);
        assertEquals("HDFC Bank", row(banks.getAdapter(), 1, R.id.txt_bank_name));
        // The screen adds its own label in front of each value; the expected strings include that
        // label.
        assertEquals("Account Number : 50100234567890", row(banks.getAdapter(), 1, R.id.txt_acc_num));
        assertEquals("Ifsc Code : HDFC0000456", row(banks.getAdapter(), 1, R.id.txt_ifsc_num));
        assertEquals("Branch : Adajan, Surat", row(banks.getAdapter(), 1, R.id.txt_brach));
    }

    @Test
    public void anAddedTestimonialIsListedInMyTestimonials() throws Exception {
        MainActivity main = signInMember();
        assertTrue(profileRow(main, 5) instanceof AddTestimonialFragment);
        int[] fields = {R.id.edt_title, R.id.edt_testimonial};
        // Both required fields are reported in one dialog, title first.
        assertEquals("Please enter title\nPlease enter testimonials", submit(main, fields, "", ""));
        assertEquals("Testimonial added successfully", submit(main, fields, "Helpful team", "Support solved my issue the same day."));

        openMore(main, "My Testimonials");
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lstv_downline)).getRefreshableView();
        // The list shows two entries after the add, and position 1 holds the testimonial just
        // added.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        Adapter rows = list.getAdapter();
        // Rows show each value after a " : " separator with an empty label; the ids are shared
        // with another list layout.
        assertEquals(" : Helpful team", row(rows, 1, R.id.txt_matching_point));
        assertEquals(" : Support solved my issue the same day.", row(rows, 1, R.id.txt_incent_point));
    }

    @Test
    public void firstLoginPasswordScreenGoesBackWithItsBackIcon() throws Exception {
        // Clears the static activity reference so the login flow below starts without a
        // MainActivity already registered.
        MainActivity.mainActivity = null;
        prefs.setDeviceToken(KNOWN_DEVICE);
        // Setting the first-login flag makes a successful login open Change_Password instead of
        // the main screen.
        server.account(MEMBER).put("is_first_time_login", "1");
        submitLogin(openLogin(false), MEMBER, MEMBER_PASSWORD);
        Change_Password change = next(Change_Password.class);
        click(change, R.id.imgv_back);
        // The back icon on this screen finishes the activity rather than leading anywhere else.
        assertTrue(change.isFinishing());
    }
}
