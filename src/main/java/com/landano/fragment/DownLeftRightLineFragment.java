/*
 * An Android support Fragment that shows a paged, pull-to-refresh list of downline rows for one of
 * four tabs, picked by the "tabNo" argument. onCreate inflates the layout once and runs a fixed
 * chain of setup steps, and onCreateView simply returns that view. Each tab's request sends the
 * current list size as an offset. It appends the parsed rows to arrayList, which is the list
 * DownlineAdapter also holds, and then closes both the progress dialog and the pull indicator.
 * Pulling up at the bottom loads the next page, and typing in the search box filters the adapter.
 * Tapping a row fetches that member's detail and shows it in a DownlineDialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Acts as the click listener for the back button and as the adapter's ItemClickListerner, so row
 * taps come back through itemclick.
 */
public class DownLeftRightLineFragment extends Fragment implements View.OnClickListener,ItemClickListerner {

    //region ================================ Variable ==========================================================
    ArrayList<Downline> arrayList;
    /**
     * Label/value pairs for the detail dialog. openDialog builds a new list on every call.
     */
    ArrayList<DownlinePopupData> arrayListPopup;
    Context context;
    TextView txt_title;
    ImageView imgv_back;
    Display display;
    View view;
    /**
     * Pixel size of the default display. The scaled sizes, the adapter and the dialogs all use it.
     */
    int height,width;
    /**
     * Filled by calculate as fractions of a 320-unit-wide reference. setPadding reads them.
     */
    int w20,w30,w32,w25,w45,w50,w5,w3,w10,w12,w200,w250,w15;
    /**
     * Filled by calculate as fractions of a 480-unit-tall reference.
     */
    int h2,h5,h3,h15,h20,h10,h12,h30,h100;

    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Running row number passed as the first Downline field. It is never reset, so rows from later
     * pages keep counting on from earlier ones.
     */
    private  int  cnt = 0;

    FrameLayout ll_header;
    PullToRefreshListView lstv_downline;
    DownlineAdapter downlineAdapter;
    /**
     * Progress dialog reference shared by list loads and the detail popup. Each startProgressBar
     * call replaces the reference.
     */
    Dialog pb;
    EditText edt_search;
    LinearLayout ll_search,ll_pdf;

    /**
     * Both are read from the arguments Bundle in onCreate.
     */
    public String tabNo,searchKey;
    //endregion

