/*
 * Shows a screen where the user types a one-time code for a phone number and submits it for
 * verification. onCreate inflates the layout once and runs the setup steps in a fixed order: read
 * the screen size and context, bind views and build the preference and API helpers, derive scaled
 * sizes, apply padding, and attach click handlers. onCreateView only returns that prebuilt view.
 * Submit checks that the field is not empty and that a network is present, shows a progress dialog
 * and calls the verification API. An empty error_desc clears the field, sets the static back flag
 * to true and returns through MainActivity. The phone number is kept across recreation in the
 * saved state under "phone_num".
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression allows the constructor that takes the phone number. When the no-argument
 * constructor is used instead, phone_num is filled from the saved bundle in onCreate.
 */
@SuppressLint("ValidFragment")
public class VerificationEnterPhoneOTPFragment extends Fragment implements View.OnClickListener {

    Display display;
    int height, width;

    View view;
    TextView txt_title, txt_submit;
    EditText edt_otp;
    LinearLayout ll_done;
    APIServer apiServer;
    /**
     * This flag is static, so it is shared by all instances and can be read without one. It is
     * reset to false during setup and on a back tap, and set to true only after a successful
     * verification.
     */
    public static boolean back;
    int w3, w2, w5, w7, w8, w12, w17, w10, w15;
    int w20, w25, w30, w50, w45, w70, w40, w250;
    int h3, h2, h5, h7, h12, h15, h10, h30, h20;
    int h170, h100, h105;
    LandaNoPrefrece landaNoPrefrece;
    Context context;
    Dialog pb;
    String phone_num;
    LinearLayout ll_main;
    FrameLayout ll_header;
    ImageView imgv_back;

    public VerificationEnterPhoneOTPFragment(String phone_num) {
        this.phone_num = phone_num;
    }

    public VerificationEnterPhoneOTPFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is read back in onCreate, so the number survives when the fragment is
        // rebuilt through the no-argument constructor.
        outState.putString("phone_num", phone_num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            phone_num = savedInstanceState.getString("phone_num");
        }
        // The view is inflated here with no parent, so each onCreateView call returns the same
        // view object.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater
                .inflate(R.layout.fragment_verification_enter_otp, null,
                        false);
        setHasOptionsMenu(true);
        // The order matters. initializ sets context, width and height, which setView and calculate
        // use, and calculate fills the sizes that setPadding reads.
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
        back = false;
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_submit = (TextView) view.findViewById(R.id.txt_submit);
        edt_otp =(EditText) view.findViewById(R.id.edt_otp);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_submit, Utility.SEMI_BOLD);


        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);
    }

    private void setData() {
        txt_title.setText("Enter OTP");


    }

    private void setLitionar() {

        txt_submit.setOnClickListener(this);

        imgv_back.setOnClickListener(this);

    }

    private void setColor() {

    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        txt_submit.setPadding(w5, h7, w5, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w3, 0);
        ll_done.setPadding(0, 0, 0, h15);
        edt_otp.setPadding(w8, h7, w8, h7);

        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use w45, so the back icon stays square. On a screen 640 px wide
        // that is 640*45/320 = 90 px.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }

    // Sizes scaled from a 320x480 reference screen
    private void calculate() {

        // Integer division truncates. With width 720, w20 = 14400/320 = 45 and w3 = 2160/320 = 6
        // rather than 6.75. With height 1280, h15 = 19200/480 = 40.
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w40 = (width * 40) / 320;
        w45 = (width * 45) / 320;
        w25 = (width * 25) / 320;
        w70 = (width * 70) / 320;
        w50 = (width * 50) / 320;
        w3 = (width * 3) / 320;
        w2 = (width * 2) / 320;
        w5 = (width * 5) / 320;
        w8 = (width * 8) / 320;

        w7 = (width * 7) / 320;
        w12 = (width * 12) / 320;
        w17 = (width * 17) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
    }

    private void initializ() {

        // getActivity must return the host here, so this runs only once the fragment is attached.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by identity against the views bound in setView.
        if (v == txt_submit) {
            checkSubmitValidation();
        } else if (v == imgv_back) {
            back = false;
            Utility.hideSoftKeyboard(edt_otp,context);
            MainActivity.getInstance().setBackPressd();
        }

    }

    private void checkSubmitValidation() {
        boolean isSubmit = true;
        String err_msg = "";
        // Each error gets a leading newline, which substring(1) at 219 removes, giving "Please
        // enter OTP". A blank field fails here, but spaces alone pass, and the value sent is
        // trimmed.
        if (edt_otp.getText().toString().equals("")) {
            err_msg += "" + "\nPlease enter OTP";
            isSubmit = false;
        }

        if (isSubmit) {
            if (Utility.isNetworkAvailable(context)) {

                callSubmitOTPApi();

            } else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);

            }
        } else {
            Utility.errDialog(err_msg.substring(1),context,width,height);
        }
    }

    private void callSubmitOTPApi() {

        // The dialog is kept in pb so that every callback branch can dismiss it.
        pb = Utility.startProgressBar(context, width, height);
        // The arguments go in this order: user id from preferences, the fixed "1", the trimmed
        // code, phone_num and the fixed "5".
        apiServer.getVerifyMobileNoEmail(new APIResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    // An empty error_desc counts as success. If the key is missing, a
                    // JSONException is thrown and the catch below shows its message.
                    if (jsonObject.getString("error_desc").toString().equals("")) {

                        Utility.stopProgressBar(pb);
                        clearAllEdittext();
                        // back is set before the pop, so it already reads true when the screen is
                        // left.
                        back=true;
                        MainActivity.getInstance().setBackPressd();

                    }else {

                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String failure) {
                // A transport failure shows the slow-network string, not the server's text, and
                // then closes the dialog.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId(),"1",edt_otp.getText().toString().trim(),phone_num,"5");
    }

    private void clearAllEdittext() {
        // The field is cleared and refocused so that a later visit starts empty.
        edt_otp.setText("");

        edt_otp.requestFocus();
    }
}
