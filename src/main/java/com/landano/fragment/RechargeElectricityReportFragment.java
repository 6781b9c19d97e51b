/*
 * Shows a paged list of one member's transaction reports, choosing recharge, electricity, gas,
 * insurance, DTH or water by a tab number. onCreate inflates the layout itself and then runs the
 * setup steps in a fixed order: find the views, read the screen size and the REST properties,
 * scale the paddings, attach the listener and the empty adapter, and send the first request. Each
 * later pull from the end of the list asks for the next page, with the current list size as the
 * offset. The three request methods share the list, the adapter, the progress dialog pb and the
 * isLoading flag, which each callback clears before it parses.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.TransactionAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.model.Transaction;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two-argument constructor. When the framework recreates a
 * fragment it uses the no-argument constructor, so the two arguments are also written to the saved
 * state.
 */
@SuppressLint("ValidFragment")
public class RechargeElectricityReportFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    Display display;
    int width, height;
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    PullToRefreshListView list_transcation;
    Dialog pb;
    APIServer apiServer;
    Properties properties;
    LandaNoPrefrece landaNoPrefrece;
    TransactionAdapter transactionAdapter;
    ArrayList<Transaction> transactionArrayList;
    /**
     * Each value is the named number of pixels on a 320 by 480 base screen, scaled to the real
     * screen by calculate.
     */
    int w20, w5, w3, h3, h5, h50, w10, w45, h40, h10, h12, w15, h15, h70;
    int h20;
    /**
     * Holds the last endpoint read from the properties, which is then passed to the report call.
     */
    String url;

    int count = 0;
    int totalCount = 0;
    /**
     * Set true before a request is sent and cleared at the start of every success or failure
     * callback, so only one page request is in flight at a time.
     */
    boolean isLoading = false;

    public String searchKey;
    /**
     * setTrasactionAPI compares this with "1" to "6" to pick the report and its title.
     */
    public String tabNo;

    @SuppressLint("ValidFragment")
    public RechargeElectricityReportFragment(String tabNo, String searchKey) {
        this.searchKey = searchKey;
        this.tabNo = tabNo;

    }


    /**
     * Used when the fragment is recreated. tabNo and searchKey are then filled from the saved
     * Bundle in onCreate.
     */
    public RechargeElectricityReportFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("searchKey", searchKey);
        outState.putString("tabNo", tabNo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only on recreation, and its values then replace whatever the
        // constructor set.
        if (savedInstanceState != null) {
            searchKey = savedInstanceState.getString("searchKey");
            tabNo = savedInstanceState.getString("tabNo");
        }
        // The view is built here with no parent rather than in onCreateView, so the setup calls
        // below can use it at once and onCreateView returns the same object every time.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_sub_transaction, (ViewGroup) null, false);
        setHasOptionsMenu(true);

        // setView must run first because it sets context, which initializ uses. calculate needs
        // width and height from initializ before setPadding reads its results.
        setView(view);
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setSize();
        setColor();
        setListener();
        setData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        context = getContext();
        list_transcation = (PullToRefreshListView) view.findViewById(R.id.list_transcation);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Only a pull up at the bottom of the list triggers a refresh, which matches the mode
        // check in onRefresh.
        list_transcation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void initializ() {
        // The raw pixel size of the default display is the base for every value in calculate.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        Resources resources = context.getResources();
        LoadAssetProperties loadAssetProperties = new LoadAssetProperties();
        // The endpoints for the report tabs are read from this file by key in setTrasactionAPI.
        properties = loadAssetProperties.loadRESTApiFile(resources, "rest.properties", context);

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void calculate() {
        // Multiplying before dividing keeps precision, and integer division truncates. For
        // example, width 1080 gives 1080 * 20 / 320 = 67.
        w20 = (width * 20 / 320);
        w5 = (width * 5 / 320);
        w3 = (width * 3 / 320);
        h3 = (height * 3 / 480);
        h5 = (height * 5 / 480);
        h50 = (height * 50 / 480);
        w10 = (width * 10 / 320);
        w45 = (width * 45 / 320);
        h40 = (height * 40 / 480);
        h10 = (height * 10 / 480);
        h12 = (height * 12 / 480);
        w15 = (width * 15 / 320);
        h15 = (height * 15 / 480);
        h70 = (height * 70 / 480);
        h20 = (height * 20 / 480);

    }

    private void setSize() {

    }

    private void setListener() {
        imgv_back.setOnClickListener(this);
        list_transcation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network, no request is sent and only the error dialog appears.
                if (list_transcation.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context))
                        setTrasactionAPI();
                    else
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }
                // The pull indicator closes at once instead of waiting for the page. Later pages
                // show no progress dialog because the list is no longer empty.
                list_transcation.setRefreshing(false);
                list_transcation.onRefreshComplete();


            }
        });
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Makes the back image a square of w45 on each side, for example 101 pixels when the width
        // is 720.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void setData() {
        transactionArrayList = new ArrayList<>();
        transactionAdapter = new TransactionAdapter(width, height, context, transactionArrayList);
        list_transcation.setAdapter(transactionAdapter);

        // The check only shows a warning. setTrasactionAPI runs either way, and a failed request
        // then shows the slow-network message.
        if (!Utility.isNetworkAvailable(context))
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        setTrasactionAPI();
    }

    private void setTrasactionAPI() {
        // The progress dialog is shown only while the list is empty, which means only for the
        // first load. A pull while a page is loading asks for nothing, as its offset would repeat.
        if (isLoading)
            return;
        isLoading = true;
        if (transactionArrayList.size() == 0)
            pb = Utility.startProgressBar(context, width, height);

        // Tabs 3 to 6 share one endpoint and differ only in the type string sent with it. Tab 2
        // reads no property, so its endpoint is chosen inside APIServer.
        if (tabNo.equals("1")) {
            txt_title.setText("Recharge Report");
            url = properties.getProperty("members_recharge_report");
            ReportAPICall(url);
        } else if (tabNo.equals("2")) {
            txt_title.setText("Electricity Report");

            electricReportAPICall();
        } else if (tabNo.equals("3")) {
            txt_title.setText("Gas Report");

            url = properties.getProperty("members_Gas_Dth_Insurance_water_report");
            gas_water_ReportAPICall(url, "Gas");

        } else if (tabNo.equals("4")) {
            txt_title.setText("Insurance Report");
            url = properties.getProperty("members_Gas_Dth_Insurance_water_report");
            gas_water_ReportAPICall(url, "Insurance");
        } else if (tabNo.equals("5")) {
            txt_title.setText("Dth Report");
            url = properties.getProperty("members_Gas_Dth_Insurance_water_report");
            gas_water_ReportAPICall(url, "DTH");

        } else if (tabNo.equals("6")) {
            txt_title.setText("Water Report");
            url = properties.getProperty("members_Gas_Dth_Insurance_water_report");
            gas_water_ReportAPICall(url, "Water");
        }

    }

    private void setColor() {


    }

    @Override
    public void onClick(View v) {

        // Back navigation is passed to the activity instance instead of being handled here.
        if (v == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }

    public void ReportAPICall(String url_type) {

        // After the callback, the arguments are the site token, the device token and the user id
        // from preferences, then the list size as the offset, then url_type.
        apiServer.members_recharge_report(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jobject) {
                // The flag is cleared before parsing, so a later pull can load again even if this
                // page fails to parse.
                isLoading = false;
                try {

                    if (jobject.getInt("status") == 1) {
                        // The request sends the current row count as a string, for example "20"
                        // after 20 rows, and the page that comes back is added to the list.
                        JSONArray jarry = jobject.getJSONArray("response");
                        Transaction transaction;

                        // Each row becomes a Transaction of twelve strings in a fixed order. A
                        // missing key in any row throws JSONException, which the catch below turns
                        // into a dialog.
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.getJSONObject(i);
                            transaction = new Transaction(json.getString("member_name").toString(), json.getString("member_id").toString(),
                                    json.getString("recharge_type").toString(), json.getString("opname").toString(),
                                    json.getString("mobileno").toString(), json.getString("date").toString(),
                                    json.getString("amount").toString(), json.getString("status").toString(),
                                    json.getString("jolo").toString(), json.getString("trans_id").toString(),
                                    json.getString("company").toString(), json.getString("image").toString());

                            transactionArrayList.add(transaction);
                        }


                        transactionAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        // A status other than 1 carries its message in error_desc, and that
                        // message is shown as it is.
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jobject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String error) {
                isLoading = false;
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), transactionArrayList.size() + "", url_type);

    }

    /**
     * Follows the same flow as ReportAPICall, but without an endpoint argument and with the offset
     * as the last argument.
     */
    public void electricReportAPICall() {
        apiServer.members_electbill_report(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jobject) {
                isLoading = false;
                try {

                    if (jobject.getInt("status") == 1) {
                        JSONArray jarry = jobject.getJSONArray("response");
                        Transaction transaction;

                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.getJSONObject(i);
                            // This fills the same twelve positions as the recharge report, but
                            // from the electricity payload. opname fills two positions and accno
                            // takes the place of mobileno.
                            transaction = new Transaction(json.getString("member_name").toString(), json.getString("member_id").toString(),
                                    json.getString("opname").toString(), json.getString("opname").toString(),
                                    json.getString("accno").toString(), json.getString("date").toString(),
                                    json.getString("amount").toString(), json.getString("status").toString(),
                                    json.getString("jolo").toString(), json.getString("trans_id").toString(),
                                    json.getString("company").toString(), json.getString("image").toString());
                            transactionArrayList.add(transaction);
                        }


                        transactionAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jobject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String error) {
                isLoading = false;
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), transactionArrayList.size() + "");

    }

    /**
     * Follows the same flow, adding the type string, such as "DTH" for tab 5, and the shared
     * endpoint after the offset.
     */
    private void gas_water_ReportAPICall(String url, String type) {
        apiServer.members_gas_water_report(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jobject) {
                isLoading = false;
                try {

                    if (jobject.getInt("status") == 1) {
                        JSONArray jarry = jobject.getJSONArray("response");
                        Transaction transaction;

                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.getJSONObject(i);
                            // damount fills the ninth position, and opname fills both the fourth
                            // and the last positions, where the other reports put image.
                            transaction = new Transaction(json.getString("member_name").toString(), json.getString("member_id").toString(),
                                    json.getString("recharge_type").toString(), json.getString("opname").toString(),
                                    json.getString("mobileno").toString(), json.getString("date").toString(),
                                    json.getString("amount").toString(), json.getString("status").toString(),
                                    json.getString("damount").toString(), json.getString("trans_id").toString(),
                                    json.getString("company").toString(), json.getString("opname").toString());

                            transactionArrayList.add(transaction);
                        }


                        transactionAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jobject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String error) {
                isLoading = false;
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), transactionArrayList.size() + "", type, url);

    }
}
