/*
 * Shows a report screen made only of a header: a title set from resources and a back button that
 * returns through the main activity. onCreate inflates the layout once, reads the screen size and
 * scales the header paddings, and onCreateView just returns that view.
 */
package com.landano.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.DmtReportAdapter;
import com.landano.global.Utility;

public class DmtFragment extends Fragment implements View.OnClickListener {

    public String searchKey;
    public String tabNo;
    View view;
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    int height, h2, h5, h3, h15, h10, h30, h12, h20, h100;
    int width, w20, w30, w32, w25, w45, w50, w5, w3, w12, w200, w10, w15, w250;
    Context context;
    Display display;

    private DmtReportAdapter dmtReportAdapter;

    /**
     * Stores both values as arguments; onCreate reads them back and would throw if the fragment
     * had no arguments.
     */
    public static DmtFragment newInstance(String tabNo, String searchKey) {
        DmtFragment fragmentFirst = new DmtFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in this order because setView and setPadding need the inflated view,
        // calculate needs the screen size from initializ, and setPadding needs the results of
        // calculate.
        super.onCreate(savedInstanceState);
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        // Inflated without a parent so onCreateView can return it as is.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_dmt, null, false);
        setHasOptionsMenu(true);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();

    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }

    private void setData() {
            txt_title.setText(context.getResources().getString(R.string.Dmt_report));
    }

    // Scales dimensions against a 320x480 base layout.
    private void calculate() {
        // With a 1080-pixel width, w10 = 1080*10/320 = 33, because integer division drops the .75.
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w32 = (width * 32) / 320;
        w25 = (width * 25) / 320;
        w45 = (width * 45) / 320;
        w50 = (width * 50) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;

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

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Sizes the back icon as a square w45 on both sides, scaled from width only.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }


    private void setView(View view) {

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
    }

    private void setColor() {
    }

    private void initializ() {
        // Needs the fragment attached to an activity, which holds during onCreate; sizes are in
        // pixels.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; any other view passed here is ignored.
        if (view == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }
}
