/*
 * Shows a member's monthly income as a stacked bar chart. onCreate inflates the layout itself and
 * runs setup in a fixed order: initializ reads the screen size and context, setView binds views
 * and builds the preference and API helpers, calculate scales sizes from the screen, and
 * setPadding applies them. setData then requests the chart data. The API callback parses six
 * parallel JSON arrays into one stacked entry per month and passes them to create_Graph, which
 * configures the axes and fills the BarChart. The back icon sends clicks through onClick to the
 * main activity's back handling.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.MyValueFormatter;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncomeChartFragment extends Fragment implements View.OnClickListener {
    private String TAG = "DBIncome";

    /**
     * Screen size in pixels, read in initializ; calculate derives every scaled w and h field from
     * these.
     */
    Display display;
    int width;
    int height;
    /**
     * Progress dialog opened by setData and closed by whichever API callback runs.
     */
    Dialog pb;
    Context context;
    BarChart mChart;

    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;

    ImageView imgv_back;
    FrameLayout ll_header;
    TextView txt_title;

    /**
     * Widths set by calculate; for example w45 = width*45/320, which is 101 px on a 720-wide
     * screen after integer division.
     */
    int w5;
    int w10;
    int w25;
    int w15;
    int w12;
    int w4, w8;
    int w45;
    int w3;
    int w20;
    int w250;
    int w30;

    /**
     * Heights set by calculate against a 480 reference; for example h12 on a 1280-tall screen is
     * 1280*12/480 = 32.
     */
    int h5;
    int h15;
    int h10;
    int h290;
    int h12;
    int h30;
    int h7;
    int h3;
    int h20;

    /**
     * Root view inflated once in onCreate and returned by onCreateView.
     */
    View view;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static IncomeChartFragment newInstance() {
        IncomeChartFragment frgment = new IncomeChartFragment();
        return frgment;
    }

    /**
     * Builds the whole view here rather than in onCreateView. The order matters: setView needs the
     * context from initializ, and setPadding needs both the bound views and the sizes from
     * calculate.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                R.layout.fragment_income_chart, null, false);
        setHasOptionsMenu(true);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();

        setColor();
        setListener();

        // Starts the request last, after mChart is bound, because the callback draws into it.
        setData();
    }




    private void setListener() {
        imgv_back.setOnClickListener(this);
    }

    /**
     * Returns the view prepared in onCreate instead of inflating, so container is not used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return view;
    }

    /**
     * Creates the preference store and API client with the fragment context and binds the header
     * and chart views from v.
     */
    private void setView(View v) {

        landaNoPrefrece = new LandaNoPrefrece(context);

        apiServer = new APIServer(context);
        imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) v.findViewById(R.id.ll_header);
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        mChart = (BarChart) v.findViewById(R.id.chart1);
    }

    private void setColor() {

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    /**
     * Shows a progress dialog, then requests chart data for the stored user id; both callbacks
     * close the dialog before anything else.
     */
    private void setData() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.member_income_chart(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.d(TAG, "onSuccess: object : "+object);
                Utility.stopProgressBar(pb);
                try {
                    // Status 1 draws the chart and status 0 logs the server's error text; any
                    // other status does nothing.
                    if (object.getInt("status") == 1) {
                        JSONObject jo = object.getJSONObject("response");


                        // The six arrays are read in parallel, so index i of each array belongs to
                        // months[i].
                        JSONArray months = jo.getJSONArray("months");
                        JSONArray commission = jo.getJSONArray("commission");
                        JSONArray pv = jo.getJSONArray("pv");
                        JSONArray bv = jo.getJSONArray("bv");
                        JSONArray Others = jo.getJSONArray("others");
                        JSONArray Rewards = jo.getJSONArray("rewards");

                        float i1, i2, i3, i4, i5;


                        ArrayList<BarEntry> values1 = new ArrayList<>();

                            List<String> xVals1 = new ArrayList<String>();
                            // The loop length comes from months. If any other array is shorter,
                            // get throws and the outer catch logs it without drawing. A value that
                            // is not numeric throws NumberFormatException, which is handled the
                            // same way.
                            for ( int i = 0; i < months.length(); i++) {
                                i1 = Float.parseFloat(commission.get(i).toString());
                                i2 = Float.parseFloat(pv.get(i).toString());
                                i3 = Float.parseFloat(bv.get(i).toString());
                                i4 = Float.parseFloat(Others.get(i).toString());
                                i5 = Float.parseFloat(Rewards.get(i).toString());

                                // stack order: commission, pv, bv, rewards, others
                                values1.add(new BarEntry(i, new float[]{i1, i2, i3, i5, i4}));
                                // The entry's x is the index i, which the axis formatter maps back
                                // to this month label.
                                xVals1.add(months.get(i).toString());
                            }
                        try {
                            create_Graph(xVals1,values1);
                        } catch (Exception e) {
                            Log.d(TAG,"my Exception :: "+e.getMessage());
                        }


                    } else if (object.getInt("status") == 0) {
                        Log.d(TAG,"api error description :: "+object.getString("error_desc"));
                    }
                } catch (Exception je) {
                    Log.d(TAG,"catch error :: "+je.getMessage());
                }
            }


            // Configures the chart, then either updates the first existing data set or builds a
            // new stacked one. dates and coins must match in length and order, with one label per
            // entry.
            private void create_Graph(List<String> dates, ArrayList<BarEntry> coins) {
                try {
                    mChart.getDescription().setEnabled(false);
                    mChart.setDrawGridBackground(false);
                    mChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                    mChart.getAxisRight().setEnabled(false);

                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setCenterAxisLabels(false);
                    xAxis.setDrawGridLines(false);
                    xAxis.setDrawAxisLine(false);
                    xAxis.setLabelRotationAngle(-50f);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setYOffset(-20f);

                    // Maps each entry's x index to the label at that position, so x = 2 shows
                    // dates.get(2).
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));
                    // Asks for one axis label per month.
                    mChart.getXAxis().setLabelCount(dates.size());


                    // When the chart already holds a data set, only its values are replaced and
                    // the chart is told to recompute; the colors and stack labels from the first
                    // build stay.
                    if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                        BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                        set1.setValues(coins);
                        mChart.getData().notifyDataChanged();
                        mChart.notifyDataSetChanged();

                    } else {
                        // The set label is empty; the stack labels set below name each part.
                        BarDataSet set1 = new BarDataSet(coins, "");

                        // Colors follow the same five-part order as the entry arrays, so rewards
                        // is the fourth color and others the fifth. Changing the entry order means
                        // changing these colors and the stack labels too.
                        set1.setColors(
                                ContextCompat.getColor(context, R.color.commission),
                                ContextCompat.getColor(context, R.color.pv),
                                ContextCompat.getColor(context, R.color.bv),
                                ContextCompat.getColor(context, R.color.reward),
                                ContextCompat.getColor(context, R.color.others)
                        );
                        set1.setStackLabels(new String[]{"commission", "pv", "bv", "rewards", "others"});

                        set1.setDrawIcons(true);
                        set1.setDrawValues(false);

                        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                        dataSets.add(set1);

                        BarData data = new BarData(dataSets);
                        data.setValueFormatter(new MyValueFormatter());

                        mChart.setData(data);
                    }


                    // Fits the x range to the bars, redraws, then animates the bars rising over
                    // 2000 ms.
                    mChart.setFitBars(true);
                    mChart.invalidate();
                    mChart.animateY(2000);
                } catch (Exception e) {

                }
            }


            // On failure the error is logged and the dialog closed, leaving the chart empty.
            @Override
            public void onFailure(String err) {
                Log.d(TAG,"Error occur"+err);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getUserId());
    }

    /**
     * Sizes the back icon as a w45 square; on a 720x1280 screen that is 101 px, with 22 px side
     * padding and 8 px top and bottom padding.
     */
    private void setPadding() {
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_back.setPadding(w10, h3, w10, h3);

        txt_title.setPadding(0, h12, 0, h12);

    }

    /**
     * Every value uses integer division and so rounds down; on a 1280-tall screen, h5 = 6400/480 =
     * 13.
     */
    private void calculate() {
        // sizes scaled from a 320x480 reference screen
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;

        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w4 = (width * 4) / 320;
        w8 = (width * 10) / 320;
        w25 = (width * 25) / 320;
        w30 = (width * 30) / 320;

        w20 = (width * 20) / 320;
        h290 = (height * 290) / 480;
        w250 = (width * 250) / 320;

        w45 = (width * 45) / 320;
    }

    /**
     * Must run first in onCreate: it needs the attached activity and supplies width, height and
     * context to the later steps.
     */
    private void initializ() {

        display = getActivity().getWindowManager().getDefaultDisplay();

        // init display width, height
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the bound back icon, so clicks on any other view are
        // ignored.
        if (v == imgv_back) {
            // Closes the keyboard before leaving, then hands navigation to the MainActivity
            // instance.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }
}
