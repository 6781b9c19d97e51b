/*
 * Shows a paged, pull-to-refresh list of sales matching incentive records and a detail popup for
 * one record. onCreate inflates the layout once and runs the setup steps in a fixed order: it
 * reads the screen size, computes and applies scaled sizes, attaches the adapter and requests the
 * first page. Each page request sends the current row count, and the results are appended to the
 * shared arrayList that the adapter shows, while cnt numbers the rows across pages. The itemclick
 * callback, given to the adapter as this, calls openDialog, which fetches one record's detail and
 * shows it in a DownlineDialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

/**
 * Acts as the click listener for the back image and as the ItemClickListerner that the adapter
 * calls with a row position.
 */
public class SalesMatchingIncentiveFragment extends Fragment implements View.OnClickListener ,ItemClickListerner{
    View view;
    Context context;
    /**
     * One progress dialog shared by the list and detail requests; every success, error and failure
     * path in their handlers stops it.
     */
    Dialog pb;
    ImageView imgv_back;
    FrameLayout ll_header;
    TextView txt_title;
    Display display;
    /**
     * Only "1" triggers loading in setListData; any other value leaves the list empty and the
     * title unchanged.
     */
    public String tabNo;
    public String searchKey;
    /**
     * Running row number passed as the last Downline argument; it keeps counting across pages and
     * is never reset.
     */
    private int cnt = 0;
    PullToRefreshListView lstv_downline;
    DownlineAdapter downlineAdapter;
    /**
     * The same instance is handed to the adapter and filled by the API callback, and its size is
     * sent as the paging value of the next request.
     */
    ArrayList<Downline> arrayList;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Rebuilt on every openDialog call, so each popup shows only the record just fetched.
     */
    ArrayList<DownlinePopupData> arrayListPopup;
    int scaledWidth20,scaledWidth30,scaledWidth32,scaledWidth25,scaledWidth45,scaledWidth50,scaledWidth5,scaledWidth3;
    int scaledWidth260,scaledWidth12,scaledWidth10,scaledWidth15,scaledWidth250;
    int scaledHeight5,scaledHeight3,scaledHeight2,scaledHeight30,scaledHeight10,scaledHeight15,scaledHeight12,scaledHeight70,scaledHeight20;
    int height,width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read from the arguments bundle, so the fragment must be built through
        // newInstance or getArguments() returns null here.
        searchKey= getArguments().getString("searchKey");
        tabNo= getArguments().getString("tabNo");
        // The view is inflated here, with no parent, rather than in onCreateView, so that method
        // returns the same instance every time.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // initializ must run first: it sets context, width and height, which setView uses for the
        // API client and preferences, and which calculate turns into the sizes setPadding applies.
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

    private void setColor() {
    }

