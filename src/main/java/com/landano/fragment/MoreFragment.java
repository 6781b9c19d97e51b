/*
 * Builds the "More" screen: a fully expanded two-level menu of sections and entries, with a
 * sign-out footer, and opens a screen for each entry. onCreate inflates the layout itself and then
 * runs a fixed chain of setup steps. initializ reads the display size and context, calculate
 * scales spacing from that size, and setData builds the header and child lists, hands them to
 * MoreExpandAdapter, and wires child clicks to setRedirection. setRedirection matches the clicked
 * entry's title against resource strings and asks the MainActivity instance to show the matching
 * fragment. A separate date-picker routine keeps its own start/end state in fields, which its
 * cancel listener clears.
 */
package com.landano.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.HomeActivity;
import com.landano.activity.MainActivity;
import com.landano.adapter.MoreExpandAdapter;
import com.landano.api.APIServer;
import com.landano.fragment.education.EducationFragment;
import com.landano.fragment.frenchise.ContactUsFrenchFragment;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener only so the sign-out text in the list footer can route its click
 * through onClick.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    Context context;
    Display display;
    int height, width;
    View view;
    TextView txt_signout, txt_title;
    ImageView imgv_back;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Pixel sizes derived from the screen width by calculate. They stay zero until calculate runs,
     * so any step that applies padding must come after it.
     */
    int w20, w5, w25, w30, w3, w12, w200, w10, w15, w45, w250;
    /**
     * Pixel sizes derived from the screen height by calculate, on the same terms as the
     * width-based fields.
     */
    int h5, h3, h15, h10, h30, h12, h20, h100;
    Dialog pb;

    ExpandableListView lstview_expand;
    MoreExpandAdapter adapter;
    LinearLayout ll_main;
    ScrollView scrollView;
    ArrayList<DownlinePopupData> arrayListPopup;

    /**
     * Group list given to the adapter. Its order is the group position, which the child click
     * listener uses to look the entry up again, so its contents and the adapter's data must stay
     * the same list.
     */
    ArrayList<MoreMainData> headersArrayList = new ArrayList<MoreMainData>();
    /**
     * Working list reused while setData builds each section. Each header keeps the list it was
     * given, so the field is pointed at a new list before the next section is filled.
     */
    ArrayList<MoreChildData> childArrayList = new ArrayList<MoreChildData>();

    /**
     * Fragment tag shared by all four downline entries in setRedirection, so each of them is shown
     * under the same tag whatever mode it is opened with.
     */
    public static String TAG_Down_left_right = "DOWN_LEFT_RIGHT";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in onCreateView so that every later setup step
        // can find its views before the fragment is attached to a container.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, no container is involved at this point; onCreateView later returns
        // this same inflated view.
        view = inflater.inflate(R.layout.fragment_more, null, false);
        setHasOptionsMenu(true);
        // The order of these calls matters. initializ sets context, width and height; setView
        // needs context; calculate needs width and height; setPadding and setData use the computed
        // sizes; setLitionar needs txt_signout, which only exists once setData has inflated the
        // footer.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate, so this method does no inflation of its own.
        return view;
    }

    private void setView(View view) {
        // Relies on context already being set by initializ, which onCreate calls before this
        // method.
        landaNoPrefrece = new LandaNoPrefrece(context);
        lstview_expand = (ExpandableListView) view.findViewById(R.id.lstview_expand);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
    }

    private void setFontStyle() {
        // Applies the shared semi-bold typeface helper to the header title.
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    /**
     * Fills headersArrayList section by section, each with its own child list, then attaches the
     * footer and adapter, expands every group and installs the click listeners. The order of
     * headers and children here sets the group and child positions the click listener resolves.
     */
    private void setData() {

//=========================profile===================================


        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.my_profile), R.drawable.verification_center));
        // The first section reuses the list that childArrayList already holds from its field
        // initializer, so no new list is created before it.
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.my_profile), childArrayList));

        // A new list for each section keeps one section's children out of the next section's
        // header.
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.VerificationCenter), R.drawable.verification_center));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.IdProof), R.drawable.verification_center));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.VerificationCenter), childArrayList));
//=========================Product===================================

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Product_list), R.drawable.productpricelist));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Product), childArrayList));
//======================Business tools======================================

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Income), R.drawable.income_chart));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.bvOffercount), R.drawable.offer));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.BusinessTools), childArrayList));

