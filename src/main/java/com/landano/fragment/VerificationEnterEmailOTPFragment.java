/*
 * Shows a screen for entering the code sent to an email address and submits it for verification.
 * As in the sending screen, the view is inflated and configured in onCreate by an ordered chain of
 * setup steps and returned unchanged from onCreateView. Submit checks that the field is non-empty
 * and a network is up, then posts the user id, the trimmed code and the email received from the
 * constructor; an empty error_desc in the reply counts as success. On success the static back flag
 * becomes true before MainActivity steps back, while the back arrow sets it to false first.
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

@SuppressLint("ValidFragment")

public class VerificationEnterEmailOTPFragment extends Fragment implements View.OnClickListener {
    APIServer apiServer;
    View view;
    Display display;
    int w5, w10, w3, w30, w70, w15, w50, w7, h5, h7, h3, w40, w25, w250;
    int h2, w2, w8, h15, h10, w20, w12, h30, h12, w17, h20;
    int h100, h105, w45, h170;

    ImageView imgv_back;
    LinearLayout  ll_done;
    FrameLayout ll_header;
    LinearLayout ll_main;
    TextView txt_submit, txt_title;

    int width, height;
    Context context;
    Dialog pb;

    EditText edt_otp;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Public and static, so the result outlives this instance and can be read from other classes
     * once MainActivity has gone back; it is reset to false whenever this screen builds its views.
     */
    public static boolean back = false;
    /**
     * Address received from VerificationEmailFragment; kept through recreation via the saved-state
     * bundle and sent along with the code.
     */
    String email="";

    @SuppressLint("ValidFragment")
    public VerificationEnterEmailOTPFragment(String em) {
        this.email=em;
    }

    public VerificationEnterEmailOTPFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("email", email);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the address saved in onSaveInstanceState, since a system-recreated instance
            // comes through the no-argument constructor with the empty default.
            email = savedInstanceState.getString("email");
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_verification_enter_otp, null, false);
        setHasOptionsMenu(true);
        // initializ must come first: it fills context, width and height, which setView, calculate
        // and setPadding all rely on.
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
        // Clears any earlier true result so each fresh build of this screen starts unverified.
        back = false;
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_submit = (TextView) view.findViewById(R.id.txt_submit);
        edt_otp = (EditText) view.findViewById(R.id.edt_otp);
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

    private void setColor() {

    }

    private void setLitionar() {
        txt_submit.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }




    private void setPadding() {

        /** Padding */
        txt_title.setPadding(0, h12, 0, h12);
        txt_submit.setPadding(w5, h7, w5, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w3, 0);
        ll_done.setPadding(0, 0, 0, h15);
        edt_otp.setPadding(w8, h7, w8, h7);

        imgv_back.setPadding(w10, h3, w10, h3);
        // Edits the existing params in place; both sides use w45, giving a square icon sized from
        // the screen width.
        ViewGroup.LayoutParams parm = imgv_back.getLayoutParams();
        parm.width = w45;
        parm.height = w45;

    }

    private void calculate() {
        // Same 320 by 480 reference scaling as the sending screen; a 1080-pixel width gives w15 =
        // 15 * 1080 / 320 = 50 after truncation.
        w5 = 5 * width / 320;
        w10 = 10 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w40 = 40 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;

        w30 = 30 * width / 320;
        w15 = 15 * width / 320;
        w20 = 20 * width / 320;
        w45 = 45 * width / 320;
        w7 = 7 * width / 320;
        w10 = 10 * width / 320;
        w12 = 12 * width / 320;
        w8 = 8 * width / 320;
        w50 = 50 * width / 320;


        w17 = 17 * width / 320;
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

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == txt_submit) {
            checkSubmitValidation();
        } else if (v == imgv_back) {
            // Marks the result as not verified before leaving, so a reader of the flag after this
            // pop sees false.
            back = false;
            Utility.hideSoftKeyboard(edt_otp, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    //----------------Check OTP validation & call verify api------------------------
    private void checkSubmitValidation() {
        int error = 1;
        String err = "";
        // Only a completely empty field fails here; the message gets a leading newline like the
        // sending screen's check.
        if (edt_otp.getText().toString().equals("")) {
            error = 0;
            err = err + "\n" + "Please enter OTP";
        }


        if (error != 0) {
            if (Utility.isNetworkAvailable(context)) {
                callSubmitOTPApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else {
            // Drops the leading newline that the appended message carries, e.g. "\nPlease enter
            // OTP" becomes "Please enter OTP".
            err = err.substring(1);
            Utility.errDialog(err, context, width, height);
        }
    }

    //API
    private void callSubmitOTPApi() {
        pb = Utility.startProgressBar(context, width, height);
        // Arguments after the callback are the stored user id, the literal "2", the trimmed code,
        // the email from the constructor and the literal "6".
        apiServer.getVerifyMobileNoEmail(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // An empty error_desc means success; a reply without that key throws
                    // JSONException, and the exception message is shown in the dialog instead.
                    if (response.getString("error_desc").toString().equals("")) {
                        Utility.stopProgressBar(pb);
                        clearAllEdittext();
                        // Set before navigating so whoever reads the flag after MainActivity goes
                        // back sees the success.
                        back = true;
                        MainActivity.getInstance().setBackPressd();

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String failure) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId(), "2", edt_otp.getText().toString().trim(),email,"6");
    }

    /**
     * Empties the code field and refocuses it, so the reused view shows no stale code if this
     * screen is displayed again.
     */
    private void clearAllEdittext() {
        edt_otp.setText("");
        edt_otp.requestFocus();
    }

}
