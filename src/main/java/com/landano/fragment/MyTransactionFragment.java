/*
 * Lists the user's transactions in a pull-to-refresh list that loads more rows when pulled from
 * the end. onCreate builds the whole screen in a fixed order: initializ takes the screen size and
 * context, setView binds the widgets and helpers, calculate scales the sizes that setPadding
 * applies, and setData sets the title, attaches the adapter and starts the first load. Each load
 * calls the transaction API with the count of rows already held, maps each JSON object into an
 * IncentRepurchaseData row appended to arrayList, and refreshes the adapter. Tapping a row opens a
 * dialog listing six of that row's values with its date.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.MyTransactionAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.IncentRepurchaseData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTransactionFragment extends Fragment implements View.OnClickListener {

    Context context;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    TextView txt_title;
    View view;
    FrameLayout ll_header;
    int height, width;
    Display display;
    ImageView imgv_back;
    PullToRefreshListView lstv_downline;
    Dialog pb;
    MyTransactionAdapter myTransactionAdapter;
    /**
     * Backs the adapter and grows only by appending; its size is passed to every request.
     */
    ArrayList<IncentRepurchaseData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;

    /**
     * Pixel sizes derived by calculate from a reference screen 320 wide and 480 tall.
     */
    int w200, w50, w45, w10, w30, w25, w20, w5, w3, w32, w15, w12, w250;
    int h3, h2, h5, h10, h30, h15, h12, h20, h100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated here with no parent so that onCreateView can return it unchanged.
        view = inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // initializ must come first because setView, calculate and setData read the context, width
        // and height it sets; setPadding relies on calculate having run.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hands back the view built in onCreate rather than inflating a new one.
        return view;

    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Restricting the mode to the end means every refresh is a request for more rows, never a
        // reload from the top.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // The title is a fixed literal here rather than a string resource.
        txt_title.setText("MY TRANSACTION");

        arrayList = new ArrayList<>();
        // The refresh listener is registered before the adapter is attached and the first load
        // begins.
        setPullListviewData();


        myTransactionAdapter = new MyTransactionAdapter(width, height, context, arrayList,  "MyTransactionFragment");
        lstv_downline.setAdapter(myTransactionAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // When offline, the pull spinner is ended right away and an error dialog replaces
                // the API call.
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

        // The progress dialog is shown only while the list is still empty, which is the first
        // load.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getMyTransaction();
    }

    private void getMyTransaction() {
        // The final argument is the current row count as a string; for example, after 15 rows have
        // loaded it sends "15".
        apiServer.getMyTransaction(new APIResponse() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The whole response is written to the debug log under the tag "myval".
                    Log.d("myval",response+"");
                    if (response.getInt("status") == 1) {
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = response.getJSONArray("response").getJSONObject(i);
                            // Slots with no matching JSON key are filled with empty strings; a
                            // missing key makes get throw, which jumps to the catch and leaves any
                            // rows already appended in place.
                            arrayList.add(new IncentRepurchaseData(jsonObject.get("id").toString(),
                                    jsonObject.get("bmobile").toString(),
                                    jsonObject.get("name").toString(),
                                    "",
                                    "",
                                    jsonObject.get("ondate").toString(),
                                    jsonObject.get("ipay_id").toString(),
                                    jsonObject.get("deduct_amount").toString(),
                                    jsonObject.get("opr_id").toString(),
                                    jsonObject.get("mobile_number").toString(),
                                    jsonObject.get("amount").toString(),
                                    "",
                                    "",
                                    "",
                                    jsonObject.get("p_status").toString()));
                        }

                        // The adapter is notified only after the whole batch has been appended,
                        // and the spinner and progress dialog stop on every path.
                        myTransactionAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        // A status other than 1 shows the server's error_desc text in an error
                        // dialog.
                        Utility.errDialog(response.getString("error_desc"), context, width, height);

                    }

                } catch (JSONException e) {

                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    // Parse errors are shown to the user using the exception message.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String response) {
                // Failure in the network layer shows a fixed slow-network message and ends both
                // indicators.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(), arrayList.size() + "");
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                openDialog(position);

            }
        });
    }


    /**
     * Each row pairs a fixed label with one getter of the tapped item; these pairings depend on
     * the argument order used in getMyTransaction, so both places must change together.
     */
    private void openDialog(int position) {
        arrayListPopup = new ArrayList<>();
        arrayListPopup.add(new DownlinePopupData("ipay Id", arrayList.get(position).getType()));
        arrayListPopup.add(new DownlinePopupData("Opr Id", arrayList.get(position).getTds()));
        arrayListPopup.add(new DownlinePopupData("Beneficiary Mobile", arrayList.get(position).getUser_id()));
        arrayListPopup.add(new DownlinePopupData("Sender Mobile", arrayList.get(position).getAdmincharge()));
        arrayListPopup.add(new DownlinePopupData("Amount", arrayList.get(position).getRepurchase()));
        arrayListPopup.add(new DownlinePopupData("Status", arrayList.get(position).getStatus()));

        // The date is passed on its own so the dialog can show its day and month-year parts
        // separately.
        fillDetailPopup(arrayList.get(position).getDate());

    }

    private void fillDetailPopup(String date) {

        // The last constructor argument is passed as an empty string.
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup,
                Utility.getOnlyDate(date), Utility.getOnlyMonthYear(date), "");
        // A transparent background shows the dialog's own layout shape, and touching outside the
        // dialog does not close it.
        downlineDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downlineDialog.setCanceledOnTouchOutside(false);

        downlineDialog.show();
    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon gets equal width and height from the width-scaled w45.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);


    }

    private void calculate() {
        // Each width is a reference size times the width over 320, truncated; for a width of 1080,
        // w20 = 21600/320 = 67 and w3 = 3240/320 = 10.
        w20 = (20 * width) / 320;
        w10 = (10 * width) / 320;
        w50 = (50 * width) / 320;
        w45 = (45 * width) / 320;
        w30 = (30 * width) / 320;
        w25 = (25 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w32 = (32 * width) / 320;
        w15 = (15 * width) / 320;
        w12 = (12 * width) / 320;

        // Heights use 480 instead; for a height of 1920, h12 = 23040/480 = 48 and h3 = 5760/480 =
        // 12.
        h2 = (2 * height) / 480;
        h12 = (12 * height) / 480;
        h3 = (3 * height) / 480;
        h5 = (5 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h30 = (30 * height) / 480;
        h20 = (20 * height) / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager()
                .getDefaultDisplay();
        // The raw pixel size of the default display, which all the scaled paddings and dialogs
        // use.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == imgv_back) {
            // The soft keyboard is hidden first, and MainActivity's shared instance then performs
            // the back navigation.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();

        }
    }

    private void setColor() {


    }
}
