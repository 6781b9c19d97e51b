/*
 * Shows a fixed two-column grid of seven benefit categories, each a title with a drawable, and
 * opens a detail fragment for the tapped entry. onCreate inflates the layout itself and runs the
 * setup steps in a fixed order. initializ must come first because setView passes the context it
 * sets into the preferences and API objects. No request is sent. setData also stores the current
 * month and year in fields and builds an incentive adapter over an empty list.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.BoosterDataAdapter;
import com.landano.adapter.StatisticsAdapter;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BoosterData;
import com.landano.model.StatisticsData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepurchesFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    Display display;
    int width, height;
    ImageView imgv_back;
    FrameLayout ll_header;
    LinearLayout ll_main;
    TextView txt_title, txt_last_month;
    GridView grdv_last, grdv_booster_data;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;
    StatisticsAdapter rechargeIncentAdapter, statisticsAdapter;
    BoosterDataAdapter boosterDataAdapter;
    ArrayList<StatisticsData> rechargeIncentArrayList;
    ArrayList<BoosterData> boosterDataList;
    List<String> months = new ArrayList<>();
    List<String> years = new ArrayList<>();
    List<String> years1 = new ArrayList<>();
    public static String datam = "";
    public static String datay = "";
    ArrayList<String> yearArray = new ArrayList<>();
    String month, year;
    int w20, w5, w3, h5, h3, w12, w10, w15, w4, w8, w45, w250, h15, h10, h30, h12, w30, h20, h290, m, y, w25;
    int cnt = 1;

    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static RepurchesFragment newInstance() {
        return new RepurchesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here with no parent, so onCreateView can return the same object
        // each time.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_repurches, (ViewGroup) null, false);
        setHasOptionsMenu(true);
        // If setView ran before initializ, the preferences and API objects would receive a null
        // context.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);

        apiServer = new APIServer(context);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        grdv_last = (GridView) view.findViewById(R.id.grdv_last);
        grdv_booster_data = (GridView) view.findViewById(R.id.grdv_company_data);
    }

    @Override
    public void onClick(View v) {

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_last_month, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_last_month, Utility.SEMI_BOLD);
    }

    private void setData() {
        // INVISIBLE keeps the back image's space, so the header keeps its layout while the image
        // is hidden.
        imgv_back.setVisibility(View.INVISIBLE);
        ll_main.setVisibility(View.INVISIBLE);
        boosterDataList = new ArrayList<>();
        // setBoosterData runs while the adapter is being built. It also makes ll_main visible
        // again, undoing the line above. The grid is sized once the adapter is attached.
        boosterDataAdapter = new BoosterDataAdapter(context, width, height, setBoosterData());
        // The column count here must match the 2 passed to the height helper. Seven entries in two
        // columns fill four rows.
        grdv_booster_data.setNumColumns(2);
        grdv_booster_data.setAdapter(boosterDataAdapter);
        Utility.setNewGridViewHeightBasedOnChildren(grdv_booster_data, 2, context.getResources().getDimensionPixelSize(R.dimen.line_five_dp));

        rechargeIncentArrayList = new ArrayList<>();
        rechargeIncentAdapter = new StatisticsAdapter(context, width, height, rechargeIncentArrayList, true);


        Calendar cal = Calendar.getInstance();
        year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so January is stored as "0".
        month = String.valueOf(cal.get(Calendar.MONTH));

        // This replaces the field with an empty list. The click listener rebuilds the entries
        // before it reads them.
        boosterDataList = new ArrayList<>();
    }


    /**
     * The order of these entries fixes their grid positions, 0 to 6, and the position index is
     * passed on to the detail fragment. Each call builds a new list, reassigns boosterDataList,
     * resizes the grid and shows ll_main.
     */
    private ArrayList<BoosterData> setBoosterData() {
        boosterDataList = new ArrayList<>();
        boosterDataList.add(new BoosterData("Company BV", R.drawable.stat_1));
        boosterDataList.add(new BoosterData("Personal Purchase Benefits", R.drawable.stat_2));
        boosterDataList.add(new BoosterData("Matching BV", R.drawable.stat_4));
        boosterDataList.add(new BoosterData("Leadership  Bonus", R.drawable.stat_5));
        boosterDataList.add(new BoosterData("Car Fund", R.drawable.stat_3));
        boosterDataList.add(new BoosterData("House Fund", R.drawable.stat_1));
        boosterDataList.add(new BoosterData("Loyalty Reference Bonus", R.drawable.stat_6));
        Utility.setNewGridViewHeightBasedOnChildren(grdv_booster_data, 2, context.getResources().getDimensionPixelSize(R.dimen.line_five_dp));
        ll_main.setVisibility(View.VISIBLE);
        return boosterDataList;
    }

    private void setLitionar() {
        grdv_booster_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity instance = MainActivity.getInstance();
                new BoosterDataFragment();
                // Java evaluates arguments left to right, so setBoosterData refills
                // boosterDataList before the second get reads it. The position is also sent as a
                // string; for example, tapping "Matching BV" sends "2".
                instance.setFragment(BoosterDataFragment.newInstance(setBoosterData().get(position).getTitle(), String.valueOf(position)), boosterDataList.get(position).getTitle(), true);

            }
        });
    }

    private void setPadding() {
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_back.setPadding(w10, h3, w10, h3);
        txt_title.setPadding(0, h12, 0, h12);
        // The bottom padding of ll_main uses the width-based w10, as the gaps between the grids do
        // with w12.
        ll_main.setPadding(w12, 0, w12, w10);
        grdv_booster_data.setPadding(0, w12, 0, 0);
        grdv_last.setPadding(0, w12, 0, 0);
    }

    private void calculate() {
        w20 = (width * 20 / 320);
        w30 = (width * 30 / 320);
        w25 = (width * 25 / 320);
        w5 = (width * 5 / 320);
        w3 = (width * 3 / 320);
        h5 = (height * 5 / 480);
        h3 = (height * 3 / 480);
        w12 = (width * 12 / 320);

        w10 = (width * 10 / 320);
        w15 = (width * 15 / 320);
        h15 = (height * 15 / 480);
        h10 = (height * 10 / 480);
        w4 = (width * 4 / 320);
        h30 = (height * 30 / 480);
        w8 = (width * 10 / 320);
        h12 = (height * 12 / 480);
        w45 = (width * 45 / 320);
        w250 = (width * 250 / 320);
        h20 = (height * 20 / 480);
        h290 = (height * 290 / 480);
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // The raw pixel size of the display is the base for calculate, which scales from 320 by
        // 480.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setColor() {
    }



}
