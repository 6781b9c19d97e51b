/*
 * Shows a list of invoices fetched from the server in pages, loading package invoices when the
 * tabNo argument is "1" and repurchase invoices when it is "2". onCreate inflates the layout
 * itself and runs the setup helpers in a fixed order, and onCreateView only returns that prebuilt
 * view. Each request passes the count of rows already held, appends the parsed rows to the list
 * the adapter shares, then closes the progress dialog and the pull indicator. Pulling past the
 * bottom fetches more rows, and tapping a row opens its detail screen.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.PackageRepurchaseAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.PachageRepurchaseData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back image, which setListner registers with this
 * fragment.
 */
public class PackageRepurchaseInvoiceFragment extends Fragment implements View.OnClickListener {
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    View view;
    /**
     * Pixel sizes set in calculate() as a share of a 320-unit-wide base, so spacing grows with the
     * screen width; the heights below use a 480-unit base in the same way.
     */
    int scaledWidth50, scaledWidth45, scaledWidth32, scaledWidth25, scaledWidth5, scaledWidth20, scaledWidth30, scaledWidth3, scaledWidth12,
            scaledWidth200, scaledWidth10, scaledWidth15, scaledWidth250;
    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;
    int scaledHeight2, scaledHeight5, scaledHeight3, scaledHeight15, scaledHeight10, scaledHeight30, scaledHeight12, scaledHeight20,
            scaledHeight100;
    /**
     * Created only when a load starts with an empty list, and the field keeps that dialog
     * afterwards; every callback path passes it to stopProgressBar.
     */
    Dialog pb;
    PullToRefreshListView lstv_downline;
    PackageRepurchaseAdapter packageRepurchaseAdapter;

    Display display;

    int height, width;

    Context context;
    /**
     * tabNo picks the endpoint and title in setListData; a value other than "1" or "2" sends no
     * request and leaves the title unset.
     */
    public String searchKey, tabNo;
    ArrayList<DownlinePopupData> arrayListPopup;
    /**
     * The adapter receives this same list object, so rows appended in the callbacks appear after
     * notifyDataSetChanged; its size also decides whether a progress dialog is shown and is sent
     * with each request.
     */
    ArrayList<PachageRepurchaseData> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless the fragment was built through newInstance, and then this
        // line throws a NullPointerException.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");

