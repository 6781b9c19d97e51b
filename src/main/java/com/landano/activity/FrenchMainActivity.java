/*
 * Tab taps go through setFragmentMainTab, which recolors the three tab labels and replaces the
 * container's fragment only when the requested tag differs from frg. setFragment is public so
 * other screens can push more fragments with a horizontal or vertical slide; it also records frg.
 * Every transaction is put on the back stack under its tag. Because of that, setBackPressd can
 * read the top entry's name and find the fragment shown under that tag. Permission and activity
 * results are forwarded to every fragment of the manager.
 */
package com.landano.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.fragment.frenchise.DashboardFrenchFragment;
import com.landano.fragment.frenchise.MemberFundRequestFrenchFragment;
import com.landano.fragment.frenchise.MoreFrenchiseFragment;
import com.landano.global.Utility;

import java.util.List;

/**
 * The franchise home: bottom tabs (dashboard, member fund requests, more) over one fragment
 * container, reached from the splash and the franchise login OTP.
 */
public class FrenchMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the newest instance; null until an instance has been created.
     */
    public static FrenchMainActivity frenchMainActivity;
    FrameLayout layout_frame_home;
    public LinearLayout ll_dashboard;
    public LinearLayout ll_fund_request;
    public LinearLayout ll_more;
    TextView txt_dashboard;
    TextView txt_fund_request;
    TextView txt_more;

    Context context;
    /**
     * Screen size in pixels, passed to dialogs such as the exit popup to size them.
     */
    int height, width;
    /**
     * Tag of the fragment last shown; it starts as "" so the first dashboard request is not
     * skipped as a repeat.
     */
    String frg = "";

    public static FrenchMainActivity getInstance() {
        return frenchMainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_french_main);
        frenchMainActivity = this;
        context = this;
        layout_frame_home = (FrameLayout) findViewById(R.id.layout_frame_home);
        ll_dashboard = (LinearLayout) findViewById(R.id.ll_dashboard);
        ll_fund_request = (LinearLayout) findViewById(R.id.ll_fund_request);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        txt_dashboard = (TextView) findViewById(R.id.txt_dashboard);
        txt_fund_request = (TextView) findViewById(R.id.txt_fund_request);
        txt_more = (TextView) findViewById(R.id.txt_more);
        Display display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        ll_dashboard.setOnClickListener(this);
        ll_fund_request.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        // The dashboard also goes on the back stack, so once the transaction runs the back stack
        // has an entry for setBackPressd to read.
        setFragmentMainTab(new DashboardFrenchFragment(), "DashboardFrench", txt_dashboard);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dashboard:
                setFragmentMainTab(new DashboardFrenchFragment(), "DashboardFrench", txt_dashboard);
                break;
            case R.id.ll_fund_request:
                setFragmentMainTab(new MemberFundRequestFrenchFragment(), "MemberFundRequestFrench", txt_fund_request);
                break;
            case R.id.ll_more:
                setFragmentMainTab(new MoreFrenchiseFragment(), "MoreFrenchise", txt_more);
                break;
        }
    }

    /**
     * paramBoolean true slides horizontally, false slides vertically; unlike the tab path, the
     * same tag is not filtered out here.
     */
    public void setFragment(Fragment fragment, String frg, boolean paramBoolean) {
        this.frg = frg;
        if (paramBoolean) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out).replace(layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_down_in, R.anim.slide_down_out).replace(layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        }
    }

    private void setFragmentMainTab(Fragment fragment, String frg, TextView tab) {
        // Tapping the tab that is already shown does nothing; after setFragment has pushed another
        // tag, the same tap replaces it again.
        if (!frg.equals(this.frg)) {
            this.frg = frg;
            txt_dashboard.setTextColor(getResources().getColor(R.color.tab_text_color));
            txt_fund_request.setTextColor(getResources().getColor(R.color.tab_text_color));
            txt_more.setTextColor(getResources().getColor(R.color.tab_text_color));
            tab.setTextColor(getResources().getColor(R.color.blue_start));
            // Each tab switch pushes a new entry rather than popping. commitAllowingStateLoss lets
            // the switch proceed even after the state has been saved.
            getSupportFragmentManager().beginTransaction().replace(layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        setBackPressd();
    }

    /** Dashboard: exit popup; the other tab roots: back to the dashboard; anything else: pop. */
    public void setBackPressd() {
        // The top entry's name is the tag passed to replace, so it finds the fragment currently in
        // the container.
        String entryName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(entryName);
        if (fragment instanceof DashboardFrenchFragment) {
            Utility.openExitPopup(context, width, height);
        } else if (fragment instanceof MemberFundRequestFrenchFragment || fragment instanceof MoreFrenchiseFragment) {
            // Goes through onClick and setFragmentMainTab, so the tab colors follow and a new
            // dashboard entry is pushed.
            ll_dashboard.performClick();
        } else {
            // The default back press pops the top transaction, or finishes the activity when
            // nothing is left to pop.
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment receives every result, so each fragment must check the request code
        // itself; null slots in the list are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
