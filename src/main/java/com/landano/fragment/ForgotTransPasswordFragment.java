/*
 * Implements a screen for resetting a transaction password in two steps. The user first enters a
 * username and a second value; once both are non-empty and the network is up, a forgot request is
 * sent. On a status of 1, a dialog asks for an OTP, which is then verified. On success the dialog
 * closes and the back action pops the screen. Sizes and paddings are scaled from the display size,
 * so setup in onCreate must follow the order given there.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class ForgotTransPasswordFragment extends Fragment implements View.OnClickListener{

    View view;
    Display display;
    /**
     * Holds the progress dialog for whichever request is in flight; both request methods store
     * into it, and every callback path stops it.
     */
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Context context;
    TextView txt_title,txt_done;
    EditText edt_mobile,edt_user_name;
    ImageView imgv_back;
    FrameLayout ll_header;
    LinearLayout ll_done,ll_main;
    /**
     * Raw display pixel size read in initializ; calculate and every error or progress dialog
     * depend on it.
     */
    int height,width;
    /**
     * Widths scaled by calculate against a 320-wide base; any left unassigned there stay 0.
     */
    int w10,w20,w30,w40,w25,w45,w70,w50,w5,w3,w2,w8,w7,w12,w17,w290,w15,w200,w250;
    /**
     * Heights scaled against a 480-high base; any left unassigned in calculate stay 0.
     */
    int h3,h5,h2,h7,h15,h10,h30,h20,h12,h100,h105,h170;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in onCreateView, so the same view instance is
        // configured once and later returned.
        view = ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.fragment_forgot_password, null, false);
        setHasOptionsMenu(true);
        // Must run first, because it sets context, width and height, which setView, setFontStyle,
        // calculate and setPadding all read.
        initializ();
        setView(view);
        setFontStyle();
        // Scaled sizes must exist before setPadding uses them, or every padding would be 0.
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view already built in onCreate instead of inflating with the container.
        return view;
    }

    private void setView(View view) {
        // Both helpers receive the context captured in initializ, so initializ must run before
        // this method.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView)view.findViewById(R.id.txt_title);
        txt_done = (TextView)view.findViewById(R.id.txt_done);
        edt_mobile = (EditText)view.findViewById(R.id.edt_mobile);
        edt_user_name = (EditText)view.findViewById(R.id.edt_user_name);
        imgv_back = (ImageView)view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout)view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout)view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_mobile, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_user_name, Utility.NORMAL_FONT);
    }

    private void setData() {
        txt_title.setText("Forgot T. Password");
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }

    private void setColor() {

    }

    private void setPadding() {
        // Paddings use scaled units, for example on a 720x1280 display h12 = 12*1280/480 = 32 px
        // and w5 = 5*720/320 = 11 px.
        txt_title.setPadding(0,h12,0,h12);
        txt_done.setPadding(w5,h7,w5,h7);
        ll_main.setPadding(w15,h15,w15,h15);
        ll_header.setPadding(w3,0,w3,0);
        ll_done.setPadding(0,0,0,h15);
        edt_mobile.setPadding(w8,h7,w8,h7);
        edt_user_name.setPadding(w8,h7,w8,h7);
        imgv_back.setPadding(w10,h3,w10,h3);
        // The back icon is made square, using the width-scaled value for both sides.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    // Scales dimensions relative to a 320x480 base screen
    private void calculate() {
        // Integer division truncates, e.g. width 720 gives w20 = 14400/320 = 45, while w15 =
        // 10800/320 = 33.
        w20 =  20 * width / 320;
        w30 =  30 * width / 320;
        w40 =  40 * width / 320;
        w45 =  45 * width / 320;
        w25 =  25 * width / 320;
        w70 =  70 * width / 320;
        w50 =  50 * width / 320;
        w5 =  5 * width / 320;
        w3 =  3 * width / 320;
        w2 =  2 * width / 320;
        w8 =  8 * width / 320;
        w7 =  7 * width / 320;
        w12 =  12 * width / 320;
        w17 =  17 * width / 320;
        w10 =  10 * width / 320;
        w15 =  15 * width / 320;
        w290 =  290 * width / 320;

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
        WindowManager window = getActivity().getWindowManager();
        display = window.getDefaultDisplay();
        // Uses the Display getters for the full pixel size; these values feed all later scaling.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Matches by reference against the stored views; only txt_done and imgv_back have this
        // listener.
        if(view == txt_done) {
            checkValidation();
        } else if(view == imgv_back) {
            Utility.hideSoftKeyboard(edt_mobile, context);
            // Hides the keyboard first, then asks the activity singleton to go back. The OTP
            // success path reuses this through performClick.
            MainActivity.getInstance().setBackPressd();
        }
    }

    private void checkValidation() {
        boolean userName = false, mobile = false;
        String errMsg = "";

        // The raw, untrimmed text is checked, while the request later sends trimmed values.
        if(edt_user_name.getText().toString().equals("")) {
            // Each message is prefixed with a newline so that several errors stack. substring(1)
            // then drops only the leading one, e.g. both empty gives two lines.
            errMsg = errMsg + "\nPlease enter username";
        } else {
            userName = true;
        }

        if(edt_mobile.getText().toString().equals("")) {
            errMsg = errMsg + "\nPlease enter password";
        } else {
            mobile = true;
        }

        if(userName && mobile) {
            // The request is sent only when both fields are filled; network is checked after
            // validation, so input errors are reported first.
            if (Utility.isNetworkAvailable(context)) {
                forgotTransPassApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            Utility.errDialog(errMsg.substring(1), context, width, height);
        }

    }

    private void forgotTransPassApi() {
        // The progress dialog is shown before the call and closed in each callback branch,
        // including on JSON errors.
        pb = Utility.startProgressBar(context,width,height);
        apiServer.forgot_transaction_password(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int status = obj.getInt("status");

                    // Only status 1 moves on to the OTP dialog; any other status shows the
                    // server's error_desc text.
                    if(status == 1) {
                        Utility.stopProgressBar(pb);
                        openTransPopup();
                    }  else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(obj.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), edt_user_name.getText().toString().trim(), landaNoPrefrece.getUserId(), edt_mobile.getText().toString().trim());
    }

    private void openTransPopup() {
        // Local to this call and final, so the button listeners can dismiss it and pass it on to
        // verification.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap closes it without a request, the same as the
        // cancel button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_price_popup);
        LinearLayout ll_main_root_forget_price_delete = (LinearLayout)dialog.findViewById(R.id.ll_main_root_forget_price_delete);
        final LinearLayout ll_forgot_email = (LinearLayout)dialog.findViewById(R.id.ll_forgot_email);
        final EditText edt_pass = (EditText)dialog.findViewById(R.id.edt_pass);
        TextView txt_ok = (TextView)dialog.findViewById(R.id.txt_forgot_dialog_ok);
        TextView txt_cancel = (TextView)dialog.findViewById(R.id.txt_forgot_dialog_cancle);

        ll_main_root_forget_price_delete.getLayoutParams().width = w290;
        // Vertical padding adds two scaled heights; on a 480-high base that is 20+3 = 23 px.
        ll_forgot_email.setPadding(w15,h20+h3,w15,h20+h3);
        txt_ok.setPadding(w10,h7,w10,h7);
        txt_cancel.setPadding(w10,h7,w10,h7);
        edt_pass.setPadding(w8,h7,w8,h7);

        edt_pass.setHint("Enter OTP");

        Utility.setTypefaceTextView(context,txt_ok,Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context,txt_cancel,Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context,edt_pass,Utility.NORMAL_FONT);
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeyboard(edt_pass,context);
                dialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the request happen in forgotPassOk; the dialog stays open until
                // verification succeeds.
                forgotPassOk(edt_pass.getText().toString().toString().trim(),context,dialog);
            }
        });
        dialog.show();
    }

    /**
     * The context parameter shadows the field, and this method uses only the parameter.
     */
    private void forgotPassOk(String txt, Context context,Dialog dialog) {
        String errMsg = "";
        boolean edt = false;

        // Empty input yields a single message, which substring(1) strips of its leading newline.
        if(txt.equals("")) {
            errMsg = errMsg+"\nPlease enter otp";
        } else {
            edt = true;
        }


        if(edt) {
            if(Utility.isNetworkAvailable(context)) {
                forgotOTPVerification(txt,dialog);
            } else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }
        } else {
            Utility.errDialog(errMsg.substring(1),context,width,height);
        }
    }

    private void forgotOTPVerification(String otp,final Dialog dialog) {
        pb = Utility.startProgressBar(context,width,height);
        // Reassigns the shared pb, as the first request's dialog was already stopped before this
        // popup opened.
        apiServer.verify_transaction_password_otp(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int status = obj.getInt("status");

                    if (status == 1) {
                        Utility.stopProgressBar(pb);
                        dialog.dismiss();
                        // Closing the OTP dialog first, then simulating the back tap, runs the
                        // same keyboard-hide and navigation path as the back icon.
                        imgv_back.performClick();
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(obj.getString("error_desc"),context,width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(),context,width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),edt_user_name.getText().toString().trim(),landaNoPrefrece.getUserId(),otp);
    }
}
