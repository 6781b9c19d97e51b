/*
 * Hosts one fragment container under a four-tab bottom bar and routes navigation among the
 * fragments shown there. onCreate finds the views, scales paddings and icon sizes from the screen
 * size on a 320 by 480 basis, and pushes a dashboard fragment. Each tab click checks the network,
 * recolours the labels and swaps the fragment through setFragmentMainTab. The field frg holds the
 * tag last shown and is shared by all the swap methods. Back presses read the top back-stack
 * entry's tag to pick an exit popup, a return to the dashboard tab, or a pop that may chain into
 * further pops. Permission and activity results are forwarded to every fragment the manager holds.
 */
package com.landano.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.fragment.BenifishiryFragment;
import com.landano.fragment.DMTRegistration2Fragment;
import com.landano.fragment.DashboardFragment;
import com.landano.fragment.DmtRegistrationFragment;
import com.landano.fragment.EnterOTPFragment;
import com.landano.fragment.MoreFragment;
import com.landano.fragment.RepurchesFragment;
import com.landano.fragment.StatisticsFragment;
import com.landano.fragment.TrackFragment;
import com.landano.fragment.VerificationEnterEmailOTPFragment;
import com.landano.fragment.VerificationEnterPhoneOTPFragment;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in setView and cleared in onDestroy only while it still points at this instance.
     */
    public static MainActivity mainActivity;
    FrameLayout layout_frame_home;
    public LinearLayout ll_search;
    public LinearLayout ll_track;
    public LinearLayout ll_guide;
    public LinearLayout ll_more;
    public LinearLayout home_main;
    ImageView imgv_search;
    ImageView imgv_track;
    ImageView imgv_guide;
    ImageView imgv_more;
    TextView txt_search;
    TextView txt_track;
    TextView txt_guide;
    TextView txt_more;
    public LinearLayout ll_main_tab;
    View view_bottom;

    Display display;
    Context context;
    /**
     * Each w value is a fraction of the width out of 320 and each h value a fraction of the height
     * out of 480; calculate fills only some of them.
     */
    int height, width, w5, w10, w15, w20, w25, w30, h5, h3, h7, w3, h10, h12, h15, w8, h20, w32, w290;

    LandaNoPrefrece landaNoPrefrece;
    /**
     * Tag of the fragment last swapped in; setFragmentMainTab compares against it to skip
     * re-showing the current tab.
     */
    String frg = "";

    /**
     * Returns whichever instance last ran setView, or null before the first onCreate or after
     * that instance is destroyed.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

    // custom dispatch touch listeners
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(5);
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners must not be added to or removed from this list inside onTouch, since the
        // for-each iterator would then throw ConcurrentModificationException.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    public interface MyOnTouchListener {
        public void onTouch(MotionEvent ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_main);

        // Order matters: calculate needs the width and height from initializ, setPadding needs
        // calculate's values, and setAllTextGray runs before setData so only the search label ends
        // up highlighted.
        setView();
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setListener();
        setAllTextGray();
        setData();


    }

    private void setView() {
        mainActivity = this;
        context = this;
        landaNoPrefrece = new LandaNoPrefrece(context);
        layout_frame_home = (FrameLayout) findViewById(R.id.layout_frame_home);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_track = (LinearLayout) findViewById(R.id.ll_track);
        ll_main_tab = (LinearLayout) findViewById(R.id.ll_main_tab);
        ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        home_main = (LinearLayout) findViewById(R.id.home_main);
        imgv_search = (ImageView) findViewById(R.id.imgv_search);
        imgv_track = (ImageView) findViewById(R.id.imgv_track);
        imgv_guide = (ImageView) findViewById(R.id.imgv_guide);
        imgv_more = (ImageView) findViewById(R.id.imgv_more);
        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_track = (TextView) findViewById(R.id.txt_track);
        txt_guide = (TextView) findViewById(R.id.txt_guide);
        txt_more = (TextView) findViewById(R.id.txt_more);
        view_bottom= (View)  findViewById(R.id.view_bottom);


    }

    private void initializ() {
        // Sizes are in pixels, read through the deprecated Display getters.
        display = getWindowManager().getDefaultDisplay();
        height = (display.getHeight()); // deprecated
        width = (display.getWidth());
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_search, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_track, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_guide, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_more, Utility.NORMAL_FONT);
    }

    private void calculate() {
        // Integer division truncates; on a 1080-pixel width w20 is 21600/320 = 67, and on a
        // 1920-pixel height h5 is 9600/480 = 20.
        w20 = (20 * width) / 320;
        w30 = (30 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w290 = (290 * width) / 320;
        w8 = (8 * width) / 320;
        h5 = (5 * height) / 480;
        h3 = (3 * height) / 480;
        h7 = (7 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h12 = (12 * height) / 480;
        h20 = (20 * height) / 480;

    }

    private void setListener() {
        ll_search.setOnClickListener(this);
        ll_track.setOnClickListener(this);
        ll_guide.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        // Runs on every layout pass of the tree, so the tab bar tracks the keyboard while it opens
        // and closes.
        layout_frame_home.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        layout_frame_home
                                .getWindowVisibleDisplayFrame(r);
                        int screenHeight = layout_frame_home
                                .getRootView().getHeight();

                        // r.bottom is the position above soft keypad or
                        // device button.
                        // if keypad is shown, the r.bottom is smaller
                        // than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight > screenHeight * 0.15) {
                            // keyboard is opened
                            hideTab();
                        } else {
                            // keyboard is closed
                            showTab();
                        }
                    }
                });

    }


    private void setPadding() {

        // The same padding on all four tabs keeps their touch areas equal.
        ll_search.setPadding(w5, h5, w5, h5);
        ll_track.setPadding(w5, h5, w5, h5);
        ll_guide.setPadding(w5, h5, w5, h5);
        ll_more.setPadding(w5, h5, w5, h5);

        imgv_track.setPadding(w5, h3, w5, h3);
        imgv_search.setPadding(w5, h3, w5, h3);
        imgv_guide.setPadding(w5, h3, w5, h3);
        imgv_more.setPadding(w5, h3, w5, h3);

    }

    private void setColor() {

        // Empties the stored email and password in preferences on every onCreate.
        landaNoPrefrece.setUserEmail("");
        landaNoPrefrece.setPassword("");

    }

    private void setData() {

        // The dashboard is pushed even when offline, but frg becomes "Dashboard" only inside the
        // online branch, so offline a later search-tab tap pushes a second dashboard.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(layout_frame_home.getId(),
                        new DashboardFragment(), "Dashboard").addToBackStack("Dashboard").commit();

        if (Utility.isNetworkAvailable(context)) {
            txt_search.setTextColor(getResources().getColor(R.color.blue_start));
            frg = "Dashboard";

            // Square icons sized from the width alone, so they stay square on any aspect ratio;
            // applied only when online.
            imgv_search.getLayoutParams().height = w30;
            imgv_search.getLayoutParams().width = w30;
            imgv_track.getLayoutParams().height = w30;
            imgv_track.getLayoutParams().width = w30;
            imgv_guide.getLayoutParams().height = w30;
            imgv_guide.getLayoutParams().width = w30;
            imgv_more.getLayoutParams().height = w30;
            imgv_more.getLayoutParams().width = w30;


        } else {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }

    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: offline shows the error dialog and leaves the labels and
        // the fragment untouched; online greys all labels, highlights the tapped one and swaps the
        // fragment.
        switch (v.getId()) {

            case R.id.ll_guide:

                if (Utility.isNetworkAvailable(context)) {
                    setAllTextGray();
                    txt_guide.setTextColor(getResources().getColor(R.color.blue_start));
                    setFragmentMainTab(new StatisticsFragment(), "statistics");

                } else {
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }

                break;
            case R.id.ll_more:

                if (Utility.isNetworkAvailable(context)) {
                    setAllTextGray();
                    txt_more.setTextColor(getResources().getColor(R.color.blue_start));
                    setFragmentMainTab(new MoreFragment(), "more");
                } else {
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }
                break;
            case R.id.ll_search:

                if (Utility.isNetworkAvailable(context)) {
                    setAllTextGray();
                    txt_search.setTextColor(getResources().getColor(R.color.blue_start));
                    setFragmentMainTab(new DashboardFragment(), "Dashboard");
                } else {
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }
                break;

            case R.id.ll_track:
                if (Utility.isNetworkAvailable(context)) {
                    setAllTextGray();
                    txt_track.setTextColor(getResources().getColor(R.color.blue_start));
                    // The track tab opens the repurchase screen under the tag "repurchase".
                    setFragmentMainTab(new RepurchesFragment(), "repurchase");

                } else {
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }
                break;

        }

    }


    /**
     * paramBoolean picks horizontal slides when true and vertical slides when false, given as
     * enter, exit, pop-enter and pop-exit animations. The tag and the back-stack name are the same
     * string, which setBackPressd needs in order to find the fragment.
     */
    public void setFragment(Fragment fragment, String frg, boolean paramBoolean) {
        this.frg = frg;
        if (paramBoolean) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out).replace(this.layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_down_in, R.anim.slide_down_out).replace(this.layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        }

    }


    /**
     * Same as setFragment except the false branch plays the horizontal slides in the reverse
     * direction instead of vertical ones.
     */
    public void setmyFragment(Fragment fragment, String frg, boolean paramBoolean) {
        this.frg = frg;
        if (paramBoolean) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out).replace(this.layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out).replace(this.layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commit();
        }
    }

    /**
     * Skipping a matching tag stops repeated taps on the current tab from stacking duplicates.
     * commitAllowingStateLoss lets the swap run even after state is saved, at the cost of losing
     * it if the activity is then recreated.
     */
    public void setFragmentMainTab(Fragment fragment, String frg) {
        if (!frg.equals(this.frg)) {
            this.frg = frg;
            getSupportFragmentManager().beginTransaction().replace(layout_frame_home.getId(), fragment, frg).addToBackStack(frg).commitAllowingStateLoss();
        }

    }


    private void setAllTextGray() {
        txt_search.setTextColor(getResources().getColor(R.color.tab_text_color));
        txt_track.setTextColor(getResources().getColor(R.color.tab_text_color));
        txt_more.setTextColor(getResources().getColor(R.color.tab_text_color));
        txt_guide.setTextColor(getResources().getColor(R.color.tab_text_color));
    }

    @Override
    public void onBackPressed() {
        setBackPressd();
    }

    public void setBackPressd() {
        // Requires a non-empty back stack, else the index is -1. Example: Dashboard then the more
        // tab gives [Dashboard, more]; back clicks the search tab, giving [Dashboard, more,
        // Dashboard]; back again reaches the exit popup.
        String entryName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        // Works because each transaction here uses one string as both tag and back-stack name; a
        // name with no matching tag yields null.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(entryName);


        // Dashboard and track screens never pop; back there asks whether to leave.
        if (fragment.getClass().equals(DashboardFragment.class) || fragment.getClass().equals(TrackFragment.class)) {
            Utility.openExitPopup(context, width, height);
        } else if (fragment.getClass().equals(MoreFragment.class) || fragment.getClass().equals(StatisticsFragment.class) || fragment.getClass().equals(RepurchesFragment.class)) {
            // Tab screens return to the dashboard tab rather than popping.
            ll_search.performClick();
        } else {
            // Pops one entry, then for the listed classes calls onBackPressed again, which reruns
            // this method on the new top and so skips several steps at once. The chain stops at a
            // screen in neither list or at a tab or dashboard screen.
            super.onBackPressed();
            Log.e("fragment -> ",fragment.getClass()+"");
            if (fragment.getClass().equals(EnterOTPFragment.class)) {
                onBackPressed();
            } else if (fragment.getClass().equals(DMTRegistration2Fragment.class)) {
                onBackPressed();
            } else if (fragment.getClass().equals(DmtRegistrationFragment.class)) {
                onBackPressed();
            } else if (fragment.getClass().equals(BenifishiryFragment.class)) {
                onBackPressed();
            } else if (fragment.getClass().equals(VerificationEnterEmailOTPFragment.class)) {
                // The two verification screens chain only while their static back flag is true.
                if(VerificationEnterEmailOTPFragment.back) {
                    onBackPressed();
                }
            } else if (fragment.getClass().equals(VerificationEnterPhoneOTPFragment.class)) {
                if(VerificationEnterPhoneOTPFragment.back) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * The bar and the view beneath it change visibility together.
     */
    public void showTab() {
        ll_main_tab.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
    }

    public void hideTab() {
        ll_main_tab.setVisibility(View.GONE);
        view_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity loses focus.
        Utility.hideSoftKeyboard(home_main, context);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference; clearing it then would
        // null out the live one.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Forwards to each fragment so nested screens get the result; the null check skips
            // empty slots the list can hold.
            if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Same forwarding for activity results, so whichever fragment started the request
            // receives it.
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
