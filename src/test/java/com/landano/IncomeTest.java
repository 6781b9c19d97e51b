/*
 * Opens income, genealogy and reward screens from the member's More menu and checks their charts,
 * tables, lists and detail dialogs against the server data. Private helpers turn views into plain
 * values: cells reads a TableLayout, rows finds the pull-to-refresh list, and detail and
 * dialogTexts read a dialog then close it with OK. busy tells whether a progress dialog is still
 * up. Several tests end by checking busy is false, so a screen that never closes its spinner fails
 * even if its data is right.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.activity.MainActivity;
import com.landano.fragment.*;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Incomes, genealogy and rewards from the More menu: chart, BV offers, downlines, incentives, bonuses, rewards, certificates. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends AppTest {

    /** The texts of a table's rows, cell by cell. */
    private static List<List<String>> cells(TableLayout table) {
        // Every child of the table is cast to TableRow and every cell to TextView; any other child
        // type makes this throw.
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            List<String> texts = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) texts.add(((TextView) row.getChildAt(c)).getText().toString());
            rows.add(texts);
        }
        return rows;
    }

    /** True while a progress spinner dialog is up. */
    private static boolean busy() {
        // A shown dialog counts as the spinner when the first child of its content view is a
        // ProgressBar and it is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.findViewById(android.R.id.content);
            if (d.isShowing() && content != null && content.getChildAt(0) instanceof ProgressBar) return true;
        }
        return false;
    }

    /** The list inside the shown screen's pull-to-refresh list. */
    private static ListView rows(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.lstv_downline)).getRefreshableView();
    }

    /**
     * The last detail dialog read, kept so the next detail() call waits for a newer dialog instead
     * of reading this one again.
     */
    private Dialog seenDetail;

    /** Waits for a new detail dialog (DownlineDialog): its date, month and rows (label to value); closes it with OK. */
    private Map<String, String> detail() throws Exception {
        // Waits for a DownlineDialog that differs from the one read last time.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownlineDialog && ShadowDialog.getLatestDialog() != seenDetail);
        seenDetail = ShadowDialog.getLatestDialog();
        ListView lines = seenDetail.findViewById(R.id.lst_data);
        Map<String, String> shown = new LinkedHashMap<>();
        // The "date" key joins the day and month-year texts with a space, such as "03" and "Jul
        // 2025" into "03 Jul 2025".
        shown.put("date", ((TextView) seenDetail.findViewById(R.id.txt_date)).getText() + " " + ((TextView) seenDetail.findViewById(R.id.txt_month)).getText());
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            View line = lines.getAdapter().getView(i, null, lines);
            // Labels are trimmed and kept in insertion order by the LinkedHashMap, so toString of
            // the map can be compared with one expected string.
            shown.put(((TextView) line.findViewById(R.id.txt_left)).getText().toString().trim(),
                    ((TextView) line.findViewById(R.id.txt_left_point)).getText().toString());
        }
        seenDetail.findViewById(R.id.txt_ok).performClick();
        return shown;
    }

    /** The texts of the views with these ids in the latest dialog, which OK then closes. */
    private static List<String> dialogTexts(int... ids) {
        // Reads the latest dialog without waiting, so callers use it only after the tap that opens
        // the dialog has run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) dialog.findViewById(id)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        return texts;
    }

    @Test
    public void incomeChartDrawsTheMonthlyIncomesAsStackedBarsUnderTheirMonths() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Income") instanceof IncomeChartFragment);
        BarChart chart = main.findViewById(R.id.chart1);
        waitUntil(() -> chart.getData() != null);
        BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // One stacked bar per month, six months in all; entry 1 holds November's five values.
        assertEquals(6, set.getEntryCount());
        // commission, pv, bv, rewards, others of November
        assertEquals("[515.5, 96.0, 103.0, 500.0, 0.0]", Arrays.toString(set.getEntryForIndex(1).getYVals()));
        assertEquals(1228.25f, chart.getData().getYMax(), 0.01f); // February, the tallest bar
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++)
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getX(), chart.getXAxis()));
        assertEquals(Arrays.asList("Oct 2025", "Nov 2025", "Dec 2025", "Jan 2026", "Feb 2026", "Mar 2026"), labels);
        // Laying out and drawing on a 1080x1200 bitmap runs the chart's render path, so a drawing
        // error would fail the test.
        chart.layout(0, 0, 1080, 1200);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)));
        assertTrue(!busy());
    }

    /** Picks this date in the date picker the view opens. */
    private static void pickDate(MainActivity main, int id, int year, int month, int day) {
        // Unlike the franchise pickDate, this one does not consume a dialog message after picking.
        click(main, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bvOfferCountShowsTheTableOfTheDatesGiven() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "BV Offer Count") instanceof BVofferFragment);
        TableLayout table = main.findViewById(R.id.tablelayout);
        pickDate(main, R.id.rl_startdate, 2026, 2, 1);
        // The chosen start date is shown as dd/MM/yyyy with zero padding.
        assertEquals("01/02/2026", text(main, R.id.txt_startdate));
        click(main, R.id.btnsubmit);
        // Submitting with only a start date asks for the end date instead of loading.
        assertEquals("End date", dialogMessage());

        pickDate(main, R.id.rl_enddate, 2026, 3, 31);
        click(main, R.id.btnsubmit);
        // Three children are the header row plus two data rows; the cells are read as text and
        // compared column by column.
        waitUntil(() -> table.getChildCount() == 3);
        List<List<String>> shown = cells(table);
        assertEquals(Arrays.asList("Sr No", "Left BV", "Right BV", "Self BV", "Carry Left", "Carry Right", "Total Left", "Total Right", "Matching BV", "Matching Unit"), shown.get(0));
        assertEquals(Arrays.asList("1", "410", "455", "55", "0", "45", "450", "455", "450", "4"), shown.get(1));
        assertEquals(Arrays.asList("2", "298", "350", "30", "0", "52", "298", "395", "298", "2"), shown.get(2));
        assertTrue(!busy());
    }

    @Test
    public void aNewStartDateAsksAgainForTheEndAndItsTableReplacesTheLastOneAndAnEmptyOneClosesTheSpinner() throws Exception {
        MainActivity main = signInMember();
        openMore(main, "BV Offer Count");
        TableLayout table = main.findViewById(R.id.tablelayout);
        pickDate(main, R.id.rl_startdate, 2026, 1, 1);
        pickDate(main, R.id.rl_enddate, 2026, 2, 28);
        click(main, R.id.btnsubmit);
        waitUntil(() -> table.getChildCount() == 3);

        pickDate(main, R.id.rl_startdate, 2026, 3, 1);
        // Picking a new start date clears the end date, so submitting again asks for the end
        // first.
        assertEquals("", text(main, R.id.txt_enddate));
        click(main, R.id.btnsubmit);
        assertEquals("End date", dialogMessage());
        pickDate(main, R.id.rl_enddate, 2026, 3, 31);
        click(main, R.id.btnsubmit);
        // The new result replaces the old table rather than adding to it: header plus one row
        // gives 2 children.
        waitUntil(() -> table.getChildCount() == 2);
        assertEquals(Arrays.asList("1", "298", "350", "30", "0", "52", "298", "395", "298", "2"), cells(table).get(1));

        pickDate(main, R.id.rl_startdate, 2025, 12, 1);
        pickDate(main, R.id.rl_enddate, 2025, 12, 31);
        click(main, R.id.btnsubmit);
        // A range with no data leaves only the header row, and the spinner must still close.
        waitUntil(() -> table.getChildCount() == 1 && !busy());
    }

    @Test
    public void genealogyListsSearchesAndDetailsADownlineMember() throws Exception {
        MainActivity main = signInMember();
        Map<String, List<String>> lists = new LinkedHashMap<>();
        lists.put("Downline", Arrays.asList("LN100002", "LN100003", "LN100004", "LN100005", "LN100006"));
        lists.put("Downline Left", Arrays.asList("LN100002", "LN100004", "LN100006"));
        lists.put("Downline Right", Arrays.asList("LN100003", "LN100005"));
        lists.put("My Direct", Arrays.asList("LN100002", "LN100003", "LN100006"));
        // Each genealogy menu entry opens the same fragment type with its own title and its own
        // member ids, in the order listed.
        for (Map.Entry<String, List<String>> list : lists.entrySet()) {
            assertTrue(openMore(main, list.getKey()) instanceof DownLeftRightLineFragment);
            waitUntil(() -> rows(main).getCount() == list.getValue().size());
            assertEquals(list.getKey(), text(main, R.id.txt_title));
            for (int i = 0; i < list.getValue().size(); i++)
                assertEquals(" : " + list.getValue().get(i), rowText(rows(main), i, R.id.txt_matching_point));
        }
        // After the loop the screen is My Direct, so row 2 is its third member, checked for name
        // and joining day and month.
        assertEquals(" : Pooja Nair", rowText(rows(main), 2, R.id.txt_incent_point));
        assertEquals("20", rowText(rows(main), 2, R.id.txt_date));
        assertEquals("Jan 2026", rowText(rows(main), 2, R.id.txt_month));

        openMore(main, "Downline");
        waitUntil(() -> rows(main).getCount() == 5);
        // The mixed-case query still narrows the list to one member, so the search ignores case.
        type(main, R.id.edt_search, "mEErA");
        waitUntil(() -> rows(main).getCount() == 1);
        // performClick returns true only when a click listener ran, so the row's ll_main must
        // carry one.
        assertTrue(rows(main).getAdapter().getView(0, null, rows(main)).findViewById(R.id.ll_main).performClick());
        Map<String, String> member = detail();
        assertEquals("{date=03 Jul 2025, IBA Name=Meera Shah, IBA Id=LN100003, Sponser Id=LN100001, Rank=Gold, State=Maharashtra, Position=Right}",
                member.toString());
    }

    @Test
    public void salesMatchingIncentiveListsItsRowsAndDetailsTheTappedOne() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Sales Matching Incentive") instanceof SalesMatchingIncentiveFragment);
        waitUntil(() -> rows(main).getCount() == 3);
        assertEquals(" : 4", rowText(rows(main), 1, R.id.txt_matching_point));
        assertEquals(" : 400.00", rowText(rows(main), 1, R.id.txt_incent_point));
        assertTrue(rows(main).getAdapter().getView(2, null, rows(main)).findViewById(R.id.ll_main).performClick());
        assertEquals("{date=31 Mar 2026, Left PV=298, Right PV=350, Matching=2, Incentive=200.00, Status=Pending}", detail().toString());
    }

    @Test
    public void boosterPlanIncomeShowsItsIncomesWithTheTotalRow() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Booster Plan Income") instanceof BoosterPlanIncomeFragment);
        TableLayout table = main.findViewById(R.id.tablelayout);
        // Six rows: header, four incomes and a total row whose amount is the sum, 250.00 + 180.50
        // + 95.00 + 60.00 = 585.50.
        waitUntil(() -> table.getChildCount() == 6);
        assertEquals("[[sr No, Income Name, Income Amount], [1, Booster Income, 250.00], [2, Booster Matching Income, 180.50], "
                + "[3, Booster Royalty, 95.00], [4, Booster Leadership Income, 60.00], [Total, , 585.50]]", cells(table).toString());
        // The month spinner offers 4 entries.
        assertEquals(4, ((Spinner) main.findViewById(R.id.spnMonth)).getAdapter().getCount());
        assertTrue(!busy());
        // the phone turns while the incomes load: their reply finds the screen gone, without a crash
        synchronized (server) {
            // The server's monitor is held while the screen opens and is recreated, so the spinner
            // is checked while the reply has not yet been handled.
            openMore(main, "Booster Plan Income");
            main.recreate();
            assertTrue(busy());
        }
        waitUntil(() -> !busy());
    }

    @Test
    public void smartPerformanceBonusShowsItsTable() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Smart performance Bonus") instanceof SmartperformanceBonusFragment);
        TableLayout table = main.findViewById(R.id.tablelayout);
        waitUntil(() -> table.getChildCount() == 3);
        List<List<String>> shown = cells(table);
        // The bonus table has 10 columns; row 2 is checked cell by cell.
        assertEquals(10, shown.get(0).size());
        assertEquals(Arrays.asList("2", "50", "1000", "60 Days", "2210", "1540", "18", "Running", "5000.00", "2026-03-31"), shown.get(2));
        assertTrue(!busy());
    }

    @Test
    public void reportsWithNothingToShowCloseTheirSpinner() throws Exception {
        // Both report arrays on the member account are emptied before sign-in, so each screen gets
        // an empty reply.
        server.account(MEMBER).put("booster_income", new JSONArray()).put("smart_bonus", new JSONArray());
        MainActivity main = signInMember();
        openMore(main, "Booster Plan Income");
        TableLayout booster = main.findViewById(R.id.tablelayout);
        // An empty reply leaves only the header row in the table and must still close the spinner.
        waitUntil(() -> booster.getChildCount() == 1 && !busy());
        openMore(main, "Smart performance Bonus");
        TableLayout smart = main.findViewById(R.id.tablelayout);
        waitUntil(() -> smart.getChildCount() == 1 && !busy());
    }

    @Test
    public void rewardStatementsListTheirPeriodsAndDetailTheTappedOne() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Club Member Bonus") instanceof RewardFragment);
        waitUntil(() -> rows(main).getCount() == 2);
        assertEquals("Club Bonus", text(main, R.id.txt_title));
        assertEquals("2026-03-31", rowText(rows(main), 1, R.id.listTitle));
        // Reward lists use android.R.id.list; tapping a period opens a dialog whose values
        // dialogTexts reads in the order of the ids passed.
        tapItem(main, android.R.id.list, 1);
        assertEquals("[1000, 910, 780, 780, 0.00, No, No]",
                dialogTexts(R.id.tpoint, R.id.tleft, R.id.trgt, R.id.matchingpv, R.id.reward, R.id.status, R.id.deliverd).toString());

        openMore(main, "Life Style Bonus");
        waitUntil(() -> rows(main).getCount() == 2);
        tapItem(main, android.R.id.list, 0);
        // The Life Style dialog has its own field ids, read here in a fixed order to match the
        // expected list.
        assertEquals("[1450, 980, 320, 3, Silver, Gold Club, 1200.00, 3600.00, Yes]", dialogTexts(R.id.totalpv, R.id.totalbv, R.id.totalrp,
                R.id.myunit, R.id.startrank, R.id.cachievement, R.id.perunit, R.id.treward, R.id.isgiven).toString());

        openMore(main, "National & International Trips");
        waitUntil(() -> rows(main).getCount() == 2);
        // The trips list shows one row per year, and row 1 opens the trip counts dialog.
        assertEquals("2024", rowText(rows(main), 0, R.id.listTitle));
        tapItem(main, android.R.id.list, 1);
        assertEquals("[Yes, Yes, 3, 2]", dialogTexts(R.id.ntripachieve, R.id.itripachieve, R.id.lsunit, R.id.cachieve).toString());
    }

    @Test
    public void rewardCalculatorListsTheRewardsAndDetailsTheTappedOne() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Reward Calculator") instanceof RewardCalculatorFragment);
        ListView list = main.findViewById(R.id.list_reward);
        // The reward calculator uses its own list_reward list, 3 rows, each with title, price and
        // status.
        waitUntil(() -> list.getCount() == 3);
        assertEquals("Car Fund", rowText(list, 1, R.id.txt_title));
        assertEquals("100", rowText(list, 1, R.id.txt_price));
        assertEquals("Running", rowText(list, 1, R.id.txt_status));
        tapItem(main, R.id.list_reward, 1);
        assertEquals("[62, 54, 38, 46, 120, Running]", dialogTexts(R.id.aleft, R.id.aright, R.id.rleft, R.id.rright, R.id.rday, R.id.status).toString());
    }

    @Test
    public void directIncentiveAndPersonalPurchaseBenefitsListAndDetailTheirRows() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Direct Incentive") instanceof DirectIncentiveFragment);
        waitUntil(() -> rows(main).getCount() == 3);
        assertEquals(" : LN100006", rowText(rows(main), 2, R.id.txt_matching_point));
        assertEquals(" : 250.00", rowText(rows(main), 2, R.id.txt_incent_point));
        tapItem(main, android.R.id.list, 1);
        // Direct incentive rows open a DownlineDialog, read by detail() as date then labelled
        // values.
        assertEquals("{date=03 Jul 2025, IBA Id By=LN100003, Name By=Meera Shah, Amount=500.00, Status=Paid}", detail().toString());

        openMore(main, "Personal Purchase Benefits");
        waitUntil(() -> rows(main).getCount() == 2);
        assertEquals("Personal Purchase Benefits", text(main, R.id.txt_title));
        assertEquals(" : ORD7904", rowText(rows(main), 1, R.id.txt_matching_point));
        tapItem(main, android.R.id.list, 1);
        assertEquals("{date=09 Mar 2026, Order No=ORD7904, Amount=103.00, Status=Pending}", detail().toString());
    }

    @Test
    public void certificatesShowTheAchievedTripsPageByYearAndTheClubRankPageAndDownloadThem() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "National & International Trip") instanceof CertificateFragment);
        Spinner years = main.findViewById(R.id.edt_select_year);
        // The year spinner fills in after loading; idle then lets the first year's selection
        // update the page.
        waitUntil(() -> years.getAdapter().getCount() == 2);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_innernational).getVisibility());
        // For the first year the national block shows and the international one reads as not
        // achieved.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_internationalNotAchieved).getVisibility());
        // Selecting the second year shows the international block, whose click opens
        // ShowCertificateFragment.
        years.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_innerinternational).getVisibility());
        click(main, R.id.rl_innerinternational);
        Fragment page = shown(main);
        assertTrue(page instanceof ShowCertificateFragment);
        assertEquals("International Trip", text(main, R.id.txt_title));
        // The certificate page loads a web address built from the member id and the chosen year
        // into its WebView.
        assertEquals("https://portal.example/members/mobile_print_ack/print_international/LN100001/2025",
                shadowOf((WebView) main.findViewById(R.id.mywebview)).getLastLoadedUrl());
        click(main, R.id.txt_download);
        // The download button only shows a toast about the download, which is checked here.
        assertTrue(ShadowToast.showedToast("Downloading the file... The download progress is on notification bar."));

        assertTrue(openMore(main, "Club Rank") instanceof ShowCertificateFragment);
        assertEquals("Club Rank", text(main, R.id.txt_title));
        // Club Rank opens the certificate page directly, with an address built from the member id
        // alone.
        assertEquals("https://portal.example/members/mobile_print_ack/print_clubRank/LN100001",
                shadowOf((WebView) main.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }
}
