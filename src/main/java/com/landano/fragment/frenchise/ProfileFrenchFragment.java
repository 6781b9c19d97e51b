/*
 * Builds the franchise profile screen: a circular profile image above a three-entry menu for
 * change password, contact us and bank details. onCreate inflates the layout once and runs its
 * setup in a fixed order: screen size, context and image loader first, then view lookup, fonts,
 * scaled dimensions, padding, data and listeners. onCreateView returns that same view. Item taps
 * are routed by list position to the matching fragment through FrenchMainActivity. The back icon
 * hides the keyboard and calls the activity's back handling.
 */
package com.landano.fragment.frenchise;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.adapter.ProfileAdapter;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProfileFrenchFragment extends Fragment implements View.OnClickListener {

    Display display;
    int height;
    int width;

    View view;
    Context context;
    ListView lst_profile;
    ProfileAdapter profileAdapter;
    ArrayList<MoreChildData> arrayList;
    LandaNoPrefrece landaNoPrefrece;

    TextView txt_title;
    ImageView imgv_back;
    /**
     * Shows the profile image cropped to a circle. It is sized as a w100 square in setPadding.
     */
    CircleImageView imgv_profile;
    RelativeLayout ll_profile;
    FrameLayout ll_header;
    LinearLayout ll_main;

    /**
     * Shared Universal Image Loader singleton, initialised in initializ before setData displays
     * the profile image.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;

    // Dimensions scaled to the screen size
    int w250, w45, w10, w3, h3, w12, h12, w15, h15, h20, w20, w25, h100;
    int w5, h5, w30, h30, h10;

    /**
     * w100 sets the side of the profile image in setPadding.
     */
    int w50, w100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated once with no parent, and onCreateView hands back this same instance.
        view = inflater.inflate(R.layout.fragment_profile, null, false);

        setHasOptionsMenu(true);

        // Order matters here. initializ sets context, the image loader and the display options
        // that setView and setData use. calculate must fill the dimensions before setPadding
        // applies them.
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
        lst_profile = (ListView) view.findViewById(R.id.lst_profile);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        ll_profile = (RelativeLayout) view.findViewById(R.id.ll_profile);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        imgv_profile = (CircleImageView) view.findViewById(R.id.imgv_profile);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // With the options from initializ, the person drawable shows while loading, for an empty
        // URI, and if loading fails.
        imageLoader.displayImage("drawable://2131230993",
                imgv_profile, options);
        // The order of entries added here is the order the click listener relies on: 0 is change
        // password, 1 is contact us and 2 is bank details.
        arrayList = new ArrayList<MoreChildData>();
        arrayList.add(new MoreChildData("", context.getResources().getString(
                R.string.ChangePassword), R.drawable.forgot));
        arrayList.add(new MoreChildData("", context.getResources().getString(
                R.string.chld_con_us), R.drawable.contactus));
        arrayList.add(new MoreChildData("", context.getResources().getString(
                R.string.chld_bank_dtl), R.drawable.home));

        profileAdapter = new ProfileAdapter(width, height, context, arrayList);
        lst_profile.setAdapter(profileAdapter);
    }

    private void setColor() {

    }

    private void setLitionar() {

        imgv_back.setOnClickListener(this);

        lst_profile.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Routes by position rather than by title, so reordering arrayList in setData
                // changes which screen each row opens.
                if (position == 0) {
                    FrenchMainActivity
                            .getInstance()
                            .setFragment(
                                    new ChangePasswordFrench(),
                                    "ChangePasswordFrench",
                                    true);
                } else if (position == 1) {
                    FrenchMainActivity instance = FrenchMainActivity.getInstance();
                    new ContactUsFrenchFragment();
                    // Contact us is built through newInstance with "1" and an empty string. Each
                    // branch adds its fragment to the back stack under its own tag.
                    instance.setFragment(
                            ContactUsFrenchFragment.newInstance("1", ""),
                            "ContactUsFrenchFragment", true);
                } else if (position == 2) {
                    FrenchMainActivity.getInstance().setFragment(
                            new BankDetailsFrenchFragment(),
                            "BankDetailsFrenchFragment", true);
                }
            }
        });
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        // w100 makes the image square. For example, width 720 gives 720*100/320 = 225 pixels per
        // side.
        imgv_profile.getLayoutParams().width = w100;
        imgv_profile.getLayoutParams().height = w100;

        ll_main.setPadding(w15, 0, w15, 0);

        // Vertical padding is h20 + h5. Height 1280 gives 53 + 13 = 66 pixels, with each term
        // truncated separately.
        ll_profile.setPadding(0, h20 + h5, 0, h20 + h5);
    }

    private void calculate() {
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w25 = width * 25 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w50 = width * 37 / 320;
        w100 = width * 100 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;
        w45 = width * 45 / 320;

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

        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

        imageLoader = ImageLoader.getInstance();
        // init is called on each onCreate with a default configuration built from this fragment's
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));


        // Every fallback case shows the person drawable. Images are cached in memory and on disk,
        // EXIF orientation is applied, and RGB_565 decoding uses two bytes per pixel instead of
        // four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.person)
                .showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void onClick(View view) {

        // Compares by reference to imgv_back, the only view registered with this listener.
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            // The soft keyboard is hidden, using the title view, before the activity's back
            // handling runs.
            FrenchMainActivity.getInstance().setBackPressd();
        }

    }

}
