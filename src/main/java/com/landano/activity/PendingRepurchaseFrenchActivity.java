/*
 * Shows the line items of one franchise invoice. On creation it reads the display size, binds the
 * views, scales padding from that size, then shows a progress dialog and requests the invoice
 * details from APIServer. Each item in a successful response becomes a BillData row with a
 * computed total and gross total. Rows are appended to the list behind a BillDataAdapter, and the
 * adapter is notified once. A bad status, a JSON error or a network failure closes the progress
 * dialog and shows an error dialog instead.
 */
package com.landano.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.adapter.BillDataAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.fragment.frenchise.ApprovedFrenchFragment;
import com.landano.global.Utility;
import com.landano.model.BillData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PendingRepurchaseFrenchActivity extends Activity implements View.OnClickListener {
    Context context;
    Display display;
    /**
     * Pixel sizes scaled from the screen size; they are all zero until calculate runs.
     */
    int height, width, w3, w12, w15, w5, w20, w50, w200, w45, w25, w30;
    int h2, h3, h5, h15, h10, h30, h100, h12, h20;
    APIServer apiServer;

    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;

    ArrayList<BillData> arrayList;
    BillDataAdapter incentRepuchaseAdapter;
    public String searchKey;
    ListView lstv_bankdetail;

    ImageView imgv_back;
    FrameLayout ll_header;
    int w32, w10;
    TextView txt_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frech_pend_repurch);
        // initializ must run first: setView builds APIServer and LandaNoPrefrece from context, and
        // calculate reads width and height. setPadding must follow calculate, or every padding it
        // sets would be zero.
        initializ();
        setView();
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();
    }

    private void setView() {
        apiServer = new APIServer(context);

        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) findViewById(R.id.txt_title);
        imgv_back = (ImageView) findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) findViewById(R.id.ll_header);
        lstv_bankdetail = (ListView) findViewById(R.id.lstv_bankdetail);
    }

    private void setColor() {
    }

    private void setFontStyle() {
         Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }


    private void setData() {
        arrayList = new ArrayList<>();
        // The adapter holds the same arrayList object, so rows added later in the callback appear
        // once notifyDataSetChanged is called.
        incentRepuchaseAdapter = new BillDataAdapter(width, height, context, arrayList, 2);


        lstv_bankdetail.setAdapter(incentRepuchaseAdapter);

        setListData();

    }

    private void setListData() {
        // The dialog is kept in pb so that every callback branch can close it.
        pb = Utility.startProgressBar(context, width, height);
        franchise_invoice_details();
    }

    private void franchise_invoice_details() {
        // The request sends the user id from preferences, the static qid field of
        // ApprovedFrenchFragment and two token strings from resources.
        apiServer.franchise_invoice_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // Only status 1 is treated as success; any other value shows the server's
                    // error_desc text.
                    if (obj.getInt("status") == 1) {
                        for (int i = 0; i < obj.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = obj.getJSONArray("response").getJSONObject(i);
                            // Example: qty "2", rate "50", tax "5" and tax2 "3" give total 100, a
                            // first tax of 5, a second tax of 3 and a gross total of 108, shown as
                            // "100.00" and "108.00".
                            double total = Double.parseDouble(jsonObject.getString("qty")) * Double.parseDouble(jsonObject.getString("rate"));
                            // both taxes are computed on the base total
                            double tax = total * Double.parseDouble(jsonObject.getString("tax")) / 100;
                            double grossTotal = total + tax;
                            tax = total * Double.parseDouble(jsonObject.getString("tax2")) / 100;
                            grossTotal = grossTotal + tax;


                            arrayList.add(new BillData("Product Code : " + jsonObject.getString("pcode"), "Product Name : " + jsonObject.getString("product_name"), "Qty : " + jsonObject.getString("qty"),
                                    "Rate: " + jsonObject.getString("rate"), "Total : " + String.format("%.2f", total), "Gross Total : " + String.format("%.2f", grossTotal)));

                        }

                        // The adapter is notified once after the loop rather than once per row.
                        incentRepuchaseAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(obj.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String reason) {
                // On a network failure the list stays empty and only the slow-network message from
                // resources is shown.
                Utility.errDialog(getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId(), ApprovedFrenchFragment.qid, context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }


    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void calculate() {
        // Widths scale against a 320-pixel base and heights against a 480-pixel base, using
        // integer division. For example, width 720 gives w45 = 101, and height 1280 gives h12 =
        // 32.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;

        // w200 holds 260/320 of the width, for example 585 at width 720; h100 likewise holds
        // 70/480 of the height.
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;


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
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = this;
    }


    @Override
    public void onClick(View v) {
        if (v == imgv_back) {
            onBackPressed();
        }

    }


    @Override
    public void onBackPressed() {
        // Both the back key and the back icon go through Utility.gotoBack instead of the default
        // Activity back handling.
        Utility.gotoBack(context);
    }
}
