/*
 * Builds a dashboard screen whose view is inflated once in onCreate and handed back unchanged by
 * onCreateView. Setup runs in a fixed order: initializ reads the display size and context, setView
 * needs that context, calculate turns the display size into pixel sizes, and setPadding applies
 * them. setData fills a header from the stored profile and two tile grids, and setListner makes
 * each tile or header tap ask the FrenchMainActivity singleton to show another fragment. Each
 * onResume fetches the balance from the server and rewrites the header balance.
 */
package com.landano.fragment.frenchise;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.adapter.DashboardAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFrenchFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView txt_balance, txt_title;
    CircleImageView iv_user;
    ImageView imgv_wonder, imgv_about;
    Context context;
    Display display;
    APIServer apiServer;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    GridView main_list,sub_main_list;
    LandaNoPrefrece landaNoPrefrece;
    DashboardAdapter commonImgTextAdapter,subAdapter;
    /**
     * Pixel sizes named after their value on the reference screen, all filled by calculate and
     * read in setPadding; they stay zero until calculate runs.
     */
    int height, width, w10, w5, w3, w2, h5, h3, h2, h10, w250, h40, w50, h7, h15, w45, w25, w70, w200, w30, w40, w12, w20, w15,
            w17,w8;
    int h100, h12, h25, h20, h105, h170;
    /**
     * Tile lists whose index order is the position that the grid click listeners switch on.
     */
    ArrayList<DashboardData> mainArrayList = new ArrayList<>();
    ArrayList<DashboardData> subArrayList = new ArrayList<>();

    LinearLayout ll_header, ll_main,ll_main_inner,ll_sub_main,ll_sub_main_inner;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the child views can be found and configured here, before
        // onCreateView returns this same instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.fragment_dashboard, null, false);
        setHasOptionsMenu(true);
        // Order matters: setView uses the context set by initializ, and setPadding reads the sizes
        // produced by calculate.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No inflation happens here; every call returns the view built in onCreate.
        return view;
    }

    private void setView(View view) {
        // context is already set at this point only because initializ ran first.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_balance = (TextView) view.findViewById(R.id.txt_balance);
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);


        ll_sub_main = (LinearLayout) view.findViewById(R.id.ll_sub_main);
        ll_sub_main_inner = (LinearLayout) view.findViewById(R.id.ll_sub_main_inner);
        ll_main_inner = (LinearLayout) view.findViewById(R.id.ll_main_inner);
        main_list = (GridView) view.findViewById(R.id.main_list);
        sub_main_list = (GridView) view.findViewById(R.id.sub_main_list);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        // Selecting the title is what lets a marquee-ellipsized TextView scroll, if the layout
        // gives it that ellipsizing.
        txt_title.setSelected(true);
        try {
            // Any missing profile key throws at its own line and skips the lines after it; a
            // missing fname already fails here, before the avatar and both labels are set.
            Log.d("prodata",landaNoPrefrece.getProfile().getString("fname").toString() +"--");
            imageLoader.displayImage("drawable://" + R.drawable.img_user, iv_user, options);
            txt_title.setText(landaNoPrefrece.getProfile().getString("fname").toString());
            txt_balance.setText(landaNoPrefrece.getProfile().getString("walletamount").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Position 0 is the top-up tile and position 1 the repurchase tile, matching the main_list
        // listener.
        mainArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_tpup_iba_id), R.drawable.mywithdraw_report));
        mainArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_repurches_mem), R.drawable.repurchase));
        commonImgTextAdapter = new DashboardAdapter(width, height, context, mainArrayList,false);
        main_list.setAdapter(commonImgTextAdapter);

        // Positions 0 to 3 here match the four branches of the sub_main_list listener.
        subArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_e_wall_statment), R.drawable.french_wallet));
        subArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_e_wall_fund_req), R.drawable.french_rs));
        subArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_prdct_my_bill), R.drawable.repurchase_statement));
        subArrayList.add(new DashboardData(context.getResources().getString(R.string.chld_prdct_my_stock), R.drawable.french_tower));
        subAdapter = new DashboardAdapter(width, height, context, subArrayList,true);
        sub_main_list.setAdapter(subAdapter);

        // Only the sub grid has its height set from its children here, using 4 and the line_10_dp
        // pixel size; the main grid keeps its layout height.
        Utility.setNewGridViewHeightBasedOnChildren(sub_main_list, 4,context.getResources().getDimensionPixelSize(R.dimen.line_10_dp));

    }

    private void setListner() {
        iv_user.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        txt_balance.setOnClickListener(this);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tile opens the same fragment class with a different flag and title, and
                // under a different tag; any other position does nothing.
                if(position==0)
                {
                    FrenchMainActivity.getInstance().setFragment(new TopupRequestFrenchFragment(true,context.getResources().getString(R.string.chld_tpup_iba_id)),"TopupRequestFrenchFragmentA", true);
                }else if(position==1)
                {
                    FrenchMainActivity.getInstance().setFragment(new TopupRequestFrenchFragment(false,context.getResources().getString(R.string.chld_repurches_mem)),"TopupRequestFrenchFragmentB", true);
                }
            }
        });
        sub_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 open the statement fragment with types 1 to 3, and position 3
                // opens the stock screen.
                if(position==0)
                {
                    FrenchMainActivity.getInstance().setFragment(new EWalletStatementFragment(1,context.getResources().getString(R.string.chld_e_wall_statment)),"EWalletStatementFragmentA", true);
                }else if(position==1)
                {
                    FrenchMainActivity.getInstance().setFragment(new EWalletStatementFragment(2,context.getResources().getString(R.string.chld_e_wall_fund_req)),"EWalletStatementFragmentB", true);
                }else if(position==2)
                {
                    FrenchMainActivity.getInstance().setFragment(new EWalletStatementFragment(3,context.getResources().getString(R.string.chld_prdct_my_bill)),"EWalletStatementFragmentC", true);
                }else if(position==3)
                {
                    FrenchMainActivity.getInstance().setFragment(new StockFrenchFragment(1,context.getResources().getString(R.string.chld_prdct_my_stock)),"StockFrenchFragment", true);
                }
            }
        });
    }

    private void setPadding() {
        // Vertical paddings scale with height and horizontal ones with width, so proportions
        // follow the screen's aspect.
        txt_title.setPadding(0, h12, w5, h12);
        txt_balance.setPadding(w8, h2, w8 , h2);
        ll_main_inner.setPadding(w10,h20,w10,h20);
        // The bottom padding here uses w10, a width-based value, where the other vertical paddings
        // use h values.
        ll_sub_main.setPadding(w10,h5,w10,w10);
        ll_sub_main_inner.setPadding(w10,h10,w10,h25);

        ll_header.setPadding(w10, 0, w15, 0);
        ll_main.setPadding(w10, h5, w10, 0);
        iv_user.setPadding(w8, 0, w8, 0);
        // Both sides come from w45, so the avatar stays square; on a 720 px wide display, 45 * 720
        // / 320 = 101 px.
        iv_user.getLayoutParams().width = w45;
        iv_user.getLayoutParams().height = w45;

        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        // The about image is stretched to the full display width in pixels.
        imgv_about.getLayoutParams().width = width;


    }

    // Sizes scaled from a 320x480 reference screen
    private void calculate() {
        // Multiplying before dividing keeps integer precision, and the result is truncated; on a
        // 1080 px width, w15 = 16200 / 320 = 50 rather than 50.625.
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w40 = 40 * width / 320;
        w45 = 45 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w8 = 8 * width / 320;
        w12 = 12 * width / 320;
        w17 = 17 * width / 320;
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h25 = 25 * height / 480;
        h40 = 40 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    private void initializ() {
        // Sizes are the default display's raw pixel width and height, read through the older
        // Display getters.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        imageLoader = ImageLoader.getInstance();
        // The loader is a shared singleton, so this init runs on every fragment creation, and the
        // library keeps the first configuration it was given.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The person drawable covers empty, loading and failed images; RGB_565 drops alpha and
        // uses two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.person)
                .showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onClick(View v) {
        // The name, avatar and balance all lead to the same profile screen.
        if (v == txt_title || v == iv_user || v == txt_balance) {
            FrenchMainActivity.getInstance().setFragment(new ProfileFrenchFragment(), "ProfileFrenchFragment", true);
        }
    }
    private void setColor() {

    }
    /**
     * The request carries the stored site token, device token and user ID in that order after the
     * callback.
     */
    private void getUserBalanceApiCall() {
        apiServer.getUserBalance(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    Log.e("Token :- ", landaNoPrefrece.getDeviceToken());

                    // Only status 1 updates the label, whose text becomes rs_symbol, a space, then
                    // response.repurchase, so a symbol ₹ and value 150 give "₹ 150". This replaces
                    // the symbol-less walletamount text that setData shows, and setText is skipped
                    // when the text is already the same.
                    if (jsonObject.getInt("status") == 1) {
                        if (!txt_balance.getText().toString().equals(context.getResources().getString(R.string.rs_symbol)
                                + " " + jsonObject.getJSONObject("response").getString("repurchase"))){
                            txt_balance.setText(context.getResources().getString(R.string.rs_symbol)
                                    + " " + jsonObject.getJSONObject("response").getString("repurchase"));

                        }
                    }
                } catch (JSONException e) {

                }
            }
            // A failed call leaves the balance label showing its previous text.
            @Override
            public void onFailure(String errorMsg) {
            }

        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    @Override
    public void onResume() {
        // Fetching here refreshes the balance each time the dashboard becomes visible again,
        // including when a fragment pushed from it is popped.
        super.onResume();
        getUserBalanceApiCall();
    }
}
