/*
 * Exercises the Sub and Home Franchise sections of the member dashboard through MainActivity, with
 * sign-in, tapping, typing and waiting helpers inherited from AppTest. openFranchise reaches a
 * franchise's grid of report tiles, and each tile opens a list that rows() reads. rowAction and
 * detail() work a row's action sheet and the DownlineDialog it opens, while pickDate answers the
 * date picker the filter fields raise.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.activity.MainActivity;
import com.landano.fragment.PackegeRepurchesDetailsFragment;
import com.landano.fragment.Show_pdf;
import com.landano.fragment.subHomefranchise.PackageSubFranchiseFragment;
import com.landano.fragment.subHomefranchise.SubFranchiseFragment;
import com.landano.fragment.subHomefranchise.subHomeFranchisestockFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's Sub and Home Franchise pages: bill and order reports, their detail and invoice, and the stock. */
@RunWith(RobolectricTestRunner.class)
public class SubFranchiseTest extends AppTest {

    /** Swipes the dashboard's menu to its second page and taps Sub Franchise (0) or Home Franchise (1). */
    private static void openFranchise(MainActivity main, int tile) {
        ((ViewPager) main.findViewById(R.id.mpager)).setCurrentItem(1);
        // Runs the page change queued by setCurrentItem, so the second grid exists before its item
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(main, R.id.main_list2, tile);
        assertTrue(shown(main) instanceof SubFranchiseFragment);
    }

    private static ListView rows(MainActivity main) {
        // lstv_downline is a pull-to-refresh wrapper; the rows are read from the ListView it
        // holds.
        return ((PullToRefreshListView) main.findViewById(R.id.lstv_downline)).getRefreshableView();
    }

