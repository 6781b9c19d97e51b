/*
 * Exercises the verification centre reached from the dashboard: its six rows with status labels,
 * the document upload screens, the phone and e-mail OTP screens, and the path where uploads cannot
 * reach the server. An upload test first provokes a validation message, then submits, waits for
 * the centre or the More screen to return, and reads the member's record for that document type
 * from the server's verifications array. Reopening a row shows the stored values read-only. The
 * tests confirm this by hidden controls and by the image addresses handed to the universal image
 * loader.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.activity.MainActivity;
import com.landano.fragment.MoreFragment;
import com.landano.fragment.VerificationAddressProofFragment;
import com.landano.fragment.VerificationCenterFragment;
import com.landano.fragment.VerificationEmailFragment;
import com.landano.fragment.VerificationEnterEmailOTPFragment;
import com.landano.fragment.VerificationEnterPhoneOTPFragment;
import com.landano.fragment.VerificationFormFragment;
import com.landano.fragment.VerificationIdProofFragment;
import com.landano.fragment.VerificationPancardFragment;
import com.landano.fragment.VerificationPassbookFragment;
import com.landano.fragment.VerificationPhoneFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The verification centre: statuses, document uploads and the phone and e-mail OTPs. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends AppTest {
    /**
     * Every image shown back after an upload is expected at this prefix followed by the stored
     * file name.
     */
    private static final String UPLOADS = "http://127.0.0.1:8089/uploads/";

    /** Signs in (the permissions the screens ask for already granted) and opens the centre from its dashboard tile. */
    private MainActivity centre() throws Exception {
        // Permissions are granted before sign-in, so the screens find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        MainActivity main = signInMember();
        // Grid position 8 opens the centre; waiting for six rows means the statuses have loaded
        // before any test reads them.
        tapItem(main, R.id.sub_main_list, 8);
        assertTrue(shown(main) instanceof VerificationCenterFragment);
        waitUntil(() -> rows(main).getAdapter().getCount() == 6);
        return main;
    }

    private static ListView rows(MainActivity main) {
        return main.findViewById(R.id.lstv_verification);
    }

    private static View row(MainActivity main, int position) {
        // Each call inflates a fresh row view from the adapter rather than reading the view the
        // list has laid out.
        return rows(main).getAdapter().getView(position, null, rows(main));
    }

    private static String rowText(MainActivity main, int position, int id) {
        return rowText(rows(main), position, id);
    }

    /** The address the image loader was asked to show in this view (its key less the size). */
    private static String image(View view) {
        // Returns null when the loader holds no pending address for the view; otherwise it cuts at
        // the last underscore, so a key such as uri_96x96 gives uri.
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) view);
        return key == null ? null : key.substring(0, key.lastIndexOf('_'));
    }

    /** Taps the row at this position in the open list popup (row_spinner_listview_popup). */
    private void pickFromPopup(int position) throws Exception {
        // Waits for a showing dialog that contains lst_list, then clicks by position rather than
        // by title, with id equal to position.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lst_list);
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a shown document and reads the address its full-screen view shows (before the load ends), then closes it. */
    private static String fullImage(MainActivity main, int id) {
        // The full view's image address is read right after the tap, while the loader still holds
        // it for that view.
        assertTrue(main.findViewById(id).performClick());
        Dialog full = ShadowDialog.getLatestDialog();
        String shown = image(full.findViewById(R.id.dial_img));
        assertTrue(full.findViewById(R.id.close_img).performClick());
        return shown;
    }

    /** The network message is up with no progress dialog left under it; OK closes it. */
    private void networkMessageAlone() throws Exception {
        assertEquals(app.getString(R.string.network), dialogMessage());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // Every other dialog shown so far, the upload progress included, must be closed by now.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertTrue(shown == message || !shown.isShowing());
        assertTrue(message.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    /** The stand-in's record of this document type for the member. */
    private JSONObject stored(String type) throws Exception {
        // Scans the member's verifications array by its type string and returns that object
        // itself, so a put on it changes what the server later sends back.
        JSONArray all = server.account(MEMBER).getJSONArray("verifications");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("type").equals(type)) return all.getJSONObject(i);
        throw new AssertionError("no document type " + type);
    }

    /** Waits for the centre to be back with this status label on the row. */
    private void backOnCentre(MainActivity main, int position, String status) throws Exception {
        // Both the fragment and the row count are checked before the row is read, because the
        // label exists only once the list has reloaded.
        waitUntil(() -> shown(main) instanceof VerificationCenterFragment && rows(main).getAdapter().getCount() == 6
                && rowText(main, position, R.id.txt_status).equals(status));
    }

    @Test
    public void centreListsTheSixItemsWithTheirStoredStatus() throws Exception {
        // Setting type 4 to status 2 and type 1 to status 1 before sign-in makes rows 1 and 2 read
        // Pending and Verified, while row 0 keeps the Unverified default.
        stored("4").put("status", "2");
        stored("1").put("status", "1");
        MainActivity main = centre();
        String[] names = {"Form", "Address Proof", "Passbook", "Pancard", "Phone no.", "E-mail address"};
        for (int i = 0; i < 6; i++) assertEquals(names[i], rowText(main, i, R.id.txt_detail));
        assertEquals("Unverified", rowText(main, 0, R.id.txt_status));
        // Unverified rows offer Get Verified; the pending and verified rows offer View.
        assertEquals("Get Verified", rowText(main, 0, R.id.txt_paynow));
        // Status icons go through the image loader as drawable addresses, so the check compares
        // the loader's address rather than the image.
        assertEquals("drawable://" + R.drawable.status_unverified, image(row(main, 0).findViewById(R.id.imgv_icon)));
        assertEquals("Pending", rowText(main, 1, R.id.txt_status));
        assertEquals("View", rowText(main, 1, R.id.txt_paynow));
        assertEquals("drawable://" + R.drawable.status_pending, image(row(main, 1).findViewById(R.id.imgv_icon)));
        assertEquals("Verified", rowText(main, 2, R.id.txt_status));
        assertEquals("View", rowText(main, 2, R.id.txt_paynow));
        assertEquals("drawable://" + R.drawable.status_verified, image(row(main, 2).findViewById(R.id.imgv_icon)));
    }

    @Test
    public void applicationFormUploadsBothSidesThenShowsThemAndDownloadsTheBlankForm() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 0);
        assertTrue(shown(main) instanceof VerificationFormFragment);
        click(main, R.id.imgv_front);
        pickImage(main, false);
        // With only the front side chosen, submit is refused with the select_img message.
        click(main, R.id.txt_done);
        assertEquals(app.getString(R.string.select_img), dialogMessage());

        click(main, R.id.imgv_bac);
        pickImage(main, true);
        click(main, R.id.txt_done);
        assertEquals("Your documents have been uploaded and are pending verification", dialogMessage());
        backOnCentre(main, 0, "Pending");
        // After the upload, the form's record (type 7) is pending with status 2 and lists both
        // sides' file names in order.
        assertEquals("2", stored("7").getString("status"));
        assertEquals("[\"profile.jpg\",\"profile.jpg\"]", stored("7").getString("docs"));

        tapItem(main, R.id.lstv_verification, 0);
        // Reopening a pending form hides its submit button, leaving it view-only.
        assertEquals(View.GONE, main.findViewById(R.id.txt_done).getVisibility());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the stored record has come
        assertEquals(UPLOADS + "profile.jpg", fullImage(main, R.id.imgv_front));
        assertEquals(UPLOADS + "profile.jpg", fullImage(main, R.id.imgv_bac));

        List<Runnable> downloads = new ArrayList<>();
        // Sending AsyncTask execution into this list lets the test check that exactly one download
        // started and run it by hand.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        click(main, R.id.txt_download_form);
        assertEquals(1, downloads.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Downloading the file"));
        downloads.get(0).run(); // the form's host can't be reached here
        // Idling delivers the task's result to the main thread, which shows the failure toast.
        idle();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressProofUploadsItsAddressAndImageThenShowsThem() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 1);
        assertTrue(shown(main) instanceof VerificationAddressProofFragment);
        type(main, R.id.edt_doc_num, "GJ05 20110012345");
        click(main, R.id.edt_select_state);
        // The state popup's first row is taken, which the reopened form later shows as Gujarat;
        // the city popup's second row is Ahmedabad.
        pickFromPopup(0);
        click(main, R.id.edt_select_city);
        pickFromPopup(1);
        assertEquals("Ahmedabad", text(main, R.id.edt_select_city));
        type(main, R.id.edt_address, "12 Ring Road");
        type(main, R.id.edt_pincode, "395002");
        // Every text field is filled, so the only complaint left is the missing image.
        click(main, R.id.txt_done);
        assertEquals("Select image", dialogMessage());

        click(main, R.id.imgv_front);
        pickImage(main, true);
        click(main, R.id.txt_done);
        assertEquals("Your documents have been uploaded and are pending verification", dialogMessage());
        backOnCentre(main, 1, "Pending");

        tapItem(main, R.id.lstv_verification, 1);
        waitUntil(() -> text(main, R.id.edt_doc_num).equals("GJ05 20110012345"));
        assertEquals("Gujarat", text(main, R.id.edt_select_state));
        assertEquals("Ahmedabad", text(main, R.id.edt_select_city));
        assertEquals("12 Ring Road", text(main, R.id.edt_address));
        assertEquals("395002", text(main, R.id.edt_pincode));
        // When reopened, the address proof has no back image frame, so only the front image is
        // checked.
        assertEquals(View.GONE, main.findViewById(R.id.fm_back).getVisibility());
        assertEquals(UPLOADS + "profile.jpg", fullImage(main, R.id.imgv_front));
    }

    @Test
    public void passbookUploadsTheBankAccountThenShowsIt() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 2);
        assertTrue(shown(main) instanceof VerificationPassbookFragment);
        click(main, R.id.imgv_front);
        pickImage(main, false);
        type(main, R.id.edt_acc_num, "30012345678");
        // The re-entered account number differs in its last digit.
        type(main, R.id.edt_re_acc_num, "30012345679");
        type(main, R.id.edt_bank_name, "State Bank of India");
        type(main, R.id.edt_ifsc_no, "SBIN0001234");
        type(main, R.id.edt_pay_name, "Asha Patel");
        click(main, R.id.txt_done);
        assertEquals("Re-account number not match", dialogMessage());

        type(main, R.id.edt_re_acc_num, "30012345678");
        click(main, R.id.txt_done);
        assertEquals("Your documents have been uploaded and are pending verification", dialogMessage());
        backOnCentre(main, 2, "Pending");

        tapItem(main, R.id.lstv_verification, 2);
        waitUntil(() -> text(main, R.id.edt_acc_num).equals("30012345678"));
        assertEquals("State Bank of India", text(main, R.id.edt_bank_name));
        assertEquals("SBIN0001234", text(main, R.id.edt_ifsc_no));
        assertEquals("Asha Patel", text(main, R.id.edt_pay_name));
        // The re-entry field is hidden on the read-only view, where nothing is entered twice.
        assertEquals(View.GONE, main.findViewById(R.id.edt_re_acc_num).getVisibility());
    }

    @Test
    public void panCardUploadsTheNumberThenShowsIt() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 3);
        assertTrue(shown(main) instanceof VerificationPancardFragment);
        click(main, R.id.imgv_front);
        pickImage(main, true);
        type(main, R.id.edt_pancard, "ABCDE1234F");
        // The re-entered PAN differs only in its last character.
        type(main, R.id.edt_re_pancard, "ABCDE1234G");
        click(main, R.id.txt_done);
        assertEquals("Pancard number not match", dialogMessage());

        type(main, R.id.edt_re_pancard, "ABCDE1234F");
        click(main, R.id.txt_done);
        assertEquals("Your documents have been uploaded and are pending verification", dialogMessage());
        backOnCentre(main, 3, "Pending");

        tapItem(main, R.id.lstv_verification, 3);
        waitUntil(() -> text(main, R.id.edt_pancard).equals("ABCDE1234F"));
        assertEquals(UPLOADS + "profile.jpg", fullImage(main, R.id.imgv_front));
    }

    @Test
    public void idProofFromTheMoreMenuUploadsTheNumberAndImage() throws Exception {
        MainActivity main = signInMember();
        // The ID proof screen opens from the More menu, not the centre, and after upload the app
        // returns to the More screen.
        assertTrue(openMore(main, "ID Proof") instanceof VerificationIdProofFragment);
        click(main, R.id.txt_done);
        // Both missing items are listed in one message, the number first.
        assertEquals("Please enter id number\nSelect image", dialogMessage());

        type(main, R.id.edt_id_number, "5512 3456 7890");
        click(main, R.id.imgv_front);
        pickImage(main, false);
        click(main, R.id.imgv_bac);
        pickImage(main, true);
        click(main, R.id.txt_done);
        assertEquals("Your documents have been uploaded and are pending verification", dialogMessage());
        waitUntil(() -> shown(main) instanceof MoreFragment);
        // The ID record (type 3) stores the number exactly as typed, spaces included, alongside
        // both file names.
        assertEquals("2", stored("3").getString("status"));
        assertEquals("5512 3456 7890", stored("3").getString("doc_number"));
        assertEquals("[\"profile.jpg\",\"profile.jpg\"]", stored("3").getString("docs"));
    }

    @Test
    public void phoneIsVerifiedWithTheOtpSentToIt() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 4);
        assertTrue(shown(main) instanceof VerificationPhoneFragment);
        // The phone field is prefilled with the member's registered number.
        assertEquals("9876543210", text(main, R.id.edt_phone_number));
        click(main, R.id.txt_done);
        assertEquals("OTP sent to your registered mobile number", dialogMessage());
        waitUntil(() -> shown(main) instanceof VerificationEnterPhoneOTPFragment);
        click(main, R.id.txt_submit);
        assertEquals("Please enter OTP", dialogMessage());
        // A wrong OTP is refused, and the phone record (type 5) stays at status 0.
        type(main, R.id.edt_otp, "000000");
        click(main, R.id.txt_submit);
        assertEquals("Invalid OTP", dialogMessage());
        assertEquals("0", stored("5").getString("status"));

        // otpFor reads the code the server issued to this member, so the correct OTP is entered
        // without a fixed value.
        type(main, R.id.edt_otp, server.otpFor(MEMBER));
        click(main, R.id.txt_submit);
        backOnCentre(main, 4, "Verified");
        assertEquals("1", stored("5").getString("status"));
    }

    @Test
    public void emailIsVerifiedWithTheOtpSentToIt() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 5);
        assertTrue(shown(main) instanceof VerificationEmailFragment);
        // The e-mail screen reuses the edt_phone_number field to show the registered address.
        assertEquals("asha.patel@example.com", text(main, R.id.edt_phone_number));
        click(main, R.id.txt_done);
        assertEquals("OTP sent to your registered e-mail address", dialogMessage());
        waitUntil(() -> shown(main) instanceof VerificationEnterEmailOTPFragment);
        click(main, R.id.txt_submit);
        assertEquals("Please enter OTP", dialogMessage());
        type(main, R.id.edt_otp, "000000");
        click(main, R.id.txt_submit);
        assertEquals("Invalid OTP", dialogMessage());

        // With the correct code, the app returns to the centre, where row 5 reads Verified and
        // record type 6 holds status 1.
        type(main, R.id.edt_otp, server.otpFor(MEMBER));
        click(main, R.id.txt_submit);
        backOnCentre(main, 5, "Verified");
        assertEquals("1", stored("6").getString("status"));
    }

    @Test
    public void uploadsThatCannotReachTheServerShowTheNetworkMessageAndCloseTheProgress() throws Exception {
        MainActivity main = centre();
        tapItem(main, R.id.lstv_verification, 0);
        click(main, R.id.imgv_front);
        pickImage(main, false);
        click(main, R.id.imgv_bac);
        pickImage(main, false);
        // The server is stopped only after both images are chosen, so only the upload request
        // itself fails.
        server.stop();
        click(main, R.id.txt_done);
        networkMessageAlone();

        // The ID proof upload is checked the same way, reached through the More menu while the
        // server stays stopped.
        assertTrue(openMore(main, "ID Proof") instanceof VerificationIdProofFragment);
        type(main, R.id.edt_id_number, "5512 3456 7890");
        click(main, R.id.imgv_front);
        pickImage(main, true);
        click(main, R.id.txt_done);
        networkMessageAlone();
    }
}