//======================Genealogy======================================

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Downline), R.drawable.downline));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.DownlineLeft), R.drawable.downline_left));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.DownineRight), R.drawable.downline_right));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.MyDirect), R.drawable.my_direct));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Genealogy), childArrayList));

//======================E Wallet======================================

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Topup_Request), R.drawable.topup_request));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.IncentiveStatment), R.drawable.my_transaction));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.RepurchaseStatment), R.drawable.repurchase_statement));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.TransferWallet), R.drawable.transferwalet));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.EWallet), childArrayList));

//=======================Reward=====================================

        childArrayList = new ArrayList<MoreChildData>();
        // These titles are literal text rather than resource strings. A click on them opens a
        // screen only if a string compared in setRedirection equals the literal, ignoring case.
        childArrayList.add(new MoreChildData("", "Club Member Bonus", R.drawable.clubmemberbonus));
        childArrayList.add(new MoreChildData("", "Life Style Bonus", R.drawable.lifestyleonus));
        childArrayList.add(new MoreChildData("", "Smart performance Bonus", R.drawable.lifestyleonus));
        childArrayList.add(new MoreChildData("", "National & International Trips", R.drawable.nationalinternationaltrips));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.RewardCalculator), R.drawable.offer));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Reward), childArrayList));

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.nationalandinternational_trip), R.drawable.nationalinternationaltrips));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.clubrank), R.drawable.about_us1));
        // The header title is literal text; the entries under it route through the trip and
        // club-rank branches at the end of setRedirection.
        headersArrayList.add(new MoreMainData("", "Certificate", childArrayList));


        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.SalesMatchingIncentive), R.drawable.salesmatchingincentive));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Booster_Plan_Income), R.drawable.repurchase));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.DirectIncentive), R.drawable.salesmatchingincentive));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Personalpurchasebenefits), R.drawable.repurchase));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.MyEarning), childArrayList));
//=========================Reports===============================================


        childArrayList = new ArrayList<MoreChildData>();
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.MyFundRequestList), R.drawable.add_money));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.CreditReqFranchise), R.drawable.add_money));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.MyWithdrawReport), R.drawable.add_money));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.TransferWalletReport), R.drawable.transferwalet));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.ReceiveWalletReport), R.drawable.transferwalet));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.MyTestimonials), R.drawable.mytestimonials));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.RechargeReport), R.drawable.mobile));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.ElectricityReport), R.drawable.bill));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.GasReport), R.drawable.gas));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.InsuranceReport), R.drawable.insurance));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.DthReport), R.drawable.dth));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.WaterReport), R.drawable.water));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Dmt_report), R.drawable.report));
        // The Reports section holds thirteen entries. Most of them lead to the same report
        // fragment with a different mode code.
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Reports), childArrayList));
//=================================My Invoice===================================================

        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.PackageInvoice), R.drawable.purchaseinvoice));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.RepurchaseInvoice), R.drawable.repuchaseinvoice));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.MyInvoice), childArrayList));

//===================miscellaneous====================================
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Seminar), R.drawable.seminar1));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.News), R.drawable.news));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Offer), R.drawable.offer));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.training), R.drawable.seminar1));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.Education), R.drawable.seminar1));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Miscellaneous), childArrayList));
//======================Support===================================
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.RaiseComplaint), R.drawable.raise_complaint));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.MyComplaints), R.drawable.my_complaints1));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.ContactUs), R.drawable.contactus));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.AboutUs), R.drawable.about_us1));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.Support), childArrayList));


