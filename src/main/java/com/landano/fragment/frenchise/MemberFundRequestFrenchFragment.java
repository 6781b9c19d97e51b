/*
 * Shows a fixed menu for member fund requests: one expandable group holding two children, pending
 * and approved, whose titles come from string resources. onCreate inflates the layout and runs
 * setup in a fixed order, reading screen size and context before anything uses them. The group
 * starts expanded and group clicks are consumed, so the children stay visible. Tapping a child
 * compares its title with the same string resources and asks FrenchMainActivity to show
 * ApprovedFrenchFragment with mode 1 for pending or 2 for approved.
 */
package com.landano.fragment.frenchise;

import android.content.Context;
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
import com.landano.adapter.MoreExpandAdapter;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MemberFundRequestFrenchFragment extends Fragment implements View.OnClickListener {

    int height, width;
    Context context;

    LandaNoPrefrece landaNoPrefrece;

    Display display;

    //TextView
    TextView txt_title;
    TextView txt_signout;

    ScrollView scrollView;

    //Imageview
    ImageView imgv_back;

    //Listview
    ExpandableListView lstview_expand;

    View view;

    MoreExpandAdapter adapter;

    /**
     * Filled in setData; the adapter reads groups and children from it, and the child click
     * listener indexes into it by group and child position.
     */
    ArrayList<MoreMainData> headersArrayList = new ArrayList<>();
    ArrayList<MoreChildData> childArrayList = new ArrayList<>();

    LinearLayout ll_main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate with no parent so setup can finish before onCreateView, which just
        // returns this view.
        view = ((LayoutInflater) (getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_more, null, false);
        setHasOptionsMenu(true);
        // initializ sets context and screen size first; calculate must precede setPadding, which
        // reads its values.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {

        landaNoPrefrece = new LandaNoPrefrece(context);

        lstview_expand = (ExpandableListView) view.findViewById(R.id.lstview_expand);

        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        // TextView
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        //Imageview
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);

    }

    private void setFontStyle() {

        // setting font type to text view
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    private void setData() {

        txt_title.setText("Member Fund Request");

        childArrayList = new ArrayList<>();
        // Both children share the same icon.
        int myimage = R.drawable.downline;

        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_mmbr_pending), myimage));
        childArrayList.add(new MoreChildData("", context.getResources().getString(R.string.chld_mmbr_approved), myimage));

        headersArrayList.add(new MoreMainData("", context.getResources().getString(R.string.grp_mmbr_fund_req), childArrayList));


        adapter = new MoreExpandAdapter(context, width, height, headersArrayList);
        lstview_expand.setAdapter(adapter);
        // Expanding Group By Default
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lstview_expand.expandGroup(i);
        }
        lstview_expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // The child's title text is the navigation key, so it must equal one of the two
                // string resources (case ignored) for anything to happen.
                setRedirection(headersArrayList.get(groupPosition).getChildArray().get(childPosition).getTitle().toString());

                return false;
            }
        });

        lstview_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // consume group clicks so groups stay expanded
                return true;
            }
        });

    }

    /**
     * Maps a title to a mode for ApprovedFrenchFragment, 1 for pending and 2 for approved, and any
     * other title does nothing; both screens are shown under the same tag, StockFrenchFragment.
     */
    private void setRedirection(String title) {

        if (context.getResources().getString(R.string.chld_mmbr_pending).equalsIgnoreCase(title)) {
            FrenchMainActivity.getInstance().setFragment(new ApprovedFrenchFragment(1, context.getResources().getString(R.string.chld_mmbr_pending)), "StockFrenchFragment", true);
        } else if (context.getResources().getString(R.string.chld_mmbr_approved).equalsIgnoreCase(title)) {
            FrenchMainActivity.getInstance().setFragment(new ApprovedFrenchFragment(2, context.getResources().getString(R.string.chld_mmbr_approved)), "StockFrenchFragment", true);
        }

    }


    private void setLitionar() {

    }

    private void setPadding() {

        scrollView.setPadding(w15, 0, w15, 0);

        txt_title.setPadding(0, h12, 0, h12);

        imgv_back.setPadding(w10, h3, w10, h3);

        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    int w20, w30, w25, w5, w3, w12, w200, w10, w15, w45, w250;
    int h5, h3, h15, h10, h30, h12, h20, h100;

    /**
     * Scales from a 320 x 480 baseline with truncating integer division: a 720-pixel-wide display
     * gives w15 = 720 * 15 / 320 = 33, down from 33.75.
     */
    private void calculate() {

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
        // Size is read in pixels from the activity's default display, which needs the fragment to
        // be attached, as it is during onCreate.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    private void setColor() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }
}
