/*
 * Shows the account statistics for the user whose site token, user id and device token are stored
 * in preferences. The grid holds eight summary tiles, and text fields hold the left and right BV,
 * PV and IBA counts, recharge incentive, earnings and club rank. onCreate inflates the layout
 * itself, binds the views, reads the screen size, wires the grid adapter, starts the account
 * request and then applies screen-scaled padding; onCreateView only returns that prebuilt view.
 * The success callback fills both the list behind the grid and the text views, then reveals the
 * main layout, which stays invisible until then.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.Staticsdetail_Adapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.StatisticsData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatisticsFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Screen size in pixels from the default display, read in initializ; it scales padding and is
     * passed to the progress dialog, error dialogs and the grid adapter.
     */
    int Width, Height;
    Display display;
    /**
     * Spacing values scaled from a 320x480 reference by calculate; they stay zero until calculate
     * runs.
     */
    int w10, h8, w16, h10, w5, h5;
    /**
     * The same instance is handed to staticsdetail_adapter in setData, so the API callback can
     * append to it and then notify the adapter.
     */
    List<StatisticsData> statisticsDataList = new ArrayList<>();
    RecyclerView rv_iba;
    TextView txt_print, txt_mincentivep, txt_pincomea, txt_title, txt_nrank, txt_pv, txt_amountlbv, txt_amountrbv, txt_clibad, txt_cribad, txt_clpvd, txt_crpvd, txt_clbvd, txt_clcbvd, txt_cltbvd, txt_crbvd, txt_crcbvd, txt_crtbvd, txt_ramount, txt_tincomeprice, txt_countdown;
    RelativeLayout rl_iba, rl_earning, rl_crank, rl_countdown, rl_bvcountdown, rl_recharge, rl_tpv, rl_main;
    LinearLayout ll_lbv, ll_rbv, ll_lcount, ll_rcount, ll_lcount1, ll_rcount1, ll_lbcount, ll_rcbcount, ll_ltbcount2, ll_rbcount1, ll_rbcount, ll_rtbcount, ll_rincentive, ll_tincome, ll_mincentive, ll_planeincome, ll_rank, ll_planincome;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Progress dialog shown for the account request; every callback branch stops it.
     */
    Dialog pb;
    Staticsdetail_Adapter staticsdetail_adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here with no parent instead of in onCreateView, so all views
        // exist before the request starts and setpadding runs.
        LayoutInflater Inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = Inflater.inflate(R.layout.fragment_statistics, null, false);
        setHasOptionsMenu(true);
        // Order matters: setview must run before setData and setpadding, which touch the views,
        // and initializ before setData, which needs context, Width, Height and apiServer;
        // calculate must precede setpadding.
        setview(view);
        initializ();
        setData();
        setFontStyle();
        calculate();
        setpadding();
        setlistener();
         size();

    }

    private void setlistener() {

        // This listener is the only click handler wired; the fragment's own onClick body is empty.
        ll_planincome.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Repurchase tab through its tab button, which keeps the back stack
                // and the selected tab right.
                MainActivity.getInstance().ll_track.performClick();

            }
        });


    }


    /**
     * Starts the progress dialog, then requests the account with the three tokens from
     * preferences; only the first object of the "response" array is read.
     */
    private void callAccountApi() {
        pb = Utility.startProgressBar(context, Width, Height);
        apiServer.getMyAccount(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {

                try {
                    // A status other than 1 shows the server's error_desc instead of filling the
                    // screen.
                    if (obj.getInt("status") == 1) {
                        JSONObject accountDetails = obj.getJSONArray("response").getJSONObject(0);
                        Log.d("response", String.valueOf(obj.getJSONArray("response").getJSONObject(0)));
                        // Tiles are appended in this fixed order, so each successful call adds
                        // eight rows; the three-column grid lays eight out as rows of 3, 3 and 2.
                        statisticsDataList.add(new StatisticsData("TOTAL IBA IN DOWNLINE", accountDetails.getString("total_down"), R.drawable.stat_2));
                        statisticsDataList.add(new StatisticsData("TOTAL ACTIVE IBA IN DOWNLINE", accountDetails.getString("total_active"), R.drawable.stat_1));
                        statisticsDataList.add(new StatisticsData("TOTAL DIRECT", accountDetails.getString("total_direct"), R.drawable.stat_3));
                        statisticsDataList.add(new StatisticsData("TOTAL ACTIVE DIRECT", accountDetails.getString("total_adirect"), R.drawable.stat_4));
                        statisticsDataList.add(new StatisticsData("INCENTIVE WALLET", accountDetails.getString("incentive"), R.drawable.stat_5));
                        statisticsDataList.add(new StatisticsData("REPURCHASE WALLET", accountDetails.getString("repurchase"), R.drawable.stat_6));
                        statisticsDataList.add(new StatisticsData("TODAY RECHARGE", accountDetails.getString("today_recharge"), R.drawable.stat_7));
                        statisticsDataList.add(new StatisticsData("TOTAL RECHARGE", accountDetails.getString("total_recharge"), R.drawable.stat_8));
                        // Notified once after all eight appends so the grid redraws once.
                        staticsdetail_adapter.notifyDataSetChanged();
                        txt_amountlbv.setText(accountDetails.getString("cyclelBV").toString());
                        txt_amountrbv.setText(accountDetails.getString("cyclerBV").toString());
                        txt_clibad.setText(accountDetails.getString("total_leftiba").toString());
                        txt_cribad.setText(accountDetails.getString("total_rightiba").toString());
                        txt_clpvd.setText(accountDetails.getString("left_pv").toString());
                        txt_crpvd.setText(accountDetails.getString("right_pv").toString());
                        txt_clbvd.setText(accountDetails.getString("leftBV").toString());
                        txt_clcbvd.setText(accountDetails.getString("lpvbv").toString());
                        // Totals are formatted with two decimals, e.g. leftBV 120.5 plus lpvbv 30
                        // gives "150.50"; getDouble throws for non-numeric values, which lands in
                        // the catch.
                        DecimalFormat dff = new DecimalFormat("0.00");
                        Double a1 = accountDetails.getDouble("leftBV") + accountDetails.getDouble("lpvbv");
                        txt_cltbvd.setText(String.valueOf(dff.format(a1)));
                        txt_crbvd.setText(accountDetails.getString("rightBV").toString());
                        txt_crcbvd.setText(accountDetails.getString("rpvbv").toString());
                        // Right-side total is built the same way as the left: rightBV plus rpvbv.
                        Double a2 = accountDetails.getDouble("rightBV") + accountDetails.getDouble("rpvbv");
                        txt_crtbvd.setText(String.valueOf(dff.format(a2)));
                        txt_ramount.setText(accountDetails.getString("recharge_incentive").toString());
                        // Total income is matching incentive plus booster income, e.g. 250 plus
                        // 49.5 shows "299.50".
                        Double a3 = accountDetails.getDouble("sales_matching_incentive") + accountDetails.getDouble("booster_income");

                        txt_tincomeprice.setText(String.valueOf(dff.format(a3)));
                        txt_mincentivep.setText(accountDetails.getString("sales_matching_incentive").toString());
                        txt_pincomea.setText(accountDetails.getString("booster_income").toString());
                        // org.json's getString returns the text "null" for a JSON null, so a
                        // missing rank shows the placeholder.
                        if (accountDetails.getString("userMyClubRank").equals("null")) {
                            txt_nrank.setText("No Rank Yet");
                        } else {
                            txt_nrank.setText(accountDetails.getString("userMyClubRank").toString());
                        }


                        // Revealed only on success; the error paths leave the main layout
                        // invisible.
                        rl_main.setVisibility(View.VISIBLE);
                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.errDialog(obj.getString("error_desc"), context, Width, Height);
                        Utility.stopProgressBar(pb);
                    }
                } catch (Exception e) {
                    Utility.errDialog(e.getMessage().toString(), context, Width, Height);
                    Utility.stopProgressBar(pb);
                }


            }

            @Override
            public void onFailure(String obj) {
                Utility.errDialog(context.getString(R.string.slow_network), context, Width, Height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getUserId(), landaNoPrefrece.getDeviceToken());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    public void setview(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        rv_iba = (RecyclerView) view.findViewById(R.id.rv_iba);
        rl_iba = (RelativeLayout) view.findViewById(R.id.rl_iba);
        rl_tpv = (RelativeLayout) view.findViewById(R.id.rl_tpv);
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        txt_pv = (TextView) view.findViewById(R.id.txt_pv);
        ll_lbv = (LinearLayout) view.findViewById(R.id.ll_lbv);
        ll_rbv = (LinearLayout) view.findViewById(R.id.ll_rbv);
        ll_lcount = (LinearLayout) view.findViewById(R.id.ll_lcount);
        ll_rcount = (LinearLayout) view.findViewById(R.id.ll_rcount);
        txt_countdown = (TextView) view.findViewById(R.id.txt_countdown);
        txt_amountlbv = (TextView) view.findViewById(R.id.txt_amountlbv);
        txt_amountrbv = (TextView) view.findViewById(R.id.txt_amountrbv);
        txt_clibad = (TextView) view.findViewById(R.id.txt_clibad);
        txt_cribad = (TextView) view.findViewById(R.id.txt_cribad);
        txt_clpvd = (TextView) view.findViewById(R.id.txt_clpvd);
        txt_crpvd = (TextView) view.findViewById(R.id.txt_crpvd);
        txt_clbvd = (TextView) view.findViewById(R.id.txt_clbvd);
        txt_clcbvd = (TextView) view.findViewById(R.id.txt_clcbvd);
        txt_cltbvd = (TextView) view.findViewById(R.id.txt_cltbvd);
        txt_crbvd = (TextView) view.findViewById(R.id.txt_crbvd);
        txt_crcbvd = (TextView) view.findViewById(R.id.txt_crcbvd);
        txt_crtbvd = (TextView) view.findViewById(R.id.txt_crtbvd);
        txt_ramount = (TextView) view.findViewById(R.id.txt_ramount);
        txt_tincomeprice = (TextView) view.findViewById(R.id.txt_tincomeprice);
        txt_mincentivep = (TextView) view.findViewById(R.id.txt_mincentivep);
        txt_pincomea = (TextView) view.findViewById(R.id.txt_pincomea);
        txt_nrank = (TextView) view.findViewById(R.id.txt_nrank);
        txt_print = (TextView) view.findViewById(R.id.txt_print);
        ll_planincome = (LinearLayout) view.findViewById(R.id.ll_planincome);
        rl_countdown = (RelativeLayout) view.findViewById(R.id.rl_countdown);
        ll_lcount1 = (LinearLayout) view.findViewById(R.id.ll_lcount1);
        ll_rcount1 = (LinearLayout) view.findViewById(R.id.ll_rcount1);
        ll_lbcount = (LinearLayout) view.findViewById(R.id.ll_lbcount);
        rl_bvcountdown = (RelativeLayout) view.findViewById(R.id.rl_bvcountdown);
        ll_rcbcount = (LinearLayout) view.findViewById(R.id.ll_rcbcount);
        ll_ltbcount2 = (LinearLayout) view.findViewById(R.id.ll_ltbcount2);
        ll_rbcount1 = (LinearLayout) view.findViewById(R.id.ll_rbcount1);
        ll_rbcount = (LinearLayout) view.findViewById(R.id.ll_rbcount);
        ll_rtbcount = (LinearLayout) view.findViewById(R.id.ll_rtbcount);
        rl_recharge = (RelativeLayout) view.findViewById(R.id.rl_recharge);
        ll_rincentive = (LinearLayout) view.findViewById(R.id.ll_rincentive);
        rl_earning = (RelativeLayout) view.findViewById(R.id.rl_earning);
        ll_tincome = (LinearLayout) view.findViewById(R.id.ll_tincome);
        ll_mincentive = (LinearLayout) view.findViewById(R.id.ll_mincentive);
        // This binds ll_planeincome to the same id as ll_planincome, so the padding set through
        // one and the click listener set through the other land on one layout.
        ll_planeincome = (LinearLayout) view.findViewById(R.id.ll_planincome);
        rl_crank = (RelativeLayout) view.findViewById(R.id.rl_crank);
        ll_rank = (LinearLayout) view.findViewById(R.id.ll_rank);

    }

    /**
     * Must run after the fragment is attached, since it reads the context and the activity's
     * window manager.
     */
    public void initializ() {
        context = getContext();
        display = getActivity().getWindowManager().getDefaultDisplay();
        landaNoPrefrece = new LandaNoPrefrece(context);
        Height = display.getHeight();
        Width = display.getWidth();
        apiServer = new APIServer(context);
    }

    public void setFontStyle() {

    }

    public void setData() {
        // Hidden here, before the request starts, and shown again only by the success callback.
        rl_main.setVisibility(View.INVISIBLE);
        staticsdetail_adapter = new Staticsdetail_Adapter(context, statisticsDataList, Height, Width);
        // The grid has three columns; the adapter also receives Height and Width for sizing.
        rv_iba.setLayoutManager(new GridLayoutManager(context, 3));
        rv_iba.setAdapter(staticsdetail_adapter);
        callAccountApi();
    }

    public void size() {

    }

    /**
     * Integer division truncates: with Height 800 and Width 480, h5 is 8, h10 is 16, h8 is 13, w10
     * is 15 and w16 is 24.
     */
    public void calculate() {
        h5 = (Height * 5) / 480;
        h10 = (Height * 10) / 480;
        h8 = (Height * 8) / 480;
        w10 = (Width * 10) / 320;
        w16 = (Width * 16) / 320;
        // Uses 2 rather than 5 parts of 320, e.g. Width 480 gives 3.
        w5 = (Width * 2) / 320;
    }

    public void setpadding() {
        // The title gets vertical padding only; rl_main gets w10 on the left and the narrower w5
        // on the right.
        txt_title.setPadding(0, h8, 0, h8);
        rl_main.setPadding(w10, h10, w5, h10);
        rl_tpv.setPadding(w16, h10, w16, h10);
        rl_countdown.setPadding(w16, h10, w16, h10);
        rl_bvcountdown.setPadding(w10, h10, w10, h10);
        rl_recharge.setPadding(w16, h10, w16, h10);
        rl_earning.setPadding(w16, h10, w16, h10);
        rl_crank.setPadding(w16, h10, w16, h10);
        // Each inner row gets vertical padding h10 and no side padding.
        ll_rbv.setPadding(0, h10, 0, h10);
        ll_lbv.setPadding(0, h10, 0, h10);
        ll_lcount.setPadding(0, h10, 0, h10);
        ll_rcount.setPadding(0, h10, 0, h10);
        ll_lcount1.setPadding(0, h10, 0, h10);
        ll_rcount1.setPadding(0, h10, 0, h10);
        ll_lbcount.setPadding(0, h10, 0, h10);
        ll_rcbcount.setPadding(0, h10, 0, h10);
        ll_ltbcount2.setPadding(0, h10, 0, h10);
        ll_rbcount.setPadding(0, h10, 0, h10);
        ll_rbcount1.setPadding(0, h10, 0, h10);
        ll_rtbcount.setPadding(0, h10, 0, h10);
        ll_rincentive.setPadding(0, h10, 0, h10);
        ll_tincome.setPadding(0, h10, 0, h10);
        ll_mincentive.setPadding(0, h10, 0, h10);
        ll_planeincome.setPadding(0, h10, 0, h10);
        ll_rank.setPadding(0, h10, 0, h10);
    }


    @Override
    public void onClick(View view) {

    }
}