        // The view is built here, not in onCreateView, so the helpers below can look up and
        // configure widgets. initializ must come first because setView needs context, calculate
        // needs the width and height from initializ, and setPadding needs calculate's values.
        // setData starts the first request, so it needs apiServer and txt_title from setView.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the view built in onCreate; the container is not used here.
        return view;
    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only pulling from the end triggers a refresh, so the list grows downward and has no
        // pull-to-reload from the top.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Note the parameter order: tabNo comes first and searchKey second, the reverse of how they
     * are stored in the bundle.
     */
    public static PackageRepurchaseInvoiceFragment newInstance( String tabNo, String searchKey) {
        PackageRepurchaseInvoiceFragment myFragment = new PackageRepurchaseInvoiceFragment();

        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        myFragment.setArguments(args);

        return myFragment;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    /**
     * The refresh listener is set and the adapter bound to the still-empty list before the first
     * request, so the first response fills a list the ListView is already showing.
     */
    private void setData() {
        arrayList = new ArrayList<>();
        setPullListviewData();
        //set data in listview
        packageRepurchaseAdapter = new PackageRepurchaseAdapter(width, height, context, arrayList,"PackageRepurchaseInvoiceFragment");
        lstv_downline.setAdapter(packageRepurchaseAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With mode fixed to PULL_FROM_END in setView, this check holds for every refresh
                // this fragment receives.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        // The pull indicator is ended before the error dialog so it does not keep
                        // spinning when no request is sent.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData() {
        // A full-screen progress dialog only on the first load; later pages rely on the pull
        // indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        // equals is called on tabNo, so a missing "tabNo" argument throws here.
        if (tabNo.equals("1")){
            txt_title.setText(context.getResources().getString(R.string.PackageInvoice));
            getPackageInvoiceApi();
        }else if (tabNo.equals("2")){
            txt_title.setText(context.getResources().getString(R.string.RepurchaseInvoice));
            getRepurchaseApi();
        }


    }

    /**
     * On status 1, each element of the "response" array becomes a PachageRepurchaseData built from
     * fifteen fields read with get().toString(), so numeric values arrive as text. A missing key
     * throws JSONException and jumps to the catch block, which stops the progress UI without
     * showing a message.
     */
    private void getPackageInvoiceApi() {
        apiServer.getPackageInvoice(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Any status other than 1 shows the server's "error_desc"; if that key is
                    // absent too, getString throws and the catch block handles it.
                    if (response.getInt("status") == 1) {
                        Log.e("Tag","Rsponse  getPackageInvoice : "+response.getJSONArray("response").toString());
                        PachageRepurchaseData pachageRepurchaseData;

                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {

                            JSONObject jsonObject_response = response.getJSONArray("response").getJSONObject(i);

                            arrayList.add(pachageRepurchaseData = new PachageRepurchaseData(

                                    jsonObject_response.get("id").toString(),
                                    jsonObject_response.get("courier_name").toString(),
                                    jsonObject_response.get("date").toString(),
                                    jsonObject_response.get("total").toString(),
                                    jsonObject_response.get("walletamount").toString(),
                                    jsonObject_response.get("cashamount").toString(),
                                    jsonObject_response.get("topup_totalbv").toString(),
                                    jsonObject_response.get("podno").toString(),
                                    jsonObject_response.get("dnote").toString(),
                                    jsonObject_response.get("fname").toString(),
                                    jsonObject_response.get("user_name").toString(),
                                    jsonObject_response.get("in_num").toString(),
                                    jsonObject_response.get("franchise_id").toString(),
                                    jsonObject_response.get("franchise_name").toString(),
                                    jsonObject_response.get("dstatus").toString()
                            ));
                        }
                        // The adapter is notified once, after all rows of this page are appended.
                        packageRepurchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                    } else {

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text passed in is not shown; the user always sees the slow-network
                // message.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), arrayList.size() + "");
    }
    /**
     * Same flow as getPackageInvoiceApi, but it calls the repurchase endpoint and does not log the
     * response.
     */
    private void getRepurchaseApi() {
        apiServer.getRepurchaseInvoice(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        PachageRepurchaseData pachageRepurchaseData;

                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject_response = response.getJSONArray("response").getJSONObject(i);

                            arrayList.add(pachageRepurchaseData = new PachageRepurchaseData(
                                    jsonObject_response.get("id").toString(),
                                    jsonObject_response.get("courier_name").toString(),
                                    jsonObject_response.get("date").toString(),
                                    jsonObject_response.get("total").toString(),
                                    jsonObject_response.get("walletamount").toString(),
                                    jsonObject_response.get("cashamount").toString(),
                                    jsonObject_response.get("topup_totalbv").toString(),
                                    jsonObject_response.get("podno").toString(),
                                    jsonObject_response.get("dnote").toString(),
                                    jsonObject_response.get("fname").toString(),
                                    jsonObject_response.get("user_name").toString(),
                                    jsonObject_response.get("in_num").toString(),
                                    jsonObject_response.get("franchise_id").toString(),
                                    jsonObject_response.get("franchise_name").toString(),
                                    jsonObject_response.get("dstatus").toString()
                            ));
                        }
                        packageRepurchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                    } else {

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), arrayList.size() + "");

    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row's id, with a title made from the
                // current heading plus " details", through MainActivity's fragment switcher with
                // the last argument true.
                MainActivity.getInstance().setFragment(new PackegeRepurchesDetailsFragment(1,
                                arrayList.get(position).getId(),
                                txt_title.getText().toString() + " details",
                                "show"),
                        "StockFrenchFragment", true);

            }
        });
    }

    private void setPadding() {
        // Vertical padding on the title follows the height scale, while the header and list use
        // the width scale.
        txt_title.setPadding(0, scaledHeight12, 0, scaledHeight12);

        ll_header.setPadding(scaledWidth3, 0, scaledWidth10, 0);
        imgv_back.setPadding(scaledWidth10, scaledHeight3, scaledWidth10, scaledHeight3);
        // Width and height both use scaledWidth45, so the back button stays square whatever the
        // screen's aspect ratio.
        imgv_back.getLayoutParams().width = scaledWidth45;
        imgv_back.getLayoutParams().height = scaledWidth45;
        lstv_downline.setPadding(scaledWidth15, 0, scaledWidth15, 0);
    }

    /**
     * Called during onCreate but sets nothing; colors come from the layout.
     */
    private void setColor() {

    }

    private void calculate() {
        // Multiplying before dividing keeps integer precision: on a 720-pixel-wide display, 45 *
        // 720 / 320 = 32400 / 320 = 101 after truncation.
        scaledWidth20 = 20 * width / 320;
        scaledWidth30 = 30 * width / 320;
        scaledWidth32 = 32 * width / 320;
        scaledWidth25 = 25 * width / 320;
        scaledWidth45 = 45 * width / 320;
        scaledWidth50 = 50 * width / 320;
        scaledWidth5 = 5 * width / 320;
        scaledWidth3 = 3 * width / 320;
        scaledWidth12 = 12 * width / 320;
        scaledWidth200 = 260 * width / 320;
        scaledWidth10 = 10 * width / 320;
        scaledWidth15 = 15 * width / 320;
        scaledWidth250 = 250 * width / 320;

        // For a 1280-pixel-high display, scaledHeight12 = 12 * 1280 / 480 = 32.
        scaledHeight2 = 2 * height / 480;
        scaledHeight5 = 5 * height / 480;
        scaledHeight3 = 3 * height / 480;
        scaledHeight15 = 15 * height / 480;
        scaledHeight10 = 10 * height / 480;
        scaledHeight30 = 30 * height / 480;
        scaledHeight12 = 12 * height / 480;
        scaledHeight20 = 20 * height / 480;
        scaledHeight100 = 70 * height / 480;

    }

    private void initializ() {
        // Width and height are the default display's size in pixels, read once; the scaled sizes
        // are not recalculated later.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before going back so it does not stay open over the previous screen.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();

        }
    }

}
