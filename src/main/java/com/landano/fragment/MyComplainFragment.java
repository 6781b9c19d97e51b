/*
 * Shows the signed-in member's complaints in a pull-to-refresh list and opens a detail popup for a
 * tapped row. onCreate builds the whole view once, in a fixed order: it reads the screen size and
 * context, looks up views, sets the font, derives scaled sizes, applies padding, then attaches the
 * adapter and starts the first fetch. getComplain asks APIServer for rows, passing the stored site
 * token, device token, user id and the number of rows already loaded. It appends each returned
 * item to arrayList, the list the adapter reads. Pulling from the bottom repeats the fetch, and a
 * tap turns that row into label/value pairs for DownlineDialog.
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
import com.landano.adapter.MyComplainAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;
import com.landano.model.DownlinePopupData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyComplainFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreate with no parent and handed back unchanged by onCreateView, so every
     * lookup and listener is bound before the fragment's view is requested.
     */
    View view;
    Context context;
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    /**
     * Blocking progress dialog; it is only started when no rows are loaded yet, but every response
     * handler stops it, on success or failure.
     */
    Dialog pb;
    /**
     * Comes with the layout and is hidden in setView; only the pull-to-refresh list is used here.
     */
    ListView lstv_bankdetail;
    PullToRefreshListView lstv_complainDetails;
    /**
     * Backing list shared with the adapter; rows are only ever appended, so its size is also the
     * count sent with the next request.
     */
    ArrayList<BankDetailData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;
    MyComplainAdapter myComplainAdapter;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call order matters: initializ must set context and screen size before setView builds
        // APIServer and the preferences with that context, calculate must run before setPadding
        // reads the scaled sizes, and setData needs the list view found by setView.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_bank_detail, null, false);
        setHasOptionsMenu(true);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate rather than inflating a new one here.
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_bankdetail = (ListView) view.findViewById(R.id.lstv_bankdetail);
        lstv_complainDetails = (PullToRefreshListView) view.findViewById(R.id.lstv_complainDetails);
        // Only pulling from the bottom of the list triggers a refresh, which loads more rows onto
        // the end.
        lstv_complainDetails.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lstv_bankdetail.setVisibility(View.GONE);
    }

    private void setFontStyle() {
        txt_title.setText("Complains");
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // The adapter must wrap this same list instance, because getComplain appends to arrayList
        // and then only notifies the adapter.
        arrayList = new ArrayList<>();
        // The refresh listener is registered before the first load starts.
        setPullListviewData();
        myComplainAdapter = new MyComplainAdapter(width, height, context, arrayList);
        lstv_complainDetails.setAdapter(myComplainAdapter);
        setListData();
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        lstv_complainDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList directly.
                openDialog(position);
            }
        });
    }


    private void setPullListviewData() {
        lstv_complainDetails.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode check limits fetching to bottom pulls; without network the refresh
                // indicator is closed and an error dialog shown, and no request is sent.
                if (lstv_complainDetails.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        lstv_complainDetails.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData() {

        // The full-screen progress dialog is shown only for the first load; later loads rely on
        // the list's own refresh indicator. Example: with 0 rows a dialog opens and "0" is sent;
        // with 10 rows none opens and "10" is sent.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getComplain();

    }

    private void getComplain() {
        // Arguments after the callback are the stored site token, device token and user id, then
        // the loaded-row count as a string.
        apiServer.getComplainList(new APIResponse() {
                                      @Override
                                      public void onSuccess(JSONObject result) {
                                          try {
                                              // status 1 means success; any other value shows the
                                              // server's error_desc text instead.
                                              if (result.getInt("status") == 1) {
                                                  for (int i = 0; i < result.getJSONArray("response").length(); i++) {
                                                      JSONObject jsonObject = result.getJSONArray("response").getJSONObject(i);
                                                      // Every key must be present: get throws
                                                      // JSONException on a missing one, which ends the
                                                      // loop, while rows added before it stay in
                                                      // arrayList.
                                                      BankDetailData bankDetailData = new BankDetailData(
                                                              jsonObject.get("name").toString(),
                                                              jsonObject.get("email").toString(),
                                                              jsonObject.get("mobileno").toString(),
                                                              jsonObject.get("status").toString(),
                                                              jsonObject.get("complaint").toString(),
                                                              jsonObject.get("reply").toString(),
                                                              jsonObject.get("priority").toString()
                                                      );
                                                      arrayList.add(bankDetailData);
                                                  }
                                                  // Redraws once after the whole batch is appended,
                                                  // then closes both the progress dialog and the
                                                  // refresh indicator.
                                                  myComplainAdapter.notifyDataSetChanged();
                                                  Utility.stopProgressBar(pb);
                                                  lstv_complainDetails.onRefreshComplete();

                                              } else {
                                                  Utility.stopProgressBar(pb);
                                                  lstv_complainDetails.onRefreshComplete();
                                                  Utility.errDialog(result.getString("error_desc"), context, width, height);
                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();

                                              // On a parse error the same cleanup runs and the
                                              // exception message is shown.
                                              Utility.stopProgressBar(pb);
                                              lstv_complainDetails.onRefreshComplete();
                                              Utility.errDialog(e.getMessage().toString(), context, width, height);
                                          }

                                      }

                                      @Override
                                      public void onFailure(String error_msg) {
                                          // error_msg is not displayed; a fixed slow-network
                                          // string is shown instead, and both loading indicators
                                          // are closed.
                                          Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                          Utility.stopProgressBar(pb);
                                          lstv_complainDetails.onRefreshComplete();
                                      }
                                  }
                , landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size() + "");
    }

    private void openDialog(int position) {
        // Rebuilds the popup rows on each tap from fields already held in arrayList, so no request
        // is made; each label is paired with a BankDetailData getter in this fixed display order.
        arrayListPopup = new ArrayList<>();
        arrayListPopup.add(new DownlinePopupData("Complain", arrayList.get(position).getIfscCode()));
        arrayListPopup.add(new DownlinePopupData("Email ID", arrayList.get(position).getImg()));
        arrayListPopup.add(new DownlinePopupData("Mobile No", arrayList.get(position).getBankName()));
        arrayListPopup.add(new DownlinePopupData("Completed", arrayList.get(position).getHolder_name()));
        arrayListPopup.add(new DownlinePopupData("Priority", arrayList.get(position).getPriority()));
        arrayListPopup.add(new DownlinePopupData("Replay", arrayList.get(position).getAccNo()));
        fillDetailPopup("");
    }

    private void fillDetailPopup(String date) {
        // The three trailing strings are empty here, whereas the fund-request screen fills the
        // first two with date parts; the date parameter is not read.
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, "", "","");
        // Replaces the window's default background with a transparent one, so only the dialog
        // layout's own drawing shows.
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside does not dismiss the popup.
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    private void setPadding() {
        // All padding uses the scaled values from calculate, so spacing follows screen size.
        txt_title.setPadding(0, h12, w5, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        lstv_complainDetails.setPadding(w10, 0, w10, 0);
        // The back icon is w45 on both sides, derived from width alone so it stays square.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void setColor() {

    }

    private void calculate() {
        // Each value rescales a size from a 320-wide base by integer division, rounding down; on a
        // 1080-pixel-wide screen w10 = 10800 / 320 = 33.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w25 = width * 25 / 320;
        w70 = width * 70 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w12 = width * 12 / 320;
        w17 = width * 17 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        // Heights use a 480-tall base the same way; at 1920 pixels h12 = 23040 / 480 = 48.
        h5 =  height * 5 / 480;
        h3 =  height * 3 / 480;
        h2 =  height * 2 / 480;
        h7 =  height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }

    private void initializ() {
        // Raw display size in pixels; getActivity() is available because the fragment is attached
        // before onCreate runs.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // The back arrow hides the keyboard, using the title view as anchor, then asks the
        // MainActivity instance to step back.
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Screen size and scaled sizes; initializ and calculate set them before any other method reads
     * them.
     */
    Display display;
    int h170, w70,
            w5, w15, w25, w20, w30, w12, w40,
            w50, w250, w10, w7, w8, w17, w200,
            h5, h3, h15, h10, h30, h12, h20, h7, h2, h105,
            w2, w45;
    int height, width, h100, w3;
}
