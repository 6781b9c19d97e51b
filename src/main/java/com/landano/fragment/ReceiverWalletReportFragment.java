/*
 * Shows a paged list of received wallet transfers for the stored user. The fragment is created
 * through newInstance, and onCreate reads back the tab number and search key it stores; only tab
 * "1" sets the title and loads data. The first page is requested on creation. Each pull from the
 * list's end requests the next page, using the count of rows already loaded as the offset, and
 * appends the results to one list shared with the adapter. Tapping a row opens a detail dialog
 * built from that row's fields.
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
import com.landano.adapter.MyTestimonialAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.MyTestimonialData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverWalletReportFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    Display display;
    MyTestimonialAdapter myTestimonialAdapter;
    /**
     * Shared with the adapter. Rows are only appended, so its size doubles as the paging offset.
     */
    ArrayList<MyTestimonialData> arrayList;
    /**
     * Label/value rows for the detail dialog, rebuilt on each tap.
     */
    ArrayList<DownlinePopupData> arrayListPopup;
    LandaNoPrefrece landaNoPrefrece;
    int width, height, w32, w25, w20, w50, w30, h2,
            w10, h10, w5, h30, w200, h12,
            w45, w12, h100, h15, w3, w15, w250, h3, h5, h20;
    APIServer apiServer;
    TextView txt_title;
    ImageView imgv_back;
    /**
     * tabNo decides whether setListData() sets the title and requests data.
     */
    public String tabNo, searchKey;
    Dialog pb;
    FrameLayout ll_header;
    PullToRefreshListView lstv_downline;

    /**
     * The only shown way to supply the arguments that onCreate reads; a fragment created without
     * them has no bundle to read from.
     */
    public static ReceiverWalletReportFragment newInstance(String tabNo, String searchKey) {
        ReceiverWalletReportFragment fragmentFirst = new ReceiverWalletReportFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view is built because setListData(), reached from
        // setData(), checks tabNo.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");

        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // Same fixed order as the complaint screen: initializ() sets the context and screen size
        // before setView() creates the helpers and calculate() scales the paddings.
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

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only pulling from the bottom is allowed, and this screen uses that pull to load the next
        // page.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // The list and adapter must exist before setListData(), because the response callback
        // appends to the list and notifies the adapter.
        arrayList = new ArrayList<>();
        setPullListviewData();
        myTestimonialAdapter = new MyTestimonialAdapter(width, height, context, arrayList, "ReceiverWalletReportFragment");
        lstv_downline.setAdapter(myTestimonialAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Refresh acts only in the end mode. Without a network the refresh indicator is
                // closed at once, so the list does not stay stuck loading.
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

        // The blocking progress dialog shows only for the first page; later pages rely on the
        // pull-to-refresh indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }

        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.ReceiveWalletReport));
            ReceiveWalleteApi();
        }

    }

    /**
     * Requests rows starting at the current list size, sent as a string. For example, with 20 rows
     * already loaded the offset is "20", and the returned rows are appended after them.
     */
    private void ReceiveWalleteApi() {
        apiServer.getReceiveWalletList(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        // Each response object becomes one row built from its from_id, from_name,
                        // to_wallet, from_wallet, amount and date fields, all read as strings.
                        for (int i = 0; i < jsonObject.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new MyTestimonialData(jsonObject1.get("from_id").toString(), jsonObject1.get("from_name").toString(),
                                    jsonObject1.get("to_wallet").toString(), jsonObject1.get("from_wallet").toString(), jsonObject1.get("amount").toString(),
                                    jsonObject1.get("date").toString()));
                        }
                        myTestimonialAdapter.notifyDataSetChanged();
                        // Each branch, including the error ones, closes both the progress dialog
                        // and the refresh indicator so another pull can start.
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // A malformed reply ends loading with no dialog and keeps the rows already
                    // shown.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "" + arrayList.size());
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDialog(position);
            }
        });
    }

    private void openDialog(int position) {
        arrayListPopup = new ArrayList<>();
        // Builds five label/value rows from the tapped item's getters, then passes that item's
        // date on to the dialog.
        arrayListPopup.add(new DownlinePopupData("To IBA id", arrayList.get(position).getId()));
        arrayListPopup.add(new DownlinePopupData("To IBA Name", arrayList.get(position).getMember_name()));
        arrayListPopup.add(new DownlinePopupData("Amount", arrayList.get(position).getAmount()));
        arrayListPopup.add(new DownlinePopupData("From Wallet Type", arrayList.get(position).getFrom_wallet()));
        arrayListPopup.add(new DownlinePopupData("To Wallet Type", arrayList.get(position).getTo_wallet()));
        fillDetailPopup(arrayList.get(position).getDate().toString());
    }

    private void fillDetailPopup(String date) {
        // Utility splits the date into a day part and a month-year part for the dialog header; the
        // last argument is an empty string.
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDateFromShortFormate1(date), Utility.getOnlyMonthYearFromShortFormate1(date), "");
        // A transparent window background lets the dialog's own layout shape show, and touches
        // outside it do not dismiss it.
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        // Side padding only, so rows can reach the top and bottom edges while pulling.
        lstv_downline.setPadding(w15, 0, w15, 0);
    }


    /**
     * Uses the same 320 by 480 baseline scaling with integer division. For example, a
     * 720-pixel-wide screen gives w45 = 720*45/320 = 101 (101.25 truncated), which is used as both
     * the width and height of the back icon.
     */
    private void calculate() {

        w20 = (this.width * 20) / 320;
        w30 = (this.width * 30) / 320;
        w32 = (this.width * 32) / 320;
        w25 = (this.width * 25) / 320;
        w45 = (this.width * 45) / 320;

        w50 = (this.width * 50) / 320;
        w5 = (this.width * 5) / 320;
        w3 = (this.width * 3) / 320;

        w12 = (this.width * 12) / 320;

        w200 = (this.width * 260) / 320;

        w10 = (this.width * 10) / 320;
        w15 = (this.width * 15) / 320;
        w250 = (this.width * 250) / 320;

        h2 = (this.height * 2) / 480;
        h5 = (this.height * 5) / 480;
        h3 = (this.height * 3) / 480;

        h15 = (this.height * 15) / 480;
        h10 = (this.height * 10) / 480;

        h30 = (this.height * 30) / 480;
        h12 = (this.height * 12) / 480;
        h20 = (this.height * 20) / 480;


        h100 = (this.height * 70) / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {

        if (v == imgv_back) {
            // Hides the keyboard first, then asks the main activity to go back.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }

    }


    private void setColor() {
    }


}
