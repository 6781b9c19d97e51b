/*
 * Shows a list of fund records fetched from the server: franchise credit requests when the tab
 * argument is "1", or the user's withdraw report when it is "2". onCreate inflates the layout once
 * and runs the setup steps in a fixed order: read the screen size and context, bind the views,
 * scale the sizes, apply padding, build the adapter and start the first load. Both loaders append
 * rows to the shared arrayList and send its current size with each request, so pulling past the
 * list's end asks for more. In tab "1", tapping a row fetches that record's detail and shows it in
 * a dialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRequestFranchiseFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    Display display;
    int height;
    int width;
    Dialog pb;
    ImageView imgv_back;
    TextView txt_title;
    FrameLayout ll_header;
    PullToRefreshListView lstv_downline;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    MyFundPackageInvoiceAdapter myFundPackageInvoiceAdapter;
    ArrayList<MyFundPackageData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;

    int w20;
    int w30;
    int w32;
    int w25;
    int w45;
    int w50;
    int w5;
    int w3;
    int w12;
    int w200;
    int w10;
    int w15;
    int w250;

    int h2;
    int h5;
    int h3;
    int h15;
    int h10;
    int h30;
    int h20;
    int h12;
    int h100;

    public String searchKey;
    public String tabNo;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the bundle that newInstance builds, so the fragment must be
        // created through newInstance or getArguments() returns null here.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        // The view is inflated here with no parent rather than in onCreateView, so onCreateView
        // just returns this same instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets context, width and height, which setView, calculate and
        // setData all read, and setPadding needs the sizes calculate fills in.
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
        // Only a pull past the bottom of the list starts a refresh, and the listener treats it as
        // a request for the next batch.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    /**
     * type becomes tabNo; "1" selects credit requests and "2" the withdraw report, while any other
     * value leaves the title unset and sends no request.
     */
    public static CreditRequestFranchiseFragment newInstance(String type, String searchKey) {
        CreditRequestFranchiseFragment fragment = new CreditRequestFranchiseFragment();
        Bundle arg = new Bundle();
        arg.putString("searchKey", searchKey);
        arg.putString("tabNo", type);
        fragment.setArguments(arg);
        return fragment;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        arrayList = new ArrayList<MyFundPackageData>();
        setPullListviewData();
        // The adapter gets arrayList; the response handlers append to that list and then call
        // notifyDataSetChanged to show the new rows.
        myFundPackageInvoiceAdapter = new MyFundPackageInvoiceAdapter(width, height, context, arrayList,"CreditRequestFranchiseFragment");
        lstv_downline.setAdapter(myFundPackageInvoiceAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pull indicator is ended at once and an error dialog is
                // shown, so the list never stays stuck in its refreshing state.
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
        // The full-screen progress dialog appears only while nothing has loaded yet; later pages
        // show only the pull indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }

        // The same branch on tabNo picks both the title text and which endpoint fills the list.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.CreditReqFranchise));
            getCreditRequest();
        } else if (tabNo.equals("2")) {
            txt_title.setText(context.getResources().getString(R.string.MyWithdrawReport));
            getMyWithdraw();
        }
    }


    private void getCreditRequest() {
        // The last argument is the number of rows already held, e.g. "0" on the first load and
        // "10" after ten rows have arrived.
        apiServer.getMemberCreditRequestyFraise(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A status of 1 means success; any other status shows the server's error_desc
                    // and adds nothing.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jResponse = jsonObject.getJSONArray("response").getJSONObject(i);
                            // Every listed key must be present in each element, or get throws a
                            // JSONException; rows parsed before the failing element stay in the
                            // list. The tenth constructor argument is always passed as an empty
                            // string.
                            arrayList.add(new MyFundPackageData(jResponse.get("id").toString(),
                                    jResponse.get("amount").toString(),
                                    jResponse.get("date").toString(),
                                    jResponse.get("ptype").toString(),
                                    jResponse.get("transaction_id").toString(),
                                    jResponse.get("photo").toString(),
                                    jResponse.get("note").toString(),
                                    jResponse.get("admin_bank").toString(),
                                    jResponse.get("status_a").toString(),
                                    "",
                                    jResponse.get("user_name").toString(),
                                    jResponse.get("fname").toString(),
                                    jResponse.get("user_phone").toString(),
                                    jResponse.get("mid").toString(),
                                    jResponse.get("bank_name").toString()));
                        }
                        // The progress dialog and pull indicator are stopped only after the
                        // adapter has been told about the new rows.
                        myFundPackageInvoiceAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // A parse failure ends both indicators but shows no message to the user.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String strErrorMsg) {
                // A transport failure always shows the slow-network message, whatever strErrorMsg
                // says.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "" + arrayList.size());
    }

    private void getMyWithdraw() {
        // Parses the response with the same keys and the same MyFundPackageData layout as
        // getCreditRequest; only the endpoint and the title differ.
        apiServer.getMyWithdrawreport(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jResponse = jsonObject.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new MyFundPackageData(jResponse.get("id").toString(),
                                    jResponse.get("amount").toString(),
                                    jResponse.get("date").toString(),
                                    jResponse.get("ptype").toString(),
                                    jResponse.get("transaction_id").toString(),
                                    jResponse.get("photo").toString(),
                                    jResponse.get("note").toString(),
                                    jResponse.get("admin_bank").toString(),
                                    jResponse.get("status_a").toString(),
                                    "",
                                    jResponse.get("user_name").toString(),
                                    jResponse.get("fname").toString(),
                                    jResponse.get("user_phone").toString(),
                                    jResponse.get("mid").toString(),
                                    jResponse.get("bank_name").toString()));
                        }
                        myFundPackageInvoiceAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String strErrorMsg) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "" + arrayList.size());
    }

    private void setColor() {

    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open a detail popup only in tab "1"; in the withdraw report a tap does
                // nothing.
                if(tabNo.equals("1")){
                    openDialog(position);
                }

            }
        });
    }

    private void openDialog(int position) {
        // A fresh list for each tap keeps rows from an earlier popup out of this one.
        arrayListPopup = new ArrayList<>();
        pb=Utility.startProgressBar(context,width,height);
        // Sends "0" and the id of the record at the tapped position in arrayList.
        apiServer.getCreditRequestByFranchiseDetail(new APIResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        // Only the first element of the response array is used for the detail.
                        JSONObject obj = jsonObject.getJSONArray("response").getJSONObject(0);
                        arrayListPopup.add(new DownlinePopupData("Bank", obj.getString("bank_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Amount", obj.getString("amount").toString()));
                        arrayListPopup.add(new DownlinePopupData("Transaction No.", obj.getString("transaction_id").toString()));
                        arrayListPopup.add(new DownlinePopupData("Ptype", obj.getString("ptype").toString()));
                        arrayListPopup.add(new DownlinePopupData("Status Request", obj.getString("status_a").toString()));
                        arrayListPopup.add(new DownlinePopupData("Remark", obj.getString("note").toString()));


                        // The raw date goes to fillDetailPopup, which splits it into day and
                        // month-year parts for the dialog header; the progress dialog is stopped
                        // after the popup is shown.
                        fillDetailPopup(obj.getString("date"));
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    // Here, unlike in the list loaders, the exception message is shown to the
                    // user.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String strErrorMsg) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "0", arrayList.get(position).getId());

    }


    private void fillDetailPopup(String date) {
        // The dialog gets the six label and value rows gathered in openDialog, plus the two date
        // parts and an empty last argument.
        DownlineDialog cdd = new DownlineDialog(context,width,height,arrayListPopup,Utility.getOnlyDate(date),Utility.getOnlyMonthYear(date),"");
        // The transparent window background lets the dialog's own layout give it its shape.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog does not dismiss it.
        cdd.setCanceledOnTouchOutside(false);
        cdd.show();
    }

    private void setPadding() {
        // All padding values are the scaled sizes from calculate, so the header keeps the same
        // proportions on every screen.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is made square, with both sides taken from the width scale.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }

    /**
     * Scales every size against a 320 by 480 reference screen with integer division, e.g. a width
     * of 1080 gives w45 = 1080*45/320 = 151 and a height of 1920 gives h12 = 1920*12/480 = 48.
     */
    private void calculate() {
        // For Width
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w32 = (width * 32) / 320;
        w25 = (width * 25) / 320;
        w45 = (width * 45) / 320;
        w50 = (width * 50) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        // w200 holds 260/320 of the width, not 200/320.
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;

        // For height
        h2 = (height * 2) / 480;
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        // h100 holds 70/480 of the height, not 100/480.
        h100 = (height * 70) / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // The full display size in pixels; all of the fragment's spacing and the adapter and
        // dialog dimensions are derived from these two values.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled: the keyboard is hidden first, then MainActivity performs
        // its back navigation.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }
}
