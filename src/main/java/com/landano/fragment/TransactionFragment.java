/*
 * Builds a three-tab transaction screen with all, money in and money out tabs: a ViewPager of
 * SubTransactionFragment pages tied to a TabLayout, plus a back button in the header. onCreate
 * inflates the layout once and runs the setup chain, and onCreateView returns that view. setData
 * creates the titles and one page fragment per title, and attaches a pager adapter that serves
 * them from the title and temp lists. It then links the tabs and, only after that, restyles the
 * tab text views, because those views are created by setupWithViewPager.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

public class TransactionFragment extends Fragment implements View.OnClickListener {

    ViewPager viewPager;
    TabLayout tab;
    Context context;
    ArrayList<String> title;
    ArrayList<SubTransactionFragment> temp;
    /**
     * Pixel sizes scaled from the screen size by calculate(). They stay 0 until it runs, so
     * setPadding and setSize come after it.
     */
    int w3, h5, h12, h15, w20, h20,w15, w5, h3, w10, h10, h50, h70, w45, h40;
    Display display;
    int width, height;
    View view;
    TextView txt_title;
    ImageView imgv_back;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    int count = 0,totalCount=0;

    SubTransactionFragment all, money_in, money_out;

    /**
     * setView runs before initializ here because setView sets context, which APIServer and
     * LandaNoPrefrece are built with. calculate must precede setPadding and setSize. setData
     * comes last because it needs the views and context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_transaction, null, false);
        setHasOptionsMenu(true);
        setView(view);
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setSize();
        setColor();
        setListener();
        setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        context = getContext();
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        tab = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    // Applies the font and text size to the text views inside each tab
    private void setTabFontStyle() {
        // A TabLayout's first child is the strip holding one view group per tab. This walks every
        // tab's children and restyles each TextView it finds, so it has nothing to style before
        // the tabs exist.
        final ViewGroup viewGroup = (ViewGroup) tab.getChildAt(0);
        int tabsCount = viewGroup.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabViewChild = (ViewGroup) viewGroup.getChildAt(j);
            int tabChildCount = tabViewChild.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChildChild = tabViewChild.getChildAt(i);
                if (tabViewChildChild instanceof TextView) {
                    Utility.setTypefaceTextView(context, ((TextView) tabViewChildChild), Utility.SEMI_BOLD);
                    ((TextView) tabViewChildChild).setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.edt_font_12));
                }
            }
        }
    }

    // Scales sizes relative to a 320x480 reference screen
    private void calculate() {
        // Each size is multiplied before it is divided so integer division loses less. For
        // example, width 480 gives w45 = 21600/320 = 67, truncated from 67.5.
        w20 = width * 20 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w10 = width * 10 / 320;
        w15= width * 15 / 320;
        w45 = width * 45 / 320;
        h3 = height * 3 / 480;
        h5 = height * 5 / 480;
        h50 = height * 50 / 480;
        h40 = height * 40 / 480;
        h10 = height * 10 / 480;
        h12 = height * 12 / 480;
        h15 = height * 15 / 480;
        h70 = height * 70 / 480;
        h20 = height * 20 / 480;
    }

    private void setListener() {
        imgv_back.setOnClickListener(this);
    }

    private void setSize() {
        // The width-based size is used for both sides so the button stays square on any aspect
        // ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void setPadding() {
        // Only the title gets right padding w10. For example, width 720 gives 7200/320 = 22.
        txt_title.setPadding(0, h12, w10, h12);
        imgv_back.setPadding(w10, h3, w10, h3);
    }

    private void setData() {
        title = new ArrayList<>();
        title.add(context.getResources().getString(R.string.all));
        title.add(context.getResources().getString(R.string.money_in));
        title.add(context.getResources().getString(R.string.money_out));
        temp = new ArrayList<>();
        int i = 0;
        // ++i runs before the string is built, so the pages for titles at indices 0, 1 and 2 get
        // the ids "1", "2" and "3". The first argument is always "1".
        while (i < title.size()) {
            temp.add(new SubTransactionFragment("1", "" + (++i)));
        }

        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), width, height);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // setupWithViewPager creates one tab per page and labels each from getPageTitle.
        tab.setupWithViewPager(viewPager);
        // Being offline only triggers a warning. The pager and tabs are still built.
        if (!Utility.isNetworkAvailable(context)) {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
        // Must come after setupWithViewPager, since the tab text views it styles are created
        // there.
        setTabFontStyle();
    }

    private void setColor() {

    }

    @Override
    public void onClick(View v) {
        // Compares against the view instance itself, not its id.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            (MainActivity.getInstance()).setBackPressd();
        }
    }

    /**
     * Serves the prebuilt pages in temp with labels from title. getCount follows title, so temp
     * must hold at least as many pages as there are titles, or getItem fails.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        int height, width;

        public MyFragmentPagerAdapter(FragmentManager fm, int height, int width) {
            super(fm);
            this.width = width;
            this.height = height;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new fragment for each request.
            return temp.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager that pages never move or disappear, so
            // notifyDataSetChanged keeps the existing page fragments.
            return POSITION_UNCHANGED;
        }
    }
}
