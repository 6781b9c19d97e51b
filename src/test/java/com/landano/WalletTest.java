/*
 * Drives the member wallet screens of MainActivity under Robolectric. Each test signs in and opens
 * a screen from the main list or the More menu. It then fills and submits forms through the
 * AppTest helpers. Finally it checks the dialog messages, list rows and detail dialogs the app
 * shows, along with the balances and records the test server holds afterwards. The private helpers
 * here handle the popups, focus changes and detail dialogs these screens share. detail() remembers
 * the last dialog it read in seenDetail, so two calls in one test each wait for a fresh dialog.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.activity.MainActivity;
import com.landano.fragment.CreditRequestFranchiseFragment;
import com.landano.fragment.IncentiveStatementFragment;
import com.landano.fragment.MyFundPackageInvoiceFragment;
import com.landano.fragment.PaySendFragment;
import com.landano.fragment.ReceiverWalletReportFragment;
import com.landano.fragment.TopupRequestFragment;
import com.landano.fragment.TransferReceiverFragment;
import com.landano.fragment.TransferWalletFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet: pay/send and wallet transfer, passbook, top-up requests and the transfer and fund reports. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

    /** Taps the row at this position in the open list popup (row_spinner_listview_popup). */
    private static void pickFromPopup(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lst_list);
        // performItemClick returns true only when the list has an item click listener, so this
        // also fails if the popup never wired one.
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        // Runs the work the click posted to the main looper, so the chosen value is in its field
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves a field as a user does by moving on to the next one. */
    private static void moveFocus(MainActivity main, int from, int to) {
        main.findViewById(from).requestFocus();
        // The focus loss on the first field is what the screen reacts to; the tests then wait for
        // the member name lookup it starts.
        main.findViewById(to).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog stays the latest even after it is dismissed, so this remembers the one
     * already read to tell the next one apart.
     */
    private Dialog seenDetail;

    /** Waits for a new detail dialog, reads its rows (label to value) and closes it with OK. */
    private Map<String, String> detail() throws Exception {
        // Both conditions are needed: the newest dialog must be a DownlineDialog and not the one
        // returned last time, or a second call would reread the old rows at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownlineDialog && ShadowDialog.getLatestDialog() != seenDetail);
        seenDetail = ShadowDialog.getLatestDialog();
        ListView rows = seenDetail.findViewById(R.id.lst_data);
        Map<String, String> shown = new LinkedHashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Labels are trimmed but values are kept as shown; the LinkedHashMap keeps row order,
            // so toString() lists rows top to bottom, and a repeated label keeps only its last
            // value.
            shown.put(((TextView) row.findViewById(R.id.txt_left)).getText().toString().trim(),
                    ((TextView) row.findViewById(R.id.txt_left_point)).getText().toString());
        }
        // Closing with OK before returning leaves the screen free for the next tap or dialog.
        seenDetail.findViewById(R.id.txt_ok).performClick();
        return shown;
    }

    /** The list inside the shown screen's pull-to-refresh list. */
    private static ListView rows(MainActivity main) {
        // Rows are counted and built from this inner ListView, not from the pull-to-refresh
        // wrapper.
        return ((PullToRefreshListView) main.findViewById(R.id.lstv_downline)).getRefreshableView();
    }

    /** The text shown in this view of the list row at this position. */
    private static String rowText(MainActivity main, int position, int id) {
        return rowText(rows(main), position, id);
    }

    /** Fills Pay/Send (the wallet from its popup) and sends; the reply's message. */
    private String paySend(MainActivity main, String to, int wallet, String amount, String password) throws Exception {
        type(main, R.id.edt_iba_id_pay, to);
        click(main, R.id.edt_wallet_type);
        pickFromPopup(wallet);
        type(main, R.id.edt_amount, amount);
        type(main, R.id.edt_transpass, password);
        type(main, R.id.edt_remark, "Gift");
        click(main, R.id.txt_done);
        // The message of the dialog that answers the send, success or refusal.
        return dialogMessage();
    }

    /** Fills the top-up form: bank and payment type from their popups, a picked date and an image. */
    private void fillTopup(MainActivity main, int bank, int type, String number, String amount, String remark, boolean camera) throws Exception {
        click(main, R.id.edt_bank);
        // Only the bank popup is waited for; the payment-type popup is picked from straight after
        // its click.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        pickFromPopup(bank);
        click(main, R.id.edt_neft);
        pickFromPopup(type);
        type(main, R.id.edt_transaction_no, number);
        type(main, R.id.edt_amount, amount);
        click(main, R.id.edt_from_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so index 2 shows as month 3 in the date field, as
        // asserted in the top-up test.
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogMessage(); // the picker is an AlertDialog: mark it seen, so the next message is the reply's
        type(main, R.id.edt_remark, remark);
        click(main, R.id.txt_upload_file);
        pickImage(main, camera);
    }

    @Test
    public void paySendSendsFromTheChosenWalletWithTheTransactionPassword() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 0);
        assertTrue(shown(main) instanceof PaySendFragment);
        // The balances arrive after the screen opens, so the test waits for them before checking
        // the other wallet.
        waitUntil(() -> text(main, R.id.txt_incent_point).equals("₹ 2500.00"));
        assertEquals("₹ 1800.50", text(main, R.id.txt_repurch_point));

        click(main, R.id.txt_done);
        // An empty form names every missing field in one message, one line each, in form order.
        assertEquals("Please enter IBA ID\nPlease enter amount\nPlease enter transaction password\nPlease enter remark", dialogMessage());

        type(main, R.id.edt_iba_id_pay, "LN100002");
        moveFocus(main, R.id.edt_iba_id_pay, R.id.edt_amount);
        waitUntil(() -> text(main, R.id.edt_mem_name).equals("Ravi Kumar"));
        type(main, R.id.edt_iba_id_pay, "LN999999");
        moveFocus(main, R.id.edt_iba_id_pay, R.id.edt_amount);
        // An unknown ID clears the name that the previous lookup filled in.
        waitUntil(() -> text(main, R.id.edt_mem_name).isEmpty());
        assertEquals("Wrong transaction password", paySend(main, "LN100002", 0, "500", "1111"));
        // A refused send leaves the chosen wallet selected, and the server balance stays at
        // 2500.00.
        assertEquals("Incentive", text(main, R.id.edt_wallet_type));
        assertEquals("2500.00", server.account(MEMBER).getString("wallet_amt"));

        assertEquals("Amount transferred successfully", paySend(main, "LN100002", 0, "500", "4321"));
        assertEquals("2000.00", server.account(MEMBER).getString("wallet_amt"));
        JSONArray transfers = server.records("TransferWlist");
        // The remark typed by paySend is checked on the newest stored transfer record.
        assertEquals("Gift", transfers.getJSONObject(transfers.length() - 1).getString("remark"));
        waitUntil(() -> text(main, R.id.txt_incent_point).equals("₹ 2000.00"));
        assertEquals("₹ 1800.50", text(main, R.id.txt_repurch_point));

        // A second activity signs in as the receiver to see the same transfer from the other side.
        MainActivity receiver = signInMember("LN100002", "Ravi@123");
        tapItem(receiver, R.id.main_list, 0);
        waitUntil(() -> text(receiver, R.id.txt_repurch_point).equals("₹ 810.00"));
        assertEquals("₹ 740.00", text(receiver, R.id.txt_incent_point));
        assertTrue(openMore(receiver, "Receive Wallet Report") instanceof ReceiverWalletReportFragment);
        waitUntil(() -> rows(receiver).getCount() == 1);
        tapItem(receiver, android.R.id.list, 0);
        // The single row in the receiver's report is the transfer just made, with this sender's ID
        // and name.
        assertEquals("{To IBA id=LN100001, To IBA Name=Asha Patel, Amount=500, From Wallet Type=2, To Wallet Type=1}", detail().toString());
    }

    @Test
    public void walletTransferSendsFromTheRepurchaseWallet() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Transfer Wallet") instanceof TransferWalletFragment);

        click(main, R.id.txt_done);
        assertEquals("Please enter to member id\nPlease enter amount\nPlease enter transaction password", dialogMessage());
        type(main, R.id.edt_mem_id, "LN100003");
        moveFocus(main, R.id.edt_mem_id, R.id.edt_amount);
        waitUntil(() -> text(main, R.id.edt_mem_name).equals("Meera Shah"));
        type(main, R.id.edt_mem_id, "LN999999");
        moveFocus(main, R.id.edt_mem_id, R.id.edt_amount);
        waitUntil(() -> text(main, R.id.edt_mem_name).isEmpty());
        // The known ID is entered again after the unknown one, so the name is filled before
        // sending.
        type(main, R.id.edt_mem_id, "LN100003");
        moveFocus(main, R.id.edt_mem_id, R.id.edt_amount);
        waitUntil(() -> text(main, R.id.edt_mem_name).equals("Meera Shah"));
        click(main, R.id.edt_incent);
        pickFromPopup(1);
        type(main, R.id.edt_amount, "800.50");
        type(main, R.id.edt_otp, "4321");
        click(main, R.id.txt_done);
        assertEquals("Amount transferred successfully", dialogMessage());
        // 1800.50 minus 800.50 gives 1000.00.
        assertEquals("1000.00", server.account(MEMBER).getString("repurchase"));
        assertEquals("2500.00", server.account(MEMBER).getString("wallet_amt"));
    }

    @Test
    public void passbookShowsBothStatementsPagesByPullingAndDetailsTheTappedRow() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 1);
        assertTrue(shown(main) instanceof IncentiveStatementFragment);
        // The passbook opens on the repurchase statement with three rows.
        waitUntil(() -> rows(main).getCount() == 3);
        assertEquals("Repurchase Statement", text(main, R.id.txt_title));
        tapItem(main, android.R.id.list, 1);
        assertEquals("{Credit=0.00, Debit=449.50, Balance=1050.50, Note=Product order 7781}", detail().toString());

        main.findViewById(R.id.switch_type).performClick();
        // The toggle's click handler posts work, so the looper is run before waiting for the
        // incentive rows.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> rows(main).getCount() == 10);
        assertEquals("Incentive Statement", text(main, R.id.txt_title));
        pullUp(main.findViewById(R.id.lstv_downline));
        // One pull up adds the next page, growing the list from 10 to 12 rows.
        waitUntil(() -> rows(main).getCount() == 12);
        // Position 11 is the twelfth row, the last on the second page.
        tapItem(main, android.R.id.list, 11);
        Map<String, String> row12 = detail();
        assertEquals("Binary matching income week 12", row12.get("Description"));
        assertEquals("2520.00", row12.get("Balance"));
        pullUp(main.findViewById(R.id.lstv_downline));
        // A further pull with nothing left gives a message instead of more rows.
        assertEquals("No more records", dialogMessage());
    }

    @Test
    public void topupRequestSendsTheFormWithAProofFromTheGallery() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 2);
        assertTrue(shown(main) instanceof TopupRequestFragment);
        click(main, R.id.txt_done);
        // This form lists six missing items, including the date and the image.
        assertEquals("Please enter bank name\nPlease enter transaction number\nPlease enter amount\nPlease select date"
                + "\nPlease upload image\nPlease enter remark", dialogMessage());

        // First bank, first payment type and a gallery image.
        fillTopup(main, 0, 0, "NEFT77001234", "2500", "March top-up", false);
        assertEquals("State Bank of India", text(main, R.id.edt_bank));
        assertEquals("NEFT", text(main, R.id.edt_neft));
        assertEquals("5/3/2026", text(main, R.id.edt_from_date));
        // The upload preview appears once an image is picked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgv_upload).getVisibility());
        click(main, R.id.txt_done);
        assertEquals("Your top-up request has been sent", dialogMessage());
        // After a successful send the form is cleared: the amount is empty and the preview is
        // hidden again.
        assertEquals("", text(main, R.id.edt_amount));
        assertEquals(View.GONE, main.findViewById(R.id.imgv_upload).getVisibility());
    }

    @Test
    public void myFundRequestsListTheRequestJustMadeAndDetailTheTappedRow() throws Exception {
        MainActivity main = signInMember();
        openMore(main, "Topup Request");
        // Third bank, fifth payment type and a camera image.
        fillTopup(main, 2, 4, "IMPS99008877", "1500", "Camera proof", true);
        click(main, R.id.txt_done);
        assertEquals("Your top-up request has been sent", dialogMessage());

        assertTrue(openMore(main, "My Fund Request List") instanceof MyFundPackageInvoiceFragment);
        // The new request is the last of three rows, at position 2; the row at position 0 is an
        // older, approved request.
        waitUntil(() -> rows(main).getCount() == 3);
        tapItem(main, android.R.id.list, 2);
        assertEquals("{Bank=ICICI Bank, Amount=1500, Transaction No.=IMPS99008877, P. type=IMPS, Status Request=Pending, "
                + "Remark=Camera proof}", detail().toString());
        tapItem(main, android.R.id.list, 0);
        Map<String, String> first = detail();
        assertEquals("NEFT88120031", first.get("Transaction No."));
        assertEquals("Approved", first.get("Status Request"));
    }

    @Test
    public void transferReportsShowWhatWasSentAndReceivedWithTheTappedRowsDetail() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 0);
        // Sends 250 first, so the sent-transfers report holds one more row than before.
        assertEquals("Amount transferred successfully", paySend(main, "LN100002", 0, "250", "4321"));

        assertTrue(openMore(main, "Transfer Wallet Report") instanceof TransferReceiverFragment);
        waitUntil(() -> rows(main).getCount() == 2);
        assertEquals(" : LN100003", rowText(main, 0, R.id.txt_matching_point));
        // Here the detail opens by clicking the ll_main view of a row built fresh from the
        // adapter, not through tapItem.
        rows(main).getAdapter().getView(1, null, rows(main)).findViewById(R.id.ll_main).performClick();
        // Runs the posted click handling before detail() waits for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the 250 just sent to LN100002.
        assertEquals("{To IBA Id=LN100002, To IBA Name=Ravi Kumar, Amount=250, From Wallet Type=2, To Wallet Type=1}", detail().toString());
        pullUp(main.findViewById(R.id.lstv_downline));
        // An extra page on this report gives "No records found", unlike the passbook's "No more
        // records".
        assertEquals("No records found", dialogMessage());

        assertTrue(openMore(main, "Receive Wallet Report") instanceof ReceiverWalletReportFragment);
        waitUntil(() -> rows(main).getCount() == 2);
        // Rows in the received report label the other member as "To IBA Id".
        assertEquals("To IBA Id", rowText(main, 1, R.id.txt_matching));
        tapItem(main, android.R.id.list, 1);
        assertEquals("{To IBA id=LN100003, To IBA Name=Meera Shah, Amount=120.00, From Wallet Type=1, To Wallet Type=1}",
                detail().toString());
    }

    @Test
    public void franchiseCreditRequestsAndWithdrawalsListWithTheTappedRequestsDetail() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Credit Request Franchise") instanceof CreditRequestFranchiseFragment);
        waitUntil(() -> rows(main).getCount() == 2);
        tapItem(main, android.R.id.list, 1);
        assertEquals("{Bank=HDFC Bank, Amount=1200.00, Transaction No.=FRC30044, Ptype=CHEQUE, Status Request=Pending, "
                + "Remark=Cheque 004412}", detail().toString());

        openMore(main, "My Withdraw Report");
        waitUntil(() -> rows(main).getCount() == 1);
        assertEquals("My Withdraw Report", text(main, R.id.txt_title));
        assertEquals(" : WD100233", rowText(main, 0, R.id.txt_matching_point));
        assertEquals(" : 4000.00", rowText(main, 0, R.id.txt_incent_point));
        pullUp(main.findViewById(R.id.lstv_downline));
        assertEquals("No records found", dialogMessage());
    }

    @Test
    public void transferIsRefusedForAnUnknownMemberOrMoreThanTheWalletHolds() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 0);
        assertEquals("Invalid IBA ID", paySend(main, "LN999999", 1, "100", "4321"));
        // 1800.51 is 0.01 more than the 1800.50 held, so the send is refused and the balance is
        // unchanged.
        assertEquals("Insufficient balance", paySend(main, "LN100002", 1, "1800.51", "4321"));
        assertEquals("1800.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void topupUploadThatCannotReachTheServerSaysSoAndReleasesTheScreen() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.main_list, 2);
        fillTopup(main, 1, 1, "DD004411", "900", "Demand draft", false);
        // The server is stopped only after the form is filled, so just the final upload fails.
        server.stop();
        click(main, R.id.txt_done);
        assertEquals("No internet connection. Please check your network.", dialogMessage());
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            View content = shownDialog.findViewById(android.R.id.content);
            // The && stops content from being read for dialogs that are no longer showing; a
            // showing dialog whose first content child is a ProgressBar would mean the progress
            // indicator was left up.
            assertFalse(shownDialog.isShowing() && ((ViewGroup) content).getChildAt(0) instanceof ProgressBar);
        }
    }
}
