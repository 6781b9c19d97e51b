/*
 * Shows a home screen with a left navigation drawer whose expandable menu switches the fragment in
 * the content area. onCreate runs a fixed sequence: it reads the screen size, scales layout
 * dimensions from it, looks up views, applies fonts and sizes, attaches listeners, builds the menu
 * groups and first fragment, then installs the child-click handler. Tapping a menu child toggles
 * the drawer through the menu icon's click handler, sets the header title and, for titles with a
 * matching branch, replaces the content fragment through setFragment. A static field exposes the
 * live instance to other code, and permission and activity results are forwarded to every fragment
 * in the support fragment manager.
 */
package com.landano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.adapter.FrenchExpandAdapter;
import com.landano.fragment.frenchise.BankDetailsFrenchFragment;
import com.landano.fragment.frenchise.ChangePasswordFrench;
import com.landano.fragment.frenchise.ContactUsFrenchFragment;
import com.landano.fragment.frenchise.DashBoardFragment;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;

public class FrenchHomeActivity extends AppCompatActivity implements View.OnClickListener{

    Context context;
    /**
     * Set in onCreate and read through getInstance; onDestroy clears it only while it still points
     * at the instance being destroyed.
     */
    public static FrenchHomeActivity frenchHomeActivity;
    ImageView view;

    //Designing
    Display display;
    /**
     * Raw display size in pixels, read once in initialize and passed on to the adapter and
     * dialogs.
     */
    int height,width;
    /**
     * Sizes scaled from a 320x480 reference by calculate; they are zero until calculate has run.
     */
    int w3,w5,h105,h3,h7,w10,w25,h12,h15,w225,h170,w200,w30,w45,w50,h50,h10,h5,w70,h70,h90,h4;
    ImageView imgv_logo_navi,imgv_menu;
    LinearLayout ll_header_navi;
    FrameLayout ll_header;
    TextView txt_title,txt_name,txt_email;
    ExpandableListView lstview_expand;

    DrawerLayout drawerLayout;
    NavigationView navigationView;

    ImageLoader imageLoader;

    LandaNoPrefrece landaNoPrefrece;
    String name,email;

    FrenchExpandAdapter adapter;

    /**
     * One entry per drawer group, in display order; the adapter receives this same list and the
     * child-click handler indexes into it by group and child position, so the order here must
     * match what the list shows.
     */
    ArrayList<MoreMainData> headersArrayList=new ArrayList<MoreMainData>();
    /**
     * Reassigned for each group in setData, so every group keeps its own child list.
     */
    ArrayList<MoreChildData> childArrayList=new ArrayList<MoreChildData>();

