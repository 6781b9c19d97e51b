/*
 * Shows bill line items fetched from the server in a list. onCreate reads the screen size, scales
 * layout sizes from it and binds the ListView to an adapter over billData. If the network is up,
 * it then asks APIServer for the bill details. The success callback fills billData from the JSON
 * response and tells the adapter to redraw. A status other than 1, a JSON parse error or a failed
 * request shows an error dialog instead.
 */
package com.landano.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.landano.fragment.frenchise.EWalletStatementFragment;
import com.landano.global.Utility;
import com.landano.model.BillData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsActivity extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 2000;
    int height, width, w225, w5, w10, w50, w70, w25, w3, w30, w45, w200;
    int h4, h7, h15, h12, h50, h10, h5, h70, h90, h3, h105, h170;
    Context context;
    FrameLayout ll_header;
    ImageView imgv_back;
    TextView txt_title;
    ListView lstv_bill_detail;
    BillDataAdapter billDataAdapter;
    /**
     * Backing list shared with billDataAdapter. apiCall appends to it and must then call
     * notifyDataSetChanged for the ListView to show the new rows.
     */
    ArrayList<BillData> billData = new ArrayList<BillData>();
    Display display;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. initialize sets width and height, which calculate scales from
        // and the adapter is built with. setView needs that adapter. setPadding needs both the
        // scaled sizes and the bound views. setData starts the request last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        context = this;
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        initialize();
        calculate();
        setView();
        setPadding();
        setData();


    }

    private void initialize() {
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // The adapter receives the billData list itself, so later additions to that list reach it
        // without building a new adapter.
        billDataAdapter = new BillDataAdapter(width, height, context, billData);


    }

    private void setView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        imgv_back = (ImageView) findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) findViewById(R.id.ll_header);
        lstv_bill_detail = (ListView) findViewById(R.id.lstv_bill_detail);
        lstv_bill_detail.setAdapter(billDataAdapter);

    }

    private void setPadding() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }

    private void setData() {
        txt_title.setText("My Bill");
        imgv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With no network no request is made, so the list stays empty and only the error dialog
        // appears.
        if (Utility.isNetworkAvailable(context)) {
            apiCall();
        } else {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
    }

    private void apiCall() {
        Utility.stopProgressBar(pb);
        // Sends the stored user id, the static id held by EWalletStatementFragment and two token
        // strings from resources. The result arrives on the callbacks below.
        apiServer.franchise_my_bills_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Only status 1 counts as success. Any other value shows the server's
                    // error_desc text.
                    if (object.getInt("status") == 1) {
                        JSONArray jsonArray = object.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            // Each field is prefixed with its label here, so the adapter gets
                            // display-ready strings such as "Quantity : 2". A missing key throws
                            // JSONException, which stops the loop and shows the exception message
                            // in a dialog.
                            billData.add(new BillData("Product Code : " + object1.getString("pcode"),
                                    "Product Name : " + object1.getString("product_name"),
                                    "Quantity : " + object1.getString("qty"),
                                    "Rate : " + object1.getString("rate"),
                                    "Total : " + object1.getString("total")));

                        }
                        billDataAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);

                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(getString(R.string.slow_network), context, width, height);

            }
        }, landaNoPrefrece.getUserId(), EWalletStatementFragment.id,
                context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));


    }


    // Scales sizes from a 320x480 reference screen to the actual display.
    private void calculate() {
        // Integer division truncates the result. On a 720-pixel-wide display, w10 is 7200 / 320 =
        // 22.5, stored as 22.
        w225 = width * 225 / 320;
        w10 = width * 10 / 320;
        w5 = width * 5 / 320;
        w50 = width * 50 / 320;
        w70 = width * 70 / 320;
        w25 = width * 25 / 320;
        w3 = width * 3 / 320;
        w30 = width * 30 / 320;
        w45 = width * 45 / 320;
        w200 = width * 200 / 320;

        // Heights follow the same rule against 480. A 1280-pixel-tall display gives h3 = 3840 /
        // 480 = 8.
        h4 = height * 4 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h12 = height * 12 / 480;
        h50 = height * 50 / 480;
        h10 = height * 10 / 480;
        h5 = height * 5 / 480;
        h70 = height * 70 / 480;
        h90 = height * 90 / 480;
        h3 = height * 3 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utility.gotoBack(context);
    }
}
