/*
 * Builds a dashboard screen that shows the user's picture, name and balance, a paged grid of main
 * actions, a grid of bill and recharge services, and an auto-sliding banner of offers. onCreate
 * inflates the layout once and runs a fixed setup chain: read the screen size, bind views, compute
 * sizes scaled from a 320x480 baseline, apply padding, then, only when a network is available,
 * load data and attach click handlers. Two server calls fill the balance text and the banner list
 * asynchronously. Three java.util.Timer tasks drive UI changes: a 1 s profile-border blink, a 7 s
 * banner slide and a 7 s slide inside the news dialog; each is cancelled in onDestroy or when its
 * dialog is dismissed.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.Interface.NewsimageClickevent;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.CustomPagerAdapter;
import com.landano.adapter.DashboardAdapter;
import com.landano.adapter.News_Banner_Adapter;
import com.landano.adapter.SNews_Banner_Adapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.fragment.subHomefranchise.SubFranchiseFragment;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements View.OnClickListener , NewsimageClickevent {
    View view;
    private String TAG= "DBlog";
    /**
     * Pixel sizes filled by calculate(); the digits give the baseline size on a 320 wide or 480
     * high screen, and they stay zero until calculate() runs after initializ() has set width and
     * height.
     */
    int height, width, w20, w30, w40, w45, w25, w5, w70, w50, w3, w2, w15, w17, w8, w12, w200, w10, w250, h10, h6, h5, h4, h3, h2, h7, h15, h25, h100, h150;
    int h12,h20, h40, h105, h170, h200, h55;
    CircleImageView iv_user;
    ImageView imgv_wonder, imgv_about;
    Display display;
    Context context;
    TextView txt_title, txt_balance;
    LinearLayout ll_header, ll_main, ll_sub_main, ll_sub_main_inner, ll_news_banner,ll_menu_banner, ll_main_inner, ll_product_inner, ll_product_list;
    LayoutInflater inflater;
    GridView main_list, main_list2, sub_main_list;
    DashboardAdapter commonImgTextAdapter, subAdapter ,commonImgTextAdapter2;
    ArrayList<DashboardData> mainArrayList = new ArrayList<>();
    ArrayList<DashboardData> mainArrayList2 = new ArrayList<>();
    ArrayList<DashboardData> subArrayList = new ArrayList<>();
    ImageLoader imageLoader;


    /**
     * Blink phase for the profile border: true means the next timer tick paints it white, false
     * means blue.
     */
    boolean setStatus = true;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    DisplayImageOptions options;
    /**
     * Next banner page to show; static, so its value carries over between instances of this
     * fragment and is wrapped to zero in init() once it reaches the list size.
     */
    private static int currentPage = 0;
    /**
     * Next page of the news dialog's pager; static and reset from the clicked position each time
     * newsclickevent opens a dialog.
     */
    private static int selectedId;

    /**
     * Banner image URLs, filled by getNewsBanner() and shared with News_Banner_Adapter and the
     * slide runnable in init().
     */
    ArrayList<String> newsbannerlist = new ArrayList<>();
    /**
     * Static, so these references outlive the fragment instance; pager holds the two main grids
     * and mPager holds the offer banners.
     */
    private static ViewPager pager,mPager;
    /**
     * Kept so onDestroy can cancel the border blink timer.
     */
    private Timer borderTimer;
    /**
     * Kept so onDestroy can cancel the banner slide timer started in init().
     */
    private Timer bannerTimer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here instead of in onCreateView, with no parent, so the setup
        // steps below can find and size views before the framework asks for the view.
        view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_dashboard, null, false);
        setHasOptionsMenu(true);
        // initializ() must come first: it sets context, width and height, which setView(),
        // calculate() and everything after depend on.
        initializ();
        setView(view);
        setFontStyle();
        // calculate() has to run before setPadding(), otherwise every scaled size it applies is
        // still zero.
        calculate();
        setPadding();
        // Without a network no data is loaded and no click handlers are attached, so the grids
        // stay empty and taps do nothing.
        if (Utility.isNetworkAvailable(context)) {
            setData();
            setListner();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate; it is never inflated again here, so the saved
        // inflater and container are ignored.
        return view;
    }

    private void setView(View view) {
        // Needs context from initializ(); the preferences object is then used by every later call
        // that reads tokens, profile or service flags.
        landaNoPrefrece =new LandaNoPrefrece(context);
        txt_balance = view.findViewById(R.id.txt_balance);
        txt_title = view.findViewById(R.id.txt_title);
        iv_user = view.findViewById(R.id.iv_user);
        imgv_wonder = view.findViewById(R.id.imgv_wonder);
        imgv_about = view.findViewById(R.id.imgv_about);
        ll_header = view.findViewById(R.id.ll_header);
        ll_main = view.findViewById(R.id.ll_main);
        ll_sub_main = view.findViewById(R.id.ll_sub_main);
        ll_sub_main_inner = view.findViewById(R.id.ll_sub_main_inner);
        ll_main_inner = view.findViewById(R.id.ll_main_inner);
        ll_news_banner  = view.findViewById(R.id.ll_news_banner);
        ll_menu_banner = view.findViewById(R.id.ll_menu_banner);
        main_list = view.findViewById(R.id.main_list);
        main_list2 = view.findViewById(R.id.main_list2);
        sub_main_list = view.findViewById(R.id.sub_main_list);
        mPager = view.findViewById(R.id.pager);
        pager=view.findViewById(R.id.mpager);
        indicator = view.findViewById(R.id.indicator);
        mindicator= view.findViewById(R.id.mindicator);

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // Selecting the title lets a marquee-style TextView scroll; it does not affect the
        // gradient below.
        txt_title.setSelected(true);
        displayProfilePic();
        setAnimationBorder();
        getUserBalanceApiCall();
        getNewsBanner();
        // The main grid must be built before setListner(), which relies on the fixed order of its
        // items.
        setMainGridData();
        setSubGridData();
        try {
            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its natural width and
            // height even before layout; those sizes span the gradient.
            txt_title.measure(0, 0);
            // The gradient runs from the top-left corner to the measured bottom-right, with CLAMP
            // extending the end colors beyond that box.
            Shader textShader = new LinearGradient(0, 0, txt_title.getMeasuredWidth(), txt_title.getMeasuredHeight(),
                    getResources().getColor(R.color.blue_start),
                    getResources().getColor(R.color.blue_end), Shader.TileMode.CLAMP);
            txt_title.getPaint().setShader(textShader);
        } catch (Exception e) {
            // Any failure only leaves the title without a gradient; the logged measured size helps
            // tell whether it was zero.
            Log.d(TAG,"gradiant error :: "+e.getMessage()+"  "+txt_title.getMeasuredWidth()+" "+txt_title.getMeasuredHeight());
        }
    }

    private void displayProfilePic(){
        try {
            // The picture URL is the fixed folder plus the stored profile file name; options show
            // the default icon while loading, on an empty URI and on failure.
            imageLoader.displayImage("https://shop.example/public/uploads/members/profile_pic/"+landaNoPrefrece.getProfileName(),iv_user,options);
            // The name comes from the stored profile JSON; if it lacks "fname" the JSONException
            // is printed and the title keeps its previous text.
            txt_title.setText(landaNoPrefrece.getProfile().getString("fname").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of these nine entries is the contract with the sub_main_list click handler:
     * positions 0 to 8 map to Mobile through Verification Center.
     */
    private void setSubGridData() {
        subArrayList.add(new DashboardData("Mobile", R.drawable.mobile));
        subArrayList.add(new DashboardData("Electricity", R.drawable.bill));
        subArrayList.add(new DashboardData("Datacard", R.drawable.card));
        subArrayList.add(new DashboardData("Dth", R.drawable.dth));
        subArrayList.add(new DashboardData("Money Transfer", R.drawable.make_payment));
        subArrayList.add(new DashboardData("Water", R.drawable.water));
        subArrayList.add(new DashboardData("Gas", R.drawable.gas));
        subArrayList.add(new DashboardData("Insurance", R.drawable.insurance));
        subArrayList.add(new DashboardData("Verification Center", R.drawable.verification_center));

        subAdapter = new DashboardAdapter(width, height, context, subArrayList, false);
        sub_main_list.setAdapter(subAdapter);
        // The grid is given 3 and a 10dp spacing so its height can be set from its children,
        // letting it sit inside the scrolling page without its own scrolling.
        Utility.setNewGridViewHeightBasedOnChildren(sub_main_list, 3, context.getResources().getDimensionPixelSize(R.dimen.line_10_dp));
    }

    /**
     * Splits the main actions across two grids: three items on the first page and the two
     * franchise items on the second; click positions are per grid.
     */
    private void setMainGridData() {
        mainArrayList.add(new DashboardData("Pay/Send", R.drawable.pay_send));
        mainArrayList.add(new DashboardData("Passbook", R.drawable.passbook));
        mainArrayList.add(new DashboardData("Add Money", R.drawable.add_money));
        mainArrayList2.add(new DashboardData("Sub Franchise", R.drawable.subfranchise));
        mainArrayList2.add(new DashboardData("Home Franchise", R.drawable.homef));

        commonImgTextAdapter = new DashboardAdapter(width, height, context, mainArrayList, false);
        commonImgTextAdapter2 = new DashboardAdapter(width, height, context, mainArrayList2, false);
        main_list.setAdapter(commonImgTextAdapter);
        main_list2.setAdapter(commonImgTextAdapter2);
        // Each grid becomes one ViewPager page in the order added, so swiping moves from the
        // payment actions to the franchise actions.
        Vector<View> pages = new Vector<> ();
        pages.add (main_list);
        pages.add (main_list2);
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter (context, pages);
        pager.setAdapter (customPagerAdapter);
    }

    private void setAnimationBorder() {
        MyTimer task = new MyTimer();
        Timer timer = new Timer();
        // First blink after 1 s, then every 1 s, on the Timer's background thread; MyTimer hops to
        // the UI thread itself.
        timer.schedule(task, 1000, 1000);
        // Saved so onDestroy can stop it; the Timer thread would otherwise keep running after the
        // fragment is gone.
        borderTimer = timer;
    }

    private void setListner() {
        iv_user.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        txt_balance.setOnClickListener(this);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow mainArrayList order: 0 Pay/Send, 1 Passbook, 2 Add Money.
                if (position == 0) {
                    MainActivity.getInstance().setFragment(new PaySendFragment(), "PaySendFragment", true);
                } else if (position == 1) {
                    MainActivity.getInstance().setFragment(IncentiveStatementFragment.newInstance("2", "",true), "IncentiveStatementFragment", true);
                } else if (position == 2) {
                    MainActivity.getInstance().setFragment(new TopupRequestFragment(), "TopupRequestFragment", true);
                }
            }
        });
        main_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both franchise items open the same fragment and pass "0" or "1" to choose which
                // kind it shows.
                if (position == 0) {
                    MainActivity.getInstance().setFragment(SubFranchiseFragment.newInstance("0"), "SubFranchiseFragment", true);
                } else if (position == 1) {
                    MainActivity.getInstance().setFragment(SubFranchiseFragment.newInstance("1"), "SubFranchiseFragment", true);
                }
            }
        });
        sub_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // For each bill service a stored flag of "0" opens a placeholder screen under
                    // the same tag as the real one; any other value, such as "1", opens the real
                    // screen.
                    if(landaNoPrefrece.getPostRecharge().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Mobile",""), "MobileRechargeFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new MobileRechargeFragment(), "MobileRechargeFragment", true);
                    }

                } else if (position == 1) {
                    if(landaNoPrefrece.getElectricity().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Electricity",""), "ElectricityFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new ElectricityFragment(), "ElectricityFragment", true);
                    }
                } else if (position == 2) {
                    if(landaNoPrefrece.getDatacard().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("DataCard",""), "DataCardRechargeFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new DataCardRechargeFragment(), "DataCardRechargeFragment", true);
                    }
                } else if (position == 3) {
                    if(landaNoPrefrece.getDTH().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("DTH",""), "DthRechargeFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new DthRechargeFragment(), "DthRechargeFragment", true);
                    }

                } else if (position == 4) {
                    // Money Transfer and Verification Center have no service flag and always open
                    // their screens.
                    MainActivity.getInstance().setFragment(new TransferMoneyFragment(), "TransferMoneyFragment", true);
                } else if (position == 5) {
                    if(landaNoPrefrece.getWaterPymt().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Water Bill",""), "WaterBillFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new WaterBillFragment(), "WaterBillFragment", true);
                    }
                } else if (position == 6) {
                    if(landaNoPrefrece.getKeyGasPymt().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Gas Bill",""), "GasBillFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new GasBillFragment(), "GasBillFragment", true);
                    }

                }else if (position == 7) {
                    if(landaNoPrefrece.getInsurancePymt().equalsIgnoreCase("0")){
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Insurance",""), "InsuranceBillFragment", true);
                    }else{
                        MainActivity.getInstance().setFragment(new InsuranceBillFragment(), "InsuranceBillFragment", true);
                    }
                } else if (position == 8) {
                    MainActivity.getInstance().setFragment(new VerificationCenterFragment(), "VerificationCenterFragment", true);
               }
            }
        });
    }

    private void setPadding() {
        // With a network every section is sized; offline only the header row is, since setData()
        // never fills the grids and banners.
        if(Utility.isNetworkAvailable(context)) {
            txt_title.setPadding(0, h12, w5, h12);
            txt_balance.setPadding(w8, h2, w8, h2);
            ll_main_inner.setPadding(w10, h7, w10, h12);
            ll_sub_main.setPadding(w10, 0, w10, 0);
            // Bottom padding under the main grid pager leaves room for mindicator, which gets its
            // own bottom padding next.
            pager.setPadding(w10, h10, w10, h20);
            mindicator.setPadding(0, 0, 0, h5);
            ll_sub_main_inner.setPadding(w10, h20, w10, h20);
            ll_header.setPadding(w10, 0, w15, 0);
            ll_main.setPadding(w10, h5, w10, 0);
            ll_news_banner.setPadding(w10,h5,w10,w10);
            ll_menu_banner.setPadding(w10, h5, w10, w10);
            // Banner height is fixed at 150/480 of the screen height, e.g. 600 px on a 1920 px
            // tall display.
            ll_news_banner.getLayoutParams().height = h150;
            iv_user.setPadding(w8, 0, w8, 0);
            // Width and height both use w45 so the circular picture stays square on any aspect
            // ratio.
            iv_user.getLayoutParams().width = w45;
            iv_user.getLayoutParams().height = w45;
            imgv_wonder.getLayoutParams().height = h105;
            imgv_about.getLayoutParams().height = h170;
            // Stretches the about image to the full screen width read in initializ().
            imgv_about.getLayoutParams().width = width;
        }else {
            txt_title.setPadding(0, h12, w5, h12);
            txt_balance.setPadding(w8, h2, w8, h2);
            ll_header.setPadding(w10, 0, w15, 0);
            ll_main.setPadding(w10, h5, w10, 0);
            iv_user.setPadding(w8, 0, w8, 0);
            iv_user.getLayoutParams().width = w45;
            iv_user.getLayoutParams().height = w45;
        }

    }

    /**
     * Scales each size from a 320x480 baseline with integer division: on a 1080 px wide screen w10
     * = 10*1080/320 = 33 (33.75 truncated), and on a 1920 px tall screen h12 = 12*1920/480 = 48.
     */
    private void calculate() {
        w20 = (20 * width) / 320;
        w30 = (30 * width) / 320;
        w40 = (40 * width) / 320;
        w45 = (45 * width) / 320;
        w25 = (25 * width) / 320;
        w70 = (70 * width) / 320;
        w50 = (50 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w2 = (2 * width) / 320;
        w8 = (8 * width) / 320;
        w12 = (12 * width) / 320;
        w17 = (17 * width) / 320;
        // w200 is computed from 260, not 200, so it holds 260/320 of the width.
        w200 = (260 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w250 = (250 * width) / 320;

        h6 = (6 * height) / 480;
        h5 = (5 * height) / 480;
        h4 = (4 * height) / 480;
        h3 = (3 * height) / 480;
        h2 = (2 * height) / 480;
        h7 = (7 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h25 = (25 * height) / 480;
        h40 = (40 * height) / 480;
        h12 = (12 * height) / 480;
        h20 = (20 * height) / 480;
        // h100 is computed from 70, not 100; use the stored formula rather than the name when
        // reusing it.
        h100 = (70 * height) / 480;
        h105 = (105 * height) / 480;
        h150 = (150 * height) / 480;
        h170 = (170 * height) / 480;
        h55 = (55 * height) / 480;
    }

    private void initializ() {
        // getActivity() must be non-null here, which holds during onCreate; getHeight/getWidth
        // give the display size in pixels.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        apiServer = new APIServer(context);
        imageLoader = ImageLoader.getInstance();
        // Re-initialising the shared ImageLoader each time is tolerated by the library, which
        // keeps its first configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Options used for the profile picture: the default icon covers loading, empty and failed
        // URIs; results are cached in memory and on disk, and RGB_565 halves bitmap memory
        // compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.direct_icon)
                .showImageOnLoading(R.drawable.direct_icon)
                .showImageOnFail(R.drawable.direct_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onClick(View v) {
        // The name, picture and balance all lead to the same profile screen.
        if (v == txt_title || v == iv_user || v == txt_balance) {
            MainActivity.getInstance().setFragment(new ProfileFragment(), "ProfileFragment", true);
        }
    }

    //animation
    private class MyTimer extends TimerTask {

        /**
         * Runs on the Timer thread every second; it touches views only through runOnUiThread.
         */
        @Override
        public void run() {
            try {
                // Once the fragment is detached there is no activity to post to, so the tick is
                // skipped; the timer itself keeps ticking until onDestroy cancels it.
                if (getActivity() == null) {
                    // no need to run this task any more.
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Alternates the border color each tick: white, blue, white, and so on, a
                        // 2 s cycle.
                        if (setStatus) {
                            setStatus = false;
                            iv_user.setBorderColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            setStatus = true;
                            iv_user.setBorderColor(ContextCompat.getColor(context, R.color.blue_start));
                        }
                    }
                });
            } catch (Exception e) {
                // Any error from a tick is only logged, so one failure does not stop later ticks.
                Log.d("db", "Error in run thread :" + e.getMessage());
            }

        }
    }


    //get user Balance
    private void getUserBalanceApiCall() {
        // Sends the stored site token, device token and user id; only status 1 updates the view,
        // while JSON errors and failures are silently ignored.
        apiServer.getUserBalance(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        // The text is rebuilt as the rupee symbol, a space and the "repurchase"
                        // value, and set only when it differs from what is shown, so repeated
                        // calls from onResume do not redraw unchanged text.
                        if (!txt_balance.getText().toString().equals(context.getResources().getString(R.string.rs_symbol) + " "
                                + response.getJSONObject("response").getString("repurchase"))) {
                            txt_balance.setText(context.getResources().getString(R.string.rs_symbol) + " "
                                    + response.getJSONObject("response").getString("repurchase"));
                        }
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String error) {

            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes balance and picture every time the fragment returns to the foreground; on
        // first display this repeats the calls already made by setData().
        getUserBalanceApiCall();
        displayProfilePic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers may be null: borderTimer is set only when a network was present in onCreate,
        // and bannerTimer only after the offers call succeeds.
        if (borderTimer != null) {
            borderTimer.cancel();
        }
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    /**
     * Page dots: indicator follows the banner pager and mindicator follows the main grid pager.
     */
    CircleIndicator indicator, mindicator;

    /**
     * Called from the offers response after newsbannerlist is filled; status is passed to the
     * banner adapter so it can treat the fallback logo differently from real offers.
     */
    private void init(final int status) {
        for (int i = 0; i < newsbannerlist.size(); i++) {
            mPager.setAdapter(new News_Banner_Adapter(context, newsbannerlist, DashboardFragment.this, status));
        }
        // Indicators are bound only after an adapter is set, so they can read the page count.
        indicator.setViewPager(mPager);
        mindicator.setViewPager(pager);
        // The Handler runs Update on the thread that called init(); the Timer thread only posts to
        // it.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before moving: with 3 banners the pages shown are 0, 1, 2, then
                // currentPage is 3, reset to 0, and the cycle repeats.
                if (currentPage >= newsbannerlist.size()) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        Timer swipeTimer = new Timer();
        bannerTimer = swipeTimer;
        // First slide after 7 s, then every 7 s, until onDestroy cancels bannerTimer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 7000, 7000);
    }


    private void getNewsBanner() {
        // Fills the banner list from the offers endpoint; status 1 adds each offer's "photo" URL
        // in order, status 0 adds a single fallback logo, any other status or a failure leaves the
        // banner empty.
        apiServer.getoffers(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    if (response.getInt("status") == 1) {
                        // Each JSON entry must have a "photo" field; a missing one throws and
                        // stops the loop, skipping init() so no banner is shown.
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = response.getJSONArray("response").getJSONObject(i);
                            newsbannerlist.add(jsonObject.getString("photo"));
                        }
                        init(response.getInt("status"));
                    } else if (response.getInt("status") == 0){
                        newsbannerlist.add("https://shop.example/public/members/images/logo1.png");
                        init(response.getInt("status"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());

    }

    /**
     * Called by the banner adapter when an offer is tapped; opens a full-screen dialog that shows
     * the same list starting from the tapped position and slides on its own.
     */
    @Override
    public void newsclickevent(ArrayList<String> newsList,int position) {

        final Dialog dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialogue_news);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams .copyFrom(dialog.getWindow().getAttributes());
            // Copies the default window attributes and widens them to MATCH_PARENT in both
            // directions so the dialog fills the screen.
            layoutParams. width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams. height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);

            // These locals shadow the pager and indicator fields, so the dashboard's pagers are
            // not changed by the dialog.
            final ViewPager pager = (ViewPager)dialog.findViewById(R.id.pager);
            final CircleIndicator indicator = (CircleIndicator)dialog.findViewById(R.id.indicator);
             ImageView close_img = (ImageView) dialog.findViewById(R.id.close_img);

            for (int i = 0; i < newsList.size(); i++) {
                pager.setAdapter(new SNews_Banner_Adapter(context, newsList,position));
            }
            indicator.setViewPager(pager);
        // The slide counter starts at the tapped page: with 4 images and position 2 the ticks show
        // 2, 3, then selectedId hits 4, is reset to 0, and continues 0, 1, 2.
        selectedId=position;
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
               public void run() {
                    if (selectedId == newsList.size()) {
                        selectedId = 0;
                    }
                    pager.setCurrentItem(selectedId++, true);
                }
            };
            // Each dialog gets its own timer, not stored in a field; it is stopped only by the
            // dismiss listener below or a failed show.
            final Timer swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 7000, 7000);
            // Cancelling on dismiss covers the close icon, a back press and touches outside, since
            // the dialog is cancelable.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    swipeTimer.cancel();
                }
            });
            close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                // If the dialog cannot be shown, its slide timer is stopped right away so it does
                // not keep posting to a pager nobody sees.
                swipeTimer.cancel();
                e.printStackTrace();
            }

    }
}
