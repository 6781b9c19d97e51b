/*
 * Shows a titleless popup listing DownlinePopupData rows through a MyTestimonialsPopupAdapter,
 * reusing the same layout as the downline popup but with only an OK button. onCreate inflates the
 * layout, derives pixel sizes from the width and height passed in, looks up the views, then sets
 * padding, fonts, the click listener and data, in that order. Unlike the downline popup, date and
 * month are written without any emptiness check and the padding is always the one used when the
 * date badge is visible.
 */
package com.landano.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.adapter.MyTestimonialsPopupAdapter;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;

import java.util.ArrayList;

public class MyTestimonialDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;
    TextView txt_date, txt_month, txt_ok;
    LinearLayout ll_date, ll_main_date, ll_main_padding, ll_sub_detail, ll_main_point;
    MyTestimonialsPopupAdapter downlinePopupAdapter;
    ListView lstview;
    int width, height;
    /**
     * Pixel sizes scaled from a 320 by 480 reference; w270 and w200 both use factor 260 and h100
     * uses 70.
     */
    int w270, h5, w35, w3, w70, w45, h20, w40, h3, h15, w5, w10, w12, h12, h30, h10, h100, w20, w30, w32, w25, w15, w200;
    ArrayList<DownlinePopupData> arrayList;
    String date, month;

    public MyTestimonialDialog(Context context, int width, int height, ArrayList<DownlinePopupData> arrayList, String date, String month) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.arrayList = arrayList;
        this.date = date;
        this.month = month;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_downline);
        // setPadding reads sizes from calculation and views from setView, so this order must hold.
        calculation();
        setView();
        setPadding();
        setFontStyle();
        setListner();
        setData();
    }

    private void setView() {
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_month = (TextView) findViewById(R.id.txt_month);
        txt_ok = (TextView) findViewById(R.id.txt_ok);
        lstview = (ListView) findViewById(R.id.lst_data);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_main_date = (LinearLayout) findViewById(R.id.ll_main_date);
        ll_main_padding = (LinearLayout) findViewById(R.id.ll_main_padding);
        ll_sub_detail = (LinearLayout) findViewById(R.id.ll_sub_detail);
        ll_main_point = (LinearLayout) findViewById(R.id.ll_main_point);
    }

    private void setListner() {
        txt_ok.setOnClickListener(this);
    }

    private void setData() {
        // Set even when empty; ll_main_date visibility is never changed here, so it stays as the
        // layout declares it.
        txt_date.setText(date);
        txt_month.setText(month);

        downlinePopupAdapter = new MyTestimonialsPopupAdapter(width, height, context, arrayList);
        lstview.setAdapter(downlinePopupAdapter);
        Utility.setCommonListViewHeightBasedOnChildren(lstview);
    }

    private void setPadding() {
        // Always the badge-visible spacing: for width 640, top 80 here and 70 + 6 = 76 on the next
        // line.
        ll_sub_detail.setPadding(0, w40, 0, h20);
        ll_main_point.setPadding(0, w35 + w3, 0, 0);
        lstview.setPadding(0, h5, 0, h15 + h3);
        txt_ok.setPadding(w45, h5, w45, h5);

        ll_main_padding.getLayoutParams().width = w270;
        ll_date.getLayoutParams().width = w70;
        // Height uses the width-based w70 too, keeping the badge square.
        ll_date.getLayoutParams().height = w70;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_date, Utility.BOLD_FONT);
        Utility.setTypefaceTextView(context, txt_ok, Utility.BOLD_FONT);
        Utility.setTypefaceTextView(context, txt_month, Utility.NORMAL_FONT);
    }

    private void calculation() {
        // Integer division truncates; for width 1080, w45 = 48600 / 320 = 151.
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w32 = (width * 32) / 320;
        w35 = (width * 35) / 320;
        w25 = (width * 25) / 320;
        w40 = (width * 40) / 320;
        w45 = (width * 45) / 320;
        w70 = (width * 70) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w270 = (width * 260) / 320;

        // For height 1920, h5 = 9600 / 480 = 20.
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button has a listener, so this is the one case handled.
        if (v == txt_ok) {
            dismiss();
        }
    }
}
