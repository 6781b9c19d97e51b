/*
 * Lists the franchise's stock per product from a server endpoint, with an optional product and
 * category filter. onCreate reads the tab code, inflates the layout once and runs the setup steps
 * in order. initializ loads the REST properties and creates the list adapter over billData, and
 * setData picks the endpoint by tab code and starts the first unfiltered fetch.
 * getsubfranchiesstockapi is the single fetch path: the caller opens the progress dialog pb, the
 * method empties billData, and the callbacks refill it and close pb. onClick handles search,
 * showing or hiding the filter panel, and going back.
 */
package com.landano.fragment.subHomefranchise;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.subStockAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.model.BillData;
import com.landano.model.DownlinePopupData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class subHomeFranchisestockFragment extends Fragment implements View.OnClickListener {
    int                             height, width;
    /**
     * Scaled pixel sizes set by calculate and read by setPadding.
     */
    int                             w10, w12, w250, w3, w5, w30, w8, w32, w20, w25, w50, w15, h20, h12, h30, h3, h10, h15, w45, w200, h100, h5, h7, h2;
    TextView                        txt_title;
    EditText                        edt_category, edt_product;
    Button                          btn_search;
    View                            view;
    LinearLayout                    ll_sdate;
    FrameLayout                          ll_header;
    ImageView                       imgv_back, imgv_filter_data;
    DatePickerDialog                dialog;
    subStockAdapter subStockAdapter;
    ListView lstv_bill_detail ;
    /**
     * True while the filter panel ll_sdate is hidden; each tap on the filter icon flips it.
     */
    boolean product_status = true  ;
    Display                         display;
    Context                         context;
    LandaNoPrefrece            landaNoPrefrece;
    /**
     * Progress dialog that each caller opens before a fetch and that the fetch callbacks close.
     */
    Dialog                          pb                          ;
    APIServer                       apiServer  ;
    /**
     * Row data shared with the adapter; each fetch clears and refills this same list.
     */
    ArrayList<BillData> billData = new ArrayList<BillData>();
    ArrayList<DownlinePopupData> arrayListPopup ;
    /**
     * Endpoint chosen once in setData and reused for each later search or filter reset.
     */
    String myurl ;
    /**
     * Tab code from the arguments; "0" and "1" select different property keys for the endpoint.
     */
    String tabNo = "" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set only by newInstance, so the fragment must be built through it.
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate your fragment layout here
        view = inflater.inflate(R.layout.activity_bill_detail, null, false);
        setHasOptionsMenu(true);

        // initializ must run first because it sets the context, screen size, adapter and
        // properties that later steps read. setData comes after setView because it writes to
        // txt_title and fetches into the attached adapter.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated once in onCreate instead of inflating against container.
        return view;
    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        edt_category = (EditText) view.findViewById(R.id.edt_category);
        edt_product = (EditText) view.findViewById(R.id.edt_product);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_filter_data = (ImageView) view.findViewById(R.id.iv_sdate);
        ll_header = (FrameLayout)view.findViewById(R.id.ll_header) ;
        btn_search = (Button)view.findViewById(R.id.btn_search) ;
        ll_sdate = (LinearLayout)view.findViewById(R.id.ll_sdate);
        lstv_bill_detail =(ListView) view.findViewById(R.id.lstv_bill_detail) ;
        // The adapter from initializ is attached here, so later notifyDataSetChanged calls refresh
        // this list.
        lstv_bill_detail.setAdapter(subStockAdapter);

    }
    /**
     * Stores the request under the key that onCreate reads back.
     */
    public static subHomeFranchisestockFragment  newInstance(String request) {
            subHomeFranchisestockFragment fragment = new subHomeFranchisestockFragment();
        Bundle args = new Bundle();
            args.putString("tabNo", request);
            fragment.setArguments(args);

            return fragment;
        }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }


    private void setData() {
        txt_title.setText(context.getResources().getString(R.string.My_stock));
        imgv_filter_data.setVisibility(View.VISIBLE) ;
        // Both url and myurl receive the endpoint; a tab code other than "0" or "1" leaves both
        // unassigned.
        if(tabNo.equals("0")) {
            url = properties.getProperty("My_stock");
            myurl = url;
        }else if(tabNo.equals("1")){
            url = properties.getProperty("homefranchise_my_stock");
            myurl = url;
        }
        // pb must be open before the fetch because its callbacks close it; the empty strings mean
        // no product or category filter.
        pb = Utility.startProgressBar(context,width,height);
        getsubfranchiesstockapi(url,"","");
    }
    /**
     * Clears the list and notifies the adapter before the request, so old rows disappear while
     * loading. Sends the stored site token, device token and user id together with the filter text
     * and the endpoint.
     */
    private void getsubfranchiesstockapi(final String url,String data,String cat) {
        billData.clear();
        subStockAdapter.notifyDataSetChanged();
        apiServer.getsubMystock(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    if(obj.getInt("status") == 1){
                        // Each element of the response array becomes one row, with a display label
                        // prefixed to each field.
                        for(int i = 0;i<obj.getJSONArray("response").length();i++){
                            JSONObject jsonObject = obj.getJSONArray("response").getJSONObject(i) ;
                            // Remaining is computed from the integer values: total 10 and sold 3
                            // give "Remaining : 7". Total and sold themselves are shown in their
                            // string form.
                            String remaing = String.valueOf(jsonObject.getInt("total") - jsonObject.getInt("sold"));
                            billData.add(new BillData("Product Name : "+ jsonObject.getString("product_name"),
                                    "Category : "+jsonObject.getString("cat"), "Product Code: "+ jsonObject.getString("pid"),
                                    "Total : "+jsonObject.getString("total"), "Sold : "+jsonObject.getString("sold"),
                                    "Remaining : "+remaing));
                        }
                        subStockAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    }else{
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(obj.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    // A parse error only logs and closes pb, with no message to the user.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }
            @Override
            public void onFailure(String restResponse) {
                // A network failure shows the slow-network message.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }

        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),
                data,cat,url);
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        imgv_filter_data.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_filter_data.setPadding(w12, h5, w12, h5);
        imgv_filter_data.getLayoutParams().width = w45;
        imgv_filter_data.getLayoutParams().height = w45;

        edt_category.setPadding(w8, h7, w8, h7);
        edt_product.setPadding(w8, h7, w8, h7);
        btn_search.setPadding(w8, h7, w8, h7);
    }

    private void setColor() {
    }

    /**
     * Uses the same 320 by 480 scaling with integer division. On a 720 by 1280 screen, w45 = 32400
     * / 320 = 101 and h7 = 8960 / 480 = 18.
     */
    private void calculate() {
        w20 = ((width * 20) / 320);
        w30 = ((width * 30) / 320);
        w32 = ((width * 32) / 320);
        w25 = ((width * 25) / 320);
        w45 = ((width * 45) / 320);
        w50 = ((width * 50) / 320);
        w5 = ((width * 5) / 320);
        w3 = ((width * 3) / 320);
        w8 = ((width * 8) / 320);
        w12 = ((width * 12) / 320);
        w200 = ((width * 260) / 320);
        w10 = ((width * 10) / 320);
        w15 = ((width * 15) / 320);
        w250 = ((width * 250) / 320);

        h2 = ((height * 2) / 480);
        h5 = ((height * 5) / 480);
        h7 = ((height * 7) / 480);
        h3 = ((height * 3) / 480);
        h15 = ((height * 15) / 480);
        h10 = ((height * 10) / 480);
        h30 = ((height * 30) / 480);
        h12 = ((height * 12) / 480);
        h20 = ((height * 20) / 480);
        h100 = ((height * 70) / 480);
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        subStockAdapter = new subStockAdapter(width,height,context,billData,6);

        // Loads the rest.properties asset, where setData looks up the My_stock and
        // homefranchise_my_stock endpoint keys.
        properties = new LoadAssetProperties().loadRESTApiFile(context.getResources(), "rest.properties",context);
    }
    /**
     * Set in initializ and setData; url holds the endpoint from the latest setData call.
     */
    String url ;
    Properties properties ;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search sends the product text as data and the category text as cat to the stored
            // endpoint; empty fields send empty strings, the same as the unfiltered request.
            case R.id.btn_search:
                String product = edt_product.getText().toString();
                String cat = edt_category.getText().toString();
                pb = Utility.startProgressBar(context,width,height);
                getsubfranchiesstockapi(myurl,product,cat);
                break;
            // The filter icon toggles. While the panel is hidden, a tap slides it down and shows
            // the cancel icon. While it is shown, a tap hides it, restores the icon and refetches
            // with empty filters, leaving the typed text in the fields.
            case R.id.iv_sdate:
                if (product_status == true) {
                    product_status = false;
                    imgv_filter_data.setImageDrawable(getResources().getDrawable(R.drawable.filter_cancel));

                    showview(ll_sdate,R.anim.slide_down_in) ;

                } else {
                    pb = Utility.startProgressBar(context,width,height);

                    product_status = true;
                    hideView(ll_sdate,R.anim.slide_up_out) ;
                    imgv_filter_data.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                    getsubfranchiesstockapi(myurl,"","");
                }

                break;
            case R.id.imgv_back:
                // Hides the keyboard before leaving, so it does not stay open after this screen is
                // popped.
                Utility.hideSoftKeyboard(txt_title,context);
                MainActivity.getInstance().setBackPressd();
                break;
            default:
                Log.d("DBSub", "in switch case problem ");
        }
    }
    /**
     * Sets GONE only when the animation ends, so the view stays visible while it slides out; the
     * 600 ms duration replaces the one in the animation resource.
     */
    private void hideView(final View view, int animation) {
        Animation anim = AnimationUtils.loadAnimation(context, animation);

        anim.setDuration(600);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }
    /**
     * Sets VISIBLE as the animation starts, so the slide-in is seen even though the panel was GONE
     * before.
     */
    private void showview(final View view, int animation) {
        Animation anim = AnimationUtils.loadAnimation(context, animation);

        anim.setDuration(600);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }
}
