/*
 * Shows the phone number from the stored profile, asks the server to send a verification code, and
 * on success opens VerificationEnterPhoneOTPFragment with that number. The whole view is built
 * once in onCreate, and onCreateView only returns it. Sizes for padding are scaled from the
 * display's pixel size, and status decides whether ll_fack is shown. Tapping done runs validation,
 * which checks the number and the network before send_otp. Back hides the keyboard and hands
 * navigation to MainActivity.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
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
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this screen used for entering the phone no. to verify it.
 * after the OTP is sent successfully then go to the OTP screen
 */

@SuppressLint("ValidFragment")
public class VerificationPhoneFragment extends Fragment implements
        View.OnClickListener {
    View view;
    /**
     * Pixel sizes filled by calculate and read by setPadding; w-values scale from a 320-wide base
     * and h-values from a 480-tall base.
     */
    int height, width, w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w8, w7, w10,
            w12, w17, w200, w15, w250, h3, h5, h2, h7, h10, h15, h30, h20, h12,
            h100, h105, h170;
    Display display;
    Context context;
    TextView txt_title, txt_done;
    LinearLayout ll_done, ll_main, ll_fack;
    FrameLayout ll_header;
    EditText edt_phone_number;
    ImageView imgv_back;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Properties properties;
    String final_path = "";
    Dialog pb;
    /**
     * Mode passed to the constructor; setLitionar compares it with "1" and "2", and it survives
     * re-creation through instance state.
     */
    String status;

    public VerificationPhoneFragment(String status) {
        this.status = status;
    }

    public VerificationPhoneFragment() {
    }

    /**
     * The system re-creates the fragment with the no-argument constructor, so status is saved
     * under "status" for onCreate to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    /**
     * Order matters: initializ sets context, width and height, which every later step uses, and
     * calculate must run before setPadding reads the scaled sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_verification_phone, null,
                false);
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
     * Returns the same view object inflated in onCreate on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return view;
    }

    /**
     * Builds the preference and API helpers from context, so initializ must already have run.
     */
    private void setView(View v) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        txt_done = (TextView) v.findViewById(R.id.txt_done);
        edt_phone_number = (EditText) v.findViewById(R.id.edt_phone_number);
        imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) v.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) v.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
        ll_fack = (LinearLayout) v.findViewById(R.id.ll_fack);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_phone_number, Utility.NORMAL_FONT);
    }

    /**
     * The field can't take focus, so the user can't type; it only shows the profile's
     * "user_phone", and stays unfilled if that key can't be read.
     */
    private void setData() {
        edt_phone_number.setOnClickListener(this);
        edt_phone_number.setFocusable(false);
        edt_phone_number.setClickable(true);
        try {
            edt_phone_number.setText(landaNoPrefrece.getProfile().getString("user_phone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        // "1" makes ll_fack visible; "2" and any other value leave it as the layout sets it.
        if (status.equals("1"))
            ll_fack.setVisibility(View.VISIBLE);
        else if (status.equals("2")) {
        }
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_phone_number.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    /**
     * Integer division floors each result: with width 720, w45 = 45 * 720 / 320 = 101, and with
     * height 1280, h12 = 12 * 1280 / 480 = 32.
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
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    private void setColor() {
    }

    /**
     * Reads the default display's width and height in pixels, and loads rest.properties into
     * properties.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
    }

    @Override
    public void onClick(View v) {
        // Taps on the phone field reach this method too but match neither branch, so they do
        // nothing.
        if (v == txt_done) {
            validation();
        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(edt_phone_number, context);
            // Hides the keyboard first so it doesn't stay open after leaving the screen.
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Each message gets a leading "\n", which the final substring(1) removes before display. The
     * empty check uses untrimmed text, so text of only spaces is judged by the pattern instead. A
     * number matching Patterns.PHONE with fewer than 10 trimmed characters is rejected.
     */
    private void validation() {
        String message = "";
        boolean flag = false;
        if (edt_phone_number.getText().toString().equals("")) {
            message = "\n" + getString(R.string.PEntermobile);
        } else if (Patterns.PHONE.matcher(edt_phone_number.getText().toString().trim()).matches()) {
            if (edt_phone_number.getText().toString().trim().length() < 10) {
                message = "\n" + getString(R.string.PEnterValidmobile);
            } else
                flag = true;
        } else {
            message = "\n" + getString(R.string.PEnterValidmobile);
        }
        // flag is set only when the pattern matches and the trimmed length is at least 10; only
        // then is the network checked before sending.
        if (flag == true) {
            if (Utility.isNetworkAvailable(context)) {
                send_otp();
            } else
                Utility.errDialog(
                        context.getResources().getString(R.string.network),
                        context, width, height);
        } else
            Utility.errDialog(message.substring(1), context, width, height);
    }

    // Send OTP: In which user enter his/her phone no. and that send then OTP
    // and after then go to VerificationEnterPhoneOTPFragment
    private void send_otp() {
        // Keeps the progress dialog in pb so that each callback path below can stop it.
        pb = Utility.startProgressBar(context, width, height);
        apiServer.send_verification_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Status "1" shows the server's "response" text and opens the code screen with
                    // the untrimmed field text.
                    if (result.getString("status").equals("1")) {
                        Utility.errDialog(result.getString("response"), context,
                                width, height);
                        Utility.stopProgressBar(pb);
                        MainActivity.getInstance().setFragment(new VerificationEnterPhoneOTPFragment(edt_phone_number.getText().toString()), "VerificationEnterPhoneOTPFragment", true);
                    } else {
                        // Any other status shows the server's "error_desc" and stays on this
                        // screen.
                        Utility.errDialog(result.getString("error_desc"),
                                context, width, height);
                        Utility.stopProgressBar(pb);
                    }
                } catch (JSONException e) {
                    // If a key is missing, the error is only logged, but the progress dialog is
                    // still stopped.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String result) {
                // Shows the same slow-network message whatever failure text arrives.
                Utility.errDialog(context.getString(R.string.slow_network),
                        context, width, height);
                Utility.stopProgressBar(pb);
            }
        },
                landaNoPrefrece.getUserId(), "1");
    }
}
