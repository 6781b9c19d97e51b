/*
 * Drives the member's recharge and bill-payment screens end to end under Robolectric. Each test
 * signs in, taps a tile of the dashboard grid, fills the form through the view helpers and
 * submits. It then checks the reply dialog and the balance, either on screen or in the server
 * object's account record. Balances are checked against a start of 1800.50, so each expected
 * figure is that less what the same test has paid. The private helpers at the bottom work the
 * shared pickers: the board list, list popups, the transaction-password popup and the plans
 * screen. Several of them poll and idle the main looper, because lists fill from the server
 * asynchronously.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.activity.MainActivity;
import com.landano.activity.MobileRechargePopupActivity;
import com.landano.fragment.BoardListFragment;
import com.landano.fragment.DataCardRechargeFragment;
import com.landano.fragment.DthRechargeFragment;
import com.landano.fragment.ElectricityFragment;
import com.landano.fragment.EmptyServiceFragment;
import com.landano.fragment.GasBillFragment;
import com.landano.fragment.InsuranceBillFragment;
import com.landano.fragment.MobileRechargeFragment;
import com.landano.fragment.RechargeElectricityReportFragment;
import com.landano.fragment.WaterBillFragment;
import com.landano.model.SpinnerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Recharges and bill payments from the dashboard's service grid, paid from the balance, and their reports. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppTest {
    /**
     * Positions of the tiles in the dashboard grid (sub_main_list) that tapItem opens; position 4
     * has no constant because no test here taps it.
     */
    private static final int MOBILE = 0, ELECTRICITY = 1, DATACARD = 2, DTH = 3, WATER = 5, GAS = 6, INSURANCE = 7;

    /**
     * Postpaid is chosen by tapping ll_postpaid first, and the balance then drops by each amount
     * paid: 1800.50 − 499 = 1301.50, then 1301.50 − 719 = 582.50.
     */
    @Test
    public void mobileRechargePaysPostpaidThenPrepaidWithAPlanFromViewPlans() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, MOBILE);
        assertTrue(shown(main) instanceof MobileRechargeFragment);
        waitUntil(() -> text(main, R.id.txt_balance).equals("₹ 1800.50"));
        click(main, R.id.txt_done);
        // Submitting the empty form reports every missing field in one dialog, one per line, so
        // only the start of the message is checked.
        assertTrue(dialogMessage().startsWith(main.getString(R.string.PEntermobile) + "\nPlease select company"));

        click(main, R.id.ll_postpaid);
        type(main, R.id.edt_mobile, "9876543210");
        pick(main, R.id.ll_company, "Airtel Postpaid");
        pick(main, R.id.ll_state, "Gujarat");
        type(main, R.id.edt_enter_ammo, "499");
        // payWithPassword submits the form and answers the password popup, so the 499 is charged
        // only after that popup's OK.
        payWithPassword(main, "4321");
        assertEquals("Bill payment successful", dialogMessage());
        waitUntil(() -> text(main, R.id.txt_balance).equals("₹ 1301.50"));

        // the form is back on prepaid after the payment: prepaid operators and plans
        type(main, R.id.edt_mobile, "9876543210");
        // The operator list changes back to prepaid operators, so pick keeps retrying until this
        // title appears in the popup.
        pick(main, R.id.ll_company, "Airtel");
        pick(main, R.id.ll_state, "Gujarat");
        // The plans link must be visible before it is tapped; choosePlan then expects exactly
        // three tabs in the plans screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_view_plans).getVisibility());
        click(main, R.id.txt_view_plans);
        // next returns the plans activity the tap started; choosing the ₹719 plan closes it and
        // copies 719, without the rupee sign, into the amount field.
        choosePlan(next(MobileRechargePopupActivity.class), 3, "₹719");
        assertEquals("719", text(main, R.id.edt_enter_ammo));
        payWithPassword(main, "4321");
        assertEquals("Recharge successful", dialogMessage());
        waitUntil(() -> text(main, R.id.txt_balance).equals("₹ 582.50"));

        // The recharge report lists the newest first: row 0 is the 719 prepaid recharge just made
        // and row 1 is the postpaid bill before it, on a first page of 10 rows.
        openMore(main, main.getString(R.string.RechargeReport));
        PullToRefreshListView report = main.findViewById(R.id.list_transcation);
        waitUntil(() -> rows(report) == 10);
        assertEquals("₹ 719", ((TextView) row(report, 0).findViewById(R.id.txt_price)).getText().toString());
        assertEquals("Airtel Postpaid", ((TextView) row(report, 1).findViewById(R.id.txt_provider)).getText().toString());
    }

    @Test
    public void dthRechargePicksTheOperatorFromTheListAndPays() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, DTH);
        assertTrue(shown(main) instanceof DthRechargeFragment);
        type(main, R.id.edt_number, "1023456789");
        // Only the number has been typed, so the dialog lists the four fields still empty, in this
        // exact order and wording.
        click(main, R.id.txt_done);
        assertEquals("Please select operator\nPlease enter confirm DTH number\nPlease enter amount\nPlease enter transaction password",
                dialogMessage());

        payDth(main, "Dish TV", "350", "4321");
        assertEquals("DTH recharge successful", dialogMessage());
        // The server record drops by the 350 charged: 1800.50 − 350 = 1450.50.
        assertEquals("1450.50", server.account(MEMBER).getString("repurchase"));
        // A successful recharge clears the operator field; the refusal test checks that a failed
        // one keeps it.
        assertEquals("", text(main, R.id.edt_select_operator));
    }

    @Test
    public void dataCardPlansUseTheDataCardOperatorAndFillItsAmount() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, DATACARD);
        assertTrue(shown(main) instanceof DataCardRechargeFragment);
        // A five-digit number is refused as soon as plans are asked for, before operator or circle
        // are chosen.
        type(main, R.id.edt_mobile, "97240");
        click(main, R.id.txt_view_plans);
        assertEquals(main.getString(R.string.PEnterValidmobile), dialogMessage());

        type(main, R.id.edt_mobile, "9724011122");
        pick(main, R.id.ll_company, "JioFi");
        pick(main, R.id.ll_state, "Gujarat");
        click(main, R.id.txt_view_plans);
        // The data card plans screen has a single tab; the ₹699 plan fills 699, and paying it
        // leaves 1800.50 − 699 = 1101.50.
        choosePlan(next(MobileRechargePopupActivity.class), 1, "₹699");
        assertEquals("699", text(main, R.id.edt_enter_ammo));
        payWithPassword(main, "4321");
        assertEquals("Data card recharge successful", dialogMessage());
        waitUntil(() -> text(main, R.id.txt_balance).equals("₹ 1101.50"));
    }

    @Test
    public void electricityBillFromASearchedBoardIsFetchedAndPaid() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, ELECTRICITY);
        assertTrue(shown(main) instanceof ElectricityFragment);
        // The empty form's message starts with the board and consumer-number lines; later lines
        // are not checked.
        click(main, R.id.txt_done);
        assertTrue(dialogMessage().startsWith("Please select electricity board\nPlease enter consumer number"));

        click(main, R.id.edt_ele_board);
        // Searching "gujarat" narrows the board list to exactly one row.
        board(main, "gujarat", 1, "Dakshin Gujarat Vij Company");
        assertEquals("Dakshin Gujarat Vij Company", text(main, R.id.edt_ele_board));
        // Waiting for the hint to read Consumer Number lets the chosen board's details arrive
        // before anything is typed.
        waitUntil(() -> "Consumer Number".equals(((TextView) main.findViewById(R.id.edt_consumer_num)).getHint().toString()));
        // This board asks for no extra field, so the ll_temp_1 row stays hidden; the no-bill test
        // uses a board that shows it.
        assertEquals(View.GONE, main.findViewById(R.id.ll_temp_1).getVisibility());
        type(main, R.id.edt_consumer_num, "51234567890");
        // Moving focus off the consumer number is what starts the bill fetch, which fills the
        // amount with 1240.00.
        leave(main, R.id.edt_consumer_num, R.id.edt_otp);
        waitUntil(() -> text(main, R.id.edt_amount).equals("1240.00"));
        type(main, R.id.edt_otp, "4321");
        click(main, R.id.txt_done);
        assertEquals("Electricity bill paid successfully", dialogMessage());
        // After the bill is paid, the server holds 1800.50 − 1240.00 = 560.50.
        assertEquals("560.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void waterBillPaysTheChosenBoard() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, WATER);
        assertTrue(shown(main) instanceof WaterBillFragment);
        // The confirmation differs from the account number in its last two digits, so the first
        // submit is refused before any charge.
        payBill(main, R.id.edt_water_board, "Delhi Jal Board", "7001234567", "7001234576");
        assertEquals("Confirm account number does not match", dialogMessage());
        type(main, R.id.edt_conf_accnum, "7001234567");
        click(main, R.id.txt_done);
        assertEquals("Water bill paid successfully", dialogMessage());
        // Only the 250 that payBill always enters is taken: 1800.50 − 250 = 1550.50.
        assertEquals("1550.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void gasBillPaysTheChosenBoard() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, GAS);
        assertTrue(shown(main) instanceof GasBillFragment);
        // An empty confirmation gets its own message, separate from the mismatch message.
        payBill(main, R.id.edt_gas_board, "Gujarat Gas", "100234567", "");
        assertEquals("Please enter confirm account number", dialogMessage());
        type(main, R.id.edt_conf_accnum, "100234567");
        click(main, R.id.txt_done);
        assertEquals("Gas bill paid successfully", dialogMessage());
        assertEquals("1550.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void insurancePremiumPaysTheChosenCompany() throws Exception {
        // The service flag is set on the server record before signing in, because the tile chooses
        // between the insurance form and the empty screen from what login returned.
        server.account(MEMBER).getJSONObject("service_data").put("Insurance Payment", "1");
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, INSURANCE);
        assertTrue(shown(main) instanceof InsuranceBillFragment);
        click(main, R.id.txt_done);
        assertTrue(dialogMessage().startsWith("Please select insurance company\nPlease enter account number"));
        payBill(main, R.id.edt_insurance_com, "HDFC Life", "20871234", "20871234");
        assertEquals("Insurance premium paid successfully", dialogMessage());
        assertEquals("1550.50", server.account(MEMBER).getString("repurchase"));
    }

    @Test
    public void aServiceSwitchedOffAtLoginOpensTheEmptyServiceScreen() throws Exception {
        MainActivity main = signInMember(); // the member's "Insurance Payment" flag is "0"
        tapItem(main, R.id.sub_main_list, INSURANCE);
        assertTrue(shown(main) instanceof EmptyServiceFragment);
        // The empty screen still shows the service's name as its title.
        assertEquals("Insurance", text(main, R.id.txt_title));
    }

    @Test
    public void dthReportListsThePaymentJustMadeAndPullsTheNextPage() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, DTH);
        // The reply dialog is read only to consume it before the report is opened.
        payDth(main, "Sun Direct", "199", "4321");
        dialogMessage();

        // openMore returns the fragment it opened; the DTH report is shown by
        // RechargeElectricityReportFragment, with a first page of 10 rows and the new payment on
        // top.
        assertTrue(openMore(main, main.getString(R.string.DthReport)) instanceof RechargeElectricityReportFragment);
        PullToRefreshListView report = main.findViewById(R.id.list_transcation);
        waitUntil(() -> rows(report) == 10);
        View newest = row(report, 0);
        assertEquals("1023456789", ((TextView) newest.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Sun Direct", ((TextView) newest.findViewById(R.id.txt_provider)).getText().toString());
        assertEquals("₹ 199", ((TextView) newest.findViewById(R.id.txt_price)).getText().toString());
        synchronized (server) { // a second pull while the page loads asks for it only once
            pullUp(report);
            pullUp(report);
        }
        // The next page adds 2 rows, and the later exact count of 12 shows that the doubled pull
        // did not append that page twice; the new payment stays in row 0.
        waitUntil(() -> rows(report) >= 12);
        assertEquals("₹ 199", ((TextView) row(report, 0).findViewById(R.id.txt_price)).getText().toString());
        assertEquals("Transaction no : DT2612001", ((TextView) row(report, 11).findViewById(R.id.txt_transaction_no)).getText().toString());
        // A third pull past the last page shows No records found and appends nothing, leaving 12
        // rows.
        pullUp(report);
        assertEquals("No records found", dialogMessage());
        assertEquals(12, rows(report));
    }

    @Test
    public void electricityReportRowsShowTheirTransactionNumber() throws Exception {
        MainActivity main = signInMember();
        openMore(main, main.getString(R.string.ElectricityReport));
        PullToRefreshListView report = main.findViewById(R.id.list_transcation);
        // The electricity report holds 2 rows; each row shows its number after a "Transaction no :
        // " prefix.
        waitUntil(() -> rows(report) == 2);
        assertEquals("Transaction no : EB2701202", ((TextView) row(report, 0).findViewById(R.id.txt_transaction_no)).getText().toString());
    }

    @Test
    public void paymentsAreRefusedWithAWrongTransactionPasswordOrOverTheBalance() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, DTH);
        // The wrong password 1111 is refused first; then 1800.51, one paisa over the 1800.50
        // balance, is refused even with the right password, and the server balance is unchanged.
        payDth(main, "Tata Play", "350", "1111");
        assertEquals("Wrong transaction password", dialogMessage());
        type(main, R.id.edt_amount, "1800.51");
        type(main, R.id.edt_otp, "4321");
        click(main, R.id.txt_done);
        assertEquals("Insufficient balance", dialogMessage());
        assertEquals("1800.50", server.account(MEMBER).getString("repurchase"));
        // Unlike a success, a refusal leaves the chosen operator in place, which is why the second
        // attempt did not pick it again.
        assertEquals("Tata Play", text(main, R.id.edt_select_operator));
    }

    @Test
    public void electricityConsumerWithNoBillClearsTheAmount() throws Exception {
        MainActivity main = signInMember();
        tapItem(main, R.id.sub_main_list, ELECTRICITY);
        click(main, R.id.edt_ele_board);
        // An empty search leaves all 4 boards listed; the board chosen here needs the extra
        // ll_temp_1 field, which is filled from a list popup.
        board(main, "", 4, "Torrent Power");
        waitUntil(() -> main.findViewById(R.id.ll_temp_1).getVisibility() == View.VISIBLE);
        click(main, R.id.edt_temp_1);
        pickInPopup("Surat");
        assertEquals("Surat", text(main, R.id.edt_temp_1));
        // The amount is typed before the consumer number, so its clearing can be seen when the
        // fetch finds no bill.
        type(main, R.id.edt_amount, "100");
        type(main, R.id.edt_consumer_num, "3099999");
        leave(main, R.id.edt_consumer_num, R.id.edt_otp);
        // The no-bill case is reported as a toast, not a dialog, so the wait polls the latest
        // toast text.
        waitUntil(() -> "No bill due for this consumer number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(main, R.id.edt_amount));
    }

    /** Fills a DTH recharge (operator from the list, number twice, amount, password) and submits it. */
    private void payDth(MainActivity main, String operator, String amount, String password) throws Exception {
        click(main, R.id.edt_select_operator);
        board(main, "", 4, operator);
        // The same DTH number goes into both fields on every call, so only the operator, amount
        // and password differ between callers.
        type(main, R.id.edt_number, "1023456789");
        type(main, R.id.edt_confirm_num, "1023456789");
        type(main, R.id.edt_amount, amount);
        type(main, R.id.edt_otp, password);
        click(main, R.id.txt_done);
    }

    /** Picks the board from its list, fills account, confirmation, 250 and the password, and submits. */
    private void payBill(MainActivity main, int boardField, String board, String account, String confirm) throws Exception {
        click(main, boardField);
        // With an empty search, each bill board list used here holds exactly 3 rows.
        board(main, "", 3, board);
        assertEquals(board, text(main, boardField));
        type(main, R.id.edt_acc_num, account);
        type(main, R.id.edt_conf_accnum, confirm);
        // The amount is always 250 and the password 4321, which is why each successful bill leaves
        // 1550.50.
        type(main, R.id.edt_amount, "250");
        type(main, R.id.edt_otp, "4321");
        click(main, R.id.txt_done);
    }

    /** On the board list (BoardListFragment): searches, waits for this many rows and taps the one with this title. */
    private static void board(MainActivity main, String search, int rows, String title) throws Exception {
        // The board list fragment must already be on screen, opened by the caller's tap on the
        // board field.
        assertTrue(shown(main) instanceof BoardListFragment);
        ListView list = main.findViewById(R.id.list_electricity);
        // Polls up to 250 times, 20 ms apart (about five seconds), for the unfiltered list to
        // fill; idling the main looper between sleeps delivers the server reply.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The search is typed only after the full list has loaded; the count must then settle at
        // exactly rows within the same bound, or the assertion below fails.
        type(main, R.id.edt_search, search);
        for (int i = 0; i < 250 && list.getAdapter().getCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(rows, list.getAdapter().getCount());
        for (int i = 0; i < rows; i++) {
            // Each row is inflated fresh from the adapter and matched on txt_title; clicking its
            // ll_row child selects it, and the looper is idled so the choice reaches the form
            // before returning.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                assertTrue(row.findViewById(R.id.ll_row).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when none of the first rows rows has this title.
        throw new AssertionError("no board " + title);
    }

    /** Taps a picker until its popup lists this title (the list loads from the server), then taps that row. */
    private void pick(Activity a, int picker, String title) throws Exception {
        // Each attempt records the latest dialog, taps the picker, and counts the popup as opened
        // only if a new, showing dialog appeared. A popup that does not yet list the title is
        // dismissed, so the next tap opens it again with the list reloaded.
        waitUntil(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            click(a, picker);
            Dialog popup = ShadowDialog.getLatestDialog();
            if (popup == before || popup == null || !popup.isShowing()) return false;
            if (tapTitle(popup, title)) return true;
            popup.dismiss();
            return false;
        });
    }

    /** Waits for a list popup and taps its row with this title. */
    private void pickInPopup(String title) throws Exception {
        // Polls until the latest dialog contains lst_list; no retry follows, so the title must
        // already be listed.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        assertTrue(tapTitle(ShadowDialog.getLatestDialog(), title));
    }

    /**
     * Matches popup items by their SpinnerData title and clicks the matching row, passing its
     * position as both position and id; returns false, leaving the popup open, when nothing
     * matches.
     */
    private static boolean tapTitle(Dialog popup, String title) {
        ListView list = popup.findViewById(R.id.lst_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SpinnerData) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** Submits the form and answers the transaction-password popup. */
    private static void payWithPassword(Activity a, String password) {
        // Takes the latest dialog after submit to be the password popup; the password goes into
        // edt_pass, and its OK sends the payment, with the looper idled so the result is
        // delivered.
        click(a, R.id.txt_done);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.edt_pass)).setText(password);
        assertTrue(popup.findViewById(R.id.txt_forgot_dialog_ok).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the plans popup: waits for its tabs, then taps the plan with this price on the first tab. */
    private void choosePlan(MobileRechargePopupActivity plans, int tabs, String price) throws Exception {
        ViewPager pager = plans.findViewById(R.id.viewPager_plan);
        // The tab count is awaited as the sign that plans have loaded; the list searched is
        // lstview_all, the list on the first tab.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == tabs);
        ListView list = plans.findViewById(R.id.lstview_all);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Prices are matched with the rupee sign, as the row shows them; the finishing check
            // confirms that a pick closes the plans screen.
            if (((TextView) row.findViewById(R.id.txt_price)).getText().toString().equals(price)) {
                assertTrue(row.findViewById(R.id.ll_main).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(plans.isFinishing());
                return;
            }
        }
        throw new AssertionError("no plan " + price);
    }

    /** Moves focus from one field to another, as a tap on the next field would. */
    private static void leave(Activity a, int from, int to) {
        // Focusing the first field and then the second makes the first lose focus, firing its
        // focus-change listener even if it was not focused before.
        assertTrue(a.findViewById(from).requestFocus());
        assertTrue(a.findViewById(to).requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts data rows only: a null adapter means nothing has loaded yet, and any header and
     * footer views are subtracted, so an adapter with one header and 10 items gives 10.
     */
    private static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter() == null ? 0
                : list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount();
    }

    /**
     * i counts data rows, so the header count is added to reach the adapter position; with one
     * header, row 0 is adapter position 1.
     */
    private static View row(PullToRefreshListView list, int i) {
        ListView inner = list.getRefreshableView();
        return inner.getAdapter().getView(i + inner.getHeaderViewsCount(), null, inner);
    }
}