    /** Sets the open date picker to this day and confirms it. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Clicking the positive button fires the picker's date listener, and idling afterwards
        // lets the field update before it is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row, then this action of its sheet (dialogue_main). */
    private static void rowAction(MainActivity main, int position, int action) {
        tapItem(main, android.R.id.list, position);
        // performClick returns false when no listener is set, so the assertion also fails if the
        // sheet lacks this action.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(action).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows (label to value) of the shown detail popup. */
    private static Map<String, String> detail() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof DownlineDialog);
        ListView rows = popup.findViewById(R.id.lst_data);
        // Insertion order follows the popup's rows, so the toString comparison in the bill test
        // checks order as well as values.
        Map<String, String> shown = new LinkedHashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View line = rows.getAdapter().getView(i, null, rows);
            // Labels are trimmed and values are not, which is why the expected map has no padding
            // around its labels.
            shown.put(((TextView) line.findViewById(R.id.txt_left)).getText().toString().trim(),
                    ((TextView) line.findViewById(R.id.txt_left_point)).getText().toString());
        }
        return shown;
    }

    @Test
    public void salesTopupBillsFilterByDatesAndShowARowsDetailAndInvoice() throws Exception {
        MainActivity main = signInMember();
        openFranchise(main, 0);
        assertEquals("Sub Franchise", text(main, R.id.txt_title));
        tapItem(main, R.id.grdsub, 0);
        assertTrue(shown(main) instanceof PackageSubFranchiseFragment);
        // Waits for the unfiltered list to load its three bills.
        waitUntil(() -> rows(main).getAdapter().getCount() == 3);
        assertEquals(" : STB-4101", rowText(rows(main), 0, R.id.txt_matching_point));

        click(main, R.id.iv_sdate);
        // Tapping the end date before any start date is chosen only raises a toast.
        click(main, R.id.edt_enddate);
        assertEquals("Please select start date", ShadowToast.getTextOfLatestToast());
        click(main, R.id.edt_startdate);
        // DatePicker months count from zero. Month 9 with day 1 is shown as 01/10/2026, and month
        // 10 with day 30 as 30/11/2026.
        pickDate(2026, 9, 1);
        click(main, R.id.edt_enddate);
        pickDate(2026, 10, 30);
        assertEquals("01/10/2026", text(main, R.id.edt_startdate));
        assertEquals("30/11/2026", text(main, R.id.edt_enddate));
        click(main, R.id.btn_search);
        // Only one of the three bills falls inside the chosen range.
        waitUntil(() -> rows(main).getAdapter().getCount() == 1);
        assertEquals(" : 1800.00", rowText(rows(main), 0, R.id.txt_incent_point));

        rowAction(main, 0, R.id.txt_show_report);
        assertEquals("{Franchise Name=Varachha Sub Franchise, Name=Meera Shah, Order No=STB-4102, Total Ammount=1800.00, "
                + "Way Bill No=POD51007, Tracking No=TRK88107, Status=Delivered}", detail().toString());
        // The popup's txt_show button opens the bill's product lines in a new fragment.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt_show).performClick());
        idle();
        assertTrue(shown(main) instanceof PackegeRepurchesDetailsFragment);
        waitUntil(() -> rows(main).getAdapter().getCount() == 2);
        assertEquals("Product Name : Aloe Gel 100ml", rowText(rows(main), 1, R.id.txt_2));
        assertEquals("Gross Total : 1200.00", rowText(rows(main), 1, R.id.txt_8));
        // Goes back to the filtered list so the same row's invoice action can be tried.
        click(main, R.id.imgv_back);
        rowAction(main, 0, R.id.txt_PDf);
        assertTrue(shown(main) instanceof Show_pdf);
        WebView page = main.findViewById(R.id.mywebview);
        // The invoice page's address ends with the number of order STB-4102.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/4102"));
    }

    @Test
    public void eachReportTileOfBothFranchisesListsItsOwnBills() throws Exception {
        MainActivity main = signInMember();
        // The first invoice each tile should list, per franchise. Index 3 is null because that
        // tile opens the stock instead of a bill list.
        String[][] firstInvoice = {
                {"STB-4101", "SRB-4201", "SPB-4301", null, "DTO-4501", "DRO-4601", "PTO-4701", "PRO-4801"},
                {"HTB-5101", "HRB-5201", "HPB-5301", null, "HDT-5501", "HDR-5601", "HPT-5701", "HPR-5801"}};
        for (int franchise = 0; franchise < 2; franchise++) {
            openFranchise(main, franchise);
            for (int tile = 0; tile < 8; tile++) {
                if (tile == 3) continue; // the stock
                tapItem(main, R.id.grdsub, tile);
                assertTrue(shown(main) instanceof PackageSubFranchiseFragment);
                String invoice = " : " + firstInvoice[franchise][tile];
                // Checking the first row's invoice, not only the count, makes the wait hold until
                // this tile's rows have replaced the previous tile's.
                waitUntil(() -> rows(main).getAdapter().getCount() > 0 && rowText(rows(main), 0, R.id.txt_matching_point).equals(invoice));
                // One back tap leaves the report for the grid; the tap after the tile loop leaves
                // the franchise, so the next openFranchise starts from the dashboard.
                click(main, R.id.imgv_back);
            }
            click(main, R.id.imgv_back);
        }
    }

    @Test
    public void myStockShowsWhatIsLeftAndFiltersByProductAndCategory() throws Exception {
        MainActivity main = signInMember();
        openFranchise(main, 0);
        tapItem(main, R.id.grdsub, 3);
        assertTrue(shown(main) instanceof subHomeFranchisestockFragment);
        ListView stock = main.findViewById(R.id.lstv_bill_detail);
        waitUntil(() -> stock.getAdapter().getCount() == 3);
        assertEquals("Product Name : Herbal Tea 250g", rowText(stock, 0, R.id.txt_1));
        assertEquals("Remaining : 38", rowText(stock, 0, R.id.txt_6));

        // The same toggle the bill test taps before using its filter fields.
        click(main, R.id.iv_sdate);
        type(main, R.id.edt_product, "tea");
        type(main, R.id.edt_category, "health");
        click(main, R.id.btn_search);
        waitUntil(() -> stock.getAdapter().getCount() == 2);
        assertEquals("Remaining : 0", rowText(stock, 1, R.id.txt_6));
        // The category "health" stays in its field, so this search combines "soap" with it and
        // finds nothing.
        type(main, R.id.edt_product, "soap");
        click(main, R.id.btn_search);
        assertEquals("No stock found", dialogMessage());

        click(main, R.id.imgv_back);
        click(main, R.id.imgv_back);
        // Home Franchise has its own stock list, with two products.
        openFranchise(main, 1);
        tapItem(main, R.id.grdsub, 3);
        ListView home = main.findViewById(R.id.lstv_bill_detail);
        waitUntil(() -> home.getAdapter().getCount() == 2);
        assertEquals("Product Name : Neem Face Wash", rowText(home, 1, R.id.txt_1));
    }
}
