/*
 * Shows an about-us screen: a list filled from a server request, followed by a fixed footer of
 * icons and labels, all sized from the display. onCreate builds the whole view up front. It reads
 * the display size, binds views, derives pixel sizes from a 320x480 baseline and applies padding.
 * It then attaches the footer and adapter and sends the request. The request callback appends
 * label/value pairs to the list the adapter was given and refreshes it, or shows an error dialog,
 * and each path closes the progress dialog. onCreateView only returns the view built earlier.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.AboutUsAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFragment extends Fragment implements View.OnClickListener {

    ImageView imgv_back, imgv_about, imgv_wonder;
    FrameLayout ll_header;
    TextView txt_title;
    ListView lstv_downline;
    View view;
    Display display;
    int height, width;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    /**
     * Pixel sizes scaled from the display width against a 320-wide baseline, set by calculate.
     */
    int w30, w20, w25, w45, w50, w5, w3, w32, w12, w250, w200, w10, w15;
    /**
     * Pixel sizes scaled from the display height against a 480-high baseline, set by calculate.
     */
    int h2, h5, h30, h10, h170, h105, h3, h15, h100, h20, h12;
    /**
     * Progress dialog opened by setListData and closed by the request callbacks.
     */
    Dialog pb;
    Context context;
    /**
     * Rows the adapter is given; the request callback appends to this same list before notifying
     * the adapter.
     */
    ArrayList<DashboardData> arrayList;

    AboutUsAdapter aboutUsAdapter;


    ImageView imgv_mobile, imgv_dth, imgv_electri, imgv_datacard, imgv_money;
    TextView txt_mobile, txt_dth, txt_electri, txt_datacard, txt_money, txt_our;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated here, with no parent, so every setup step below can run on it
        // before onCreateView is called.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.fragment_about_us, null,
                false);
        setHasOptionsMenu(true);
        // Order matters: initializ supplies the context and display size used by setView,
        // calculate and setData. calculate must run before setPadding and setData, because the
        // footer sizing reads w45, w5 and h5.
        initializ();
        setView(view);
        setFontStyle();
        calculate();

        setPadding();
        setColor();
        setData();
        setListner();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returns the view built in onCreate; the inflater and container passed here are not used.
        return view;
    }



    private void setView(View view) {
        // Both helpers take the context set in initializ, so initializ must run first.
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (ListView) view.findViewById(R.id.lst_about);


    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {


        // A fresh empty list, so setListData below always opens the progress dialog on this path.
        arrayList =new ArrayList<>();

        setPullListviewData();

        aboutUsAdapter=new AboutUsAdapter(width,height,context,arrayList);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The footer is added before setAdapter because older Android versions only accept footers
        // added before the adapter is set.
        View bottomFooterView = inflater.inflate(R.layout.bottom_about_us, null,
                false);
        setFooterData(bottomFooterView);
        lstv_downline.addFooterView(bottomFooterView);

        lstv_downline.setAdapter(aboutUsAdapter);
        setListData();

    }

    private void setListData() {
        // The dialog is shown only while nothing is listed yet; the request is sent either way.
        if (arrayList.size
                () == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getAboutUs();
    }

    private void setPullListviewData() {
    }

    //about_us

    private void getAboutUs(){
        Log.d("DBlog", "getAboutUs: get User id ::"+landaNoPrefrece.getUserId());
        APIResponse response=new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    Log.d("DBlog", "onSuccess: [about us] : "+object.toString());
                    // A status of 1 means success; any other value shows the server's error_desc
                    // text instead.
                    if(object.getInt("status")==1){
                        for(int i=0;i<object.getJSONArray("response").length();i++){
                            JSONObject object1=object.getJSONArray("response").getJSONObject(i);
                            // The first argument is read from the key equal to the element's own
                            // index as text (element 0 under "0", element 1 under "1"), the second
                            // from "value".
                            arrayList.add(new DashboardData(object1.getString(""+i),
                                    object1.getString("value")));
                        }

                        // The adapter is refreshed once after all elements are appended, then the
                        // dialog is closed.
                        aboutUsAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    // A missing key or wrong type stops the loop; rows appended before it stay in
                    // the list, but the adapter is not notified on this path.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure shows the slow-network string rather than the error text it
                // received.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        };
        // Sends the site token, device token and user id stored in preferences; the result arrives
        // through the callback above.
        apiServer.aboutUs(response,landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId());
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }

    private void setColor() {
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);

        imgv_back.setPadding(w10, h3, w10, h3);
        // The back button is a square with both sides w45.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        lstv_downline.setPadding(w15, 0, w15, 0);
        // Banner heights come from the scaled height, and the about image spans the full display
        // width.
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;

    }

    private void calculate() {

        // Each value is width*n/320 in integer math, so fractions are truncated. For example,
        // width 720 gives w10 = 7200/320 = 22. w45 uses 40, so at width 720 it is 90.
        w30 = (width * 30) / 320;
        w45 = (width * 40) / 320;
        w20 = (width * 20) / 320;
        w32 = (width * 32) / 320;
        w25 = (width * 25) / 320;
        w50 = (width * 50) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;

        // For example, height 1280 gives h12 = 15360/480 = 32 and h170 = 217600/480 = 453. h100
        // uses 70, so at that height it is 186.
        h170 = (height * 170) / 480;
        h105 = (height * 105) / 480;
        h2 = (height * 2) / 480;
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;


    }

    private void initializ() {
        // The display's pixel size is the base of every scaled size in calculate.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // The context is read here because onCreate runs after the fragment is attached.
        context = getContext();

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, in setListner.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            // Back navigation is handed to the activity through its static instance.
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Binds and sizes the footer's five icon/label pairs. Each icon is a w45 square with w5 inner
     * padding, the labels use the normal font and txt_our is semi-bold.
     */
    private void setFooterData(View view) {

        imgv_mobile = (ImageView) view.findViewById(R.id.imgv_mobile);
        imgv_dth = (ImageView) view.findViewById(R.id.imgv_dth);
        imgv_electri = (ImageView) view.findViewById(R.id.imgv_electri);
        imgv_datacard = (ImageView) view.findViewById(R.id.imgv_datacard);
        imgv_money = (ImageView) view.findViewById(R.id.imgv_money);


        LinearLayout ll_dataUpper = (LinearLayout) view.findViewById(R.id.ll_data);
        txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
        txt_dth = (TextView) view.findViewById(R.id.txt_dth);
        txt_electri = (TextView) view.findViewById(R.id.txt_electri);
        txt_datacard = (TextView) view.findViewById(R.id.txt_datacard);
        txt_money = (TextView) view.findViewById(R.id.txt_money);
        txt_our = (TextView) view.findViewById(R.id.txt_our);


        imgv_mobile.getLayoutParams().height = w45;
        imgv_mobile.getLayoutParams().width = w45;

        imgv_dth.getLayoutParams().height = w45;
        imgv_dth.getLayoutParams().width = w45;

        imgv_electri.getLayoutParams().height = w45;
        imgv_electri.getLayoutParams().width = w45;

        imgv_datacard.getLayoutParams().height = w45;
        imgv_datacard.getLayoutParams().width = w45;

        imgv_money.getLayoutParams().height = w45;
        imgv_money.getLayoutParams().width = w45;


        ll_dataUpper.setPadding(w5, h5, w5, h5);
        txt_our.setPadding(0, h5, w5, h5);

        // Equal w5 padding on all sides insets each drawable within its w45 square.
        imgv_mobile.setPadding(w5, w5, w5, w5);
        imgv_dth.setPadding(w5, w5, w5, w5);
        imgv_electri.setPadding(w5, w5, w5, w5);
        imgv_datacard.setPadding(w5, w5, w5, w5);
        imgv_money.setPadding(w5, w5, w5, w5);


        Utility.setTypefaceTextView(context, txt_mobile, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_dth, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_electri, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_datacard, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_money, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_our, Utility.SEMI_BOLD);


    }
}