    /**
     * Besides finding the views, this creates the API client and preference store; PULL_FROM_END
     * means only a pull at the bottom of the list starts a load.
     */
    private void setView(View view){
        apiServer= new APIServer(context);
        landaNoPrefrece= new LandaNoPrefrece(context);
        txt_title= (TextView) view.findViewById(R.id.txt_title);
        imgv_back= (ImageView) view.findViewById(R.id.imgv_back);
        ll_header= (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline= (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back under the same keys.
     */
    public static SalesMatchingIncentiveFragment newInstance(String tabNo,String searchKey) {
        SalesMatchingIncentiveFragment fragment = new SalesMatchingIncentiveFragment();

        Bundle arg = new Bundle();
        arg.putString("searchKey",searchKey);
        arg.putString("tabNo",tabNo);
        fragment.setArguments(arg);
        return fragment;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }
    private void setData(){
        arrayList= new ArrayList<>();
        // The refresh listener is registered before setListData runs, so later bottom pulls append
        // further pages.
        setPullListviewData();
        // The adapter holds the arrayList reference, so rows appended by the callback appear after
        // notifyDataSetChanged.
        downlineAdapter= new DownlineAdapter(width,height,context,arrayList,"SalesMatchingIncentiveFragment",this,3);
        lstv_downline.setAdapter(downlineAdapter);
        setListData();
    }

    private void setPullListviewData(){
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context)){
                        setListData();
                    }else{
                        // When offline, no request is made, so the pull indicator has to be ended
                        // here or it would keep spinning.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network),context,width,height);
                    }
                }
            }
        });
    }

    private void setListData(){
        // The progress dialog appears only on the first load, while the list is still empty; later
        // pages rely on the pull indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context,width,height);
        }
        if (tabNo.equals("1")){
            txt_title.setText(context.getResources().getString(R.string.SalesMatchingIncentive));
            getSalesMatchingIncentiveApi();
        }
    }

    /**
     * Sends the site token, device token, user id and the current row count as a string; for
     * example, after ten rows are loaded it sends "10".
     */
    private void getSalesMatchingIncentiveApi() {
        apiServer.getSalesmatchIncentive(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Status 1 means rows were returned; any other status shows the server's
                    // error_desc text.
                    if (response.getInt("status") == 1){
                        Downline downline;
                        // Each field is read with get(...).toString(), so numbers arrive as text;
                        // a missing key throws JSONException, and rows added before that point
                        // stay in the list.
                        for (int i =0; i<response.getJSONArray("response").length(); i++){
                            JSONObject object= response.getJSONArray("response").getJSONObject(i);
                            arrayList.add(downline=new Downline(object.get("id").toString(),object.get("leftpv").toString(),
                                    object.get("rightpv").toString(), object.get("date").toString(), object.get("consideredpair").toString()
                                    , object.get("tempbenefit").toString()
                                    ,object.get("status").toString()
                                    ,object.get("bfleft").toString()
                                    ,object.get("bfright").toString()
                                    ,String.valueOf(cnt)));
                            // The first page of five rows is numbered 0 to 4, and the next page
                            // starts at 5.
                            cnt++;
                        }
                        downlineAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    }else{
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(response.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure shows the slow-network message and ends both indicators.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),arrayList.size()+"");
    }

    private void openNext(){
    }

    private void setListner(){
        imgv_back.setOnClickListener(this);
    }


    /**
     * The id lookup in the log line runs before the progress dialog starts, so a bad position
     * fails into the outer catch with only a log entry and no dialog left open.
     */
    private void openDialog(int postion){
        try {
            Log.d("DBlog","openDialog: postion : sales matching : "+arrayList.get(postion).getId());
            arrayListPopup = new ArrayList<DownlinePopupData>();
            pb = Utility.startProgressBar(context, width, height);
            // The detail request sends "0" in place of the paging value, plus the tapped row's id.
            apiServer.getSalesmatchIncentiveDetail(new APIResponse() {
                                                       @Override
                                                       public void onSuccess(JSONObject response) {
                                                           try {
                                                               if (response.getInt("status") == 1) {
                                                                   // Only the first element of the response array is
                                                                   // used; its five fields become label and value rows
                                                                   // in a fixed order.
                                                                   JSONObject object = response.getJSONArray("response").getJSONObject(0);
                                                                   arrayListPopup.add(new DownlinePopupData("Left PV", object.getString("leftpv").toString()));
                                                                   arrayListPopup.add(new DownlinePopupData("Right PV",object.getString("rightpv").toString()));
                                                                   arrayListPopup.add(new DownlinePopupData("Matching", object.getString("consideredpair").toString()));
                                                                   arrayListPopup.add(new DownlinePopupData("Incentive", object.getString("tempbenefit").toString()));
                                                                   arrayListPopup.add(new DownlinePopupData("Status", object.getString("status").toString()));
                                                                   // The date is passed to the dialog separately rather
                                                                   // than as a row.
                                                                   fillDetailPopup(object.getString("date").toString());
                                                                   Utility.stopProgressBar(pb);
                                                               } else {
                                                                   Utility.stopProgressBar(pb);
                                                                   Utility.errDialog(response.getString("error_desc"), context, width, height);
                                                               }
                                                           } catch (JSONException e) {
                                                               e.printStackTrace();
                                                               // On a parse error the exception message itself is
                                                               // shown to the user.
                                                               Utility.errDialog(e.getMessage().toString(), context, width, height);
                                                               Utility.stopProgressBar(pb);
                                                           }
                                                       }

                                                       @Override
                                                       public void onFailure(String error) {
                                                           Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                                           Utility.stopProgressBar(pb);
                                                           lstv_downline.onRefreshComplete();
                                                       }
                                                   }

                , landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "0", arrayList.get(postion).getId());



        }catch (Exception e){
            Log.d("DBlog","openDialog: SalesMatchingIncentiveFragment Error :"+e.getMessage());
        }

    }

    /**
     * Splits the date into day and month-year parts through Utility for the dialog header, uses a
     * transparent window background and ignores taps outside the dialog.
     */
    private void fillDetailPopup(String date){
        final DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDateFromShortFormate(date), Utility.getOnlyMonthYearFromShortFormate(date),"");
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    private void setPadding(){
        txt_title.setPadding(0,scaledHeight12,0,scaledHeight12);
        ll_header.setPadding(scaledWidth3,0,scaledWidth10,0);
        imgv_back.setPadding(scaledWidth10,scaledHeight3,scaledWidth10,scaledHeight3);
        // Both sides of the back image use the width-based size, so it stays square.
        imgv_back.getLayoutParams().width= scaledWidth45;
        imgv_back.getLayoutParams().height= scaledWidth45;
        lstv_downline.setPadding(scaledWidth15,0,scaledWidth15,0);

    }

    // Sizes are scaled from a 320x480 reference screen.
    private void calculate(){
        // Each value multiplies before dividing so integer division truncates only once; a
        // 1080-pixel width gives 1080*45/320 = 151 for scaledWidth45.
        scaledWidth20= width*20/320;
        scaledWidth30= width*30/320;
        scaledWidth32= width*32/320;
        scaledWidth25= width*25/320;
        scaledWidth45= width*45/320;
        scaledWidth50= width*50/320;
        scaledWidth5= width*5/320;
        scaledWidth3= width*3/320;
        scaledWidth12= width*12/320;
        scaledWidth260= width*260/320;
        scaledWidth10= width*10/320;
        scaledWidth15= width*15/320;
        scaledWidth250= width*250/320;
        scaledHeight2= height*2/480;
        scaledHeight5= height*5/480;
        scaledHeight3= height*3/480;
        scaledHeight15= height*15/480;
        scaledHeight10= height*10/480;

        scaledHeight30= height*30/480;
        scaledHeight12= height*12/480;
        scaledHeight20= height*20/480;
        scaledHeight70= height*70/480;
    }

    /**
     * Reads the default display's size in pixels, which every scaled value is derived from.
     */
    private void initializ(){
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Compares by reference, because the back image is the only view registered with this
        // listener.
        if (view==imgv_back){
            Utility.hideSoftKeyboard(txt_title,context);
            // Back navigation goes through the MainActivity singleton instead of the fragment
            // manager.
            MainActivity.getInstance().setBackPressd();
        }

    }

    @Override
    public void itemclick(int postion) {
        openDialog(postion);
    }
}
