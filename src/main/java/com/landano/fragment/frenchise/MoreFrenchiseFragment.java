/*
 * Builds a franchise "more" screen with one always-expanded report group of two entries and a
 * sign-out link. onCreate inflates the layout once and runs its setup steps in a fixed order:
 * screen size and context, then view lookup, fonts, scaled dimensions, padding, list data and
 * listeners. onCreateView only returns that prebuilt view. A child tap is matched by its displayed
 * title to open the matching report fragment through FrenchMainActivity. Sign-out clears stored
 * preferences and moves to HomeActivity.
 */
package com.landano.fragment.frenchise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.HomeActivity;
import com.landano.adapter.MoreExpandAdapter;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

public class MoreFrenchiseFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Screen size is read in initializ, and every scaled dimension in calculate derives from width
     * and height.
     */
    Display display;
    int height;
    int width;

    View view;
    Context context;

    ExpandableListView lstview_expand;
    MoreExpandAdapter adapter;

    /**
     * Filled by setData. The child-click listener reads back through this list by group and child
     * position, so it must match what the adapter shows.
     */
    ArrayList<MoreMainData> headersArrayList = new ArrayList<MoreMainData>();

    ArrayList<MoreChildData> childArrayList = new ArrayList<MoreChildData>();

    ScrollView scrollView;

    TextView txt_title, txt_signout;
    ImageView imgv_back;

    LinearLayout ll_main, ll_signout;

    LandaNoPrefrece landaNoPrefrece;

    // Dimensions scaled to the screen size
    int w200, w250, w45, w10, w3, h3, w12, h12, w15, h15, h20, w20, w25, h100;
    int w5, h5, w30, h30, h10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated here with a null parent rather than in onCreateView, so the same view, set up
        // once, is returned each time onCreateView runs.
        view = inflater.inflate(R.layout.fragment_more_french, null, false);

        setHasOptionsMenu(true);

        // initializ must run first because setView builds the preference helper from context and
        // calculate needs width and height. calculate must run before setPadding, which applies
        // the values it computes.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        lstview_expand = (ExpandableListView) view
                .findViewById(R.id.lstview_expand);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        txt_signout = (TextView) view.findViewById(R.id.txt_signout);
        ll_signout = (LinearLayout) view.findViewById(R.id.ll_signout);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_signout, Utility.SEMI_BOLD);
    }

    private void setData() {
        // childArrayList is replaced, but headersArrayList is appended to, so each call adds
        // another report group; onCreate calls it once.
        childArrayList = new ArrayList<MoreChildData>();
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_rprt_pending_repurchase), R.drawable.french_invoice));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_rprt_deliver_purchase), R.drawable.french_repurchse));
        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.grp_report), childArrayList));

        adapter = new MoreExpandAdapter(context, width, height, headersArrayList);

        lstview_expand.setAdapter(adapter);

        // Expands every group up front. Because the group-click listener below consumes clicks,
        // the groups can't be collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lstview_expand.expandGroup(i);
        }

        lstview_expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the tapped child's title and routes on its text, so the child titles
                // here and the strings compared in setRedirection must come from the same
                // resources.
                setRedirection(headersArrayList.get(groupPosition).getChildArray().get(childPosition).getTitle().toString());

                // Returning false leaves the click unconsumed after routing.
                return false;
            }
        });

        // Groups stay expanded; consume group clicks
        lstview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

    }

    private void setRedirection(String title) {
        // Compares case-insensitively against the same string resources setData used for the child
        // titles. A title that matches neither opens nothing.
        if (context.getResources().getString(R.string.chld_rprt_pending_repurchase).equalsIgnoreCase(title)) {
            // Both reports open ApprovedFrenchFragment under the same back-stack tag and differ
            // only in the number and title passed.
            FrenchMainActivity.getInstance().setFragment(new ApprovedFrenchFragment(3, context.getResources().getString(R.string.chld_rprt_pending_repurchase)), "StockFrenchFragment", true);
        } else if (context.getResources().getString(R.string.chld_rprt_deliver_purchase).equalsIgnoreCase(title)) {
            FrenchMainActivity.getInstance().setFragment(new ApprovedFrenchFragment(4, context.getResources().getString(R.string.chld_rprt_deliver_purchase)), "StockFrenchFragment", true);
        }
    }

    private void setColor() {

    }

    private void setLitionar() {
        txt_signout.setOnClickListener(this);
    }

    private void setSignout() {
        // Clears stored preferences through the static remove before leaving for HomeActivity.
        LandaNoPrefrece.remove();
        Intent intent = new Intent(context, HomeActivity.class);
        ((Activity) context).finish();
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void setPadding() {
        scrollView.setPadding(w15, 0, w15, 0);
        txt_title.setPadding(0, h12, 0, h12);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back button is made square, with width and height both set to w45.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        ll_signout.setPadding(0, h15, 0, h15);
        txt_signout.setPadding(0, h5, 0, h5);
    }

    private void calculate() {
        // Scales against a 320 by 480 reference with integer division. For example, width 720
        // gives w15 = 720*15/320 = 33 after truncation, and height 1280 gives h12 = 1280*12/480 =
        // 32.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w25 = width * 25 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w45 = width * 45 / 320;
        w250 = width * 250 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();

        // Pixel size of the default display, read once here and used for all scaling and passed to
        // the adapter.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View view) {
        // Only the sign-out text is registered with this listener, in setLitionar.
        if (view.getId() == R.id.txt_signout) {
            setSignout();
        }
    }
}
