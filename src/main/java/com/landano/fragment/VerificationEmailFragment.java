/*
 * Shows a screen where the user confirms an email address and asks the server to send a
 * verification code to it. The layout is inflated and wired up once in onCreate through a fixed
 * chain of private setup steps, and onCreateView just hands back that same view. Tapping send
 * checks that the field is not blank and that a network is up, then calls the API with the stored
 * user id. On a reply status of "1" it opens VerificationEnterEmailOTPFragment with the typed
 * address. The status passed to the constructor survives recreation through the saved-state bundle
 * and decides whether ll_fack is shown.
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
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VerificationEmailFragment extends Fragment implements View.OnClickListener {

    APIServer apiServer;
    View view;
    TextView txt_title, txt_done;
    EditText  edt_email;
    Display display;
    LinearLayout ll_main, ll_done;
    FrameLayout ll_header;

    /**
     * Pixel sizes scaled from a 320 by 480 reference screen; calculate fills them from width and
     * height, so they stay zero until it runs.
     */
    int w5, w10, w3, w30, w70, w15, w50, w7, h5, h7, h3, w40, w25, w200;
    int h2, w2, w8, h15, w250, h10, w20, w12, h30, h12, w17, h20;
    int h100, h105, h170, w45;
    String final_path = "";
    LandaNoPrefrece landaNoPrefrece;

    int width, height;
    Context context;
    Dialog pb;

    ImageView imgv_back;
    LinearLayout ll_fack;
    Properties properties;
    /**
     * Compared with "1" in setLitionar; it defaults to empty so a fragment built with the
     * no-argument constructor and no saved state does not hit a null there.
     */
    String status = "";

    /**
     * Takes the status directly; because the framework recreates fragments through the no-argument
     * constructor, onSaveInstanceState and onCreate carry the value across instead.
     */
    @SuppressLint("ValidFragment")
    public VerificationEmailFragment(String status) {
        this.status = status;
    }

    public VerificationEmailFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the value written in onSaveInstanceState, replacing the empty default left
            // by the no-argument constructor.
            status = savedInstanceState.getString("status");
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated here with no parent rather than in onCreateView, so the same view
        // object is returned each time onCreateView runs.
        view = inflater.inflate(R.layout.fragment_verification_email, null, false);

        setHasOptionsMenu(true);
        // Order matters: initializ sets the context and screen size that every later step uses,
        // and calculate must run before setPadding, which reads the scaled sizes.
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
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        // The email field is looked up under the edt_phone_number id in this layout.
        edt_email = (EditText) view.findViewById(R.id.edt_phone_number);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_fack = (LinearLayout) view.findViewById(R.id.ll_fack);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_email, Utility.NORMAL_FONT);
    }

    private void setData() {
        edt_email.setHint("EMAIL ADDRESS");
        txt_done.setText("SEND");
        try {
            // Prefills the field from the stored profile's user_mail; a profile without that key
            // throws JSONException, which is only logged, leaving the field unchanged.
            edt_email.setText(landaNoPrefrece.getProfile().getString("user_mail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setColor() {

    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        edt_email.setOnClickListener(this);
        edt_email.setFocusable(true);
        edt_email.setClickable(true);
        // A status of "1" reveals ll_fack; any other value leaves its visibility as the layout set
        // it.
        if (status.equals("1"))
            ll_fack.setVisibility(View.VISIBLE);

    }

    private void setPadding() {

        /** Padding */
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_email.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Edits the existing layout params in place; both sides use w45, so the back icon is a
        // square sized from the screen width.
        ViewGroup.LayoutParams parm = imgv_back.getLayoutParams();
        parm.width = w45;
        parm.height = w45;

    }

    private void calculate() {
        // Integer division scales each size from the reference width; for a 720-pixel-wide screen
        // w5 = 5 * 720 / 320 = 11 (11.25 truncated) and w45 = 101.
        w5 = 5 * width / 320;
        w10 = 10 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w250 = 250 * width / 320;
        w40 = 40 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;
        w200 = 260 * width / 320;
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
        // Heights use a 480 reference instead; for a 1280-pixel-tall screen h12 = 12 * 1280 / 480
        // = 32.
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

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // Raw display size in pixels, from which every scaled dimension in calculate is derived.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);

    }

    @Override
    public void onClick(View v) {
        if (v == txt_done) {
            validation();
        } else if (v == imgv_back) {
            // Hides the keyboard before asking MainActivity to go back so it does not stay open
            // over the previous screen.
            Utility.hideSoftKeyboard(edt_email, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    //Validation

    private void validation() {
        // error drops to 0 when a check fails; each failure appends a newline plus its message,
        // and substring(1) later cuts the leading newline, so "\nPlease enter email address" is
        // shown as "Please enter email address".
        int error = 1;
        String err = "";
        if (edt_email.getText().toString().trim().isEmpty()) {
            error = 0;
            err = err + "\n" + "Please enter email address";
        }

        if (error != 0) {
            if (Utility.isNetworkAvailable(context))
                send_otp();
            else
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
        } else {
            err = err.substring(1);
            Utility.errDialog(err, context, width, height);
        }

    }

   /**
    * Shows a progress dialog, then requests a code for the stored user id with the literal "2";
    * the typed address is not part of this request and only goes on to the next screen. Every
    * callback branch stops the progress dialog.
    */
   private void send_otp() {
        pb = Utility.startProgressBar(context, width, height);
        String user_id = landaNoPrefrece.getUserId();
        apiServer.send_verification_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A reply missing status or response throws JSONException, which the catch
                    // below reports as a slow-network error.
                    if (response.getString("status").equals("1")) {
                        Utility.errDialog(response.getString("response"), context, width, height);
                        Utility.stopProgressBar(pb);
                        // Reads the email text when the reply arrives, so edits made while waiting
                        // are what the OTP screen receives.
                        MainActivity.getInstance().setFragment(new VerificationEnterEmailOTPFragment(edt_email.getText().toString()), "VerificationEnterPhoneOTPFragment", true);
                    } else {
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                        Utility.stopProgressBar(pb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                }
            }
            @Override
            public void onFailure(String failure) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, user_id, "2");

    }
}
