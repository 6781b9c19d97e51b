/*
 * Runs a login screen that has two modes, chosen by the isFrench extra on the launching intent. In
 * isFrench mode a mobile-number row is shown and required. onCreate binds the views, scales sizes
 * and paddings from the display's pixel size against a 320x480 baseline, and wires click handling.
 * A tap on the login view runs checkValidation: it either shows all collected field errors in one
 * dialog or, when a network is available, opens a progress dialog held in pb and calls one of two
 * APIServer login methods. Every branch of both callbacks dismisses pb before navigating or
 * showing an error, and results are saved through LandaNoPrefrece.
 */
package com.landano.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Pixel sizes filled by calculate(): an hN field holds N/480 of the display height and a wN
     * field holds N/320 of its width, so all are zero until calculate runs.
     */
    int h170,h105,w20,w130,h70,h5,w5,w3,h8,h10,h15,w10,w15,w200,h40,h20,h50;
    TextView txt_iba_id,txt_pwd,txt_lost_pwd,txt_login,txt_iba_mob,txt_show;
    ImageView imgv_about,imgv_wonder,iv_logo;
    FrameLayout ll_main;
    LinearLayout ll_main_shadow,ll_main_root,ll_login,french_mob,ll_view;
    Dialog pb;
    EditText edt_iba_id,edt_pwd,edt_iba_mob;
    Context context;
    /**
     * isValid is overwritten by each checkValidation call. isFrench is read once in setView.
     * showPass records whether the password is shown as plain text and starts false, matching the
     * initial Show label.
     */
    boolean isValid=false,isFrench=false,showPass=false;
    LandaNoPrefrece landaNoPrefrece;
    View space;
    APIServer apiServer;
    Display display;
    int height,width;
    private String TAG = "DBlog";
    /**
     * Replaced by an empty map on each standard login and passed to MainActivity as an extra;
     * nothing in this class ever puts entries into it.
     */
    private HashMap<String,String> servicesMap=new HashMap<>();
    /**
     * The call order matters: setView sets context and the view fields; initializ needs context
     * and reads the display size; calculate needs that size; setPadding and setSize need both the
     * views and the computed values; setData needs landaNoPrefrece from initializ.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setView();
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setSize();
        setColor();
        setListener();
        setData();
    }
    private void setView(){
        context=this;
        // The launching intent must carry extras, since getExtras() returns null otherwise and the
        // chained call fails; if extras exist without an isFrench key, getBoolean yields false and
        // standard mode is used.
        isFrench=getIntent().getExtras().getBoolean("isFrench");
        txt_iba_id=(TextView)findViewById(R.id.txt_iba_id);
        txt_iba_mob=(TextView)findViewById(R.id.txt_iba_mob);
        txt_pwd=(TextView)findViewById(R.id.txt_pwd);
        txt_lost_pwd=(TextView)findViewById(R.id.txt_lost_pwd);
        txt_login=(TextView)findViewById(R.id.txt_login);
        txt_show=(TextView)findViewById(R.id.txt_show);
        ll_main_shadow=(LinearLayout)findViewById(R.id.ll_main_shadow);
        ll_main_root=(LinearLayout)findViewById(R.id.ll_main_root);
        french_mob=(LinearLayout)findViewById(R.id.french_mob);
        iv_logo=(ImageView)findViewById(R.id.iv_logo);
        imgv_about=(ImageView)findViewById(R.id.imgv_about);
        imgv_wonder=(ImageView)findViewById(R.id.imgv_wonder);
        space=(View )findViewById(R.id.space);
        ll_main=(FrameLayout)findViewById(R.id.ll_main);
        ll_login=(LinearLayout)findViewById(R.id.ll_login);
        edt_iba_id=(EditText)findViewById(R.id.edt_iba_id);
        edt_pwd=(EditText)findViewById(R.id.edt_pwd);
        edt_iba_mob=(EditText)findViewById(R.id.edt_iba_mob);
        ll_view=(LinearLayout)findViewById(R.id.ll_view);
    }

    private void initializ(){
        // Width and height are in pixels, and every scaled dimension below is derived from them.
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        apiServer=new APIServer(context);
        landaNoPrefrece=new LandaNoPrefrece(context);
    }

    private void setFontStyle(){
        Utility.setTypefaceTextView(context, txt_iba_id, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_pwd, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_iba_mob, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_lost_pwd, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_login, Utility.BOLD_FONT);
        Utility.setTypefaceEditText(context, edt_iba_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pwd, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_iba_mob, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_show, Utility.NORMAL_FONT);
    }

    /**
     * Multiplying before dividing keeps integer precision, but the result still truncates: on a
     * 1080x1920 display h170 = 1920*170/480 = 680, and w20 = 1080*20/320 = 67 because 67.5 is cut
     * down.
     */
    private void calculate(){
        h170=(height*170)/480;
        h105=(height*105)/480;
        w20=(width*20)/320;
        w130=(width*130)/320;
        w5=(width*5)/320;
        w3=(width*3)/320;
        w10=(width*10)/320;
        w15=(width*15)/320;
        w200=(width*200)/320;
        h8=(height*8)/480;
        h5=(height*5)/480;
        h50=(height*50)/480;
        h40=(height*40)/480;
        h10=(height*10)/480;
        h15=(height*15)/480;
        h70=(height*70)/480;
        h20=(height*20)/480;
    }

    private void setColor(){

    }

    private void setListener(){
        txt_lost_pwd.setOnClickListener(this);
        txt_login.setOnClickListener(this);
        txt_show.setOnClickListener(this);
    }

    /**
     * Setting fields on the existing layout params needs no explicit relayout because this runs in
     * onCreate, before the first layout pass; imgv_about is stretched to the full display width.
     */
    private void setSize() {
        iv_logo.getLayoutParams().height=h70;
        iv_logo.getLayoutParams().width=w130;
        imgv_wonder.getLayoutParams().height=h105;
        imgv_about.getLayoutParams().height=h170;
        imgv_about.getLayoutParams().width=width;
        txt_login.getLayoutParams().width=w200;
        ll_view.getLayoutParams().height=h10;
        space.getLayoutParams().height=h50;
    }

    /**
     * The paddings reuse the scaled values, so spacing stays proportional across screens; for
     * example, on a 320-pixel-wide display ll_main gets 15 pixels on the left and right.
     */
    private void setPadding(){
        ll_main.setPadding(w15,h20,w15,0);
        ll_login.setPadding(w20,h15,w20,0);
        edt_iba_id.setPadding(0,0,0,h5);
        edt_pwd.setPadding(0,0,0,h5);
        edt_iba_mob.setPadding(0,0,0,h5);
        ll_main_root.setPadding(0,h20,0,0);
        txt_iba_id.setPadding(0,0,0,h5);
        txt_iba_mob.setPadding(0,0,0,h5);
        txt_pwd.setPadding(0,h5,0,h5);
        txt_lost_pwd.setPadding(w10,h20,w10,h10);
        txt_show.setPadding(w5, 0, 0, h5);
        imgv_wonder.setPadding(w3,0,w3,0);
        txt_login.setPadding(0,h8,0,h8);
    }

    /**
     * Only isFrench makes the mobile row visible; otherwise it keeps the visibility the layout
     * gives it.
     */
    private void setData(){
        txt_show.setText("Show");
        if(isFrench){
            french_mob.setVisibility(View.VISIBLE);
        }
        Log.d("dtoken", landaNoPrefrece.getDeviceToken());
    }

    /**
     * strErr gets one message per empty field, each ending in a newline, so an empty ID and an
     * empty password give two lines; trim drops the last newline before the dialog. Empty means
     * zero length, so whitespace-only input passes.
     */
    private void checkValidation(){
        String strErr="";
        if(isFrench){
            if(edt_iba_id.getText().toString().equals("") || edt_pwd.getText().toString().equals("")
                    || edt_iba_mob.getText().toString().equals("")){
                // This assigns rather than appends because the ID message is always the first one.
                if(edt_iba_id.getText().toString().equals("")){
                    strErr=context.getResources().getString(R.string.enter_iba_id)+"\n";
                }
                if(edt_pwd.getText().toString().equals("")){
                    strErr=strErr+context.getResources().getString(R.string.enter_pwd)+"\n";
                }
                if(edt_iba_mob.getText().toString().equals("")){
                    strErr=strErr+context.getResources().getString(R.string.enter_mob)+"\n";
                }
                isValid=false;
            }else if(edt_iba_mob.getText().toString().length()!=10){
                strErr=context.getResources().getString(R.string.enter_valid_mob)+"\n";
                isValid=false;
            }else{
                isValid=true;
            }
        }else {
            if (edt_iba_id.getText().toString().equals("") || edt_pwd.getText().toString().equals("")) {
                if (edt_iba_id.getText().toString().equals("")) {
                    strErr = context.getResources().getString(R.string.enter_iba_id) + "\n";
                }
                if (edt_pwd.getText().toString().equals("")) {
                    strErr = strErr + context.getResources().getString(R.string.enter_pwd) + "\n";
                }

                isValid = false;
            } else {
                isValid = true;
            }
        }
        if(isValid){
            if(Utility.isNetworkAvailable(context)){
                // pb is kept in a field so the asynchronous callbacks can dismiss it later; it is
                // opened only after validation and the network check pass.
                pb=Utility.startProgressBar(context,width,height);
                if(isFrench){
                    // The tokens are written to preferences first and then read back as call
                    // arguments, so the request sends whatever the preferences return.
                    landaNoPrefrece.setFranchToken("test123");
                    landaNoPrefrece.setSiteToken("SITE_TOKEN_PLACEHOLDER");
                    loginFrenchApiCall(edt_iba_id.getText().toString(),edt_pwd.getText().toString(),edt_iba_mob.getText().toString(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getSiteToken(),landaNoPrefrece.getFranchToken());
                }else{
                    landaNoPrefrece.setSiteToken("SITE_TOKEN_PLACEHOLDER");
                    logInApiCall(edt_iba_id.getText().toString(),edt_pwd.getText().toString(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getSiteToken());
                }
            }else{
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        }else{
            Utility.errDialog(strErr.trim(),context,width, height);
        }
    }

    /**
     * Only the three views registered in setListener send clicks here; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_lost_pwd:
                setForgotPassword();
                break;
            case R.id.txt_login:
                checkValidation();
                break;
            case R.id.txt_show:
                setPasswordVisible();
                break;
            default:
                break;
        }
    }


    /**
     * Toggles between masked and plain text; a null transformation method shows the raw
     * characters. The label is set to the action the next tap will perform.
     */
    private void setPasswordVisible() {
        if (showPass) {
            edt_pwd.setTransformationMethod(new PasswordTransformationMethod());
            txt_show.setText("Show");
            showPass = false;
        } else if (!showPass) {
            edt_pwd.setTransformationMethod(null);
            txt_show.setText("Hide");
            showPass = true;
        }
        // Puts the cursor back at the end of the current text after the transformation is swapped.
        edt_pwd.setSelection(edt_pwd.getText().length());
    }

    private void setForgotPassword(){
        Utility.gotoNext(context,ForgotMemberPasswordActivity.class);
    }

    /**
     * Stores the entered ID as both email and DBid, plus the password, before the request, so they
     * persist even if login fails. The response status picks the route: 1 saves the profile and
     * opens Change_Password or MainActivity, 2 opens VerifyDeviceActivity, and any other value
     * shows error_desc.
     */
    private void logInApiCall(String u_id,String u_password,String dvc_token,String site_token){
        Log.d(TAG,"login api u_id :: "+u_id);
        Log.d(TAG,"login api device token :: "+dvc_token);

        landaNoPrefrece.setUserEmail(u_id);
        landaNoPrefrece.setDBid(u_id);
        landaNoPrefrece.setPassword(u_password);
        servicesMap=new HashMap<>();
        apiServer.getLogin(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d(TAG,"login api response :: "+result);
                try {
                    if (result.getInt("status") == 1) {
                        JSONObject jdt;
                        JSONArray jsonArray = result.getJSONArray("response");
                        // Every array element writes the same preference keys, so with several
                        // elements the last one's values remain.
                        for(int i=0;i<jsonArray.length();i++){
                            jdt=jsonArray.getJSONObject(i);
                            landaNoPrefrece.setProfile(jdt);
                            // app_token goes through Utility.getDecodeString before it is stored
                            // as the user id.
                            landaNoPrefrece.setUserId(Utility.getDecodeString(jdt.getString("app_token")));
                            landaNoPrefrece.setLogin(true);
                            landaNoPrefrece.setVerify(true);
                            landaNoPrefrece.setFrench(false);
                            landaNoPrefrece.setWalletBalance(jdt.getString("wallet_amt").toString());
                            landaNoPrefrece.setProfileName(jdt.getString("profile_pic"));
                            landaNoPrefrece.setis_first_time_login(jdt.getString("is_first_time_login"));

                            // service_data is optional, but when present every listed key must
                            // exist: getString throws JSONException for a missing key, which ends
                            // in the catch below with the slow-network dialog.
                            if(jdt.has("service_data")){
                                JSONObject service_data_jb=jdt.getJSONObject("service_data");
                                landaNoPrefrece.setPreRecharge(service_data_jb.getString("Prepaid Recharge"));
                                landaNoPrefrece.setPostRecharge(service_data_jb.getString("Postpaid Recharge"));
                                landaNoPrefrece.setDTH(service_data_jb.getString("DTH"));
                                landaNoPrefrece.setDatacard(service_data_jb.getString("Datacard"));
                                landaNoPrefrece.setElectricity(service_data_jb.getString("Electricity"));
                                landaNoPrefrece.setGasPayment(service_data_jb.getString("Gas Payment"));
                                landaNoPrefrece.setWaterPymt(service_data_jb.getString("Water Bill Payment"));
                                landaNoPrefrece.setInsurancePymt(service_data_jb.getString("Insurance Payment"));
                                landaNoPrefrece.setBusBooking(service_data_jb.getString("Bus Booking"));
                                landaNoPrefrece.setMoneyTransfer(service_data_jb.getString("Money Transfer"));
                            }

                        }
                        Utility.stopProgressBar(pb);
                        // An is_first_time_login value of 1 routes the user to Change_Password on
                        // tab 1 instead of the main screen.
                        if(landaNoPrefrece.getProfile().getInt("is_first_time_login")==1){
                            Intent intent = new Intent(LoginActivity.this, Change_Password.class);
                            intent.putExtra("tabNo", "1");
                            intent.putExtra("searchKey", context.getResources().getString(R.string.ChangePassword));
                            startActivity(intent);
                            finish();

                        }else {

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("servicesMap", servicesMap);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                            finish();
                        }

                    } else if (result.getInt("status") == 2) {
                        Utility.stopProgressBar(pb);
                        Utility.gotoNext(context, VerifyDeviceActivity.class);
                        finish();
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                    Utility.errDialog(getString(R.string.slow_network), context, width, height);
                }
            }

            @Override
            public void onFailure(String responseString) {
                // Transport failures show the same slow_network message as parse errors.
                Utility.stopProgressBar(pb);
                Utility.errDialog(getString(R.string.slow_network), context, width, height);
            }
        },u_id,u_password,dvc_token,site_token,"");
    }

    /**
     * Unlike the standard flow, this stores no credentials. A status 1 response must hold
     * response[0].otp and response[0].result[0] with app_token and walletamount; the user is then
     * sent to VerifyDeviceActivity on tab 6 with those values as extras. Note that FRENCHLOGIN
     * receives the franchise token before the device token, unlike this method's parameter order.
     */
    private void loginFrenchApiCall(String u_id,String u_password,String phone,String token,String s_token,String franchise_token){
        Log.d("uphone", phone);
        apiServer.FRENCHLOGIN(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getInt("status") == 1) {
                        JSONArray jsonarray = result.getJSONArray("response");
                        JSONArray jsonArray1 = jsonarray.getJSONObject(0).getJSONArray("result");
                        JSONObject jsonObject = jsonArray1.getJSONObject(0);
                        // This reads the same response[0] element as jsonarray: otp sits directly
                        // on it, while the profile, app_token and walletamount come from its first
                        // result entry.
                        String otp = result.getJSONArray("response").getJSONObject(0).getString("otp");
                        String app_token = Utility.getDecodeString(jsonarray.getJSONObject(0).getJSONArray("result").getJSONObject(0).getString("app_token"));
                        String walletamount=jsonarray.getJSONObject(0).getJSONArray("result").getJSONObject(0).getString("walletamount");
                        // Only the profile object is saved here; the decoded app_token and the
                        // wallet amount travel to the next screen as intent extras instead.
                        landaNoPrefrece.setProfile(jsonObject);
                        Utility.stopProgressBar(pb);
                        finish();

                        Intent intent=new Intent(LoginActivity.this,VerifyDeviceActivity.class);
                        intent.putExtra("tabNo","6");
                        intent.putExtra("app_token",app_token);
                        intent.putExtra("walletamount",walletamount);
                        intent.putExtra("otp",otp);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        finish();
                    } else {
                        Utility.stopProgressBar(pb);
                        Log.d(TAG,"erroe decription :: "+result.getString("error_desc"));
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                    Utility.errDialog(getString(R.string.slow_network), context, width, height);
                }
            }

            @Override
            public void onFailure(String responseString) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(getString(R.string.slow_network), context, width, height);
            }
        },u_id,u_password,phone,franchise_token,token,s_token);
    }

    /**
     * Besides the default back handling, HomeActivity is started explicitly with a left-slide
     * transition, so back always lands on HomeActivity rather than on whatever launched this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,HomeActivity.class));
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
