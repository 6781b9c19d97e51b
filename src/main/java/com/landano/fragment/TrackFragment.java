/*
 * Shows a paged list of downline members under a header with a profile image and a balance, and
 * loads the next page when the user pulls up from the bottom of the list. onCreate inflates the
 * layout once and runs a fixed chain of setup steps, and onCreateView hands back that same view.
 * setData builds an empty list and its adapter, then setListData fetches the first page. The
 * refresh listener calls setListData again on each pull. Each response is appended to the shared
 * arrayList, and its size decides both the next request's offset and whether a blocking progress
 * dialog is shown.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Interface.ItemClickListerner;
import com.landano.R;
import com.landano.adapter.DownlineAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.Downline;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.landano.widget.customTextview.AutofitTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackFragment extends Fragment implements View.OnClickListener,ItemClickListerner {
    LinearLayout ll_header;
    APIServer apiServer;
    ImageLoader imageLoader;
    Context context;
    CircleImageView imgv_profile;
    TextView txt_title;
    AutofitTextView txt_balance;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Pixel sizes scaled from the screen size by calculate(). They are all 0 until it runs, so
     * setPadding has to come after it.
     */
    int h2, w3, h5, w12, h12, h15, w20, h20, w15, w5, w30, w10, h10, w32, w25, w45, w50, w200, h30;
    int w250, h100, h3;
    Display display;
    int width, height;
    View view;
    /**
     * Backing list for downlineAdapter. Rows are only ever appended here, so its size is the
     * number of rows loaded so far.
     */
    ArrayList<Downline> arrayList;
    PullToRefreshListView lstv_downline;
    DownlineAdapter downlineAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here with no parent, not in onCreateView, so the views exist
        // before the setup steps below and one view instance is reused for the fragment's
        // lifetime.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_track, null, false);
        setHasOptionsMenu(true);

        // initializ must run first because it sets context, width and height, which setView,
        // setFontStyle and calculate all read.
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
        // Returns the view built in onCreate instead of inflating into container.
        return view;
    }

    private void initializ() {
        // Screen size in pixels. Every scaled dimension and every dialog size in this fragment is
        // derived from these two values.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a shared singleton and must be initialized before displayImage in setData
        // uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
        imgv_profile = (CircleImageView) view.findViewById(R.id.imgv_profile);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_balance = (AutofitTextView) view.findViewById(R.id.txt_balance);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // PULL_FROM_END limits refreshing to pulls from the bottom, which fits the append-only
        // paging in setListData.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void setColor() {
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
    }

    private void setData() {
        txt_balance.setText(100 + "");
        imageLoader.displayImage("http://media.example/wp-content/uploads/2015/03/photodune-lady-chalk-500.jpg", imgv_profile, Utility.getImageOptions());

        arrayList = new ArrayList<>();
        setPullListviewData();

        // The adapter holds the same arrayList instance, so rows appended in setListData appear
        // after notifyDataSetChanged without building a new adapter.
        downlineAdapter = new DownlineAdapter(width, height, context, arrayList, "", this, 4);
        lstv_downline.setAdapter(downlineAdapter);

        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With the mode set to PULL_FROM_END in setView, this check passes for pulls from
                // the bottom.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                        // The indicator has to be closed here because no request is sent, so no
                        // callback would close it.
                        lstv_downline.onRefreshComplete();
                    }
                }
            }
        });
    }

    private void setListData() {
        // The blocking dialog is shown only for the first page, when the list is empty. Later
        // pages rely on the pull indicator. For example, with 20 rows loaded, pb is not replaced
        // and the request carries offset 20.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }

        // The current list size is sent as the offset for the next page
        apiServer.getDownline(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jObj) {
                try {

                    // A status of 1 means a page of rows came back. Any other status is treated as
                    // the end of the data, and the user is told everything is loaded.
                    if (jObj.getInt("status") == 1) {
                        for (int i = 0; i < jObj.getJSONArray("response").length(); i++) {

                            JSONObject ll = jObj.getJSONArray("response").getJSONObject(i);
                            // Rows are appended in response order, and the first constructor
                            // argument is a fixed "1". A missing key throws JSONException and ends
                            // the loop: rows already added stay in the list, but the adapter is
                            // not notified.
                            arrayList.add(new Downline("1", ll.get("child_code").toString(), ll.get("user_name").toString(), ll.get("position").toString(), ll.get("fname").toString(), ll.get("joining_date").toString(), ll.get("sponsor").toString(), ll.get("plan_name").toString()));
                        }

                        // The adapter is notified once, after the whole page has been added, so
                        // the list redraws a single time.
                        downlineAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog("All data successfully loaded and adeed ", context, width, height);
                    }

                } catch (JSONException e) {
                    // The dialog and the pull indicator are closed even for a malformed response,
                    // so the screen is not left waiting.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String result) {
                // On failure the list keeps what it already had, so the next pull asks again with
                // the same offset.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "" + arrayList.size());
    }

    private void setListner() {

    }

    private void setPadding() {
        // The width-based size is used for both sides so the image stays square. For example,
        // width 1080 gives w32 = 1080*32/320 = 108.
        imgv_profile.getLayoutParams().width = w32;
        imgv_profile.getLayoutParams().height = w32;

        txt_balance.getLayoutParams().width = w50;
        txt_balance.setPadding(w3, h2, w3, h2);

        txt_title.setPadding(w12, h12, w12, h12);
        lstv_downline.setPadding(w15, 0, w15, 0);
        // For example, width 720 gives a right padding of w15 + w3 = 33 + 6 = 39, because each
        // term is truncated separately.
        ll_header.setPadding(w20, 0, w15 + w3, 0);

    }

    // Scales sizes relative to a 320x480 reference screen
    private void calculate() {
        // Each size is multiplied before it is divided so integer division loses less. For
        // example, width 1080 gives w20 = 21600/320 = 67, truncated from 67.5. w200 is scaled from
        // 260 and h100 from 70, not from the numbers in their names.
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

    private void openNext() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void itemclick(int position) {

    }


}
