/*
 * Covers three of the member's tabs after sign-in. On Statistics it checks the figures and that
 * the tiles open detail screens. On Repurchase, each of the seven categories opens a report table
 * that is checked and then left with the back button. On More, the whole expandable menu is read
 * and every child entry is opened. The helpers scope view lookups to one fragment, force layout on
 * the statistics tiles so their rows exist, and wait for Statistics to finish loading.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.landano.activity.MainActivity;
import com.landano.fragment.*;
import com.landano.fragment.education.EducationFragment;
import com.landano.fragment.frenchise.ContactUsFrenchFragment;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The member's Statistics, Repurchase and More tabs. */
@RunWith(RobolectricTestRunner.class)
public class MemberTabsTest extends AppTest {

    /**
     * Searches only this fragment's view, so an id that also exists elsewhere in the activity
     * resolves to this fragment's copy.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The statistics tiles, laid out as the screen would draw them. */
    private static RecyclerView tiles(Fragment stats) {
        // A RecyclerView binds no rows until it has been measured and laid out. This fixes its
        // width at 1080 pixels and lets it grow up to 1920, so findViewHolderForAdapterPosition
        // can return tiles.
        RecyclerView tiles = stats.getView().findViewById(R.id.rv_iba);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return tiles;
    }

    /**
     * Switches to the Statistics tab and waits until its rl_main container is visible. Callers
     * read the figures only after that wait.
     */
    private Fragment openStatistics(MainActivity main) throws Exception {
        tab(main, R.id.ll_guide);
        Fragment stats = shown(main);
        assertTrue(stats instanceof StatisticsFragment);
        waitUntil(() -> stats.getView().findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        return stats;
    }

    @Test
    public void statisticsShowsTheAccountFiguresAndItsTilesOpenTheirScreens() throws Exception {
        MainActivity main = signInMember();
        Fragment stats = openStatistics(main);
        // These figures are read only after openStatistics has seen rl_main become visible.
        assertEquals("1200", text(stats, R.id.txt_amountlbv));
        assertEquals("22", text(stats, R.id.txt_cribad));
        assertEquals("150.50", text(stats, R.id.txt_cltbvd));
        assertEquals("110.25", text(stats, R.id.txt_crtbvd));
        assertEquals("125.50", text(stats, R.id.txt_tincomeprice));
        assertEquals("Silver", text(stats, R.id.txt_nrank));

        RecyclerView tiles = tiles(stats);
        // There are eight tiles. Position 5 is the repurchase wallet, whose 1800.50 equals the
        // balance the dashboard shows after login.
        assertEquals(8, tiles.getAdapter().getItemCount());
        View wallet = tiles.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("REPURCHASE WALLET", ((TextView) wallet.findViewById(R.id.txt_amount_detail)).getText().toString());
        assertEquals("1800.50", ((TextView) wallet.findViewById(R.id.txt_detail)).getText().toString());

        // performClick returns true only when a click listener is attached, so the assertion also
        // proves the tile is wired. Tile 0 opens the downline screen.
        assertTrue(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof DownLeftRightLineFragment);
        // Back pops the downline screen. The tiles are then looked up again in the newly shown
        // fragment instead of reusing the earlier RecyclerView.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tiles(shown(main)).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rl_main).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof IncentiveStatementFragment);
    }

    @Test
    public void planIncomeOpensRepurchaseAndBackLeavesTheTabsWorking() throws Exception {
        MainActivity main = signInMember();
        openStatistics(main);
        click(main, R.id.ll_planincome);
        assertTrue(shown(main) instanceof RepurchesFragment);
        // Statistics is opened and plan income tapped a second time, so back has two such trips
        // behind it. Back must still land on the dashboard.
        openStatistics(main);
        click(main, R.id.ll_planincome);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    @Test
    public void repurchaseCategoriesOpenTheirReportTables() throws Exception {
        MainActivity main = signInMember();
        tab(main, R.id.ll_track);
        assertTrue(shown(main) instanceof RepurchesFragment);
        // The three lists are matched by grid position: title, row count and last cell. One title
        // keeps its double space as the screen shows it.
        List<String> titles = Arrays.asList("Company BV", "Personal Purchase Benefits", "Matching BV", "Leadership  Bonus",
                "Car Fund", "House Fund", "Loyalty Reference Bonus");
        int[] rows = {0, 2, 1, 1, 1, 1, 2}; // the reports' rows and their last row's last cell (the company report has none)
        String[] lastCell = {null, "103.00", "Paid", "Pending", "Running", "Running", "275.00"};
        for (int i = 0; i < titles.size(); i++) {
            // The lambda below needs an effectively final copy of the loop index.
            final int n = i;
            tapItem(main, R.id.grdv_company_data, i);
            Fragment report = shown(main);
            assertTrue(report instanceof BoosterDataFragment);
            assertEquals(titles.get(i), text(report, R.id.txt_title));
            TableLayout table = report.getView().findViewById(R.id.tablelayout);
            // Position 0 is the company report, which has no table rows but has a month selector.
            // Its total is awaited because it loads after the screen opens.
            if (i == 0) {
                waitUntil(() -> text(report, R.id.txtTotalBV).equals("15230"));
                Spinner months = report.getView().findViewById(R.id.spnMonth);
                assertEquals(4, months.getAdapter().getCount());
                // Picks the third of four months, then idles the main looper so the date and total
                // update before they are read.
                months.setSelection(2);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("2026-02-28", text(report, R.id.txtDate));
                assertEquals("5110", text(report, R.id.txtTotalBV));
            } else {
                // The table holds a header row plus one row per entry. For example, Personal
                // Purchase Benefits with 2 rows waits for 3 children.
                waitUntil(() -> table.getChildCount() == 1 + rows[n]);
                TableRow last = (TableRow) table.getChildAt(table.getChildCount() - 1);
                // The last row's first cell holds its serial number, which equals the row count,
                // and its last cell must match lastCell.
                assertEquals("" + rows[i], ((TextView) last.getChildAt(0)).getText().toString());
                assertEquals(lastCell[i], ((TextView) last.getChildAt(last.getChildCount() - 1)).getText().toString());
            }
            // Each report must go back to the Repurchase screen so the next grid position can be
            // tapped there.
            click(main, R.id.imgv_back);
            assertTrue(shown(main) instanceof RepurchesFragment);
        }
    }

    @Test
    public void everyMoreChildOpensItsScreen() throws Exception {
        // A LinkedHashMap keeps insertion order, so the keys double as the expected flat list of
        // every child across all groups. The keys must be distinct, but several of them map to the
        // same screen class.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("My Profile", ProfileFragment.class);
        screens.put("Verification Center", VerificationCenterFragment.class);
        screens.put("ID Proof", VerificationIdProofFragment.class);
        screens.put("Product List", ProductFragment.class);
        screens.put("Income", IncomeChartFragment.class);
        screens.put("BV Offer Count", BVofferFragment.class);
        screens.put("Downline", DownLeftRightLineFragment.class);
        screens.put("Downline Left", DownLeftRightLineFragment.class);
        screens.put("Downline Right", DownLeftRightLineFragment.class);
        screens.put("My Direct", DownLeftRightLineFragment.class);
        screens.put("Topup Request", TopupRequestFragment.class);
        screens.put("Incentive Statement", IncentiveStatementFragment.class);
        screens.put("Repurchase Statement", IncentiveStatementFragment.class);
        screens.put("Transfer Wallet", TransferWalletFragment.class);
        screens.put("Club Member Bonus", RewardFragment.class);
        screens.put("Life Style Bonus", RewardFragment.class);
        screens.put("Smart performance Bonus", SmartperformanceBonusFragment.class);
        screens.put("National & International Trips", RewardFragment.class);
        screens.put("Reward Calculator", RewardCalculatorFragment.class);
        screens.put("National & International Trip", CertificateFragment.class);
        screens.put("Club Rank", ShowCertificateFragment.class);
        screens.put("Sales Matching Incentive", SalesMatchingIncentiveFragment.class);
        screens.put("Booster Plan Income", BoosterPlanIncomeFragment.class);
        screens.put("Direct Incentive", DirectIncentiveFragment.class);
        screens.put("Personal Purchase Benefits", DirectIncentiveFragment.class);
        screens.put("My Fund Request List", MyFundPackageInvoiceFragment.class);
        screens.put("Credit Request Franchise", CreditRequestFranchiseFragment.class);
        screens.put("My Withdraw Report", CreditRequestFranchiseFragment.class);
        screens.put("Transfer Wallet Report", TransferReceiverFragment.class);
        screens.put("Receive Wallet Report", ReceiverWalletReportFragment.class);
        screens.put("My Testimonials", MyTestimonialFragment.class);
        for (String report : new String[]{"Recharge Report", "Electricity Report", "Gas Report", "Insurance Report", "DTH Report", "Water Report"})
            screens.put(report, RechargeElectricityReportFragment.class);
        screens.put("DMT Report", DmtFragment.class);
        screens.put("Package Invoice", PackageRepurchaseInvoiceFragment.class);
        screens.put("Repurchase Invoice", PackageRepurchaseInvoiceFragment.class);
        screens.put("Seminar", SeminarFragment.class);
        screens.put("News", NewsFragment.class);
        screens.put("Offer", NewsFragment.class);
        screens.put("Training", TraningFragment.class);
        screens.put("Education", EducationFragment.class);
        screens.put("Raise Complaint", RaiseComplaintFragment.class);
        screens.put("My Complaints", MyComplainFragment.class);
        screens.put("Contact Us", ContactUsFrenchFragment.class);
        screens.put("About Us", AboutUsFragment.class);

        MainActivity main = signInMember();
        tab(main, R.id.ll_more);
        // Reading the adapter directly makes every group's children available without expanding
        // groups on screen.
        ExpandableListAdapter menu = ((ExpandableListView) main.findViewById(R.id.lstview_expand)).getExpandableListAdapter();
        List<String> groups = new ArrayList<>(), children = new ArrayList<>();
        for (int g = 0; g < menu.getGroupCount(); g++) {
            groups.add(((MoreMainData) menu.getGroup(g)).getTitle());
            for (int c = 0; c < menu.getChildrenCount(g); c++) children.add(((MoreChildData) menu.getChild(g, c)).getTitle());
        }
        assertEquals(Arrays.asList("My Profile", "Verification Center", "Product", "Business Tools", "Genealogy", "E-Wallet", "Reward",
                "Certificate", "My Earning", "Reports", "My Invoice", "Miscellaneous", "Support"), groups);
        assertEquals(new ArrayList<>(screens.keySet()), children);
        for (Map.Entry<String, Class<?>> child : screens.entrySet()) {
            // The child title is the assertion message, so a failure names the entry whose screen
            // was wrong.
            assertEquals(child.getKey(), child.getValue(), openMore(main, child.getKey()).getClass());
        }
    }
}
