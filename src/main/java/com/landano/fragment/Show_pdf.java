/*
 * Shows an invoice page for an id in a WebView and can print it on A4 paper. The id comes from the
 * constructor and is saved in onSaveInstanceState. When the framework recreates the fragment
 * through the no-argument constructor, onCreateView restores the id before building the URL.
 * Tapping prnt prints the WebView's current content; the back icon returns through MainActivity.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

@SuppressLint("ValidFragment")
public class Show_pdf extends Fragment implements View.OnClickListener{
    Context context;
    FrameLayout ll_header;
    WebView myweb;
    PachageRepurchaseData pachageRepurchaseData;

    View view;
    Display display;
    TextView txt_title;
    ImageView imgv_back;
    Dialog pb;
    RelativeLayout prnt;
    int width, height;
    int w20, w30,w32,w25,w45,w50,w5,w3,w12,w200,w10,w15,w250;
    int h2, h5,h3,h15,h10,h30,h12,h20,h100;
    /**
     * Stays empty when neither the constructor nor the saved state supplies an id, making the URL
     * end in "/index/".
     */
    String id="";


    @SuppressLint("ValidFragment")
    public Show_pdf(String id) {
        this.id = id;
    }

    public Show_pdf() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because the framework rebuilds the fragment with the no-argument constructor,
        // which leaves id at its default.
        outState.putString("id", id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved id replaces the constructor value only when state exists; on a first
            // creation the constructor's id is used.
            id = savedInstanceState.getString("id");
        }
        View  view= inflater.inflate(R.layout.fragment_show_pdf, container, false);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
        return  view;
    }

    private void setView(View view) {
        prnt=view.findViewById(R.id.prnt);
        myweb=view.findViewById(R.id.mywebview);
        txt_title = view.findViewById(R.id.txt_title);
        imgv_back = view.findViewById(R.id.imgv_back);
        ll_header = view.findViewById(R.id.ll_header);
    }

    private void setLitionar() {
        prnt.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }

    private void setData() {
        myweb.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = myweb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        // The id is appended as-is to form the invoice address.
        String url = "https://portal.example/invoices/index/"+id;
        myweb.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if (view == prnt) {
            createWebPagePrint(myweb);
        } else if (view == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }

    }

    public void createWebPagePrint(WebView webView) {
        // The adapter renders the page as the WebView currently shows it, so printing before the
        // load finishes prints a partial page.
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        PrintJob printJob = printManager.print("My Document", printAdapter, builder.build());
        // print() returns while the job is still under way, so each toast appears only if the job
        // already has that state at this moment.
        if (printJob.isCompleted()) {
            Toast.makeText(getContext(), "Completed", Toast.LENGTH_LONG).show();

        } else if (printJob.isFailed()) {
            Toast.makeText(getContext(), "Failed", Toast.LENGTH_LONG).show();

        }
    }




    private void setPadding() {
        // Uses values from calculate; the back icon is square at w45.
        txt_title.setPadding(0, h12 ,0,h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void calculate() {
        // Integer scale from 320x480; e.g. width 1080 gives w45 = 151 and w200 = 1080 * 260 / 320
        // = 877.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
    }


    private void initializ() {
        // Needs an attached activity for the display; context is captured for setFontStyle.
        display = (getActivity()).getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);

    }

    private void setColor() {
    }

}
