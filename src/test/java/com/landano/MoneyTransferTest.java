/*
 * Exercises the money-transfer grid reached from the dashboard: registering and validating
 * remitters, and adding, listing, paying and deleting beneficiaries. It also covers listing
 * transactions and refunding one. Most flows pass through an OTP screen whose code comes from
 * server.otpFor. Results are checked on screen and in the account records the server holds, read
 * through record. Helpers chain in order: transferTile opens a grid tile, beneficiaries lists a
 * remitter's beneficiaries, openPayment opens the first for payment, and pay completes it.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.activity.MainActivity;
import com.landano.fragment.BenifishiryFragment;
import com.landano.fragment.DMTRegistration1Fragment;
import com.landano.fragment.DMTRegistration2Fragment;
import com.landano.fragment.DmtFragment;
import com.landano.fragment.DmtRefundFragment;
import com.landano.fragment.DmtRegistrationFragment;
import com.landano.fragment.EmptyServiceFragment;
import com.landano.fragment.EnterOTPFragment;
import com.landano.fragment.MyTransactionFragment;
import com.landano.fragment.TransferMoneyFragment;
import com.landano.model.DownlinePopupData;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Money transfer: remitters, beneficiaries, payments, transactions and refunds against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends AppTest {
    /**
     * Mobile number of the remitter whose beneficiaries are listed, paid and deleted.
     */
    private static final String REMITTER = "9898989898";

    @Test
    public void registersARemitterThroughItsOtp() throws Exception {
        MainActivity main = transferTile(0);
        assertTrue(shown(main) instanceof DMTRegistration1Fragment);
        // Only the start of the validation message is compared; it must begin with the name check.
        click(main, R.id.txt_done);
        assertTrue(dialogMessage().startsWith(" Please enter Name"));
        type(main, R.id.edt_fname, "Pooja");
        type(main, R.id.edt_lname, "Mehta");
        type(main, R.id.edt_mno, "9822223333");
        type(main, R.id.edt_pincode, "395003");
        click(main, R.id.txt_done);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        // A wrong code is tried first and must produce an error. submitOtp then types the real
        // code on the same screen.
        type(main, R.id.edt_mobile, "000000");
        click(main, R.id.txt_submit);
        assertEquals("Invalid OTP", dialogMessage());
        submitOtp(main);
        // The record is found by the phone number typed above, and its status must read "1" after
        // the OTP.
        assertEquals("1", record("dmt_remitters", "remitter_phone", "9822223333").getString("status"));
    }

    @Test
    public void addsABeneficiaryThroughItsOtp() throws Exception {
        MainActivity main = transferTile(1);
        type(main, R.id.edt_mobile, "98989");
        click(main, R.id.txt_done);
        assertEquals(app.getString(R.string.PEnterValidmobile), dialogMessage());
        type(main, R.id.edt_mobile, REMITTER);
        click(main, R.id.txt_done);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        // Typed by hand rather than through submitOtp, because success here leads to the
        // beneficiary form, not back to the grid.
        type(main, R.id.edt_mobile, server.otpFor(MEMBER));
        click(main, R.id.txt_submit);
        waitUntil(() -> shown(main) instanceof DMTRegistration2Fragment);
        assertEquals("3001", text(main, R.id.edt_remid));

        click(main, R.id.edt_relation);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        ListView relations = ShadowDialog.getLatestDialog().findViewById(R.id.lst_list);
        assertEquals(6, relations.getAdapter().getCount());
        // The relation list opens in a dialog. Clicking the third of its six entries fills the
        // relation field.
        relations.performItemClick(relations.getAdapter().getView(2, null, relations), 2, 2);
        assertEquals("Brother", text(main, R.id.edt_relation));
        type(main, R.id.edt_fname, "Suresh Shah");
        type(main, R.id.edt_b_mno, "95959");
        click(main, R.id.txt_done);
        assertTrue(dialogMessage().contains(app.getString(R.string.PEnterValidmobile)));
        type(main, R.id.edt_b_mno, "9595959595");
        type(main, R.id.edt_ifcs_code, "HDFC0000060");
        type(main, R.id.edt_acc_no, "50100987654");
        type(main, R.id.edt_re_acc, "50100987654");
        click(main, R.id.txt_done);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        submitOtp(main);
        // The new beneficiary is found by account number. Besides its status, it must carry a bank
        // name and the remitter id shown on the form.
        JSONObject added = record("dmt_beneficiaries", "account", "50100987654");
        assertEquals("1", added.getString("status"));
        assertEquals("HDFC Bank", added.getString("bank"));
        assertEquals("3001", added.getString("r_id"));
        // Grid position 2 lists beneficiaries, and the new one appears third.
        tapItem(main, R.id.grdv, 2);
        ListView listed = beneficiaries(main);
        assertEquals("Suresh Shah", text(listed.getAdapter().getView(2, null, listed), R.id.txt_bank_name));
    }

    @Test
    public void paysABeneficiaryFromTheBalance() throws Exception {
        MainActivity main = transferTile(2);
        openPayment(main);
        click(main, R.id.txt_done);
        assertEquals(" Please enter amount\n Please enter transaction password", dialogMessage());
        // An overlong amount hides lay_cal. A wrong transaction password must then leave the
        // balance unchanged until pay succeeds.
        type(main, R.id.edt_amount, "99999999999");
        assertEquals(View.GONE, main.findViewById(R.id.lay_cal).getVisibility());
        type(main, R.id.edt_amount, "500");
        type(main, R.id.edt_tarns_pass, "1111");
        click(main, R.id.txt_done);
        assertEquals("Wrong transaction password", dialogMessage());
        assertEquals("1800.50", server.account(MEMBER).getString("repurchase"));
        pay(main, "500");
        // 1800.50 minus the 500 paid leaves 1300.50.
        assertEquals("1300.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void paymentTileShowsNoServiceWhenMoneyTransferIsOff() throws Exception {
        // Turning the Money Transfer flag to "0" before sign-in makes the payment tile show the
        // empty-service screen.
        server.account(MEMBER).getJSONObject("service_data").put("Money Transfer", "0");
        MainActivity main = transferTile(2);
        assertTrue(shown(main) instanceof EmptyServiceFragment);
    }

    @Test
    public void deletesABeneficiaryThroughItsOtp() throws Exception {
        MainActivity main = transferTile(2);
        ListView list = beneficiaries(main);
        Dialog confirm = askDelete(list, 1);
        // The first OK has no transaction password, so the dialog stays open with its error.
        // confirmDelete then fills in the password and clicks again.
        assertTrue(confirm.findViewById(R.id.txt_ok).performClick());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.txt_error).getVisibility());
        confirmDelete(confirm);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        submitOtp(main);

        tapItem(main, R.id.grdv, 2);
        ListView left = beneficiaries(main);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("Meena Shah", text(left.getAdapter().getView(0, null, left), R.id.txt_bank_name));
    }

    @Test
    public void aSecondDeleteFromTheSameListSendsItsOwnBeneficiary() throws Exception {
        MainActivity main = transferTile(2);
        ListView list = beneficiaries(main);
        // Back stack depth before the deletes, so the wait below can count the two screens the two
        // confirmations push.
        int screens = main.getSupportFragmentManager().getBackStackEntryCount();
        // the list shows no progress while a delete is asked for, so a second row can be deleted meanwhile
        confirmDelete(askDelete(list, 0));
        // Holds until the reply to the first delete, which carries row 0's id 4001, is queued but
        // unhandled. The second confirmation is therefore sent before that reply is processed.
        waitQueued("\"b_id\":\"4001\"");
        confirmDelete(askDelete(list, 1));
        // Once both replies are handled, two screens have been pushed. Only the top one, from the
        // second delete, gets its OTP.
        waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == screens + 2);
        submitOtp(main);
        // Only row 1 is removed and 4001 remains, which shows the second delete sent its own id
        // and not row 0's.
        assertEquals(1, server.account(MEMBER).getJSONArray("dmt_beneficiaries").length());
        assertEquals("4001", server.account(MEMBER).getJSONArray("dmt_beneficiaries").getJSONObject(0).getString("id"));
    }

    @Test
    public void validatesARemitterThroughItsOtp() throws Exception {
        MainActivity main = transferTile(4);
        click(main, R.id.txt_done);
        assertEquals(app.getString(R.string.PEntermobile), dialogMessage());
        type(main, R.id.edt_mobile, "9812345678");
        click(main, R.id.txt_done);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        submitOtp(main);
        assertEquals("1", record("dmt_remitters", "remitter_id", "3002").getString("status"));
    }

    @Test
    public void myTransactionsListTheTransfersWithTheirDetail() throws Exception {
        MainActivity main = transferTile(2);
        openPayment(main);
        // A 250 transfer is made first, so the list holds the two stored transfers plus this one
        // at position 2.
        pay(main, "250");
        tapItem(main, R.id.grdv, 3);
        ListView rows = transactions(main);
        // Clicking the new row opens a detail dialog whose fifth line is the amount and whose
        // third line is the beneficiary's mobile.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof DownlineDialog);
        ListView lines = detail.findViewById(R.id.lst_data);
        DownlinePopupData amount = (DownlinePopupData) lines.getAdapter().getItem(4);
        assertEquals("Amount", amount.getTitle());
        assertEquals("250", amount.getDescription());
        assertEquals("9797979797", ((DownlinePopupData) lines.getAdapter().getItem(2)).getDescription());
        detail.dismiss();

        click(main, R.id.imgv_back);
        assertTrue(shown(main) instanceof TransferMoneyFragment);
        click(main, R.id.ll_my_trans);
        transactions(main);
    }

    @Test
    public void myTransactionTileStaysOnTheGridWhenThereAreNone() throws Exception {
        // With no stored transactions, the tile shows a message and stays on the grid.
        server.account(MEMBER).put("dmt_transactions", new JSONArray());
        MainActivity main = transferTile(3);
        assertEquals("No transactions found", dialogMessage());
        assertTrue(shown(main) instanceof TransferMoneyFragment);
    }

    @Test
    public void dmtReportOpensFromMoreWithItsTitle() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "DMT Report") instanceof DmtFragment);
        assertEquals("DMT Report", text(main, R.id.txt_title));
    }

    @Test
    public void refundsATransactionWithItsRefundOtp() throws Exception {
        MainActivity main = transferTile(5);
        assertTrue(shown(main) instanceof DmtRefundFragment);
        // Without an order id the OTP request is refused. With one, the OTP screen opens, and
        // submitting it empty must return to the grid.
        click(main, R.id.txt_send_otp);
        assertEquals(" Please enter order ID", dialogMessage());
        type(main, R.id.edt_order_id, "7001");
        click(main, R.id.txt_send_otp);
        waitUntil(() -> shown(main) instanceof EnterOTPFragment);
        click(main, R.id.txt_submit);
        assertTrue(shown(main) instanceof TransferMoneyFragment);

        // The refund is completed from the refund form, with the sender, the transaction id and
        // the server's OTP typed in directly.
        tapItem(main, R.id.grdv, 5);
        type(main, R.id.edt_sender_no, REMITTER);
        type(main, R.id.edt_trans_id, "7001");
        type(main, R.id.edt_refund_otp, server.otpFor(MEMBER));
        click(main, R.id.txt_search);
        waitUntil(() -> shown(main) instanceof TransferMoneyFragment);
        assertEquals("Refunded", record("dmt_transactions", "id", "7001").getString("p_status"));
        // 1800.50 rising to 2800.50 means transaction 7001's 1000 was credited back.
        assertEquals("2800.50", server.account(MEMBER).getString("repurchase"));
    }

    /** Signs in, taps Money Transfer on the dashboard and then this tile of its grid. */
    private MainActivity transferTile(int position) throws Exception {
        // Dashboard tile 4 opens the transfer grid. Grid positions are 0 register, 1 add
        // beneficiary, 2 list beneficiaries, 3 transactions, 4 validate and 5 refund.
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, 4);
        assertTrue(shown(main) instanceof TransferMoneyFragment);
        tapItem(main, R.id.grdv, position);
        return main;
    }

    /** Types the OTP the stand-in made, submits it and waits to be back on the transfer grid. */
    private void submitOtp(MainActivity main) throws Exception {
        type(main, R.id.edt_mobile, server.otpFor(MEMBER));
        click(main, R.id.txt_submit);
        // Only suits flows where a correct OTP leads straight back to the grid.
        waitUntil(() -> shown(main) instanceof TransferMoneyFragment);
    }

    /** On the view-beneficiary screen, asks for the remitter's beneficiaries and waits for them. */
    private ListView beneficiaries(MainActivity main) throws Exception {
        type(main, R.id.edt_mobile, REMITTER);
        click(main, R.id.txt_done);
        waitUntil(() -> shown(main) instanceof BenifishiryFragment);
        ListView list = main.findViewById(R.id.lstv_bankdetail);
        // The list screen opens before its rows arrive, so callers never get an empty list.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private void openPayment(MainActivity main) throws Exception {
        ListView list = beneficiaries(main);
        // Row 0's pay button opens the payment form. The wait lasts until the form has filled in
        // the beneficiary name.
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.txt_paynow).performClick());
        waitUntil(() -> shown(main) instanceof DmtRegistrationFragment && text(main, R.id.edt_name).equals("Meena Shah"));
    }

    private void pay(MainActivity main, String amount) throws Exception {
        type(main, R.id.edt_amount, amount);
        // 4321 is the transaction password that succeeds, unlike the 1111 rejected in the payment
        // test.
        type(main, R.id.edt_tarns_pass, "4321");
        click(main, R.id.txt_done);
        assertEquals("Money transferred successfully", dialogMessage());
        waitUntil(() -> shown(main) instanceof TransferMoneyFragment);
    }

    private static Dialog askDelete(ListView list, int row) {
        assertTrue(list.getAdapter().getView(row, null, list).findViewById(R.id.txt_paydelete).performClick());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits, leaving it unhandled, until a server reply holding this text is queued on the main thread. */
    private static void waitQueued(String text) throws Exception {
        // Android's MessageQueue keeps pending messages in a private linked list. Reflection
        // reaches it through the mMessages head and each Message's next field.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        // Polls up to 250 times, 20 ms apart, for about five seconds, and never runs the queue, so
        // the match stays unhandled.
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            // Locks the queue object while walking the list, so a reply posted from another thread
            // doesn't change it mid-walk.
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    if (m.obj instanceof String && ((String) m.obj).contains(text)) return;
                }
            }
        }
        throw new AssertionError("no reply with " + text);
    }

    private static void confirmDelete(Dialog confirm) {
        ((TextView) confirm.findViewById(R.id.edt_trans)).setText("4321");
        assertTrue(confirm.findViewById(R.id.txt_ok).performClick());
    }

    /** Waits for the transaction list and checks it holds the two stored transfers and the new one. */
    private ListView transactions(MainActivity main) throws Exception {
        waitUntil(() -> shown(main) instanceof MyTransactionFragment);
        // The pull-to-refresh view wraps an inner ListView, which holds the adapter.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.lstv_downline)).getRefreshableView();
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("9797979797", text(rows.getAdapter().getView(2, null, rows), R.id.txt_matching));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first row in the account's table whose field equals the value, or fails naming
     * the lookup.
     */
    private JSONObject record(String table, String field, String value) throws Exception {
        JSONArray rows = server.account(MEMBER).getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(field).equals(value)) return rows.getJSONObject(i);
        }
        throw new AssertionError("no " + field + " " + value + " in " + table);
    }
}