//======================signout

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the footer is added to the list as a footer view rather than as
        // a group.
        View view = inflater.inflate(R.layout.footer_more_signout, null, false);
        // Sets txt_signout from the footer, which setLitionar later uses, and applies the h15 and
        // h5 padding computed by calculate.
        setFooterData(view);
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        lstview_expand.addFooterView(view);

        // Passes the screen width and height read in initializ along with the finished header
        // list.
        adapter = new MoreExpandAdapter(context, width, height, headersArrayList);
        lstview_expand.setAdapter(adapter);
        // Expands every group once. Because the group click listener below consumes clicks, the
        // groups stay expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lstview_expand.expandGroup(i);
        }

        lstview_expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Resolves the clicked entry through the same header list given to the adapter, so
                // positions map one to one onto setData's order.
                String title = headersArrayList.get(groupPosition).getChildArray().get(childPosition).getTitle().toString();
                setRedirection(title);
                // Returning false reports the click as not consumed, leaving default list handling
                // in place.
                return false;
            }
        });


        // group headers are always expanded and do not collapse on click
        lstview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Maps an entry title to a screen through a chain of case-insensitive comparisons against
     * resource strings. The first match wins, and a title that matches nothing does nothing.
     * Because the match is on display text, any change to an entry's title in setData must be
     * matched here. Each branch asks the MainActivity instance to show a new fragment under a tag.
     */
    private void setRedirection(String title) {
        if (context.getResources().getString(R.string.Downline).equalsIgnoreCase(title)) {
            // The four downline entries open the same fragment and differ only by mode code: "1"
            // Downline, "2" left, "3" right, "4" direct.
            MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("1", ""), TAG_Down_left_right, true);
        } else if (context.getResources().getString(R.string.DownlineLeft).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("2", ""), TAG_Down_left_right, true);
        } else if (context.getResources().getString(R.string.DownineRight).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("3", ""), TAG_Down_left_right, true);
        } else if (context.getResources().getString(R.string.MyDirect).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("4", ""), TAG_Down_left_right, true);
        } else if (context.getResources().getString(R.string.VerificationCenter).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new VerificationCenterFragment(), "VerificationCenterFragment", true);
        } else if (context.getResources().getString(R.string.Product_list).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new ProductFragment(), "ProductList", true);
        } else if (context.getResources().getString(R.string.Income).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new IncomeChartFragment(), "IncomeChartFragment", true);
        } else if (context.getResources().getString(R.string.bvOffercount).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new BVofferFragment(), "BVofferFragment", true);
        } else if (context.getResources().getString(R.string.my_profile).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new ProfileFragment(), "ProfileFragment", true);

        } else if (context.getResources().getString(R.string.Topup_Request).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new TopupRequestFragment(), "TopupRequestFragment", true);
        } else if (context.getResources().getString(R.string.IncentiveStatment).equalsIgnoreCase(title)) {
            // Incentive and repurchase statements share one fragment; "1" selects incentive and
            // "2" selects repurchase.
            MainActivity.getInstance().setFragment(new IncentiveStatementFragment().newInstance("1", "", true), "Incentive_Statement", true);
        } else if (context.getResources().getString(R.string.RepurchaseStatment).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new IncentiveStatementFragment().newInstance("2", "", true), "Incentive_Statement", true);
        } else if (context.getResources().getString(R.string.TransferWallet).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new TransferWalletFragment(), "TransferWalletFragment", true);


        }

        else if (getString(R.string.Club_member).equalsIgnoreCase(title)) {
            // These two titles open no screen; they only show the "work in progress" toast.
            settoast(getString(R.string.workig_progres));
        } else if (getString(R.string.life_style_development).equalsIgnoreCase(title)) {
            settoast(getString(R.string.workig_progres));
        } else if (getString(R.string.club_member_bonus).equalsIgnoreCase(title)) {
            // The reward entries reuse one fragment with mode codes "3", "4" and "6" for club
            // member, life style and trips.
            MainActivity.getInstance().setFragment(new RewardFragment().newInstance("3", ""), "Club Member Bonus", true);
        } else if (getString(R.string.life_style_bonus).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RewardFragment().newInstance("4", ""), "Life Style Bonus", true);

        } else if (getString(R.string.Smart_performance_Bonus).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new SmartperformanceBonusFragment(), "SmartperformanceBonusFragment", true);
        } else if (getString(R.string.national_and_international_trip).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RewardFragment().newInstance("6", ""), "National & International Trips", true);
        } else if (context.getResources().getString(R.string.SalesMatchingIncentive).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new SalesMatchingIncentiveFragment().newInstance("1", ""), "SalesMatchingIncentiveFragment", true);
        } else if (context.getResources().getString(R.string.Booster_Plan_Income).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new BoosterPlanIncomeFragment().newInstance("1", ""), "BoosterPlanIncomeFragment", true);
        } else if (context.getResources().getString(R.string.MyFundRequestList).equalsIgnoreCase(title)) {
            // Fund request uses mode "1", while credit request and withdraw report below share one
            // fragment with modes "1" and "2".
            MainActivity.getInstance().setFragment(new MyFundPackageInvoiceFragment().newInstance("1", ""), "MyFundPackageInvoiceFragment", true);

        } else if (context.getResources().getString(R.string.CreditReqFranchise).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new CreditRequestFranchiseFragment().newInstance("1", ""), "CreditRequestFranchiseFragment", true);
        } else if (context.getResources().getString(R.string.MyWithdrawReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new CreditRequestFranchiseFragment().newInstance("2", ""), "CreditRequestFranchiseFragment", true);
        } else if (context.getResources().getString(R.string.IdProof).equalsIgnoreCase(title)) {
            // Unlike most branches here, this fragment takes its mode through its constructor.
            MainActivity.getInstance().setFragment(new VerificationIdProofFragment("0"), "VerificationIdProofFragment", true);
        } else if (context.getResources().getString(R.string.DirectIncentive).equalsIgnoreCase(title)) {
            // Direct incentive and personal purchase benefits share one fragment through its
            // static factory, with modes "1" and "2".
            MainActivity.getInstance().setFragment(DirectIncentiveFragment.newInstance("1", ""), "DirectIncentiveFragment", true);
        } else if (context.getResources().getString(R.string.Personalpurchasebenefits).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(DirectIncentiveFragment.newInstance("2", ""), "DirectIncentiveFragment", true);
        } else if (context.getResources().getString(R.string.RewardCalculator).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RewardCalculatorFragment(), "RewardCalculatorFragment", true);
        } else if (context.getResources().getString(R.string.training).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(TraningFragment.newInstance(), "TraningFragment", true);
        } else if (context.getResources().getString(R.string.Education).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new EducationFragment(), "EducationFragment", true);
        } else if (context.getResources().getString(R.string.TransferWalletReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new TransferReceiverFragment().newInstance("1", ""), "TransferReceiverFragment", true);
        } else if (context.getResources().getString(R.string.ReceiveWalletReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new ReceiverWalletReportFragment().newInstance("1", ""), "ReceiverWalletReportFragment", true);

        } else if (context.getResources().getString(R.string.MyTestimonials).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new MyTestimonialFragment().newInstance("1", ""), "MyTestimonialFragment", true);
        } else if (context.getResources().getString(R.string.RechargeReport).equalsIgnoreCase(title)) {
            // Recharge, electricity, gas, insurance, DTH and water reports all use this fragment,
            // with modes "1" to "6" in that order and the same tag.
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("1", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.ElectricityReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("2", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.GasReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("3", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.InsuranceReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("4", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.DthReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("5", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.Dmt_report).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new DmtFragment().newInstance("1", ""), "DmtFragment", true);

        } else if (context.getResources().getString(R.string.WaterReport).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RechargeElectricityReportFragment("6", ""), "RechargeElectricityReportFragment", true);
        } else if (context.getResources().getString(R.string.PackageInvoice).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new PackageRepurchaseInvoiceFragment().newInstance("1", ""), "PackageRepurchaseInvoiceFragment", true);
        } else if (context.getResources().getString(R.string.RepurchaseInvoice).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new PackageRepurchaseInvoiceFragment().newInstance("2", ""), "PackageRepurchaseInvoiceFragment", true);
        } else if (context.getResources().getString(R.string.Seminar).equalsIgnoreCase(title)) {

            MainActivity.getInstance().setFragment(new SeminarFragment(), "SeminarFragment", true);
        } else if (context.getResources().getString(R.string.News).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new NewsFragment(), "news_fragment", true);
        } else if (context.getResources().getString(R.string.Offer).equalsIgnoreCase(title)) {
            // The News and Offer entries both open the same fragment under the same tag.
            MainActivity.getInstance().setFragment(new NewsFragment(), "news_fragment", true);


        } else if (context.getResources().getString(R.string.RaiseComplaint).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new RaiseComplaintFragment(), "tag_raise_complaint", true);
        } else if (context.getResources().getString(R.string.MyComplaints).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new MyComplainFragment(), "MyComplainFragment", true);
        } else if (context.getResources().getString(R.string.ContactUs).equalsIgnoreCase(title)) {
            // Contact us opens the franchise contact fragment with mode "2".
            MainActivity.getInstance().setFragment(new ContactUsFrenchFragment().newInstance("2", ""), "ContactUsFrenchFragment", true);
        } else if (context.getResources().getString(R.string.AboutUs).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new AboutUsFragment(), "AboutUsFragment", true);
        } else if (getString(R.string.nationalandinternational_trip).equalsIgnoreCase(title)) {
            MainActivity.getInstance().setFragment(new CertificateFragment().newInstance("1", ""), "CertificateFragment", true);
        } else if (context.getResources().getString(R.string.clubrank).equals(title)) {
            MainActivity.getInstance().setFragment(new ShowCertificateFragment().newInstance("3", ""), "ShowCertificateFragment", true);
        }
    }

    /**
     * Looks up the sign-out views inside the footer view passed in, not inside the fragment's root
     * view, and applies the typeface and padding.
     */
    private void setFooterData(View view) {
        txt_signout = (TextView) view.findViewById(R.id.txt_signout);
        Utility.setTypefaceTextView(context, txt_signout, Utility.SEMI_BOLD);

        LinearLayout ll_signout = (LinearLayout) view.findViewById(R.id.ll_signout);
        // Uses height-based padding, so calculate must have run before setData calls this method.
        ll_signout.setPadding(0, h15, 0, h15);
        txt_signout.setPadding(0, h5, 0, h5);
    }

    private void setLitionar() {
        // The listener is this fragment; onClick routes the click by view id.
        txt_signout.setOnClickListener(this);
    }

    /**
     * Clears the stored preferences through the helper's static remove, finishes the host
     * activity, starts HomeActivity and applies a slide transition.
     */
    private void setSignout() {
        LandaNoPrefrece.remove();
        Intent intent = new Intent(context, HomeActivity.class);
        ((Activity) context).finish();
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void setColor() {

    }

    private void setPadding() {
        // Horizontal padding only; at a 720-pixel width w15 is 720*15/320 = 33 pixels on each
        // side.
        scrollView.setPadding(w15, 0, w15, 0);

        txt_title.setPadding(0, h12, 0, h12);

        imgv_back.setPadding(w10, h3, w10, h3);
        // Both sides use the width-based w45, so the back icon's bounds stay square whatever the
        // screen's aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    /**
     * Shows a short toast whose default view is restyled with a rounded background and white
     * message text.
     */
    private void settoast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // Finds the message text inside the toast's default layout by the platform id
        // android.R.id.message.
        TextView text = (TextView) view.findViewById(android.R.id.message);
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_back_round_corner_yellow));
        // These padding values are raw pixels, not scaled by calculate.
        text.setPadding(25, 0, 25, 0);
        text.setTextColor(getResources().getColor(R.color.white));
        toast.show();
    }

    // sizes scaled from a 320x480 reference screen
    private void calculate() {

        int width1 = width;
        // Multiplies before dividing so integer division loses less. For example, a width of 1080
        // gives w20 = 21600/320 = 67, while dividing first would give 1080/320 = 3 and then 60.
        w20 = (width1 * 20) / 320;
        w30 = (width1 * 30) / 320;
        w25 = (width1 * 25) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        // w200 holds 260/320 of the width and w250 holds 250/320; at a 320-pixel width these come
        // to 260 and 250.
        w200 = (width1 * 260) / 320;
        w10 = (width1 * 10) / 320;
        w15 = (width1 * 15) / 320;
        w45 = (width1 * 45) / 320;
        w250 = (width1 * 250) / 320;

        int height1 = height;
        h5 = (height1 * 5) / 480;
        h3 = (height1 * 3) / 480;
        h15 = (height1 * 15) / 480;
        h10 = (height1 * 10) / 480;
        h30 = (height1 * 30) / 480;
        h12 = (height1 * 12) / 480;
        h20 = (height1 * 20) / 480;
        // h100 holds 70/480 of the height; at a height of 1920 it is 134400/480 = 280.
        h100 = (height1 * 70) / 480;

    }

    private void initializ() {
        // Reads the full display size in pixels; calculate and the adapter depend on these values.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // Every other method reads context, so initializ has to run first in onCreate.
        context = getContext();
        apiServer = new APIServer(context);


    }

    @Override
    public void onClick(View v) {
        // Only the sign-out id is handled; a click from any other view does nothing.
        int id = v.getId();
        if (id == R.id.txt_signout) {
            setSignout();
        }
    }


    /**
     * Calendar set to now by setdate. In end-date mode it is then moved to the parsed start date
     * before the minimum is read from it.
     */
    Calendar cal;
    DatePickerDialog dialog;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * Selects the dialog mode in setdate: 0 is the start-date picker and 1 is the end-date picker.
     * clear_veriable resets it to 0.
     */
    private int myDateStatus = 0;
    /**
     * startDate is expected as dd/MM/yyyy, because setdate appends a time and parses it with that
     * pattern.
     */
    private String startDate, endDate;
    private String TAG = "DBlog";

    /**
     * Builds and shows a holo-style date picker dialog anchored to the bottom of the screen. It
     * recolors the picker dividers, adds a colored title, and sets the date bounds according to
     * myDateStatus.
     */
    private void setdate() {
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Opens on today's date, taken from the calendar just read.
        dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month, day);
        // A transparent window background lets the custom title and picker set the visible colors.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Walks the spinner layout's first two levels to reach the container of the number
        // pickers; any cast failure in the loop is caught by the outer catch below.
        LinearLayout llSpinner = (LinearLayout) dialog.getDatePicker().getChildAt(0);
        LinearLayout llPickers = (LinearLayout) llSpinner.getChildAt(0);

        // recolor the selection divider of each number picker via reflection
        try {
            for (int i = 0; i < llPickers.getChildCount(); i++) {
                NumberPicker picker = (NumberPicker) llPickers.getChildAt(i);
                // The selection divider is a private NumberPicker field, so it is found by name
                // through reflection and made accessible before it is replaced.
                Field[] pickerfields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerfields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            Drawable d = getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_blue);
                            // Each picker gets its own replacement divider drawable, loaded afresh
                            // on every pass of the loop.
                            pf.set(picker, d);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            Log.d(TAG, "Date IllegalArgumentException :: " + e.getMessage());
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                            Log.d(TAG, "Date Resources.NotFoundException :: " + e.getMessage());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            Log.d(TAG, "Date IllegalAccessException :: " + e.getMessage());
                        }
                        // Stops scanning fields once the divider field is found, whether or not
                        // setting it succeeded.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while walking the layout skips the remaining pickers but still lets the
            // dialog be built and shown.
            Log.d(TAG, "Date Exception " + e.getMessage());
        }
        try {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling resets the mode to the start date and empties both stored dates.
                    clear_veriable();
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Cancel Exception :: " + e.getMessage());
        }

        // A fresh LayoutParams object replaces the window's attributes at the end: full width and
        // height, bottom gravity, and the dialog animation style.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        TextView myMsg = new TextView(getActivity());
        myMsg.setPadding(10, 20, 15, 20);
        myMsg.setGravity(Gravity.CENTER);
        int sp = 15;
        // The title size is 15 density-independent pixels.
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
        if (myDateStatus == 0) {
            myMsg.setText(getString(R.string.start_date));
            Utility.setTypefaceTextView(context, myMsg, Utility.SEMI_BOLD);
            // In start mode the latest selectable day is today, taken from the unmodified
            // calendar.
            dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

        } else if (myDateStatus == 1) {
            myMsg.setText(R.string.end_date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            try {
                // The start date is joined with the current hour, minute and second before
                // parsing, so the minimum falls on the start day at the present clock time.
                Date d = sdf.parse(startDate + " " + hour + ":" + minute + ":" + second);
                cal.setTime(d);

                dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                // In end mode the range runs from the parsed start date up to the current time.
                dialog.getDatePicker().setMaxDate(new Date().getTime());


                if (myMsg.getText().equals(R.string.end_date)) {
                    MainActivity.getInstance().setFragment(new BVofferFragment(), "BVofferFragment", true);

                }

            } catch (ParseException e) {
                // If parsing fails, neither bound is applied and the dialog still opens.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        myMsg.setTextColor(Color.parseColor("#ffffff"));
        myMsg.setBackgroundColor(Color.parseColor("#3D75A8"));
        // The colored TextView replaces the dialog's default title.
        dialog.setCustomTitle(myMsg);
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Returns the date-picker state to its initial values: start mode and empty dates.
     */
    private void clear_veriable() {
        myDateStatus = 0;
        startDate = "";
        endDate = "";
    }

}
