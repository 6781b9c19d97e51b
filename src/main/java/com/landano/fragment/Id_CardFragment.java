/*
 * Shows the logged-in user's identity card as a web page and lets the user print it. onCreateView
 * runs the setup steps in order: reading display size, finding views, applying fonts, computing
 * scaled sizes, padding, and loading the page built from the stored user id. A tap on the root
 * layout sends the WebView's current content to the system print service as an A4 job, and the
 * back icon returns through MainActivity.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.global.Utility;
import com.landano.model.PachageRepurchaseData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

@SuppressLint("ValidFragment")
public class Id_CardFragment extends Fragment implements View.OnClickListener {

    View view;
    int width, height;
    Display display;
    Context context;
    String id="";
    PachageRepurchaseData pachageRepurchaseData;
    LandaNoPrefrece landaNoPrefrece;
    WebView myweb;
    RelativeLayout prnt;

    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;

    /**
     * Scaled sizes from calculate: the named value times width over 320, or times height over 480
     * for the h fields.
     */
    int w20, w30, w32, w45, w25, w50, w5, w3, w12, w200, w10, w15, w250;
    int h5, h3, h2, h15, h10, h30, h12, h20, h100;


    @SuppressLint("ValidFragment")
    public static Id_CardFragment newInstance(String item, String searchKey) {
        Id_CardFragment f = new Id_CardFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", item);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_pdf, container, false);
        // initializ runs first because setData needs the stored context; calculate precedes
        // setPadding, which reads the sizes it fills.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
        return view;
    }

    private void setView(View view) {

        prnt = (RelativeLayout) view.findViewById(R.id.prnt);
        myweb = (WebView) view.findViewById(R.id.mywebview);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);

        ll_header=(FrameLayout)view.findViewById(R.id.ll_header);
    }


    private void setLitionar() {
        // The root layout is the print trigger, so a tap on any part of the screen that is not
        // consumed by a child view starts a print.
        prnt.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }

    private void setData() {

        landaNoPrefrece = new LandaNoPrefrece(context);

        txt_title.setText("Identity Card");

        myweb.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = myweb.getSettings();
        // JavaScript is enabled for the loaded page; wide viewport plus overview mode zooms the
        // page out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The page address ends with the user id from preferences, so each logged-in user loads
        // their own card.
        myweb.loadUrl("https://company.example/identity/index/"+landaNoPrefrece.getUserId());
    }

    @Override
    public void onClick(View v) {

        if(v==prnt){

            createWebPagePrint(myweb);

        }else if (v==imgv_back){

            MainActivity.getInstance().setBackPressd();

        }

    }

    public void createWebPagePrint(WebView webView) {

        PrintManager printManager;

        // Asks the activity for the print service, so this must run while the fragment is
        // attached.
        printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

        // The adapter renders whatever the WebView currently shows, so a page that is still
        // loading prints as it stands.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = "My Document";
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        // Only the paper size is fixed to A4; the other print attributes are left at their
        // defaults.
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        PrintJob printJob = printManager.print(jobName, printAdapter,
                builder.build());

        // Check actual printing status
        if (printJob.isCompleted()) {
            // A toast appears only if the job already reports completed or failed when print
            // returns; otherwise nothing is shown.
            Toast.makeText(getContext(), "Completed", Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(getContext(), "Failed", Toast.LENGTH_LONG).show();
        }
    }


    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);

        ll_header.setPadding(w3, 0, w10, 0);

        // Width and height both use the width-based w45, so the back button stays square.
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }


    private void calculate() {
        // For a 720-pixel-wide display, w20 = 14400/320 = 45; the multiplication comes before the
        // integer division.
        w20 = (20 * width / 320);
        w30 = (30 * width / 320);
        w32 = (32 * width / 320);
        w25 = (25 * width / 320);
        w45 = (45 * width / 320);
        w50 = (50 * width / 320);
        w5 = (5 * width / 320);
        w3 = (3 * width / 320);
        w12 = (12 * width / 320);
        w200 = (260 * width / 320);
        w10 = (10 * width / 320);
        w15 = (15 * width / 320);
        w250 = (250 * width / 320);

        h2 = (2 * height / 480);
        h5 = (5 * height / 480);
        h3 = (3 * height / 480);
        h15 = (15 * height / 480);
        h10 = (10 * height / 480);
        h30 = (30 * height / 480);
        h12 = (12 * height / 480);
        h20 = (20 * height / 480);
        h100 = (70 * height / 480);
    }

    private void setColor() {

    }

    private void initializ() {
        // Display.getWidth and getHeight give pixel sizes, which calculate scales against 320×480.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }
}
