/*
 * Verifies a device with a one-time code the user types, in one of two modes chosen by the tabNo
 * extra. With tabNo "6" the code is compared locally with the otp extra, and a match stores the
 * token and wallet amount from the extras and opens FrenchMainActivity. Otherwise the code is sent
 * with the stored email and password to the server's device check, and success stores the returned
 * profile and opens MainActivity or Change_Password. Backing out clears the stored credentials and
 * returns to HomeActivity or LoginActivity, depending on the mode.
 */
package com.landano.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDeviceActivity extends Activity implements View.OnClickListener {
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Empty until setData reads the tabNo extra. The value "6" switches the cancel label, the OTP
     * check and the back navigation to the local mode.
     */
    public String tabNo = "";
    public String searchKey = "";
    Dialog pb;
    JSONObject jsonObject;
    APIServer apiServer;
    Display display;
    int height, width;
    /**
     * Sizes scaled by calculate from a design 320 wide and 480 high; all of them are zero until it
     * runs.
     */
    int w5, w3, w2, w8, w7, w12, w17, w10, w15, w20, w30, w40, w45, w25, w70, w50;
    int h5, h3, h2, h7, h15, h10, h30, h12, h20;
    Context context;
    TextView txt_resend_otp, txt_title, txt_retry;
    EditText edt_enter_otp;
    LinearLayout ll_done, ll_main;
    FrameLayout ll_header;
    ImageView imgv_back;
    String app_token, walletamount, otp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_device);

        // initializ must run first. It sets context, which setView passes to the preferences and
        // APIServer constructors, and it reads the display size that calculate scales. setPadding
        // in turn needs both the views and the computed sizes.
        initializ();
        setView();
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
        checkAndRequestPermissions();

    }


    private void setView() {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_retry = findViewById(R.id.txt_retry);
        txt_resend_otp = findViewById(R.id.txt_resend_otp);
        txt_title = findViewById(R.id.txt_title);
        edt_enter_otp = findViewById(R.id.edt_enter_otp);
        ll_done = findViewById(R.id.ll_done);
        ll_main = findViewById(R.id.ll_main);
        ll_header = findViewById(R.id.ll_header);
        imgv_back = findViewById(R.id.imgv_back);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_resend_otp, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_retry, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_enter_otp, Utility.NORMAL_FONT);
    }

    private void setData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            tabNo = extras.getString("tabNo");
            app_token = extras.getString("app_token");
            walletamount = extras.getString("walletamount");
            otp = extras.getString("otp");


        }

        // In local mode the resend link becomes a cancel link, and onClick gives it that meaning
        // by checking the same tabNo value.
        if (tabNo.equals("6")){
            txt_resend_otp.setText("cancel");
        }
    }

    private void setLitionar() {

        txt_resend_otp.setOnClickListener(this);
        txt_retry.setOnClickListener(this);
        imgv_back.setOnClickListener(this);

    }

    private void setPadding() {

        txt_resend_otp.setPadding(w5, h7, w5, h7);
        txt_title.setPadding(0, h12, 0, h12);
        txt_retry.setPadding(w5, h7, w5, h7);
        ll_header.setPadding(w3, 0, w3, 0);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_done.setPadding(0, 0, 0, h15);
        edt_enter_otp.setPadding(w8, h7, w8, h7);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is made square by using the width-based size for both dimensions.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }


    /**
     * Integer scaling truncates: on a 720x1280 display, w45 = 45*720/320 = 101 and h7 = 7*1280/480
     * = 18.
     */
    private void calculate() {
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
        w7 = 7 * width / 320;
        w12 = 12 * width / 320;
        w17 = 17 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
    }


    private void setColor() {

    }

    private void initializ() {
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = this;

    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity, since setLitionar registers this activity as the listener
        // for all three.
        if (view == txt_resend_otp) {
            if (tabNo.equals("6")) {
                // Cancelling in local mode clears the stored preferences through the static remove
                // and closes the screen without any server call.
                LandaNoPrefrece.remove();
                finish();
            } else {
                resendOTP(landaNoPrefrece.getUserEmail());
            }


        } else if (view == imgv_back) {
            onBackPressed();
        } else if (view == txt_retry) {

            // Validation stops at the first failing rule: first an empty field, then fewer than
            // six characters (length counted before trimming), then the mode-specific check.
            if (edt_enter_otp.getText().toString().equals("")) {
                Utility.errDialog("Please enter OTP", context, width, height);

            } else if (edt_enter_otp.getText().toString().length() < 6) {
                Utility.errDialog("Please enter valid OTP", context, width, height);
            }
            else if(tabNo.equals("6")) {
                // The trimmed input must equal the otp extra exactly. A match stores app_token
                // from the extras as the user id and marks the user as logged in and French before
                // switching screens.
                if (edt_enter_otp.getText().toString().trim().equals(otp)) {
                    Log.d("myvalue", tabNo + "--" + walletamount);
                    landaNoPrefrece.setUserId(app_token);
                    landaNoPrefrece.setLogin(true);
                    landaNoPrefrece.setFrench(true);
                    landaNoPrefrece.setWalletBalance(walletamount);
                        finish();
                        Utility.gotoNext(this, FrenchMainActivity.class);
                } else {

                    Utility.errDialog("Please enter valid OTP", context, width, height);

                }
            }else {
                // The name arguments are sent empty, and logInApiCall appends the trimmed OTP
                // itself.
                logInApiCall(landaNoPrefrece.getUserEmail(), landaNoPrefrece.getPassword(), "", "");
            }
        }

    }

    private void logInApiCall(String txt_email, String edt_password, String strf_name, String strl_name) {
        // Each branch below stops the progress dialog opened here, including the JSON error path
        // and onFailure.
        pb = Utility.startProgressBar(context, width, height);
        apiServer.check_device_token(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                try {

                    if (response.getInt("status") == 1) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        // Each array element overwrites the same stored fields, so when there are
                        // several elements the last one wins. The app_token is passed through
                        // Utility.getDecodeString before it is stored.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            landaNoPrefrece.setProfile(jsonObject);
                            landaNoPrefrece.setUserId(Utility.getDecodeString(jsonObject.getString("app_token")));
                            landaNoPrefrece.setLogin(true);
                            landaNoPrefrece.setVerify(true);
                            landaNoPrefrece.setFrench(false);
                            landaNoPrefrece.setWalletBalance(jsonObject.getString("wallet_amt").toString());

                        }
                        Utility.stopProgressBar(pb);
                              // The first-login flag is read back from the stored profile rather
                              // than the loop variable, so it reflects the last element saved. A
                              // value of 1 sends the user to Change_Password with tabNo "1".
                              if (  landaNoPrefrece.getProfile().getInt("is_first_time_login") == 1){
                                  Intent intent = new Intent(VerifyDeviceActivity.this, Change_Password.class);
                                  intent.putExtra("tabNo", "1");
                                  intent.putExtra("searchKey", context.getResources().getString(R.string.ChangePassword));
                                  startActivity(intent);
                                  finish();
                              }else {
                                  Utility.gotoNext(context, MainActivity.class);
                                  finish();
                             }

                    } else if (response.getInt("status") == 2) {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);


                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                    Utility.errDialog(getString(R.string.slow_network), context, width, height);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(getString(R.string.slow_network), context, width, height);
            }
        }, txt_email, edt_password, strf_name, strl_name, edt_enter_otp.getText().toString().trim());

    }

    /**
     * Sends the stored user email, received here as mobile_no, to the resend call. No progress
     * dialog is shown, and on success the server's response text appears in the same dialog used
     * for errors.
     */
    private void resendOTP(String mobile_no) {
        apiServer.resend_check_device_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    if (response.getInt("status") == 1) {

                        Log.e("Tag", "success : " + response.toString());
                        Utility.errDialog(response.getString("response"), context, width, height);

                    } else {

                        Utility.errDialog(response.getString("error_desc"), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(getString(R.string.slow_network), context, width, height);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(getString(R.string.slow_network), context, width, height);
            }
        }, mobile_no);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the code after it still runs in this
        // call.
        super.onBackPressed();
        // Clearing both stored credentials makes SplashActivity send a later logged-out launch to
        // HomeActivity instead of back here.
        landaNoPrefrece.setUserEmail("");
        landaNoPrefrece.setPassword("");
        // Local mode also wipes all preferences and returns to HomeActivity, while the other mode
        // opens LoginActivity with isFrench set to false. Both transitions slide in from the left.
        if (tabNo.equals("6")){
            LandaNoPrefrece.remove();
            startActivity(new Intent(context, HomeActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            finish();
        }else {
            Intent intent = new Intent(context, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFrench", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Collects whichever of RECEIVE_SMS and SEND_SMS are not yet granted and requests them
     * together with request code 1. It returns false when a request was made and true when both
     * are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int permssion = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.SEND_SMS);
        int permissionlocation = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECEIVE_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionlocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.RECEIVE_SMS);
        }
        if (permssion != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

}
