/*
 * Shows a screen that lists the member's bank details fetched from the server. onCreate inflates
 * the layout once, then runs the setup steps in a fixed order: read the screen size and context,
 * find the views, set the title font, scale the sizes, pad the views, bind the adapter and start
 * the request. onCreateView only hands back that prepared view. The request callback appends one
 * row per server entry to arrayList, which the adapter shares, then refreshes the list and closes
 * the progress dialog. The back icon hides the keyboard and hands the back action to MainActivity.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.BankDetailAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsFragment extends Fragment implements View.OnClickListener {
    View view;
int width, height;
    /**
     * Pixel sizes scaled from the real screen against a 320×480 base by calculate(). Most names
     * give the base value, but w200 is computed from 260 and h100 from 70, so read the formula,
     * not the name.
     */
    int w5, h5, w3, h3, w2, h2, w7, h7, w10, h10, w12, h12, w15, h15, w20, h20, w25, h30, w40, w30, w50, w70, h100, w45, w8, w17, w200, h105, h170, w250;
    String Url = "https://portal.example/";
    ListView lstv_bankdetail;
    Display display;
    ImageView imgv_back;
    Context context;
    APIServer apiServer;
    BankDetailAdapter bankDetailAdapter;
    ArrayList<BankDetailData> arrayList;
    FrameLayout ll_header;
    TextView txt_title;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initializ() must come first because setView() needs context, calculate()
        // needs width and height, setPadding() needs the scaled values, and setData() needs both
        // the views and the screen size.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent in onCreate, so every view exists before onCreateView runs;
        // the container passed there is ignored.
        view=inflater.inflate(R.layout.fragment_bank_detail,null,false);
        setHasOptionsMenu(true);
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
        // Returns the same view instance inflated in onCreate.
        return view;
    }
    private void setView(View view) {
        landaNoPrefrece=new LandaNoPrefrece(context);
        apiServer=new APIServer(context);
        txt_title=(TextView)view.findViewById(R.id.txt_title);
        imgv_back=(ImageView)view.findViewById(R.id.imgv_back);
        ll_header=(FrameLayout)view.findViewById(R.id.ll_header);
        lstv_bankdetail=(ListView)view.findViewById(R.id.lstv_bankdetail);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
    }

    private void setColor() {
    }

    private void setData() {
        arrayList=new ArrayList<>();
        setPullListviewData();
        bankDetailAdapter=new BankDetailAdapter(width,height,context,arrayList);
        lstv_bankdetail.setAdapter(bankDetailAdapter);
        setListData();
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
    }

    private void setPullListviewData() {
    }
    private void setListData() {
        // The progress dialog opens only when the list is empty, but the request is sent either
        // way. If the list already has rows, pb keeps its earlier value.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getBankDetail();
    }


    private void setPadding() {
        txt_title.setPadding(0,h12,w5,h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10,h3,w10,h3);
        // The back icon is made square, and both sides come from the width-based w45.
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;
    }

    private void calculate() {
        // Integer math truncates; for example, width 720 gives w20 = 14400/320 = 45 and w5 =
        // 3600/320 = 11.
        w20=width*20/320;
        w30=width*30/320;
        w40=width*40/320;
        w45=width*45/320;
        w25=width*25/320;
        w70=width*70/320;
        w50=width*50/320;
        w5=width*5/320;
        w3=width*3/320;
        w2=width*2/320;
        w8=width*8/320;
        w7=width*7/320;
        w12=width*12/320;
        w17=width*17/320;
        w200=width*260/320;
        w10=width*10/320;
        w15=width*15/320;
        w250=width*250/320;

        // For example, height 1280 gives h12 = 15360/480 = 32.
        h5=height*5/480;
        h3=height*3/480;
        h2=height*2/480;
        h7=height*7/480;
        h15=height*15/480;
        h10=height*10/480;
        h30=height*30/480;
        h12=height*12/480;
        h20=height*20/480;
        h100=height*70/480;
        h105=height*105/480;
        h170=height*170/480;
    }

    private void initializ() {
        display=getActivity().getWindowManager().getDefaultDisplay();
        height=display.getHeight();
        width=display.getWidth();
        context=getContext();
    }



    @Override
    public void onClick(View v) {
        // Compares by reference with the stored back icon, which is the only view given this
        // listener.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title,context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    private void getBankDetail() {
        // Sends the site token, device token and user id from preferences, plus the current list
        // size as a string, which is "0" on the first load.
        apiServer.getMemberBankDetail(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.d("DBlog", "onSuccess: bank");
                    // A status of 1 means success; any other status shows the server's error_desc
                    // in a dialog.
                    if (response.getInt("status") == 1) {
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            // Each entry in "response" is itself an array of objects that each
                            // hold a "value". Position 0 fills both the first and third arguments,
                            // position 5 is prefixed with Url, and positions 2, 4, 3 and 1 follow
                            // in that order.
                            JSONArray jsonArray = response.getJSONArray("response").getJSONArray(i);
                            arrayList.add(new BankDetailData(jsonArray.getJSONObject(0).getString("value").toString(),
                                    (Url + jsonArray.getJSONObject(5).getString("value").toString()), jsonArray.getJSONObject(0).getString("value").toString(),
                                    jsonArray.getJSONObject(2).getString("value").toString(), jsonArray.getJSONObject(4).getString("value").toString(),
                                    jsonArray.getJSONObject(3).getString("value").toString(),
                                    jsonArray.getJSONObject(1).getString("value").toString(),"manege_constructor"));
                        }
                        // The adapter holds arrayList, so a single refresh after the loop shows
                        // every appended row.
                        bankDetailAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type anywhere in the loop ends up here, and rows
                    // added before the failure stay in the list.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // Any transport failure shows the same slow-network message, whatever the error
                // text.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), ("" + arrayList.size()));
    }

}
