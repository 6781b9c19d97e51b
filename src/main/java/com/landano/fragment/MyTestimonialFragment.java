/*
 * Shows a user's testimonials in a pull-to-refresh list, building the whole screen in onCreate
 * from the arguments that newInstance stores. onCreate runs a fixed chain: initializ reads the
 * screen size and context, setView binds the widgets and helpers, calculate scales the sizes that
 * setPadding applies, and setData attaches the adapter and starts the first load. Each load calls
 * the testimonial API with the number of rows already held, appends the parsed rows to the shared
 * arrayList and refreshes the adapter. Tapping a row opens a detail dialog built from that row's
 * fields.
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

import com.landano.Dialog.MyTestimonialDialog;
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

public class MyTestimonialFragment extends Fragment implements View.OnClickListener {

    Context context;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    TextView txt_title;
    View view;
    FrameLayout ll_header;
    int height, width;
    Display display;
    ImageView imgv_back;
    /**
     * Both are read from the fragment arguments in onCreate; tabNo decides whether setListData
     * loads anything.
     */
    public String tabNo, searchKey;
    PullToRefreshListView lstv_downline;
    Dialog pb;
    MyTestimonialAdapter myTestimonialAdapter;
    /**
     * Backs the adapter and grows only by appending; its size is sent with every request.
     */
    ArrayList<MyTestimonialData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;

    /**
     * Pixel sizes scaled by calculate from a reference screen 320 wide and 480 tall.
     */
    int w200, w50, w45, w10, w30, w25, w20, w5, w3, w32, w15, w12, w250;
    int h3, h2, h5, h10, h30, h15, h12, h20, h100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle that newInstance sets; both keys are stored there.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent so that onCreateView only has to hand it back.
        view = inflater.inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // The order matters: initializ sets context, width and height, which setView, calculate
        // and setData read. calculate must run before setPadding, and setView must run before any
        // step that touches the widgets.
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
        // Returns the view prepared in onCreate instead of inflating against the container.
        return view;

    }

    private void openNext() {

    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only a pull up from the end of the list starts a refresh, and the listener treats it as
        // loading the next batch.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Putting the values in the argument bundle keeps them across fragment recreation, and
     * onCreate reads them back by the same keys.
     */
    public static MyTestimonialFragment newInstance(String tabNo, String searchKey) {

        MyTestimonialFragment myFragment = new MyTestimonialFragment();

        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        myFragment.setArguments(args);
        return myFragment;
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {

        arrayList = new ArrayList<>();
        // The refresh listener is attached before the adapter is set and before the first load
        // starts.
        setPullListviewData();


        myTestimonialAdapter = new MyTestimonialAdapter(width, height, context, arrayList, "MyTestimonialFragment");
        lstv_downline.setAdapter(myTestimonialAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // With no network, the spinner is stopped at once and an error dialog is shown
                // instead of calling the API.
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

        // The full-screen progress dialog appears only while the list is empty, that is, on the
        // first load; later loads show only the pull indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        // Only tab "1" sets the title and calls the API.
        if (tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.MyTestimonials));
            getMyTestimonialApi();

        }
    }

    private void getMyTestimonialApi() {
        // The last argument is the current row count, so each request reflects how many rows are
        // already shown; for example, after one batch of 10 rows it sends "10".
        apiServer.getMyTestimonial(new APIResponse() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        // Each element of the response array becomes one row appended after the
                        // existing rows, so a second batch of 10 after a first batch of 10 leaves
                        // 20 rows.
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = response.getJSONArray("response").getJSONObject(i);
                            // get throws JSONException when a key is missing, which sends control
                            // to the catch; any rows added before that stay in arrayList.
                            arrayList.add(new MyTestimonialData(jsonObject.get("id").toString(),
                                    jsonObject.get("member_name").toString(),
                                    jsonObject.get("user_phone").toString(),
                                    jsonObject.get("user_mail").toString(),
                                    jsonObject.get("title").toString(),
                                    jsonObject.get("description").toString(),
                                    jsonObject.get("date").toString(),
                                    jsonObject.get("status").toString()));
                        }

                        myTestimonialAdapter.notifyDataSetChanged();

                        // The progress dialog and the pull spinner are both stopped on every
                        // outcome, so the list can be pulled again.
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        // A status other than 1 shows the server's error_desc text.
                        Utility.errDialog(response.getString("error_desc"), context, width, height);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String response) {
                // A transport failure shows a fixed slow-network message instead of the server
                // text.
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
     * Builds three label/value rows from the tapped item, using position directly as the index
     * into arrayList.
     */
    private void openDialog(int position) {
        arrayListPopup = new ArrayList<>();
        arrayListPopup.add(new DownlinePopupData("Title", arrayList.get(position).getTitle().toString()));
        arrayListPopup.add(new DownlinePopupData("Description", arrayList.get(position).getDescription().toString()));
        arrayListPopup.add(new DownlinePopupData("Status", arrayList.get(position).getStatus().toString()));


        // The raw date goes to fillDetailPopup, which splits it into a day part and a month-year
        // part for the dialog.
        fillDetailPopup(arrayList.get(position).getDate().toString());

    }

    private void fillDetailPopup(String date) {

        MyTestimonialDialog downlineDialog = new MyTestimonialDialog(context, width, height, arrayListPopup,
                Utility.getOnlyDateFromShortFormate1(date), Utility.getOnlyMonthYearFromShortFormate1(date));
        // A transparent window background lets the dialog layout's own shape show, and touches
        // outside the dialog do not dismiss it.
        downlineDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downlineDialog.setCanceledOnTouchOutside(false);

        downlineDialog.show();
    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is made square by using the width-based size for both sides.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);


    }

    private void calculate() {
        // Each value is a reference size times the screen width over 320, truncated by integer
        // division; for a width of 720, w45 = 32400/320 = 101 and w10 = 7200/320 = 22.
        w200 = (260 * width) / 320;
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
        w250 = (250 * width) / 320;

        // Heights scale against 480 the same way; for a height of 1280, h12 = 15360/480 = 32 and
        // h3 = 3840/480 = 8.
        h2 = (2 * height) / 480;
        h12 = (12 * height) / 480;
        h3 = (3 * height) / 480;
        h5 = (5 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h30 = (30 * height) / 480;
        h20 = (20 * height) / 480;
        h100 = (70 * height) / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager()
                .getDefaultDisplay();
        // These are the pixel dimensions of the default display and feed every size in calculate.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == imgv_back) {
            // The keyboard is hidden before going back, and navigation is then delegated to
            // MainActivity's shared instance.
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();

        }
    }

    private void setColor() {


    }
}
