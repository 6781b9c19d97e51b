/*
 * Shows a pull-to-refresh list of incentive records for the signed-in user, in one of two modes
 * picked by the tabNo argument: "1" loads direct incentives and "2" loads personal purchase
 * benefits. onCreate inflates the layout, reads the screen size, scales paddings, wires the
 * adapter and starts the first fetch. Each later pull from the list end fetches again and appends
 * to the same arrayList the adapter shows. Tapping a row opens a detail dialog: mode "1" needs an
 * extra server call, while mode "2" is built from the row already loaded. The progress dialog pb
 * is shared by the list fetches and the detail fetch.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.MyFundPackageInvoiceAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.MyFundPackageData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectIncentiveFragment extends Fragment implements View.OnClickListener {

    public String searchKey;
    /**
     * Chooses the mode; the branches below handle only "1" and "2".
     */
    public String tabNo;
    View view;
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    /**
     * Screen size in pixels and paddings scaled from it by calculate().
     */
    int height, h2, h5, h3, h15, h10, h30, h12, h20, h100;
    int width, w20, w30, w32, w25, w45, w50, w5, w3, w12, w200, w10, w15, w250;
    Context context;
    Display display;
    /**
     * Progress dialog shared by the list fetches and the detail fetch; each callback stops
     * whatever dialog this field holds when it runs.
     */
    Dialog pb;
    PullToRefreshListView lstv_downline;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Rows shown by the adapter; fetches only append to it, so its size also gives the count sent
     * with the next request.
     */
    ArrayList<MyFundPackageData> arrayList;
    /**
     * Label and value rows for the detail dialog now being opened, rebuilt on each tap.
     */
    ArrayList<DownlinePopupData> arrayListPopup;
    MyFundPackageInvoiceAdapter myFundPackageInvoiceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments set through newInstance; getArguments() is null for a fragment
        // created without them, and this line would then throw.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        // Inflated with no parent, so onCreateView can later return this same view.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_down_left_right_line, null, false);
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
            // Returns the view prepared in onCreate instead of inflating a new one.
            return view;
    }

    private void setView(View view) {

        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only a pull from the list end triggers a refresh, which here loads further rows.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Packs both values into the argument bundle that onCreate reads back, so create instances
     * here rather than with the bare constructor.
     */
    public static DirectIncentiveFragment newInstance(String tabNo, String searchKey) {
        DirectIncentiveFragment fragmentFirst = new DirectIncentiveFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setColor() {
    }

    private void setData() {
        // The empty backing list is created before the adapter so both share it; the adapter label
        // differs by mode, and setListData then starts the first fetch.
        arrayList = new ArrayList<>();
        setPullListviewData();
        if (tabNo.equals("1")) {
            myFundPackageInvoiceAdapter = new MyFundPackageInvoiceAdapter(width, height, context, arrayList, "DirectIncentiveFragment");
        }else if (tabNo.equals("2")) {
            myFundPackageInvoiceAdapter = new MyFundPackageInvoiceAdapter(width, height, context, arrayList, "PersonalIncentiveFragment");
        }
        lstv_downline.setAdapter(myFundPackageInvoiceAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshes only when the pull came from the end. With no network the indicator
                // closes at once and an error is shown; otherwise the next batch is requested.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData() {
        // Shows the blocking progress dialog only for the first load, while nothing is listed;
        // later loads rely on the pull indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        // Sets the title for the mode each time and dispatches to the matching request.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.DirectIncentive));
            getDirectIncentive();
        } else if (tabNo.equals("2")) {
            txt_title.setText(context.getResources().getString(R.string.Personalpurchasebenefits));
            getPersonalSelesIncentive();
        }
    }

    private void getDirectIncentive() {
        // Requests direct incentive rows with the stored tokens and user id. The last argument is
        // the number of rows already held, for example "0" on the first load and "20" once twenty
        // rows are listed.
        apiServer.getDirectIncentive(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {

                    // Status 1 means success: each response element becomes one row appended after
                    // the existing rows, then the adapter is notified and both progress indicators
                    // close.
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = json.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new MyFundPackageData(jsonObject.get("query_id").toString(), jsonObject.get("user_name").toString(), jsonObject.get("fname").toString(), jsonObject.get("amount").toString(), jsonObject.get("ondate").toString(), jsonObject.get("status").toString()));
                        }
                        myFundPackageInvoiceAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        // Any other status closes the indicators and shows the server's
                        // error_desc.
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }

                } catch (JSONException e) {
                    // A missing key or wrong type ends the load quietly: the indicators close, and
                    // rows added before the failure stay in arrayList.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String json) {
                // Transport failure shows the slow-network message and closes both indicators.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), arrayList.size() + "");
    }

    private void getPersonalSelesIncentive() {
        apiServer.getPersonalIncentive(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {

                    // Same flow as the direct list, but each row takes orderno as its id and
                    // leaves both name fields empty.
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = json.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new MyFundPackageData(jsonObject.get("orderno").toString(), "", "", jsonObject.get("amount").toString(), jsonObject.get("ondate").toString(), jsonObject.get("status").toString()));

                        }
                        myFundPackageInvoiceAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String json) {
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
                // Routes a tapped row to the detail dialog for the current mode; position is used
                // directly as an index into arrayList.
                if (tabNo.equals("1")) {
                    openDialogDirect(position);
                }else if (tabNo.equals("2")) {
                    openDialogPersonalIncent(position);
                }

            }
        });
    }

    private void openDialogDirect(int position) {
        arrayListPopup = new ArrayList<>();
        // Blocks the screen while the detail loads. The popup list was reset just before this, so
        // rows from an earlier tap don't carry over.
        pb = Utility.startProgressBar(context, width, height);
        // Sends "0" and the tapped row's id along with the stored tokens and user id.
        apiServer.getDirectsIncentiveDetail(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {

                    if (json.getInt("status") == 1) {
                        // Only the first response element is shown; its date goes to the dialog
                        // separately rather than as a row.
                        JSONObject jsonObject = json.getJSONArray("response").getJSONObject(0);
                        arrayListPopup.add(new DownlinePopupData("IBA Id By", jsonObject.getString("user_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Name By", jsonObject.getString("fname").toString()));
                        arrayListPopup.add(new DownlinePopupData("Amount", jsonObject.getString("amount").toString()));
                        arrayListPopup.add(new DownlinePopupData("Status", jsonObject.getString("status").toString()));
                        fillDetailPopup(jsonObject.getString("ondate").toString());
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    // Unlike the list loads, a parse error here is shown to the user with the
                    // exception message.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String json) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "0", arrayList.get(position).getId());
    }

    private void openDialogPersonalIncent(int position) {
        arrayListPopup = new ArrayList<>();
        // Built entirely from the loaded row, so no request or progress dialog is needed.
        arrayListPopup.add(new DownlinePopupData("Order No", arrayList.get(position).getId()));
        arrayListPopup.add(new DownlinePopupData("Amount", arrayList.get(position).getAmount()));
        arrayListPopup.add(new DownlinePopupData("Status", arrayList.get(position).getStatus()));
        fillDetailPopup(arrayList.get(position).getDate());
    }

    private void fillDetailPopup(String date) {

        // The dialog gets the date split into a day part and a month-year part by Utility helpers.
        final DownlineDialog cdd = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDateFromShortFormate(date), Utility.getOnlyMonthYearFromShortFormate(date), "");
        // The transparent window background lets the dialog layout's own shape show, and touches
        // outside don't dismiss it.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        cdd.setCanceledOnTouchOutside(false);
        cdd.show();
    }

    private void setPadding() {

        // Uses values from calculate(), so it must run after it; the back icon becomes a w45
        // square.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }

    // Scales dimensions against a 320x480 base layout.
    private void calculate() {
        // Integer math truncates: on a 720-pixel-wide screen w45 = 720*45/320 = 101 (101.25 cut
        // down), and on a 1280-pixel-tall screen h12 = 1280*12/480 = 32.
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

    private void initializ() {
        // Needs the fragment attached to an activity, which holds during onCreate; the display
        // size is in pixels.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            // Hides the keyboard through the title view's window, then hands back navigation to
            // the main activity.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }
}
