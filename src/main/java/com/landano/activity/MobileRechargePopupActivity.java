/*
 * Popup that fetches recharge plans for the operator and circle chosen on the mobile or data-card
 * screen and shows one tab per distinct plan description. The response's descriptions are
 * collected in title, deduplicated in order into finaltitle, and each entry gets a list fragment
 * in temp at the same index. The pager adapter reads its count from finaltitle and its pages from
 * temp, so the two lists must stay the same length. Popup size is scaled from the screen on a 320
 * by 480 basis, and the activity finishes on an outside touch or a tap on its main layout.
 */
package com.landano.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landano.R;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.fragment.DataCardRechargeFragment;
import com.landano.fragment.MobilePopupListviewFragment;
import com.landano.fragment.MobileRechargeFragment;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargePopupActivity extends AppCompatActivity implements View.OnClickListener {
    TabLayout tab_plan;
    ViewPager viewPager_plan;
    LinearLayout ll_main,ll_main_popup;
    RelativeLayout ll_main_sub;
    /**
     * Static, so shared across instances; both lists are cleared before each request and again
     * when a successful response arrives.
     */
    static ArrayList<String> title=new ArrayList<>();
    static ArrayList<String> finaltitle=new ArrayList<>();
    /**
     * One fragment per finaltitle entry at the same index.
     */
    ArrayList<MobilePopupListviewFragment>temp=new ArrayList<>();
    MobilePopupListviewFragment popular,latest,others;
    private String TAG="DBlog";

    Display display;
    Context context;
    int height,width,w5,w10,w15,w20,w25,w30,h5,h3,h7,w3,h10,h15,h20,w32,w280,w50,h50,w22,w12,h170,d7,h70,w130,h35,h400,h40,h8;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finishes the activity when a touch lands outside its window bounds.
        setFinishOnTouchOutside(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge_popup);

        // calculate needs the width and height from initializ, setSize needs calculate's values,
        // and setData runs last once the views are ready.
        initializ();
        setView();
        setFontStyle();
        calculate();
        setPadding();
        setSize();
        setListener();
        setColor();
        setData();
    }

    private void setView()
    {
        tab_plan=(TabLayout) findViewById(R.id.tab_plan);
        viewPager_plan=(ViewPager) findViewById(R.id.viewPager_plan);
        ll_main_popup=(LinearLayout) findViewById(R.id.ll_main_popup);
        ll_main=(LinearLayout) findViewById(R.id.ll_main);
        ll_main_sub=(RelativeLayout) findViewById(R.id.ll_main_sub);

    }

    private void initializ()
    {
        context=(Context)MobileRechargePopupActivity.this;
        display = getWindowManager().getDefaultDisplay();
        height = (display.getHeight());  // deprecated
        width = (display.getWidth());
        landaNoPrefrece=new LandaNoPrefrece(context);
        apiServer=new APIServer(context);



    }

    private void setFontStyle(){



    }

    private void calculate() {
        // w280 actually holds 295/320 of the width and h400 holds 320/480 of the height; on 1080
        // by 1920 that is 995 and 1280.
        w280 = (295 * width) / 320;
        w20 = (20 * width) / 320;
        w130 = (130 * width) / 320;
        w25 = (25 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w12 = (12 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w32 = (32 * width) / 320;
        w22 = (21 * width) / 320;
        h5 = (5 * height) / 480;
        h3 = (3 * height) / 480;
        h35 = (35 * height) / 480;
        h7 = (7 * height) / 480;
        h50 = (50 * height) / 480;
        h40 = (40 * height) / 480;
        h10 = (10 * height) / 480;
        h15 = (15 * height) / 480;
        h8 = (8 * height) / 480;
        h400 = (320 * height) / 480;
        h170 = (170 * height) / 480;
        h70 = (70 * height) / 480;
        h20 = (20 * height) / 480;

    }

    private void setPadding() {



    }

    private void setListener()
    {
        // Tapping the main layout finishes the activity.
        ll_main.setOnClickListener(this);


    }

    private void setSize()
    {
        // Both containers get the same scaled size.
        ll_main_popup.getLayoutParams().height=h400;
        ll_main_popup.getLayoutParams().width=w280;
        ll_main_sub.getLayoutParams().height=h400;
        ll_main_sub.getLayoutParams().width=w280;


    }

    private void setColor()
    {

    }


    private void setData()
    {
        // Offline, no request is made and the pager stays empty behind the error dialog.
        if (Utility.isNetworkAvailable(context))
        {

            getViewPlanTitle();
        } else
        {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
            case R.id.ll_main_sub:
                finish();
                break;
        }

    }

    /**
     * Pages come from the prebuilt fragments in temp, not from getItem creating new ones.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        int width;
        int height;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, int height,
                                      int width) {
            super(fragmentManager);

            this.width = width;
            this.height = height;

        }

        @Override
        public Fragment getItem(int position)
        {
            return temp.get(position);


        }

        @Override
        public int getCount() {
            return finaltitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return finaltitle.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

    }
    private void getViewPlanTitle()
    {
        // Clearing first keeps tabs from an earlier popup from showing while the request runs.
        title.clear();
        finaltitle.clear();
        temp.clear();
        // The data-card screen marks its intent "datacard": its own operator and circle are used.
        boolean dataCard = getIntent().getBooleanExtra("datacard", false);
        // Read once from the fragments' static fields and captured as finals for use in the
        // callback.
        final String operator = dataCard ? DataCardRechargeFragment.operator : MobileRechargeFragment.operator;
        final String circle = dataCard ? DataCardRechargeFragment.circle : MobileRechargeFragment.circle;
        apiServer.getPlan(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int status=response.getInt("status");
                    // Only status 1 builds tabs; any other value shows the server's error_desc.
                    if(status==1)
                    {
                        JSONArray jsonArray=response.getJSONArray("response");
                        // Cleared again here so that if two responses arrive, only the last one's
                        // tabs remain.
                        title.clear();
                        finaltitle.clear();
                        temp.clear();
                        Log.d(TAG, "onSuccess: array length :: "+ jsonArray.length());
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            Log.d(TAG, "onSuccess: response title name :: "+jsonObject.getString("recharge_short_description"));
                            title.add(String.valueOf(jsonObject.getString("recharge_short_description").trim()));
                            Log.d(TAG, "add first data:"+jsonObject.getString("recharge_short_description"));
                    }

                        // A LinkedHashSet drops duplicates but keeps first-seen order; ["Topup",
                        // "3G", "Topup"] becomes ["Topup", "3G"].
                        Set<String> titleHS = new LinkedHashSet<>(title);
                        for (String s : titleHS) {
                            finaltitle.add(s);
                    }

                        for (int i = 0; i < finaltitle.size(); i++) {
                            // The second argument is the 1-based tab position as a string.
                            temp.add(new MobilePopupListviewFragment("1", i+1+"", finaltitle.get(i).trim(), operator, circle));
                    }

                        // A fresh adapter for each successful response; setupWithViewPager then
                        // builds the tabs from getPageTitle.
                        myFragmentPagerAdapter = new MyFragmentPagerAdapter(
                                getSupportFragmentManager(), width, height);
                    viewPager_plan.setAdapter(myFragmentPagerAdapter);

                    tab_plan.setupWithViewPager(viewPager_plan);
                    }
                    else
                    {
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                }
                catch (JSONException e)
                {
                    Log.d(TAG, "onSuccess:  JSONException :"+e.getMessage());
                    // A malformed response swaps the visible container, showing ll_main_sub and
                    // hiding ll_main.
                    ll_main_sub.setVisibility(View.VISIBLE);
                    ll_main.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error) {
                // Transport failures show the error text in a dialog.
                Utility.errDialog(error, context, width, height);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),operator,circle,null);

    }

}