    TextView txt_signout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_french_home);

        context = this;
        frenchHomeActivity = this;

        landaNoPrefrece = new LandaNoPrefrece(context);

        initialize();
        // Must follow initialize, because it scales width and height, which are still zero before
        // that.
        calculate();
        setView();
        setFonStyle();
        // Needs both the views found by setView and the sizes from calculate, so it cannot move
        // earlier.
        setPadding();
        setListner();
        // Attaches the footer before setAdapter, which older platform versions require for list
        // footers.
        setData();
        // Installed last, once the menu data and adapter exist.
        setDrawerData();
    }

    private void initialize() {
        // getHeight and getWidth report the display size in pixels.
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
    }

    private void setView() {

        imgv_logo_navi = (ImageView) findViewById(R.id.imgv_logo_navi);
        imgv_menu = (ImageView) findViewById(R.id.imgv_menu);

        ll_header_navi = (LinearLayout) findViewById(R.id.ll_header_navi);
        ll_header = (FrameLayout) findViewById(R.id.ll_header);

        txt_title = (TextView) findViewById(R.id.txt_title);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_email = (TextView) findViewById(R.id.txt_email);

        lstview_expand = (ExpandableListView) findViewById(R.id.lstview_expand);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_lauout_list);
        navigationView = (NavigationView) findViewById(R.id.nvViewList);

        imageLoader = ImageLoader.getInstance();

    }

    private void setPadding() {

        // Heights are taken from the width-scaled values, so the header and icons keep proportions
        // tied to screen width and the logo and menu icon stay square.
        ll_header_navi.getLayoutParams().height = w70;

        imgv_logo_navi.getLayoutParams().height = w50;
        imgv_logo_navi.getLayoutParams().width = w50;

        ll_header.setPadding(w3,0,w10,0);

        ll_header_navi.setPadding(w10,w10,w10,w10);

        txt_name.setPadding(w10,w5,w10,0);
        txt_email.setPadding(w10,w5,w10,0);

        imgv_menu.setPadding(w10,w10,w10,w10);
        imgv_menu.getLayoutParams().width = w45;
        imgv_menu.getLayoutParams().height = w45;
    }

    private void setFonStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

        Utility.setTypefaceTextView(context, txt_name, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_email, Utility.NORMAL_FONT);

    }

    private void setData() {

        // The dashboard is the first content shown; it also gets a back-stack entry because
        // keyPush is true.
        setFragment(new DashBoardFragment(),"DashBoardFragment",true);

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_dashboard)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_chng_pass)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_con_us)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_bank_dtl)));
        // The first group has an empty title; its children are dashboard, change password, contact
        // us and bank details.
        headersArrayList.add(new MoreMainData("","",childArrayList));

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_tpup_iba_id)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_repurches_mem)));
        headersArrayList.add(new MoreMainData("",context.getResources().getString(R.string.grp_top_up),childArrayList));


        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_e_wall_statment)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_e_wall_fund_req)));
        headersArrayList.add(new MoreMainData("",context.getResources().getString(R.string.grp_e_wallet),childArrayList));

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_prdct_my_bill)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_prdct_my_stock)));
        headersArrayList.add(new MoreMainData("",context.getResources().getString(R.string.grp_prdct),childArrayList));

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_mmbr_pending)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_mmbr_approved)));
        headersArrayList.add(new MoreMainData("",context.getResources().getString(R.string.grp_mmbr_fund_req),childArrayList));

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_rprt_pending_repurchase)));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_rprt_deliver_purchase)));
        headersArrayList.add(new MoreMainData("",context.getResources().getString(R.string.grp_report),childArrayList));

        // Leaves the field on a fresh empty list that no group shares.
        childArrayList = new ArrayList<MoreChildData>();

        // Inflated with a null parent because the list attaches the footer itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.footer_more_signout, null, false);
        setFooterData(footerView);
        lstview_expand.addFooterView(footerView);

        adapter=new FrenchExpandAdapter(context,width,height,headersArrayList);
        lstview_expand.setAdapter(adapter);

        // Expands every group; since group clicks are consumed below, the groups cannot be
        // collapsed by tapping.
        int count = adapter.getGroupCount();
        for (int position = 0; position < count; position++)
            lstview_expand.expandGroup(position);

        // Reads the stored profile as JSON; if either key is missing, the JSONException leaves
        // that field unset and the view shows whatever it holds.
        try {
            name=landaNoPrefrece.getProfile().getString("fname");
            email=landaNoPrefrece.getProfile().getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        txt_name.setText(name);
        txt_email.setText(email);

    }

    /**
     * Compares the title case-insensitively against each menu string and acts on the first match.
     * Titles with no matching branch only change the header text. For example, the change-password
     * child's title matches chld_chng_pass and swaps in ChangePasswordFrench.
     */
    private void setRedirection(String title) {

        // performClick runs onClick for the menu icon, which hides the keyboard and toggles the
        // drawer.
        imgv_menu.performClick();

        // The header shows the tapped child's title even when no fragment change follows.
        txt_title.setText(title);

        if(context.getResources().getString(R.string.chld_dashboard).equalsIgnoreCase(title)){
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_tpup_iba_id).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_repurches_mem).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_chng_pass).equalsIgnoreCase(title)){
            setFragment(new ChangePasswordFrench(),"ChangePasswordFrench",true);
        }
        else if(context.getResources().getString(R.string.chld_con_us).equalsIgnoreCase(title)){
            new ContactUsFrenchFragment();
            // Built through its factory with two string arguments rather than the constructor.
            setFragment(ContactUsFrenchFragment.newInstance("1",""),"ContactUsFrenchFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_bank_dtl).equalsIgnoreCase(title)){
            setFragment(new BankDetailsFrenchFragment(),"BankDetailsFrenchFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_e_wall_statment).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_e_wall_fund_req).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_e_wall_ddct_fund).equalsIgnoreCase(title)){
            // These e-wallet titles fall back to the dashboard fragment; setData adds no children
            // with these strings.
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_e_wall_ddct_fund_req).equalsIgnoreCase(title)){
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_prdct_my_bill).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_prdct_my_stock).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_mmbr_pending).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_mmbr_approved).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_rprt_pending_repurchase).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_rprt_deliver_purchase).equalsIgnoreCase(title)){

        }
        else if(context.getResources().getString(R.string.chld_incntv_activation).equalsIgnoreCase(title)){
            // The incentive titles also fall back to the dashboard fragment.
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_incntv_repurchase).equalsIgnoreCase(title)){
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
        else if(context.getResources().getString(R.string.chld_incntv_payouts).equalsIgnoreCase(title)){
            setFragment(new DashBoardFragment(),"DashBoardFragment",true);
        }
    }

    /**
     * Returns the most recently created instance. Each onCreate overwrites it, and onDestroy
     * clears it while it still refers to the destroyed instance.
     */
    public static FrenchHomeActivity getInstance() {
        return frenchHomeActivity;
    }

    /**
     * Binds the footer's sign-out row to this activity's onClick, which dispatches by view id.
     */
    private void setFooterData(View footerView) {

        txt_signout = (TextView) footerView.findViewById(R.id.txt_signout);
        txt_signout.setOnClickListener(this);

        Utility.setTypefaceTextView(context, txt_signout, Utility.SEMI_BOLD);

        LinearLayout ll_signout = (LinearLayout) footerView.findViewById(R.id.ll_signout);
        // Mixes width-scaled horizontal padding with height-scaled vertical padding.
        ll_signout.setPadding(w10,h10,w10,h15);

        txt_signout.setPadding(0,h5,0,h5);

    }
    private void setDrawerData() {

        // The first index picks the group in headersArrayList and the second its child, so the
        // list order built in setData decides which title is routed. Without a network, an error
        // dialog is shown instead and nothing changes.
        lstview_expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                if(Utility.isNetworkAvailable(context)) {
                    setRedirection(headersArrayList.get(i).getChildArray().get(i1).getTitle().toString());
                }
                else
                {
                    Utility.errDialog(getResources().getString(R.string.network),context,width,height);
                }
                // Returning false reports the click as unhandled, so the list still applies its
                // own default handling.
                return false;
            }
        });
        // Returning true consumes every group click, which keeps the groups expanded.
        lstview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

    }

    private void setListner() {
        imgv_menu.setOnClickListener(this);
    }

    /**
     * Replaces whatever is in flContentList. The tag and back-stack name are both set to name, and
     * every call adds a back-stack entry. keyPush picks horizontal slide animations; false picks
     * vertical ones. The commit runs asynchronously.
     */
    public void setFragment(Fragment fragment, String name, boolean keyPush) {
        if (keyPush)
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
                            R.anim.slide_left_in, R.anim.slide_left_out)
                    .replace(R.id.flContentList, fragment, name)
                    .addToBackStack(name).commit();
        else
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out,
                            R.anim.slide_down_in, R.anim.slide_down_out)
                    .replace(R.id.flContentList, fragment, name)
                    .addToBackStack(name).commit();
    }

    /**
     * Integer division truncates each value. For example, a width of 1080 gives w10 = 10800 / 320
     * = 33, and a height of 1920 gives h10 = 19200 / 480 = 40.
     */
    private void calculate() {

        w225 = width * 225/320;
        w10 = width * 10 / 320;
        w5 = width * 5/320;
        w50 = width * 50 / 320;
        w70 = width * 70 / 320;
        w25 = width * 25 / 320;
        w3 = width * 3/320;
        w30 = width * 30 / 320;
        w45 = width * 45 / 320;
        w200 = width * 200 / 320;


        h4 = height * 4/480;
        h7 = height * 7/480;
        h15 = height * 15 / 480;
        h12 = height * 12 / 480;
        h50 = height * 50/480;
        h10 = height * 10/480;
        h5 = height * 5/480;
        h70 = height * 70/480;

        h90 = height * 90/480;
        h3 = height * 3/480;
        h105 = height * 105/480;
        h170 = height * 170/480;

    }

    @Override
    public void onClick(View v) {
        // The menu icon and the footer sign-out row both route here.
        switch (v.getId()) {

            case R.id.imgv_menu:
                Utility.hideSoftKeyboard(v, context);
                setDrawer();
                break;

            case R.id.txt_signout: setSignout(); break;
        }
    }

    /**
     * Calls LandaNoPrefrece.remove, finishes this activity and starts HomeActivity with a
     * left-slide transition. finish only marks the activity to close, so startActivity still runs
     * from it afterwards.
     */
    private void setSignout() {

        LandaNoPrefrece.remove();

        Intent intent = new Intent(context, HomeActivity.class);
        ((Activity) context).finish();
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    private void setDrawer() {
        // Opens or closes depending on whether the navigation view is currently open.
        if (drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
            drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        // The back key never pops the fragment back stack here; it always shows an exit popup, so
        // entries added by setFragment are not popped by back.
        setBackPressd();
    }

    public void setBackPressd() {
        Utility.openExitPopup(context, width, height);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps a later instance's reference when an older instance is destroyed after
        // the newer one was created.
        if (frenchHomeActivity == this)
            frenchHomeActivity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment in this manager receives the result and must check requestCode itself;
        // nulls are skipped because the list can contain empty slots.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are fanned out the same way, so each fragment sees every result regardless of
        // which one started the request.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
