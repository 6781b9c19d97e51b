/*
 * Covers the More menu screens a signed-in member can open. Each test opens one screen with
 * openMore, waits for its list to fill, checks row texts, then follows a row into its detail
 * dialog or fragment. Failures are forced either by clearing the active network with networkOff or
 * by stopping the server. They then expect the network or the slow network message. PrintService
 * takes PrintManager's place in the invoice test, so printing records a job name instead of
 * needing a device print service.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landano.Dialog.DownlineDialog;
import com.landano.Dialog.MyTestimonialDialog;
import com.landano.activity.MainActivity;
import com.landano.fragment.*;
import com.landano.fragment.frenchise.ContactUsFrenchFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Products, invoices, news, seminars, training, about and contact, complaints and testimonials from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTest {

    /** The list inside the pull-to-refresh list with this id. */
    private static ListView rows(MainActivity main, int ptrId) {
        // The rows sit in the ListView that the pull-to-refresh widget wraps.
        return ((PullToRefreshListView) main.findViewById(ptrId)).getRefreshableView();
    }

    /** The view with this id in the list row at this position. */
    private static View row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so a click reaches the listeners the adapter
        // attaches to that view.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * The last detail dialog read, kept so the next detail() call waits for a newly opened dialog
     * instead of rereading this one.
     */
    private Dialog seenDetail;

    /** Waits for a new detail dialog of this class, reads its header and rows (label to value) and closes it. */
    private Map<String, String> detail(Class<? extends Dialog> type) throws Exception {
        // Both checks are needed, because the latest dialog can still be the one a previous call
        // closed.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != seenDetail);
        seenDetail = ShadowDialog.getLatestDialog();
        Map<String, String> shown = new LinkedHashMap<>();
        // The header's date and month texts are joined with a space under the key "date", giving
        // "12 Jan 2026" in the testimonial test.
        shown.put("date", ((TextView) seenDetail.findViewById(R.id.txt_date)).getText() + " "
                + ((TextView) seenDetail.findViewById(R.id.txt_month)).getText());
        ListView lines = seenDetail.findViewById(R.id.lst_data);
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            shown.put(rowText(lines, i, R.id.txt_left).trim(), rowText(lines, i, R.id.txt_left_point));
        }
        // Closing with OK leaves no detail dialog showing for the next step.
        assertTrue(seenDetail.findViewById(R.id.txt_ok).performClick());
        return shown;
    }

    /** The device's print service (the host has none): takes the job, queued, and keeps its name and paper size. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static, so it outlives each shadow instance and collects jobs across tests until
         * cleared, which the invoice test does just before printing.
         */
        static final List<String> jobs = new ArrayList<>();
        /**
         * The real PrintManager, handed to the PrintJob built below.
         */
        @RealObject PrintManager manager;
        /**
         * The latest job's info, returned by getPrintJobInfo whatever id is asked for.
         */
        PrintJobInfo job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
            // Records the job name with the media size id, for example "My Document on ISO_A4".
            jobs.add(name + " on " + attributes.getMediaSize().getId());
            job = new PrintJobInfo();
            job.setState(PrintJobInfo.STATE_QUEUED);
            // PrintJob's constructor is not public, so it is called through reflection with the
            // queued info and the manager.
            return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, job),
                    ClassParameter.from(PrintManager.class, manager));
        }

        @Implementation
        protected PrintJobInfo getPrintJobInfo(PrintJobId id) {
            return job;
        }
    }

    private void networkOff() {
        // With no active network the app's connectivity check fails, so it shows the
        // R.string.network message instead of contacting the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void productPriceListNarrowsByNameAndShowsAProductsDetail() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Product List") instanceof ProductFragment);
        ListView products = rows(main, R.id.lstv_complainDetails);
        // Five products load before any search.
        waitUntil(() -> products.getAdapter().getCount() == 5);
        assertEquals("Product Name: Herbal Tea 250g", rowText(products, 0, R.id.txt_date));
        assertEquals("MRP : 180.00", rowText(products, 0, R.id.txt_month));

        // Typing alone narrows the list; no search button is clicked.
        type(main, R.id.edt_search, "aloe");
        waitUntil(() -> products.getAdapter().getCount() == 2);
        assertEquals("Product Name: Aloe Shampoo 200ml", rowText(products, 1, R.id.txt_date));
        assertTrue(row(products, 1, R.id.ll_main).performClick());
        Map<String, String> product = detail(DownlineDialog.class);
        // Keys are the labels exactly as the dialog shows them, including the lowercase "product
        // name".
        assertEquals("Aloe Shampoo 200ml", product.get("product name"));
        assertEquals("18%", product.get("GST rate"));
        assertEquals("250.00", product.get("Distributor Price"));
        assertEquals("300.00", product.get("MRP"));
        assertEquals("200 ml", product.get("Presentation"));

        networkOff();
        // Pulling up to load more with no network shows the network message.
        pullUp(main.findViewById(R.id.lstv_complainDetails));
        assertEquals(app.getString(R.string.network), dialogMessage());
    }

    @Test
    @Config(shadows = PrintService.class)
    public void invoicesOpenTheirProductLinesWithTotalsTheirPageAndPrint() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Package Invoice") instanceof PackageRepurchaseInvoiceFragment);
        ListView invoices = rows(main, R.id.lstv_downline);
        waitUntil(() -> invoices.getAdapter().getCount() == 1);
        assertEquals(" : PKG-5101", rowText(invoices, 0, R.id.txt_matching_point));
        // With the only invoice already listed, loading more reports that there are none.
        pullUp(main.findViewById(R.id.lstv_downline));
        assertEquals("No more invoices", dialogMessage());

        openMore(main, "Repurchase Invoice");
        ListView repurchases = rows(main, R.id.lstv_downline);
        waitUntil(() -> repurchases.getAdapter().getCount() == 2);
        assertEquals(" : 354.00", rowText(repurchases, 1, R.id.txt_incent_point));
        // Tapping the first repurchase opens its product lines under a details title.
        tapItem(repurchases, 0);
        assertTrue(shown(main) instanceof PackegeRepurchesDetailsFragment);
        assertEquals("Repurchase Invoice details", text(main, R.id.txt_title));
        ListView lines = rows(main, R.id.lstv_downline);
        waitUntil(() -> lines.getAdapter().getCount() == 2);
        assertEquals("Product Name : Herbal Tea 250g", rowText(lines, 0, R.id.txt_2));
        assertEquals("Total : 600.00", rowText(lines, 0, R.id.txt_7));
        assertEquals("Gross Total : 702.00", rowText(lines, 0, R.id.txt_8));
        assertEquals("Gross Total : 468.00", rowText(lines, 1, R.id.txt_8));

        click(main, R.id.txt_dwnload);
        assertTrue(shown(main) instanceof Show_pdf);
        assertEquals("https://portal.example/invoices/index/9021", shadowOf((WebView) main.findViewById(R.id.mywebview)).getLastLoadedUrl());
        // Clears jobs left by earlier tests, so the list holds only this print.
        PrintService.jobs.clear();
        // The print button hands the shown page to PrintManager, which the shadow turns into one
        // recorded job.
        click(main, R.id.prnt);
        assertEquals(Arrays.asList("My Document on ISO_A4"), PrintService.jobs);
    }

    @Test
    public void newsFeedOpensAnItemsText() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "News") instanceof NewsFragment);
        ListView news = rows(main, R.id.list_news);
        waitUntil(() -> news.getAdapter().getCount() == 3);
        assertEquals("New franchise opens in Vadodara", rowText(news, 1, R.id.txt_title));
        // All three items are already shown, so loading more finds nothing.
        pullUp(main.findViewById(R.id.list_news));
        assertEquals("No more news", dialogMessage());

        // The row's ll_row layout carries the click listener that opens the item.
        assertTrue(row(news, 0, R.id.ll_row).performClick());
        idle();
        assertTrue(shown(main) instanceof NewsDetailFragment);
        assertEquals("Diwali offer: 10% extra BV", text(main, R.id.txt_title));
        assertEquals("Buy any product between 1 and 15 November and get 10% extra BV on your repurchase.", text(main, R.id.txt_detail));
    }

    @Test
    public void seminarListOpensASeminar() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Seminar") instanceof SeminarFragment);
        ListView seminars = rows(main, R.id.lstv_downline);
        waitUntil(() -> seminars.getAdapter().getCount() == 2);
        assertEquals("25 Jan 2026", rowText(seminars, 0, R.id.txt_time));
        pullUp(main.findViewById(R.id.lstv_downline));
        assertEquals("No more seminars", dialogMessage());

        assertTrue(row(seminars, 1, R.id.ll_row).performClick());
        idle();
        assertTrue(shown(main) instanceof SeminarDetailFragment);
        assertEquals("Product training", text(main, R.id.txt_title_in));
        assertEquals("Hands-on session on the herbal range with the product team.", text(main, R.id.txt_detail));
        assertEquals("Town Hall, Vadodara", text(main, R.id.txt_place));
    }

    @Test
    public void trainingListsTheEducationVideos() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Training") instanceof TraningFragment);
        RecyclerView videos = main.findViewById(R.id.training_list);
        waitUntil(() -> videos.getAdapter().getItemCount() == 4);
        // RecyclerView creates view holders only during layout. It is measured 1080 wide with up
        // to 8000 height so all four items fit, then laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        videos.layout(0, 0, 1080, videos.getMeasuredHeight());
        WebView last = videos.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.videoWebView);
        assertEquals("https://video.example/embed/wallet-and-payouts", shadowOf(last).getLastLoadedUrl());

        // With the server stopped but the network still present, reopening Training gives the slow
        // network message rather than the no-network one.
        server.stop();
        click(main, R.id.imgv_back);
        openMore(main, "Training");
        assertEquals(app.getString(R.string.slow_network), dialogMessage());
    }

    @Test
    public void aboutUsAndContactUsShowTheirTexts() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "About Us") instanceof AboutUsFragment);
        ListView about = main.findViewById(R.id.lst_about);
        // Three sections plus one footer row for the services.
        waitUntil(() -> about.getAdapter().getCount() == 3 + 1); // and the services footer
        assertEquals("What we offer", rowText(about, 1, R.id.txt_date));
        assertEquals("Every order reaches you through a franchise near your home.", rowText(about, 2, R.id.txt_month));

        assertTrue(openMore(main, "Contact Us") instanceof ContactUsFrenchFragment);
        // Waits on the heading because the contact details arrive after the fragment is shown.
        waitUntil(() -> text(main, R.id.txt_head).equals("Landano Marketing Pvt Ltd"));
        assertEquals("4th Floor, Trade Centre, Ring Road, Surat 395002", text(main, R.id.txt_address));
        assertEquals("98250 40011", text(main, R.id.txt_mob_3));
        assertEquals("Member desk : members@landano.example", text(main, R.id.txt_email_2));

        server.stop();
        click(main, R.id.imgv_back);
        openMore(main, "Contact Us");
        assertEquals(app.getString(R.string.slow_network), dialogMessage());
    }

    @Test
    public void aRaisedComplaintIsListedInMyComplaintsWithItsDetail() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "Raise Complaint") instanceof RaiseComplaintFragment);
        Spinner types = main.findViewById(R.id.edt_complain_type);
        // The complaint types are loaded after the screen opens, so the adapter is null until they
        // arrive.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        click(main, R.id.txt_done);
        // Submitting an empty text shows this message, worded for testimonials even on the
        // complaint screen.
        assertEquals("Please enter testimonial", dialogMessage());
        // Position 2 is the type stored as "Product delivery"; idling lets the selection listener
        // run before typing.
        types.setSelection(2);
        idle();
        type(main, R.id.edt_testimonials, "My order RP-9021 has not arrived yet");
        click(main, R.id.txt_done);
        assertEquals("Your complaint has been registered", dialogMessage());
        // The text field is emptied after a successful submit.
        assertEquals("", text(main, R.id.edt_testimonials));
        // Index 1 because one complaint was already stored; the new one is second, matching the
        // two rows later listed under My Complaints.
        JSONObject stored = server.records("Member_complain_list").getJSONObject(1);
        assertEquals("Product delivery", stored.getString("type"));

        assertTrue(openMore(main, "My Complaints") instanceof MyComplainFragment);
        ListView complaints = rows(main, R.id.lstv_complainDetails);
        waitUntil(() -> complaints.getAdapter().getCount() == 2);
        assertEquals("Complain : My order RP-9021 has not arrived yet", rowText(complaints, 1, R.id.txt_month));
        // The complaint's fields open in the same DownlineDialog used for a product.
        tapItem(complaints, 1);
        Map<String, String> complaint = detail(DownlineDialog.class);
        assertEquals("My order RP-9021 has not arrived yet", complaint.get("Complain"));
        assertEquals("9876543210", complaint.get("Mobile No"));
        assertEquals("Pending", complaint.get("Completed"));
        assertEquals("Normal", complaint.get("Priority"));
    }

    @Test
    public void myTestimonialsOpenTheirDetail() throws Exception {
        MainActivity main = signInMember();
        assertTrue(openMore(main, "My Testimonials") instanceof MyTestimonialFragment);
        ListView testimonials = rows(main, R.id.lstv_downline);
        waitUntil(() -> testimonials.getAdapter().getCount() == 1);
        tapItem(testimonials, 0);
        Map<String, String> testimonial = detail(MyTestimonialDialog.class);
        // The date key comes from the dialog's header, not from its rows.
        assertEquals("12 Jan 2026", testimonial.get("date"));
        assertEquals("Quick recharges", testimonial.get("Title"));
        assertEquals("Approved", testimonial.get("Status"));

        networkOff();
        // The same no-network path as the product list, here on the testimonial list.
        pullUp(main.findViewById(R.id.lstv_downline));
        assertEquals(app.getString(R.string.network), dialogMessage());
    }
}
