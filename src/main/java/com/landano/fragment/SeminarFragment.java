/*
 * Shows a pull-to-refresh list of seminars that grows as more are fetched from the server.
 * onCreate inflates the layout once and runs the setup steps in a fixed order: initializ must run
 * first because the later steps use its context and screen size, and calculate must run before
 * setPadding. setData attaches a SeminarAdapter over the shared arrayList and starts the first
 * fetch. getMyTransaction sends the stored tokens and the current item count, then appends the
 * parsed items to that list. Every callback path closes the progress dialog and the refresh
 * indicator.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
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

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.SeminarAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.News;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SeminarFragment extends Fragment  implements View.OnClickListener{
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    PullToRefreshListView lstv_downline;
    /**
     * Screen size in pixels, read in initializ; every scaled w/h field below is derived from these
     * two values.
     */
    int width, height;
    /**
     * Progress dialog, created only when a fetch starts with an empty list; later fetches leave it
     * holding the earlier dialog, or null.
     */
    Dialog pb;
    Context context;
    ArrayList<DownlinePopupData> arrayListPopup ;

    LandaNoPrefrece landaNoPrefrece;
    /**
     * Backing list shared by the adapter and the network callback; successful fetches append to it
     * and nothing here clears it.
     */
    ArrayList<News> arrayList;
    APIServer apiServer;
    SeminarAdapter seminarAdapter;


    View view;
    Display display;
    /**
     * Sizes scaled from a 320x480 baseline by calculate; the number in each name is the baseline
     * pixel count.
     */
    int w20, w30,w32,w25,w45,w50,w5,w3,w12,w200,w10,w15,w250;
    int h2, h5,h3,h15,h10,h30,h12,h20,h100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate gets no inflater, so one is fetched from the system; inflating with a null
        // parent lets onCreateView hand back this same view.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view= inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // initializ must come first: setView passes context to APIServer and the preferences, and
        // calculate needs width and height.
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view built in onCreate rather than inflating a new one on each call.
        return view;
    }

    private void setView(View v) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = v.findViewById(R.id.txt_title);
        imgv_back = v.findViewById(R.id.imgv_back);
        ll_header = v.findViewById(R.id.ll_header);
        lstv_downline=v.findViewById(R.id.lstv_downline);
        // Only pulling up past the last row triggers a refresh, which matches the append-only
        // loading.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);

    }


    private void setColor() {

    }

    private void setData() {
        txt_title.setText("Seminar");

        arrayList = new ArrayList<>();

        // The refresh listener and adapter are set up before setListData so that the first
        // response's notifyDataSetChanged reaches the list.
        setPullListviewData();
        seminarAdapter = new SeminarAdapter(width,height,context,arrayList);
        lstv_downline.setAdapter(seminarAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Any other mode is ignored; without network the spinner is closed at once and an
                // error dialog shown.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if(Utility.isNetworkAvailable(context)) {
                        setListData();
                    }
                    else {
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network),context,width,height);
                    }
                }}
        });

    }


    private void setListData() {
        // A blocking progress dialog is shown only on the first load; later loads rely on the
        // list's own pull indicator.
        if(arrayList.size()==0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getMyTransaction();
    }

    private void getMyTransaction() {
        apiServer.getSeminar(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject jsonObject_member;
                        // Each element of "response" becomes a News built from id, title,
                        // description, date, status and place in that order; get().toString()
                        // accepts numbers as well as strings, and a missing key throws
                        // JSONException.
                        for(int i=0;i<jsonObject.getJSONArray("response").length();i++){
                            jsonObject_member=jsonObject.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new News(jsonObject_member.get("id").toString(),
                                    jsonObject_member.get("title").toString(),
                                    jsonObject_member.get("description").toString(),
                                    jsonObject_member.get("date").toString(),
                                    jsonObject_member.get("status").toString(),
                                    jsonObject_member.get("place").toString()

                            ));
                        }
                        // The adapter is notified once, after the whole batch is appended.
                        seminarAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();


                    }
                    else {  Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context,width,height);
                    }

                } catch (JSONException e) {
                    // Items appended before a parse failure stay in arrayList.
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage(), context,width,height);
                }
            }

            @Override
            public void onFailure(String failure) {
                // onFailure shows a generic slow-network message rather than the failure text.
                Utility.errDialog(context.getString(R.string.slow_network), context,width,height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                "" + arrayList.size());
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void setPadding() {
        // Uses values from calculate; the back icon is made square, w45 on both sides.
        txt_title.setPadding(0, h12 ,0,h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }

    private void calculate() {
        // Multiplying before dividing keeps integer precision; e.g. width 1080 gives w45 = 48600 /
        // 320 = 151, and height 1920 gives h12 = 48.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;


        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
    }


    private void initializ() {
        // Needs an attached activity, since getActivity() supplies the window manager.
        display = (getActivity()).getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }


    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            // Hides the keyboard before the activity handles the back action.
            Utility.hideSoftKeyboard(txt_title,context);

            MainActivity.getInstance().setBackPressd();

        }

    }
}
