/*
 * Shows the signed-in franchise user's bank accounts in a list that the server fills. onCreate
 * builds the whole screen up front: it inflates the layout, reads the screen size, scales padding
 * from it, binds an empty list to the adapter and starts the network request. getBank parses each
 * returned bank into a BankDetailData, appends it to the list the adapter already holds, then
 * refreshes the adapter. Every server outcome closes the progress dialog and, on error, shows a
 * message dialog.
 */
package com.landano.fragment.frenchise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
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

/**
 * The view and every cached field are set by the helper chain in onCreate, so none of them can be
 * used before onCreate returns.
 */
public class BankDetailsFrenchFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;
    ListView lstv_bankdetail;
    Dialog pb;
    Display display;
    int height,width;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    ArrayList<BankDetailData>arrayList;
    BankDetailAdapter bankDetailAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view=inflater1.inflate(R.layout.fragment_bank_detail,null,false);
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
        // Returns the view inflated in onCreate rather than inflating a new one here, so the
        // widgets bound by setView are the ones on screen.
        return view;
    }

    private void setView(View view){
        txt_title=view.findViewById(R.id.txt_title);
        imgv_back=view.findViewById(R.id.imgv_back);
        ll_header=view.findViewById(R.id.ll_header);
        lstv_bankdetail=view.findViewById(R.id.lstv_bankdetail);
    }
    private void setFontStyle(){
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }
    /**
     * The adapter is built on the same list that getBank later appends to, so the rows appear once
     * notifyDataSetChanged runs. The list is disabled, so its rows ignore taps. setListData comes
     * last because the response handler needs the adapter.
     */
    private void setData(){
        arrayList=new ArrayList<>();
        setPullListviewData();
        bankDetailAdapter=new BankDetailAdapter(width,height,context,arrayList);
        lstv_bankdetail.setAdapter(bankDetailAdapter);
        lstv_bankdetail.setEnabled(false);
        setListData();
    }
    private void setLitionar(){
        imgv_back.setOnClickListener(this);
    }
    private void setPullListviewData() {
    }
    private void setColor(){

    }
    private void setListData(){
        // The progress dialog is opened only when a request is sent. Each getBank callback closes
        // it.
        if (Utility.isNetworkAvailable(context)) {
            pb = Utility.startProgressBar(context, width, height);
            getBank();
        }else {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
    }
    private void setPadding(){

        // The values used here come from calculate, which onCreate runs first.
        txt_title.setPadding(0,h12,w5,h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10,h3,w10,h3);
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;
    }
    int w20,w30,w40,w45,h5,h3,w17,w200;
    /**
     * Converts sizes drawn for a 320 x 480 screen into pixels for this display by integer
     * division, which truncates. For example, a width of 720 gives w45 = 720*45/320 = 101.25,
     * stored as 101, and a height of 1280 gives h12 = 1280*12/480 = 32.
     */
    private void calculate(){
        w20=(width*20)/320;
        w30=(width*30)/320;
        w40=(width*40)/320;
        w45=(width*45)/320;
        w25=(width*25)/320;
        w70=(width*70)/320;
        w50=(width*50)/320;
        w5=(width*5)/320;
        w3=(width*3)/320;
        w2=(width*2)/320;
        w8=(width*8)/320;
        w7=(width*7)/320;
        w12=(width*12)/320;
        w17=(width*17)/320;
        w200=(width*260)/320;
        w10=(width*10)/320;
        w15=(width*15)/320;
        w250=(width*250)/320;

        h5=(height*5)/480;
        h3=(height*3)/480;
        h2=(height*2)/480;
        h7=(height*7)/480;
        h15=(height*15)/480;
        h10=(height*10)/480;
        h30=(height*30)/480;
        h12=(height*12)/480;
        h20=(height*20)/480;
        h100=(height*70)/480;
        h105=(height*105)/480;
        h170=(height*170)/480;

    }
    private void initializ(){
        // Width and height are read in pixels from the activity's default display. The values
        // scale every padding on the screen.
        display=getActivity().getWindowManager().getDefaultDisplay();
        height=display.getHeight();
        width=display.getWidth();
        context=getContext();
        apiServer=new APIServer(context);
        landaNoPrefrece=new LandaNoPrefrece(context);
    }

    @Override
    public void onClick(View v) {
       // Hides the keyboard before the activity handles the back navigation.
       if (v==imgv_back){
           Utility.hideSoftKeyboard(txt_title,context);
            FrenchMainActivity.getInstance().setBackPressd();
       }
    }

    int w15, w5, w3, w2, h10, h15, w10, w8, h7, h30, h12, h20,
            w7, w12, h2, h100, w250, w50, w25, w70, h105, h170;

    /**
     * Expects a response of the form status plus a response array. Status 1 means success. Any
     * other status shows the server's error_desc. A missing key or a wrong type raises
     * JSONException, which is reported as a slow network.
     */
    private void getBank() {
        apiServer.franchise_bank_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object.getInt("status")==1){
                        JSONArray arrayresponse = object.getJSONArray("response");
                        for (int i=0;i<arrayresponse.length();i++){
                            // Each element of response is itself an array describing one bank, one
                            // field per object, read from its value key.
                            JSONArray arrayJSONArray=arrayresponse.getJSONArray(i);
                            String bank_name="",account_name="",account_number="",ifsc_code="";
                            // Fields are taken by position: 0 is the bank name, 2 the account
                            // name, 3 the account number and 4 the IFSC code. Positions past 4 are
                            // ignored. A shorter array leaves the missing fields as empty strings.
                            for (int j=0;j<arrayJSONArray.length();j++){
                                if (j==0){
                                    bank_name=arrayJSONArray.getJSONObject(j).getString("value");
                                }
                                else if (j==1){
                                    arrayJSONArray.getJSONObject(j).getString("value");
                                }
                                else if (j==2){
                                    account_name=arrayJSONArray.getJSONObject(j).getString("value");
                                }
                                else if (j==3){
                                    account_number=arrayJSONArray.getJSONObject(j).getString("value");
                                }
                                else if (j==4){
                                    ifsc_code=arrayJSONArray.getJSONObject(j).getString("value");
                                }
                            }
                            // The constructor receives the parsed fields in the order bank name,
                            // account name, IFSC code, account number, which differs from the
                            // order they were read in.
                            arrayList.add(new BankDetailData("","http://www.dsource.in/sites/default/files/gallery/126/9.jpg",bank_name,account_name,ifsc_code,account_number,""));
                        }

                        bankDetailAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"),context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(context.getString(R.string.slow_network),context, width, height);
                }
            }

            @Override
            public void onFailure(String result) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(result,context, width, height);
            }
        }, landaNoPrefrece.getUserId(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));

    }


}
