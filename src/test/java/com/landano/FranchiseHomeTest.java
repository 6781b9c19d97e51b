/*
 * Drives the franchise app through its screens and checks what each one shows and sends. Each test
 * signs in with signInFranchise to reach FrenchMainActivity. It moves by clicks, list taps and the
 * tapChild, pickFromPopup and pickDate helpers. It then reads the shown fragment from
 * layout_frame_home, list rows, the latest dialog message, or the records and account kept by
 * server. Popups are read through the shared ShadowDialog latest-dialog slot, so each helper
 * finishes with its dialog handled or dismissed before the next helper looks for a newer one.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.activity.BillDetailsActivity;
import com.landano.activity.FrenchHomeActivity;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.HomeActivity;
import com.landano.activity.PendingRepurchaseFrenchActivity;
import com.landano.fragment.frenchise.ChangePasswordFrench;
import com.landano.fragment.frenchise.DashBoardFragment;
import com.landano.fragment.frenchise.DashboardFrenchFragment;
import com.landano.fragment.frenchise.MemberFundRequestFrenchFragment;
import com.landano.fragment.frenchise.MoreFrenchiseFragment;
import com.landano.fragment.frenchise.ProfileFrenchFragment;
import com.landano.fragment.frenchise.TopupRequestFrenchFragment;
import com.landano.model.DownlinePopupData;
import com.landano.model.MoreChildData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The franchise app: FrenchMainActivity's tabs and the screens they open, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FranchiseHomeTest extends AppTest {

    @Test
    public void homeShowsNameAndWalletSwitchesTabsAndGoesBack() throws Exception {
        FrenchMainActivity home = signInFranchise();
        assertEquals("Surat Franchise", text(home, R.id.txt_title));
        // The balance arrives after the screen is already up, so the test waits for the exact
        // formatted text with the rupee sign and two decimals instead of asserting at once.
        waitUntil(() -> text(home, R.id.txt_balance).equals("₹ 45000.00"));

        click(home, R.id.ll_fund_request);
        assertTrue(shown(home) instanceof MemberFundRequestFrenchFragment);
        click(home, R.id.ll_more);
        assertTrue(shown(home) instanceof MoreFrenchiseFragment);
        // Back from the More tab returns to the dashboard fragment rather than leaving the
        // activity; idle lets the fragment transaction run before the check.
        home.onBackPressed();
        idle();
        assertTrue(shown(home) instanceof DashboardFrenchFragment);

        click(home, R.id.txt_title);
        assertTrue(shown(home) instanceof ProfileFrenchFragment);
        click(home, R.id.imgv_back);
        assertTrue(shown(home) instanceof DashboardFrenchFragment);
        // Back on the dashboard only asks for confirmation: the exit dialog is shown and the
        // activity is still not finishing.
        home.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialogMessage());
        assertFalse(home.isFinishing());
    }

    @Test
    public void topUpForAMemberSendsItsFieldsAndAGalleryProof() throws Exception {
        FrenchMainActivity home = signInFranchise();
        // Row 0 of main_list is the member top-up form; row 1 opens the same form in repurchase
        // mode (see the next test).
        tapItem(home, R.id.main_list, 0);
        assertTrue(shown(home) instanceof TopupRequestFrenchFragment);
        // Submitting the empty form gathers every missing field into one message, one line each,
        // in this order: bank, transaction, member, amount, date, image, remark.
        click(home, R.id.txt_done);
        assertEquals("Please enter bank name\nPlease enter transaction number\nPlease enter member ID\nPlease enter amount\n"
                + "Please select date\nPlease upload image\nPlease enter remark", dialogMessage());

        click(home, R.id.edt_bank);
        // The bank and transfer-type fields open a list popup instead of a keyboard, so they are
        // filled by tapping a popup row by its title.
        pickFromPopup("HDFC Bank");
        click(home, R.id.edt_neft);
        pickFromPopup("IMPS");
        type(home, R.id.edt_transaction_no, "TXN5521");
        type(home, R.id.edt_mem_id, "LN100001");
        type(home, R.id.edt_amount, "2500");
        pickDate(home, 2024, 3, 20);
        type(home, R.id.edt_remark, "April stock");
        click(home, R.id.txt_upload_file);
        // The false flag gives the gallery image here; the repurchase test passes true for a
        // camera proof, and both arrive as profile.jpg.
        pickImage(home, false);
        click(home, R.id.txt_done);

        assertEquals("Your credit request has been sent for approval", dialogMessage());
        // After a successful send the form is cleared, checked here through the amount field.
        assertEquals("", text(home, R.id.edt_amount));
        JSONObject sent = server.records("franchise_credit_requests").getJSONObject(0);
        // The bank chosen by its name reaches the server as the id of that popup row, not as its
        // label.
        assertEquals("2", sent.getString("bank_id"));
        assertEquals("IMPS", sent.getString("ptype"));
        assertEquals("LN100001", sent.getString("mid"));
        // The picker was given month 3 (handed over as 2), and the sent date is day/month/year
        // without zero padding, with the month back to 3.
        assertEquals("20/3/2024", sent.getString("trans_date"));
        assertEquals("profile.jpg", sent.getString("fname"));
    }

    @Test
    public void repurchaseCreditNeedsNoMemberAndTakesACameraProof() throws Exception {
        FrenchMainActivity home = signInFranchise();
        tapItem(home, R.id.main_list, 1);
        // In repurchase mode the member ID field is hidden, so the request must go out with no mid
        // key at all (checked below).
        assertEquals(View.GONE, home.findViewById(R.id.edt_mem_id).getVisibility());
        click(home, R.id.edt_bank);
        pickFromPopup("State Bank of India");
        type(home, R.id.edt_transaction_no, "UTR6120");
        type(home, R.id.edt_amount, "12000");
        pickDate(home, 2024, 4, 2);
        type(home, R.id.edt_remark, "Repurchase credit");
        click(home, R.id.txt_upload_file);
        pickImage(home, true);
        click(home, R.id.txt_done);

        assertEquals("Your credit request has been sent for approval", dialogMessage());
        JSONObject sent = server.records("franchise_credit_requests").getJSONObject(0);
        assertEquals("1", sent.getString("bank_id"));
        assertEquals("12000", sent.getString("amount"));
        assertEquals("2/4/2024", sent.getString("trans_date"));
        assertFalse(sent.has("mid"));
        assertEquals("profile.jpg", sent.getString("fname"));
    }

    @Test
    public void walletStatementPagesAFundRequestShowsItsDetailAndABillItsLines() throws Exception {
        FrenchMainActivity home = signInFranchise();
        tapItem(home, R.id.sub_main_list, 0);
        ListView statement = list(home);
        // The statement loads a first page of 5 rows; each pullUp on the list asks for the next
        // page.
        waitUntil(() -> statement.getAdapter().getCount() == 5);
        assertEquals("Credit request approved (UTR4471)", rowText(statement, 0, R.id.note));
        assertEquals("₹ 45000.00", rowText(statement, 0, R.id.bal_val));
        pullUp(shown(home).getView().findViewById(R.id.lstv_downline));
        // The second page adds 2 rows, and the opening credit becomes the last row, at index 6.
        waitUntil(() -> statement.getAdapter().getCount() == 7);
        assertEquals("Opening credit", rowText(statement, 6, R.id.note));
        // A third pull when nothing is left gives the "No more records" message instead of new
        // rows.
        pullUp(shown(home).getView().findViewById(R.id.lstv_downline));
        assertEquals("No more records", dialogMessage());
        click(home, R.id.imgv_back);

        tapItem(home, R.id.sub_main_list, 1);
        ListView approved = list(home);
        waitUntil(() -> approved.getAdapter().getCount() == 3);
        // Approved requests show the amount after a " : " prefix; tapping a row opens the detail
        // popup, read by popup() as title to value.
        assertEquals(" : 15000.00", rowText(approved, 1, R.id.txt_incent_point));
        tapItem(approved, 1);
        Map<String, String> request = popup();
        assertEquals("UTR3920", request.get("Trans.No."));
        assertEquals("HDFC Bank", request.get("Bank"));
        click(home, R.id.imgv_back);

        tapItem(home, R.id.sub_main_list, 2);
        ListView bills = list(home);
        waitUntil(() -> bills.getAdapter().getCount() == 2);
        tapItem(bills, 0);
        // A bill row opens BillDetailsActivity, whose own list holds the bill's product lines with
        // labelled name and total.
        BillDetailsActivity bill = next(BillDetailsActivity.class);
        ListView lines = bill.findViewById(R.id.lstv_bill_detail);
        waitUntil(() -> lines.getAdapter().getCount() == 2);
        assertEquals("Product Name : Aloe Gel 100ml", rowText(lines, 1, R.id.txt_2));
        assertEquals("Total : 2000.00", rowText(lines, 1, R.id.txt_5));
    }

    @Test
    public void stockShowsWhatRemainsAndTheSearchNarrowsIt() throws Exception {
        FrenchMainActivity home = signInFranchise();
        tapItem(home, R.id.sub_main_list, 3);
        ListView stock = list(home);
        // The stock list shows 4 products; the search field filters it as typed, down to 1 row for
        // a match and 0 rows for none.
        waitUntil(() -> stock.getAdapter().getCount() == 4);
        assertEquals("Remaining : 14", rowText(stock, 0, R.id.txt_6));
        assertEquals("Remaining : 0", rowText(stock, 2, R.id.txt_6));

        type(home, R.id.edt_search, "aloe");
        waitUntil(() -> stock.getAdapter().getCount() == 1);
        assertEquals("Remaining : 18", rowText(stock, 0, R.id.txt_6));
        type(home, R.id.edt_search, "coffee");
        waitUntil(() -> stock.getAdapter().getCount() == 0);
    }

    @Test
    public void profileChangesThePasswordAndShowsContactAndBankDetails() throws Exception {
        FrenchMainActivity home = signInFranchise();
        click(home, R.id.txt_title);
        tapItem(home, R.id.lst_profile, 0);
        type(home, R.id.edt_old_pass, FRANCHISE_PASSWORD);
        type(home, R.id.edt_new_pass, "franchise1");
        type(home, R.id.edt_confirm_pass, "franchise1");
        click(home, R.id.txt_done);
        // The first try has the right old password and a weak new one and fails on strength. The
        // second has a strong new one and a wrong old one and fails on the old password. Only the
        // third reaches the server.
        assertEquals("Please enter a strong password", dialogMessage());
        type(home, R.id.edt_old_pass, "Wrong@123");
        type(home, R.id.edt_new_pass, "Surat@2024");
        type(home, R.id.edt_confirm_pass, "Surat@2024");
        click(home, R.id.txt_done);
        assertEquals("Old password is wrong", dialogMessage());
        type(home, R.id.edt_old_pass, FRANCHISE_PASSWORD);
        type(home, R.id.edt_new_pass, "Surat@2024");
        type(home, R.id.edt_confirm_pass, "Surat@2024");
        click(home, R.id.txt_done);
        assertEquals("Password changed successfully", dialogMessage());
        // A successful change is stored on the server account, so the new password is read back
        // from there.
        assertEquals("Surat@2024", server.account(FRANCHISE).getString("password"));
        click(home, R.id.imgv_back);

        tapItem(home, R.id.lst_profile, 1);
        // The contact screen fills in after loading, so the test waits on its heading before
        // reading phone and email.
        waitUntil(() -> text(home, R.id.txt_head).equals("Landano Marketing Pvt Ltd"));
        assertEquals("0261 2400100", text(home, R.id.txt_mob_1));
        assertEquals("Support : support@landano.example", text(home, R.id.txt_email_1));
        click(home, R.id.imgv_back);

        tapItem(home, R.id.lst_profile, 2);
        ListView banks = home.findViewById(R.id.lstv_bankdetail);
        // Bank details list 2 accounts; row 1 is checked, with each value behind its label.
        waitUntil(() -> banks.getAdapter().getCount() == 2);
        assertEquals("HDFC Bank", rowText(banks, 1, R.id.txt_bank_name));
        assertEquals("Account Holder Name : Landano Marketing Pvt Ltd", rowText(banks, 1, R.id.txt_holder_name));
        assertEquals("Account Number : 50200011223344", rowText(banks, 1, R.id.txt_acc_num));
        assertEquals("Ifsc Code : HDFC0000321", rowText(banks, 1, R.id.txt_ifsc_num));
    }

    @Test
    public void memberFundRequestsListPendingAndApprovedWithTheirDetail() throws Exception {
        FrenchMainActivity home = signInFranchise();
        click(home, R.id.ll_fund_request);
        // The fund request tab has an expandable menu; tapChild picks its Pending and Approved
        // children by title.
        tapChild(home, "Pending");
        ListView pending = list(home);
        waitUntil(() -> pending.getAdapter().getCount() == 2);
        // Pending rows show the transaction number after " : "; the detail popup uses the keys
        // exactly as the app spells them, such as "Ammount".
        assertEquals(" : TXN88104", rowText(pending, 1, R.id.txt_matching_point));
        tapItem(pending, 1);
        Map<String, String> detail = popup();
        assertEquals("LN100007", detail.get("Member Id"));
        assertEquals("Ravi Mehta", detail.get("Member Name"));
        assertEquals("1500.00", detail.get("Ammount"));
        click(home, R.id.imgv_back);

        tapChild(home, "Approved");
        ListView approved = list(home);
        waitUntil(() -> approved.getAdapter().getCount() == 1);
        tapItem(approved, 0);
        assertEquals("Monthly repurchase", popup().get("Remark"));
    }

    @Test
    public void repurchaseInvoicesListAndOpenTheirProductLines() throws Exception {
        FrenchMainActivity home = signInFranchise();
        click(home, R.id.ll_more);
        tapChild(home, "Pending Repurchase");
        ListView pending = list(home);
        waitUntil(() -> pending.getAdapter().getCount() == 1);
        assertEquals(" : LN100001", rowText(pending, 0, R.id.txt_matching_point));
        tapItem(pending, 0);
        // Tapping a pending invoice opens PendingRepurchaseFrenchActivity, whose lstv_bankdetail
        // list holds one row per product line with its gross total.
        PendingRepurchaseFrenchActivity invoice = next(PendingRepurchaseFrenchActivity.class);
        ListView lines = invoice.findViewById(R.id.lstv_bankdetail);
        waitUntil(() -> lines.getAdapter().getCount() == 2);
        assertEquals("Gross Total : 702.00", rowText(lines, 0, R.id.txt_6));
        assertEquals("Gross Total : 468.00", rowText(lines, 1, R.id.txt_6));
        // The invoice activity is finished by hand so the test goes on in the franchise home.
        invoice.finish();

        click(home, R.id.imgv_back);
        tapChild(home, "Delivered Purchase");
        ListView delivered = list(home);
        waitUntil(() -> delivered.getAdapter().getCount() == 1);
        assertEquals(" : 525.00", rowText(delivered, 0, R.id.txt_incent_point));
    }

    @Test
    public void signOutFromMoreOpensHomeWithNothingStored() throws Exception {
        FrenchMainActivity home = signInFranchise();
        click(home, R.id.ll_more);
        click(home, R.id.txt_signout);
        // Sign out opens HomeActivity, finishes this one and clears the login and franchise flags
        // and the stored UserData. A read that falls back to the default "0" shows the stored
        // value is either absent or "0".
        next(HomeActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(prefs.getLogin());
        assertFalse(prefs.getFrench());
        assertEquals("0", app.getSharedPreferences("LandaNo", 0).getString("UserData", "0"));
    }

    @Test
    public void drawerHomeOpensItsFourScreens() throws Exception {
        signInFranchise();
        // FrenchHomeActivity is the drawer version of the franchise home; it is launched after
        // sign-in and shows the stored name and email.
        FrenchHomeActivity drawer = launch(FrenchHomeActivity.class);
        assertEquals("Surat Franchise", text(drawer, R.id.txt_name));
        assertEquals("surat.franchise@example.com", text(drawer, R.id.txt_email));

        // Each drawer entry is reached by opening the menu first; the content fragment in
        // flContentList is swapped per entry.
        click(drawer, R.id.imgv_menu);
        tapChild(drawer, "Change Password");
        assertTrue(content(drawer) instanceof ChangePasswordFrench);
        click(drawer, R.id.imgv_menu);
        tapChild(drawer, "Contact Us");
        waitUntil(() -> text(drawer, R.id.txt_head).equals("Landano Marketing Pvt Ltd"));
        click(drawer, R.id.imgv_menu);
        tapChild(drawer, "Bank Details");
        ListView banks = drawer.findViewById(R.id.lstv_bankdetail);
        waitUntil(() -> banks.getAdapter().getCount() == 2);
        click(drawer, R.id.imgv_menu);
        tapChild(drawer, "Dashboard");
        assertTrue(content(drawer) instanceof DashBoardFragment);

        // With no active network, choosing Bank Details shows the no-connection message and leaves
        // the Dashboard fragment in place.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(drawer, R.id.imgv_menu);
        tapChild(drawer, "Bank Details");
        assertEquals("No internet connection. Please check your network.", dialogMessage());
        assertTrue(content(drawer) instanceof DashBoardFragment);
    }

    @Test
    public void aWrongFranchiseTokenIsRefused() throws Exception {
        FrenchMainActivity home = signInFranchise();
        // A changed franchise token in prefs is sent with the next request, here the stock list,
        // and the server's refusal is shown as a message.
        prefs.setFranchToken("stale-token");
        tapItem(home, R.id.sub_main_list, 3);
        assertEquals("Invalid franchise token", dialogMessage());
    }

    // ---- helpers for the franchise screens ----

    private static Fragment shown(FrenchMainActivity home) {
        // The fragment now in the main frame, used to tell which tab or screen is up.
        return home.getSupportFragmentManager().findFragmentById(R.id.layout_frame_home);
    }

    private static Fragment content(FrenchHomeActivity drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.flContentList);
    }

    /** The list of the shown pull-to-refresh screen. */
    private static ListView list(FrenchMainActivity home) {
        // The ListView inside the shown fragment's pull-to-refresh list; it fails if the shown
        // fragment has no lstv_downline.
        return ((PullToRefreshListView) shown(home).getView().findViewById(R.id.lstv_downline)).getRefreshableView();
    }

    /** The rows of the detail popup (DownlineDialog) now shown: title to value. */
    private Map<String, String> popup() throws Exception {
        // Waits until the latest dialog is a DownlineDialog that is still showing, so a popup
        // closed earlier is not read again.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownlineDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lst_data);
        Map<String, String> shown = new HashMap<>();
        // Reads the row models straight from the adapter, not from views. If two rows had the same
        // title, the later one would replace the earlier in the map.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            DownlinePopupData row = (DownlinePopupData) rows.getAdapter().getItem(i);
            shown.put(row.getTitle(), row.getDescription());
        }
        // Dismissing here lets the next popup() call wait for a new dialog instead of finding this
        // one still showing.
        ShadowDialog.getLatestDialog().dismiss();
        return shown;
    }

    /** Taps the child with this title in the activity's expandable menu (lstview_expand). */
    private static void tapChild(Activity a, String title) {
        // Looks through every group and child for the first child whose MoreChildData title
        // matches exactly.
        ExpandableListView menu = a.findViewById(R.id.lstview_expand);
        ExpandableListAdapter items = menu.getExpandableListAdapter();
        for (int g = 0; g < items.getGroupCount(); g++) {
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (((MoreChildData) items.getChild(g, c)).getTitle().equals(title)) {
                    // performItemClick needs a flat list position, so the packed (group, child)
                    // position is turned into one first.
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // The row view is built from the flat adapter so the click goes through the
                    // list's item click handling.
                    menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, 0);
                    idle();
                    return;
                }
            }
        }
        // No child with that title fails the test at once instead of timing out later.
        throw new AssertionError("no menu child " + title);
    }

    /** Picks the transfer date in the date picker that the date field opens. */
    private void pickDate(FrenchMainActivity home, int year, int month, int day) throws Exception {
        click(home, R.id.edt_from_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so the 1-based month is lowered by one; month 3 becomes 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialogMessage(); // the picker is an AlertDialog too: the next message is a newer one
    }

    /** Taps the row with this title in the open list popup (row_spinner_listview_popup). */
    private void pickFromPopup(String title) throws Exception {
        // Waits for a showing dialog that holds the lst_list list, which tells the list popup
        // apart from other dialogs.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lst_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter and its txt_title is compared with the wanted
            // title exactly.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                // The row's position is passed as both position and id.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Fails the test if no row carries that title.
        throw new AssertionError("no popup row " + title);
    }
}
