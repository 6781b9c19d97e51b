/*
 * Shows a one-field OTP entry screen whose labels, checks and server call depend on the tabNo
 * string passed to its constructor. onCreate inflates the layout once and then runs the setup
 * steps in a fixed order: screen size, view binding, fonts, scaled sizes, padding, labels and
 * listeners. Submit checks the entry and, by tabNo, calls one of several APIServer methods. The
 * resend label either goes back or asks for a new OTP. Each callback stops the pb dialog, then
 * shows an error dialog or moves on through the MainActivity singleton.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.Beneficiary_data;
import com.landano.model.DmtRegisterData;
import com.landano.model.Dmt_Beneficiarry_data;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class EnterOTPFragment extends Fragment implements View.OnClickListener {

    //header
    FrameLayout ll_header;
    /**
     * These two layouts are only padded in setPadding and are not otherwise used here.
     */
    LinearLayout ll_done, ll_main;
    TextView txt_title,txt_submit,txt_resend;

    //main
    EditText edt_mobile;
    /**
     * Other buttons call this view's performClick to reuse its handler, which hides the keyboard
     * and goes back.
     */
    ImageView imgv_back;


    
    //size
    int width, height, w20, w30, w50, w5, w10,w45,w70, w7, w8, w15,w250, w12, h3, h5,h7,h10,h30, h15, h12,w2,w40, h2, h20, h100, h105, h170, w25, w3,w17;

    /**
     * Set in initializ from getContext(). setView builds the preference and API helpers from it,
     * so initializ must run before setView.
     */
    Context context;

    //utill
    Display display;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Progress dialog handle, assigned in callSubmitOTPApi; every API callback passes it to
     * Utility.stopProgressBar.
     */
    Dialog pb;
    APIServer apiServer;
    /**
     * Set only by the five-argument constructor; each callback's own jsonObject parameter hides
     * this field.
     */
    JSONObject jsonObject;
    /**
     * Each flow reads only element 0 of these lists. dmtRegisterData is used by tabs 3 and 7,
     * dmt_data by tab 4 (finish and resend), and beneficiary_data by tab 5.
     */
    ArrayList<DmtRegisterData> dmtRegisterData;
    ArrayList<Dmt_Beneficiarry_data> dmt_data;
    ArrayList<Beneficiary_data> beneficiary_data;

    String app_token;
    String otp;
    String walletamount;
    /**
     * Copy of searchKey, sent to dmt_check_otp in the tab "1" flow.
     */
    public String mobileNO;
    /**
     * Mode selector, compared with "1" to "7" in setData, onClick and checkSubmitValidation. If a
     * caller passes null, those equals calls throw.
     */
    public String tabNo;

    /**
     * The expected code for tab "1". It is compared locally with the trimmed entry before any
     * network call.
     */
    public String otp_val;

    public String searchKey;

    View view;

    /**
     * Leaves tabNo as "" so the string comparisons do not throw; no mode branch matches, so Submit
     * only runs the empty check.
     */
    public EnterOTPFragment() {
        this.tabNo="";
    }

    /**
     * For a DMT registration flow. The phone number to check is the searchKey value, which is also
     * stored as mobileNO.
     */
    @SuppressLint("ValidFragment")
    public EnterOTPFragment(ArrayList<DmtRegisterData> dmtRegisterData,String tabNo,String searchKey) {
        this.dmtRegisterData=dmtRegisterData;
        this.tabNo=tabNo;
        this.searchKey=searchKey;
        mobileNO=searchKey;
    }

    /**
     * Used for tab "1": same as the three-argument form, plus otp_val as the code the user must
     * type.
     */
    @SuppressLint("ValidFragment")
    public EnterOTPFragment(ArrayList<DmtRegisterData> dmtRegisterData,String tabNo,String searchKey,String otp_val ) {
        this.dmtRegisterData=dmtRegisterData;
        this.tabNo=tabNo;
        this.searchKey=searchKey;
        mobileNO=searchKey;
        this.otp_val=otp_val;
    }

    /**
     * Adds the beneficiary list that finishDmtRegister and resendOTPdmt_resend_otp read for tab
     * "4".
     */
    @SuppressLint("ValidFragment")
    public EnterOTPFragment(ArrayList<DmtRegisterData> dmtRegisterData,String tabNo,String searchKey,ArrayList<Dmt_Beneficiarry_data> dmt_data) {
        this.dmtRegisterData=dmtRegisterData;
        this.tabNo=tabNo;
        this.searchKey=searchKey;
        mobileNO=searchKey;
        this.dmt_data=dmt_data;
    }

    /**
     * Supplies the beneficiary list that DMT_delete_beneficiaryapi reads for tab "5"; searchKey
     * and mobileNO stay null.
     */
    @SuppressLint("ValidFragment")
    public EnterOTPFragment(ArrayList<Beneficiary_data> beneficiary_data, String tabNo) {
        this.beneficiary_data=beneficiary_data;
        this.tabNo=tabNo;
    }




    /**
     * Stores a JSON payload, token, wallet amount and OTP with the mode. No other list is set, so
     * flows that read element 0 of a list throw here.
     */
    @SuppressLint("ValidFragment")
    public EnterOTPFragment(JSONObject jsonObject, String app_token, String walletamount, String otp, String tabNo) {

        this.jsonObject=jsonObject;
        this.app_token=app_token;
        this.walletamount=walletamount;
        this.otp=otp;
        this.tabNo=tabNo;
    }




    /**
     * The view is built here, not in onCreateView, so it exists once per fragment instance and is
     * returned each time a view is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the layout for this fragment
        view = mInflater.inflate(R.layout.fragment_enter_otp, null, false);
        // Order matters: initializ supplies context and the screen size, setView binds the views
        // the later steps use, and calculate must run before setPadding, which reads the scaled
        // sizes.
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

    /**
     * Returns the view already prepared in onCreate instead of inflating into the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return view;
    }

    /**
     * Builds the preference store and API client from context before binding the views by id, so
     * callbacks can read the tokens later.
     */
    private void setView(View viewById) {
        landaNoPrefrece=new LandaNoPrefrece(context);
        apiServer=new APIServer(context);


        txt_title=(TextView) viewById.findViewById(R.id.txt_title);

        txt_resend=(TextView) viewById.findViewById(R.id.txt_resend);
        txt_submit=(TextView) viewById.findViewById(R.id.txt_submit);

        edt_mobile=(EditText) viewById.findViewById(R.id.edt_mobile);

        imgv_back=(ImageView) viewById.findViewById(R.id.imgv_back);

        ll_header=(FrameLayout) viewById.findViewById(R.id.ll_header);
        ll_done=(LinearLayout) viewById.findViewById(R.id.ll_done);
        ll_main=(LinearLayout) viewById.findViewById(R.id.ll_main);



    }

    private void setFontStyle() {

       Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
       Utility.setTypefaceTextView(context,txt_submit,Utility.SEMI_BOLD);
       Utility.setTypefaceTextView(context,txt_resend,Utility.SEMI_BOLD);
       Utility.setTypefaceEditText(context,edt_mobile,Utility.NORMAL_FONT);
    }

    /**
     * Tab "2" turns Submit into Cancel. Only tab "4" shows "RESEND OTP"; every other mode labels
     * the second button Cancel.
     */
    private void setData() {
        txt_title.setText("Enter OTP");

        if (tabNo.equals("2")) {
            txt_submit.setText("Cancel");
        }

        if (tabNo.equals("4")) {
            txt_resend.setText("RESEND OTP");
        } else {
            txt_resend.setText("Cancel");
        }

    }
    /**
     * All three views route to onClick, which tells them apart by identity.
     */
    private void setLitionar() {
        txt_submit.setOnClickListener(this);
        txt_resend.setOnClickListener(this);
        imgv_back.setOnClickListener(this);


    }
    /**
     * The back icon uses w45 for both width and height, so it stays square whatever the screen's
     * aspect ratio.
     */
    private void setPadding() {
        txt_title.setPadding(0,h12,0,h12);

        txt_submit.setPadding(w5,h7,w5,h7);
        txt_resend.setPadding(w5,h7,w5,h7);

        ll_main.setPadding(w15,h15,w15,h15);
        ll_header.setPadding(w3,0,w3,0);
        ll_done.setPadding(0,0,0,h15);
        edt_mobile.setPadding(w8,h7,w8,h7);


        imgv_back.setPadding(w10,h3,w10,h3);
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;


    }

    /**
     * Scales design sizes from a 320 by 480 baseline to the real screen with integer division,
     * multiplying first to keep precision. For example, width 1080 gives w45 = 45*1080/320 = 151
     * (151.875 truncated), and height 1920 gives h12 = 12*1920/480 = 48.
     */
    private void calculate() {
        int i = width;

        w20 = 20 * i / 320;
        w30 = 30 * i / 320;
        w40 = 40 * i / 320;
        w45 = 45 * i / 320;
        w25 = 25 * i / 320;

        w70 = 70 * i / 320;
        w50 = 50 * i / 320;
        w5 = 5 * i / 320;
        w3 = 3 * i / 320;
        w2 = 2 * i / 320;
        w8 = 8 * i / 320;
        w7 = 7 * i / 320;
        w12 = 12 * i / 320;

        w17 = 17 * i / 320;
        w10 = 10 * i / 320;
        w15 = 15 * i / 320;
        int j = height;
        h5 = 5 * j / 480;
        h3 = 3 * j / 480;
        h2 = 2 * j / 480;
        h7 = 7 * j / 480;
        h15 = 15 * j / 480;
        h10 = 10 * j / 480;
        h30 = 30 * j / 480;
        h12 = 12 * j / 480;
        h20 = 20 * j / 480;
    }

    /**
     * Reads the display's pixel size through the activity, so the fragment must already be
     * attached; onCreate runs after attachment.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }



    private void setColor() {


    }

    /**
     * Submit in tab "2" only goes back. The second button goes back in tabs 1, 2, 3, 5 and 7, asks
     * for a new OTP in tab 4, and does nothing in tab 6 or an unknown mode.
     */
    @Override
    public void onClick(View v) {

        if(v==txt_submit){

            if (tabNo.equals("2")) {
                imgv_back.performClick();
            }else {
                checkSubmitValidation();
            }
        }else if(v==imgv_back){
            // The keyboard is hidden before MainActivity goes back, while the EditText is still on
            // screen.
            Utility.hideSoftKeyboard(edt_mobile,context);
            MainActivity.getInstance().setBackPressd();
        }else if (v==txt_resend){
            if (tabNo.equals("1")) {
                imgv_back.performClick();
            } else if (tabNo.equals("2")) {
                imgv_back.performClick();
            } else if (tabNo.equals("3")) {
                imgv_back.performClick();
            } else if (tabNo.equals("4")) {
                resendOTPdmt_resend_otp();
            } else if (tabNo.equals("5")) {
                imgv_back.performClick();
            }else if (tabNo.equals("7")) {
                imgv_back.performClick();
            }

        }

    }
    
    /**
     * Each message is added with a leading newline, so substring(1) drops the first one. The
     * emptiness check is not trimmed, so spaces pass. Tab "2" never reaches this method because
     * its Submit goes back first.
     */
    private void checkSubmitValidation() {

        String msg = "";
        boolean flag = true;

        if (edt_mobile.getText().toString().equals("")) {
            msg = msg + "\nPlease enter OTP";
            flag = false;
        }

        if (flag) {
            if (Utility.isNetworkAvailable(context)) {
                if (tabNo.equals("1")) {
                  checkotprgtvalidation();
                } else if (tabNo.equals("3")) {
                    call_Register_Otp();
                }else if (tabNo.equals("4")){
                    finishDmtRegister();
                }else if (tabNo.equals("5")){
                    DMT_delete_beneficiaryapi();
                }else if (tabNo.equals("6")){
                    Log.d("myotp", "--");
                }else if (tabNo.equals("7")) {
                    dmt_remitter_validate();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context,
                        width, height);
            }
        } else {
            Utility.errDialog(msg.substring(1), context, width,
                    height);
        }


    }

    /**
     * Only reached for tab "1". If otp_val is null, equals returns false and the entry is reported
     * as invalid before any network call.
     */
    private void checkotprgtvalidation() {
        String msg = "";
        boolean flag = true;

        if (!edt_mobile.getText().toString().trim().equals(otp_val)) {
            msg = msg + "\nOTP is invalid";
            flag = false;
        }

        if (flag) {
            if (Utility.isNetworkAvailable(context)) {
                if (tabNo.equals("1")) {
                    callSubmitOTPApi();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context,
                        width, height);
            }
        } else {
            Utility.errDialog(msg.substring(1), context, width,
                    height);
        }

    }


    /**
     * Sends the first dmt_data entry's r_id and b_id with the stored site token, device token and
     * user id. If the list is empty, get(0) throws before the request is made.
     */
    private void resendOTPdmt_resend_otp() {
        apiServer.getreSendOTPApi(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {

                    // A status of 1 means success. The response text is shown with
                    // errDialogOkBack, and the field is cleared so the user can type the new code
                    // on this same screen.
                    if (jsonObject.getInt("status")==1) {
                        Utility.errDialogOkBack(jsonObject.getString("response"),context,width,height,edt_mobile);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),dmt_data.get(0).getR_id(),dmt_data.get(0).getB_id());
        
    }


    /**
     * Sends the first beneficiary's trans, id1 and remitter values with the trimmed OTP. On status
     * 1 it shows the response, then goes back.
     */
    private void DMT_delete_beneficiaryapi() {
        apiServer.DMT_delete_beneficiary(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    if (jsonObject.getInt("status")==1) {
                        Utility.errDialogOkBack(jsonObject.getString("response"),context,width,height,edt_mobile);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        MainActivity.getInstance().onBackPressed();
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),beneficiary_data.get(0).getTrans(),beneficiary_data.get(0).getId1(),beneficiary_data.get(0).getRemitter(),edt_mobile.getText().toString().trim());

    }

    /**
     * The only flow that starts pb before its request. On success it opens
     * DMTRegistration2Fragment with the server's response text as the second argument.
     */
    private void callSubmitOTPApi() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.dmt_check_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if(jsonObject.getInt("status")==1){
                        String otpResponse=jsonObject.getString("response");
                        Utility.stopProgressBar(pb);
                        clearAllEdittext();
                        new DMTRegistration2Fragment();
                        MainActivity.getInstance().setFragment(DMTRegistration2Fragment.newInstance("",otpResponse),"DMTRegistration2Fragment",true);
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                    Utility.stopProgressBar(pb);
                }
            }
            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),mobileNO);
    }


    /**
     * Success here means an empty error_desc, not a status field. If the key is missing, getString
     * throws JSONException, which the catch reports as an error dialog.
     */
    private void call_Register_Otp() {

        apiServer.call_register_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    // An empty error_desc clears the field and goes back; any other text is shown
                    // to the user and the screen stays open.
                    if(jsonObject.getString("error_desc").toString().equals("")){
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        MainActivity.getInstance().onBackPressed();
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),edt_mobile.getText().toString().trim(),dmtRegisterData.get(0).getPhone(),dmtRegisterData.get(0).getRegistrationId());


    }

    /**
     * Takes the same argument list as call_Register_Otp (trimmed OTP, phone and registration id
     * from the first dmtRegisterData entry) but calls the remitter-validate endpoint.
     */
    private void dmt_remitter_validate() {

        apiServer.dmt_remitter_validate(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    if(jsonObject.getString("error_desc").toString().equals("")){
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        MainActivity.getInstance().onBackPressed();
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),edt_mobile.getText().toString().trim(),dmtRegisterData.get(0).getPhone(),dmtRegisterData.get(0).getRegistrationId());


    }

    /**
     * Sends the first dmt_data entry's phone, account, r_id, name, IFSC and b_id with the trimmed
     * OTP. An empty error_desc counts as success and goes back.
     */
    private void finishDmtRegister() {


        apiServer.dmt_finish_register(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    if(jsonObject.getString("error_desc").toString().equals("")){
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        MainActivity.getInstance().onBackPressed();

                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),dmt_data.get(0).getUser_phone(),dmt_data.get(0).getAccount(),
                dmt_data.get(0).getAccount(),dmt_data.get(0).getR_id(),dmt_data.get(0).getName(),dmt_data.get(0).getIfsc(),
                dmt_data.get(0).getB_id(),edt_mobile.getText().toString().trim());


    }


    /**
     * Empties the OTP field and gives it focus again, so a resend or a rejected code leaves it
     * ready for new input.
     */
    private void clearAllEdittext(){
        edt_mobile.setText("");
        edt_mobile.requestFocus();
    }

}