    //region ================================ Life Cycle ==========================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built with arguments, as newInstance
        // does. Without them this line throws.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated here with no parent rather than in onCreateView, so the views exist before the
        // setup calls below run.
        view = inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // Order matters. initializ sets width, height and context for everything after it.
        // calculate must come before setPadding. setData creates downlineAdapter, which the search
        // watcher in setListner uses, and it starts the first load.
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
        // Returns the single view built in onCreate instead of inflating a new one.
        return view;
    }
    //endregion

    //region ================================ Init ==========================================================

    /**
     * Initializing object
     */
    private void initializ() {
        display = (getActivity().getWindowManager())
                .getDefaultDisplay();
        // height and width come from the display, not from this fragment's container.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    /**
     * Set View and object Reference
     *
     * @param view
     */
    private void setView(View view) {
        // APIServer and the preference store both take the context saved by initializ, so setView
        // must run after it.
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        ll_search = (LinearLayout)view.findViewById(R.id.ll_search);
        ll_pdf = (LinearLayout)view.findViewById(R.id.ll_pdf);

        // Only pulling up from the end of the list fires onRefresh, so the gesture works as "load
        // more" rather than reload.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Only this factory stores the arguments that onCreate reads. Both values are kept as strings.
     */
    public static DownLeftRightLineFragment newInstance(String tabNo,String searchKey) {

        DownLeftRightLineFragment downLeftRightLineFragment = new DownLeftRightLineFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        downLeftRightLineFragment.setArguments(args);
        return downLeftRightLineFragment;
    }
    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        ll_search.setVisibility(View.VISIBLE);
        ll_pdf.setVisibility(View.GONE);
        // The same list object goes to the adapter, so rows appended later show once
        // notifyDataSetChanged is called.
        arrayList = new ArrayList<Downline>();
        setPullListviewData();
        downlineAdapter = new DownlineAdapter(width, height, context, arrayList,"DownLineDirect",this,1);
        lstv_downline.setAdapter(downlineAdapter);
        // The list is still empty here, so setListData opens the progress dialog for the first
        // page.
        setListData();
    }
    //endregion

    //region ================================ Listner ==========================================================

    /**
     * Refresh listener for Pull to Refresh
     */
    private void setPullListviewData() {

        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {


                // Acts only on the end mode set in setView.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Do work to refresh the list here.
                    if(Utility.isNetworkAvailable(context))
                        setListData();
                    else {
                        // With no network the pull indicator has to be stopped here, because no
                        // request callback will stop it.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network),context,width,height);
                    }
                }


            }
        });
    }


    private void setListData() {

        // The blocking progress dialog appears only for the first page. Later pages show just the
        // pull indicator.
        if (arrayList.size() == 0)
            pb = Utility.startProgressBar(context,width,height);

        // tabNo picks the title and the endpoint: "1" DownLineApi, "2" LeftLineApi, "3"
        // RightLineApi, "4" MyDirectApi. Any other value sets no title and sends no request.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.Downline));
            DownLineApi();

        } else if (tabNo.equals("2")) {
            txt_title.setText(context.getResources().getString(R.string.DownlineLeft));
            LeftLineApi();

        } else if (tabNo.equals("3")) {
            txt_title.setText(context.getResources().getString(R.string.DownineRight));
            RightLineApi();

        } else if (tabNo.equals("4")) {
            txt_title.setText(context.getResources().getString(R.string.MyDirect));
            MyDirectApi();
        }

    }

    /**
     * Requests one page using arrayList.size() as the offset. For example, with 20 rows loaded it
     * sends "20" and the new rows are appended after them. A status other than 1 shows the
     * server's error_desc.
     */
    private void DownLineApi() {
        apiServer.getDownline(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    if (jsonObject.getInt("status") == 1) {

                        // Each pass fetches "response" again, which yields the same array. An
                        // empty array adds nothing but still closes the indicators below.
                        for(int i = 0 ; i < jsonObject.getJSONArray("response").length() ; i++){
                            JSONObject obj = jsonObject.getJSONArray("response").getJSONObject(i);
                            // Every field except the first is read with get(...).toString(). A
                            // missing key throws JSONException, which ends the loop, and the rows
                            // already added stay in the list.
                            arrayList.add(new Downline(String.valueOf(cnt),
                                    obj.get("child_code").toString(),
                                    obj.get("user_name").toString(),
                                    obj.get("position").toString(),
                                    obj.get("fname").toString(),
                                    obj.get("joining_date").toString(),
                                    obj.get("sponsor").toString(),
                                    obj.get("plan_name").toString()));
                          cnt++;

                            }
                            // Both indicators are closed in every branch, because either one may
                            // be the active one depending on whether this was the first page.
                            downlineAdapter.notifyDataSetChanged();
                            Utility.stopProgressBar(pb);
                            lstv_downline.onRefreshComplete();

                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);

                    }


                } catch (JSONException e) {
                    // Parse errors close the indicators but show no message to the user.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String failMsg) {
                // Transport failures show a fixed slow-network message, not failMsg.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size()+"");
    }
    /**
     * Same paging and parsing as DownLineApi, but calls getLeftline.
     */
    private void LeftLineApi() {
        apiServer.getLeftline(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    if (jsonObject.getInt("status") == 1) {

                       for(int i = 0 ; i < jsonObject.getJSONArray("response").length() ; i++){
                           JSONObject obj = jsonObject.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new Downline(String.valueOf(cnt),
                                    obj.get("child_code").toString(),
                                    obj.get("user_name").toString(),
                                    obj.get("position").toString(),
                                    obj.get("fname").toString(),
                                    obj.get("joining_date").toString(),
                                    obj.get("sponsor").toString(),
                                    obj.get("plan_name").toString()
                                    ));
                         cnt++;
                           }
                            downlineAdapter.notifyDataSetChanged();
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
            public void onFailure(String failMsg) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size()+"");
    }
    /**
     * Same paging and parsing as DownLineApi, but calls getRightline.
     */
    private void RightLineApi() {
        apiServer.getRightline(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        for(int i = 0 ; i < jsonObject.getJSONArray("response").length() ; i++){
                            JSONObject obj = jsonObject.getJSONArray("response").getJSONObject(i);

                            arrayList.add(new Downline(String.valueOf(cnt),
                                    obj.get("child_code").toString(),
                                    obj.get("user_name").toString(),
                                    obj.get("position").toString(),
                                    obj.get("fname").toString(),
                                    obj.get("joining_date").toString(),
                                    obj.get("sponsor").toString(),
                                    obj.get("plan_name").toString()));
                         cnt++;
                        }
                        downlineAdapter.notifyDataSetChanged();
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
            public void onFailure(String failMsg) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size()+"");
    }
    /**
     * Same paging as the other tabs. The sponsor field is set to "" rather than read from the
     * response, and openDialog leaves out the "Sponser Id" row for tab "4" to match.
     */
    private void MyDirectApi() {
        apiServer.getMyDirectLine(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        for(int i = 0 ; i < jsonObject.getJSONArray("response").length() ; i++){
                            JSONObject obj = jsonObject.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new Downline(String.valueOf(cnt),
                                    obj.get("child_code").toString(),
                                    obj.get("user_name").toString(),
                                    obj.get("position").toString(),
                                    obj.get("fname").toString(),
                                    obj.get("joining_date").toString(),
                                    "",
                                    obj.get("plan_name").toString()));
                           cnt++;

                        }
                        downlineAdapter.notifyDataSetChanged();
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
            public void onFailure(String failMsg) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                arrayList.size()+"");
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);

        // Only onTextChanged does work; the other two callbacks are empty.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the adapter's filter on every keystroke with the full current text.
                downlineAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * click result for any clickable view
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            Utility.hideSoftKeyboard(txt_title,context);
            MainActivity.getInstance().setBackPressd();
        }
    }


    /**
     * List item click callback from the adapter
     * @param position
     */
    @Override
    public void itemclick(
            int position) {

        // position indexes arrayList directly, so it must be a valid index into that list.
        Log.d("DBlog", "itemclick: position  :: "+position+" ~ "+arrayList.get(position).getPosition());
        // Passes the row's position value so the dialog can show it without a second lookup.
        openDialog(position,arrayList.get(position).getPosition());

    }

    private void setColor() {
    }
    //endregion

    //region ================================ Detail Popup ==========================================================

    private void openDialog(final  int position, final String Position_user) {
        // A fresh list for each tap, so rows from an earlier dialog do not pile up.
        arrayListPopup = new ArrayList<DownlinePopupData>();
        // Reuses the shared pb field, replacing any earlier reference.
        pb = Utility.startProgressBar(context,width,height);
        apiServer.getDownlineDetail(new APIResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    if (jsonObject.getInt("status") == 1) {

                        JSONObject obj = jsonObject.getJSONObject("response");

                        // Name, rank and state come from the detail response. IBA Id and Sponser
                        // Id come from the tapped list row.
                        arrayListPopup.add(new DownlinePopupData("IBA Name", obj.getString("fname").toString()));
                        arrayListPopup.add(new DownlinePopupData("IBA Id", arrayList.get(position).getUser_name().toString()));
                        // Tab "4" adds rows in the order name, id, Rank, Position. Other tabs add
                        // name, id, Sponser Id, Rank, State, Position.
                        if(tabNo.equals("4")){
                            arrayListPopup.add(new DownlinePopupData("Rank", obj.getString("plan_name").toString()));
                        }else {
                            arrayListPopup.add(new DownlinePopupData("Sponser Id", arrayList.get(position).getSponsor().toString()));

                            arrayListPopup.add(new DownlinePopupData("Rank", obj.getString("plan_name").toString()));
                            arrayListPopup.add(new DownlinePopupData("State", obj.getString("state").toString()));

                        }
                        arrayListPopup.add(new DownlinePopupData("Position", Position_user));
                        // joining_date goes to fillDetailPopup, which splits it for the dialog.
                        // The progress dialog closes only after the popup has been shown.
                        fillDetailPopup(obj.getString("joining_date").toString());
                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the list loads, parse errors here are shown to the user.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);

                }
            }

            @Override
            public void onFailure(String failMsg) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                // Also completes the pull indicator, even though this request does not start it.
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "0",Utility.getDecodeString(arrayList.get(position).getChild_code()));

    }


    /**
     * Passes the popup rows plus a day part and a month-year part taken from the date by Utility.
     * A transparent window background lets the dialog layout draw its own shape, and touches
     * outside do not close it.
     */
    private void fillDetailPopup(String ans) {
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDate(ans), Utility.getOnlyMonthYear(ans), "");
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    //endregion

    //region ================================ Padding And Calculate ==========================================================
    private void setPadding() {

        // Uses the values from calculate, so calculate must run first or every size is 0.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10,0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is given a square size of w45 for both width and height.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        edt_search.setPadding(w20,h10,w20,h10);
        ll_search.setPadding(w15,h10,w15,h10);
        lstv_downline.setPadding(w15,0,w15,0);
    }


    /**
     * Multiplying before dividing keeps precision, and integer division truncates. For a width of
     * 1080, w20 = 1080*20/320 = 67 (67.5 cut down). For a height of 1920, h10 = 1920*10/480 = 40.
     */
    private void calculate() {

        w20 =  width * 20 / 320;
        w30 =  width * 30 / 320;
        w32 =  width * 32 / 320;
        w25 =  width * 25 / 320;
        w45 =  width * 45 / 320;
        w50 =  width * 50 / 320;
        w5  =  width * 5 / 320;
        w3  =  width * 3 / 320;
        w12  =  width * 12 / 320;
        // w200 is computed as 260/320 of the width.
        w200  =  width * 260 / 320;
        w10  =  width * 10 / 320;
        w15  =  width * 15 / 320;
        w250  =  width * 250 / 320;

        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        // h100 is computed as 70/480 of the height.
        h100  =  height * 70 / 480;
    }
    //endregion
}
