/*
 * Shows a paged transfer-wallet report in a pull-to-refresh list and opens a detail popup for a
 * tapped row. newInstance stores tabNo and searchKey as arguments, and onCreate reads them back.
 * onCreate then runs the same inflate, measure and pad chain as the other screens, and setData
 * builds the adapter and loads the first page. Each load, whether from creation or from pulling at
 * the end of the list, appends the server's rows to arrayList, so the list grows page by page.
 * Only tabNo "1" sends a request.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.Interface.ItemClickListerner;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.DownlineAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.Downline;
import com.landano.model.DownlinePopupData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferReceiverFragment extends Fragment implements View.OnClickListener, ItemClickListerner {

    int w20, w30, w25, w45, w5, w3, w32, w15, w10, w12, w200, w50;
    int h5, h3, h2, w250, h15, h10, h30, h12, h20, h100;
    int width, height;
    Display display;
    View view;
    Context context;
    TextView txt_title;
    ImageView imgv_back;
    /**
     * tabNo selects the report to load; setListData acts only on "1".
     */
    public String tabNo, searchKey;
    FrameLayout ll_header;
    DownlineAdapter downlineAdapter;
    PullToRefreshListView lstv_downline;
    ArrayList<Downline> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Running row number. Each appended row gets its current value as a string before it is
     * incremented, and it keeps counting across pages, so rows are numbered 0, 1, 2 and so on in
     * load order.
     */
    private int cnt = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created through newInstance;
        // otherwise this call throws a NullPointerException.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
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
        return view;
    }

    private void setView(View v) {

        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) v.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) v.findViewById(R.id.lstv_downline);
        // Only a pull up from the bottom triggers onRefresh, which makes the pull act as "load
        // more" rather than a reload.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    /**
     * Packs the report selector and search text into the argument bundle that onCreate reads.
     */
    public static TransferReceiverFragment newInstance(String tabNo, String search) {
        TransferReceiverFragment ef = new TransferReceiverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", search);
        bundle.putString("tabNo", tabNo);
        ef.setArguments(bundle);
        return ef;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    /**
     * arrayList must exist before the adapter wraps it, and the refresh listener is registered
     * before the first load starts.
     */
    private void setData() {
        arrayList = new ArrayList<>();
        setPullListviewData();
        downlineAdapter = new DownlineAdapter(width, height, context, arrayList, "TransferReceiver", this, 2);
        lstv_downline.setAdapter(downlineAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The refresh is handled only in PULL_FROM_END mode, which is the only mode set in
                // setView.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        // No request is sent here, so onRefreshComplete has to be called to reset
                        // the list's pull indicator before the network error is shown.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }

        });
    }

    private void setListData() {

        // A progress dialog appears only for the first load, while the list is empty. Later pages
        // rely on the list's own refresh indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }

        // For any other tabNo value, the title stays unset and no rows are loaded.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.TransferWalletReport));
            TransferWalleteApi();
        }

    }

    /**
     * Passes arrayList.size() as the last argument. The first call sends "0", and after ten rows
     * have arrived the next call sends "10", so each request asks for the rows after those already
     * shown.
     */
    private void TransferWalleteApi() {
        apiServer.getTransferWalletList(new APIResponse() {

                                            public void onSuccess(JSONObject json) {
                                                try {

                                                    if (json.getInt("status") == 1) {

                                                        // Each response element becomes one Downline built
                                                        // from to_id, to_name, to_wallet, date, amount and
                                                        // from_wallet. A missing key throws a JSONException
                                                        // that is handled below, and rows already appended
                                                        // stay in arrayList.
                                                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                                                            JSONObject jsonObject = json.getJSONArray("response").getJSONObject(i);

                                                            arrayList.add(new Downline(jsonObject.get("to_id").toString(), jsonObject.get("to_name").toString(), jsonObject.get("to_wallet").toString(), jsonObject.get("date").toString(), jsonObject.get("amount").toString(), jsonObject.get("from_wallet").toString(), String.valueOf(cnt)));
                                                            cnt++;
                                                        }
                                                        // The adapter holds arrayList itself, so it only
                                                        // needs to be told to redraw after the rows are
                                                        // appended.
                                                        downlineAdapter.notifyDataSetChanged();
                                                        Utility.stopProgressBar(pb);
                                                        lstv_downline.onRefreshComplete();
                                                    } else {
                                                        Utility.stopProgressBar(pb);
                                                        lstv_downline.onRefreshComplete();
                                                        Utility.errDialog(json.getString("error_desc"), context, width, height);

                                                    }
                                                } catch (JSONException j) {
                                                    // A parse error is only logged, while a non-1 status
                                                    // shows the server's error_desc in a dialog; both
                                                    // paths stop the progress dialog and end the
                                                    // refresh.
                                                    j.printStackTrace();
                                                    Utility.stopProgressBar(pb);
                                                    lstv_downline.onRefreshComplete();

                                                }

                                            }

                                            public void onFailure(String message) {

                                                Utility.stopProgressBar(pb);
                                                lstv_downline.onRefreshComplete();

                                                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                            }

                                        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                String.valueOf(arrayList.size()));
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }

    /**
     * Builds five label and value pairs from the row at pos, then shows them with that row's date.
     * Any exception, such as pos falling outside arrayList, is logged under the tag DBlog and no
     * dialog appears.
     */
    private void openDialog(int pos) {
        try {
            arrayListPopup = new ArrayList<>();
            arrayListPopup.add(new DownlinePopupData("To IBA Id", arrayList.get(pos).getId()));
            arrayListPopup.add(new DownlinePopupData("To IBA Name", arrayList.get(pos).getUser_name()));
            arrayListPopup.add(new DownlinePopupData("Amount", arrayList.get(pos).getAmount()));
            arrayListPopup.add(new DownlinePopupData("From Wallet Type", arrayList.get(pos).getStatus()));
            arrayListPopup.add(new DownlinePopupData("To Wallet Type", arrayList.get(pos).getFname()));
            fillDetailPopup(arrayList.get(pos).getJoining_date().toString());

        } catch (Exception e) {
            Log.d("DBlog", "openDialog: TransferReceiverFragment" + " Error :" + e.getMessage());
        }
    }

    private void fillDetailPopup(String date) {
        // The row's date is split by Utility helpers into a day part and a month-year part for the
        // dialog. The transparent window background lets the dialog layout's own shape show, and
        // taps outside the dialog do not close it.
        DownlineDialog dailog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDateFromShortFormate1(date), Utility.getOnlyMonthYearFromShortFormate1(date), "");
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dailog.setCanceledOnTouchOutside(false);
        dailog.show();
    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }


    /**
     * Same scaling as the other screens. On a 480x800 display, w15 = 7200/320 = 22 and h12 =
     * 9600/480 = 20.
     */
    private void calculate() {
        // Internal Calculation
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

        // Internal Calculation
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

        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }


    private void setColor() {


    }


    @Override
    public void onClick(View v) {

        if (v == imgv_back) {
            // The keyboard is hidden before the fragment is popped so it does not stay open over
            // the previous screen.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }


    /**
     * This fragment is passed to DownlineAdapter in setData, and the position it reports is used
     * directly as an index into arrayList.
     */
    @Override
    public void itemclick(int position) {
        openDialog(position);
    }
}
