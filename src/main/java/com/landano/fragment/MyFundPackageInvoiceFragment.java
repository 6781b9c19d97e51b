/*
 * Lists the member's fund requests in a pull-to-refresh list and shows a detail popup for a tapped
 * request. The fragment is meant to be built through newInstance, whose tabNo and searchKey
 * arguments onCreate reads before building the whole view once in a fixed order: screen size and
 * context, view lookups, font, scaled sizes, padding, then the adapter and the first load.
 * setListData picks the request by tabNo. For "1", getFundRequest appends the returned rows to
 * arrayList, the list the adapter shows, and sends the count already held. A tap calls the server
 * again for that row's id, and the reply fills a DownlineDialog with label/value rows and the
 * request's date.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyFundPackageInvoiceFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;
    Dialog pb;
    public String searchKey;
    /**
     * Selects what setListData loads; only "1" issues a request.
     */
    public String tabNo;
    /**
     * Backing list shared with the adapter; rows are only appended, so its size is the count sent
     * with the next request.
     */
    ArrayList<MyFundPackageData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    PullToRefreshListView lstv_downline;
    MyFundPackageInvoiceAdapter myFundPackageInvoiceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns the bundle set by newInstance; a fragment created without
        // arguments gets null here and these calls throw a NullPointerException.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built once here and returned unchanged by onCreateView.
        view = inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // initializ must supply context and screen size before setView creates APIServer and
        // preferences, calculate must precede setPadding, and setData needs the list found by
        // setView.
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
        // Returns the view prepared in onCreate instead of inflating again.
        return view;
    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only a pull from the bottom fires the refresh listener, which appends more rows.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Stores both strings in the argument bundle, which Android keeps with the fragment, so
     * onCreate can read them back. The tab number comes first and the search key second.
     */
    public static MyFundPackageInvoiceFragment newInstance(String _tabNo, String str) {
        MyFundPackageInvoiceFragment fragmentInnerHome = new MyFundPackageInvoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", str);
        bundle.putString("tabNo", _tabNo);
        fragmentInnerHome.setArguments(bundle);
        return fragmentInnerHome;
    }

    private void setFontStyle() {
        // The title text is not set here; setListData sets it when tabNo is "1".
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // A fresh list each onCreate; the adapter below wraps this same instance, so appends in
        // getFundRequest show after notifyDataSetChanged.
        arrayList = new ArrayList<>();
        setPullListviewData();
        // Besides size, context and list, the adapter receives this class's name as a string.
        myFundPackageInvoiceAdapter = new MyFundPackageInvoiceAdapter(width, height, context, arrayList, "MyFundPackageInvoiceFragment");
        lstv_downline.setAdapter(myFundPackageInvoiceAdapter);
        setListData();

    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A bottom pull refetches when online; offline, it only closes the refresh
                // indicator and shows a network error.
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
        // The progress dialog opens only for the first load; for example, with 0 rows a dialog
        // opens and "0" is sent, with 20 rows no dialog opens and "20" is sent.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }

        // tabNo must be non-null for equals. "1" sets the title and fetches; "2" and any other
        // value make no request.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.MyFundRequestList));
            getFundRequest();
        } else if (tabNo.equals("2")) {

        }

    }

    private void getFundRequest() {
        // After the callback come the stored site token, device token and user id, then the
        // current row count as a string.
        apiServer.getMemberFundRequest(new APIResponse() {
                                           @Override
                                           public void onSuccess(JSONObject result) {
                                               try {
                                                   // status 1 means success; otherwise the server's
                                                   // error_desc is shown.
                                                   if (result.getInt("status") == 1) {
                                                       for (int i = 0; i < result.getJSONArray("response").length(); i++) {
                                                           JSONObject jsonObject = result.getJSONArray("response").getJSONObject(i);
                                                           // All fifteen keys must be present; a missing one
                                                           // throws JSONException and ends the loop, leaving
                                                           // rows already added in arrayList.
                                                           MyFundPackageData myFundPackageData = new MyFundPackageData(
                                                                   jsonObject.get("id").toString(),
                                                                   jsonObject.get("amount").toString(),
                                                                   jsonObject.get("date").toString(),
                                                                   jsonObject.get("ptype").toString(),
                                                                   jsonObject.get("transaction_id").toString(),
                                                                   jsonObject.get("photo").toString(),
                                                                   jsonObject.get("note").toString(),
                                                                   jsonObject.get("admin_bank").toString(),
                                                                   jsonObject.get("status").toString(),
                                                                   jsonObject.get("reject_reason").toString(),
                                                                   jsonObject.get("user_name").toString(),
                                                                   jsonObject.get("fname").toString(),
                                                                   jsonObject.get("user_phone").toString(),
                                                                   jsonObject.get("mid").toString(),
                                                                   jsonObject.get("bank_name").toString());
                                                           arrayList.add(myFundPackageData);
                                                       }
                                                       // The list redraws once per batch, after which both
                                                       // loading indicators are closed.
                                                       myFundPackageInvoiceAdapter.notifyDataSetChanged();
                                                       Utility.stopProgressBar(pb);
                                                       lstv_downline.onRefreshComplete();

                                                   } else {
                                                       Utility.stopProgressBar(pb);
                                                       lstv_downline.onRefreshComplete();
                                                       Utility.errDialog(result.getString("error_desc"), context, width, height);
                                                   }
                                               } catch (JSONException e) {
                                                   // A parse error here closes both indicators without
                                                   // showing a dialog.
                                                   e.printStackTrace();
                                                   Utility.stopProgressBar(pb);
                                                   lstv_downline.onRefreshComplete();
                                               }

                                           }

                                           @Override
                                           public void onFailure(String error_msg) {
                                               // error_msg is not shown; a fixed slow-network
                                               // string is used, and both indicators are closed.
                                               Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                               Utility.stopProgressBar(pb);
                                               lstv_downline.onRefreshComplete();
                                           }
                                       }
                , landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size() + "");
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList, whose row id is used for the detail request.
                openDialog(position);

            }
        });
    }

    private void openDialog(int position) {
        // Each tap starts a new popup list and a progress dialog, whatever the row count, then
        // requests details for arrayList.get(position)'s id with a fixed "0" argument.
        arrayListPopup = new ArrayList<>();
        pb = Utility.startProgressBar(context, width, height);
        apiServer.getFundRequestDetail(new APIResponse() {
                                           @Override
                                           public void onSuccess(JSONObject result) {
                                               try {
                                                   if (result.getInt("status") == 1) {
                                                       // Only the first element of response is used; an
                                                       // empty array throws JSONException and ends in the
                                                       // catch branch.
                                                       JSONObject obj = result.getJSONArray("response").getJSONObject(0);
                                                       // Six rows are added in this display order;
                                                       // getString already yields a String, so the toString
                                                       // calls change nothing.
                                                       arrayListPopup.add(new DownlinePopupData("Bank", obj.getString("bank_name").toString()));
                                                       arrayListPopup.add(new DownlinePopupData("Amount", obj.getString("amount").toString()));
                                                       arrayListPopup.add(new DownlinePopupData("Transaction No.", obj.getString("transaction_id").toString()));
                                                       arrayListPopup.add(new DownlinePopupData("P. type", obj.getString("ptype").toString()));
                                                       arrayListPopup.add(new DownlinePopupData("Status Request", obj.getString("status").toString()));
                                                       arrayListPopup.add(new DownlinePopupData("Remark", obj.getString("note").toString()));
                                                       // The popup is shown before the progress dialog
                                                       // stops; the raw date string is passed on to be
                                                       // split.
                                                       fillDetailPopup(obj.getString("date"));
                                                       Utility.stopProgressBar(pb);
                                                   } else {
                                                       Utility.stopProgressBar(pb);
                                                       Utility.errDialog(result.getString("error_desc"), context, width, height);
                                                   }
                                               } catch (JSONException e) {
                                                   e.printStackTrace();
                                                   // A parse error shows the exception message, then
                                                   // stops the progress dialog.
                                                   Utility.errDialog(e.getMessage().toString(), context, width, height);
                                                   Utility.stopProgressBar(pb);
                                               }

                                           }

                                           @Override
                                           public void onFailure(String error_msg) {
                                               // Same cleanup as the list request, including
                                               // onRefreshComplete on the list.
                                               Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                               Utility.stopProgressBar(pb);
                                               lstv_downline.onRefreshComplete();
                                           }
                                       }
                , landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                "0",
                arrayList.get(position).getId());
    }

    private void fillDetailPopup(String date) {
        // Utility splits date into a day part and a month-year part for the dialog header
        // arguments; the last argument is empty.
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDate(date), Utility.getOnlyMonthYear(date), "");
        // A transparent window background leaves only the dialog layout's own drawing visible.
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup stays open on outside taps.
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    private void setPadding() {
        // Padding comes from the scaled values set in calculate.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use w45, so the back icon stays square on any aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }

    private void setColor() {
    }

    private void calculate() {
        // Each width value rescales from a 320-wide base with integer division, rounding down; on
        // a 720-pixel-wide screen w15 = 10800 / 320 = 33 and w32 = 23040 / 320 = 72.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        // Heights rescale from a 480-tall base the same way; at 1280 pixels h12 = 15360 / 480 =
        // 32.
        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;

    }

    private void initializ() {
        // Raw display size in pixels; the fragment is already attached in onCreate, so
        // getActivity() is available.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // The back arrow hides the keyboard, anchored on the title, then asks the MainActivity
        // instance to step back.
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Screen size and scaled sizes, filled in by initializ and calculate before setPadding and the
     * dialogs read them.
     */
    Display display;
    int w5, w15, w25, w20, w30, w12, w32,
            w50, w250, w10, w200, w45,
            h5, h3, h2, h15, h10, h12, h20, h100;
    int height, width, h30, w3;
}
