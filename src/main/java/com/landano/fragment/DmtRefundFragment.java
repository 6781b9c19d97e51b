/*
 * Refund screen: onCreate inflates and prepares the layout, and onClick routes three taps. Search
 * checks sender mobile, transaction number and refund OTP, then sends them through APIServer with
 * the stored site token, device token and user id; status "1" navigates back and clears the
 * fields. Send OTP checks the order id, requests an OTP and on success opens EnterOTPFragment for
 * it. Each request stores its progress dialog in pb, and the callbacks close it.
 */
package com.landano.fragment;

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
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

public class DmtRefundFragment extends Fragment implements View.OnClickListener {
    Display display;

    TextView txt_title, txt_search, txt_send_otp;
    ImageView imgv_back;
    EditText edt_sender_no, edt_trans_id, edt_order_id, edt_refund_otp;
    FrameLayout ll_header;
    LinearLayout ll_search, ll_send_otp, ll_main;
    Context context;

    View view;
    /**
     * width and height are the display size in pixels; each wN is width*N/320 and each hN is
     * height*N/480, as set in calculate().
     */
    int width, height, w5, w8, w15, h15, h7;

    // calculate height ,width and fix all according to device
    int w40, w20, w25, w30, w10, h20, w45, h5, w2, h2, w17, w7, h10, h30, h170, h3, h105, w50, w70, w12, w3, h12;
    APIServer apiServer;
    /**
     * Holds the progress dialog of the latest request, replaced on each request; both callbacks of
     * that request stop whatever is stored here.
     */
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters: initializ() must run first because setView() builds
        // LandaNoPrefrece and APIServer from context, and calculate() must run before setPadding()
        // or all padding would use zeros.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_dmt_refund, null, false);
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
        // The view was built in onCreate, so container is not used; the same instance is returned
        // each time.
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_search = (TextView) view.findViewById(R.id.txt_search);
        txt_send_otp = (TextView) view.findViewById(R.id.txt_send_otp);

        edt_sender_no = (EditText) view.findViewById(R.id.edt_sender_no);
        edt_trans_id = (EditText) view.findViewById(R.id.edt_trans_id);
        edt_refund_otp = (EditText) view.findViewById(R.id.edt_refund_otp);
        edt_order_id = (EditText) view.findViewById(R.id.edt_order_id);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);

        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_send_otp = (LinearLayout) view.findViewById(R.id.ll_send_otp);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_search, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_send_otp, Utility.SEMI_BOLD);

        Utility.setTypefaceEditText(context, edt_sender_no, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_trans_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_refund_otp, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_order_id, Utility.NORMAL_FONT);
    }

    private void setColor() {

    }

    private void setLitionar() {
        txt_search.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        txt_send_otp.setOnClickListener(this);
    }

    private void setData() {

    }

    private void setPadding() {
        // The back icon is sized w45 by w45, both derived from width, so it stays square on any
        // screen.
        txt_title.setPadding(0, h12, w5, h12);
        txt_send_otp.setPadding(w5, h7, w5, h7);
        txt_search.setPadding(w5, h7, w5, h7);

        edt_order_id.setPadding(w8, h7, w8, h7);
        edt_refund_otp.setPadding(w8, h7, w8, h7);
        edt_sender_no.setPadding(w8, h7, w8, h7);
        edt_trans_id.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);

        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }


    private void calculate() {
        // Scales a 320 by 480 baseline by integer division. For example, width 1080 gives w15 =
        // 16200/320 = 50 and height 1920 gives h7 = 13440/480 = 28.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w25 = width * 25 / 320;
        w70 = width * 70 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w12 = width * 12 / 320;
        w17 = width * 17 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;

        h20 = height * 20 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }

    private void initializ() {
        // Display.getHeight/getWidth return the display size in pixels; they are read once, so the
        // values are not updated later.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // context is set here because setView() and setFontStyle() need it.
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Matches by reference against the views stored in setView(), which are the only views
        // given this listener.
        if (view == txt_search) {
            checkSearchValidation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_order_id, context);
            // The keyboard is hidden before MainActivity handles the back navigation.
            MainActivity.getInstance().setBackPressd();
        } else if (view == txt_send_otp) {
            checkOtpValidation();
        }
    }

    private void checkSearchValidation() {
        // s, p and o each become 1 only when their field passes; the request is sent only when all
        // three are 1.
        int p = 0, o = 0, s = 0;
        String errMsg = "";
        // The empty check uses untrimmed text, so a blank entry of spaces gets past it and is then
        // tested in trimmed form against Patterns.PHONE.
        if (edt_sender_no.getText().toString().equals("")) {
            errMsg += "\n" + getString(R.string.PEntermobile);
        } else if (!Patterns.PHONE.matcher(edt_sender_no.getText().toString().trim()).matches()) {
            errMsg += "\n" + getString(R.string.PEnterValidmobile);
        } else if (!(edt_sender_no.getText().toString().trim().length() < 11)) {
            errMsg += "\n" + getString(R.string.PEnterValidmobile);
        } else {
            s = 1;
        }

        if (edt_trans_id.getText().toString().equals("")) {
            errMsg += "\nPlease enter transaction number";
        } else {
            p = 1;
        }
        if (edt_refund_otp.getText().toString().equals("")) {
            errMsg += "\nPlease enter refund OTP";
        } else {
            o = 1;
        }
        if ((s != 0) && (p != 0) && (o != 0)) {
            if (Utility.isNetworkAvailable(context)) {
                {
                    // The dialog opens before the request; every success, error and failure path
                    // in callSearchApi stops it.
                    pb = Utility.startProgressBar(context, width, height);
                    callSearchApi();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            // Every message starts with "\n", so substring(1) removes the leading newline. This
            // branch runs only when a flag is 0, and each 0 flag has added text, so errMsg is
            // never empty here.
            errMsg = errMsg.substring(1);
            Utility.errDialog(errMsg, context, width, height);
        }
    }

    private void checkOtpValidation() {
        int o = 0;
        String errMsg = "";
        if (edt_order_id.getText().toString().equals("")) {
            // After substring(1) removes the newline, the message still starts with a space.
            errMsg += "" + "\n Please enter order ID";
        } else {
            o = 1;
        }
        if (o != 0) {
            if (Utility.isNetworkAvailable(context)) {
                {
                    pb = Utility.startProgressBar(context, width, height);
                    callOTPApi();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            errMsg = errMsg.substring(1);
            Utility.errDialog(errMsg, context, width, height);
        }
    }

    private void callSearchApi() {
        // The field values are read and trimmed when the request is built, not when the response
        // comes back.
        apiServer.getRefundSearchApi(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The status is compared as the string "1"; JSONObject.getString also turns a
                    // numeric 1 into "1".
                    if (response.getString("status").equals("1")) {
                        // performClick runs the back branch of onClick, so the keyboard is hidden
                        // and MainActivity navigates back before the fields are cleared.
                        imgv_back.performClick();
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc")
                                , context, width, height);
                    }
                } catch (JSONException e) {
                    // A missing "status" or "error_desc" key throws JSONException, and its message
                    // is shown to the user.
                    Utility.errDialog(e.getMessage().toString()
                            , context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text from the server layer is ignored; the user always sees the
                // generic slow-network message.
                Utility.errDialog(context.getString(R.string.slow_network)
                        , context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken()
                , landaNoPrefrece.getDeviceToken()
                , landaNoPrefrece.getUserId()
                , edt_sender_no.getText().toString().trim()
                , edt_trans_id.getText().toString().trim()
                , edt_refund_otp.getText().toString().trim());
    }

    private void callOTPApi() {
        apiServer.getRefundOTPApi(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // getInt accepts either a number or a numeric string for "status".
                    if (response.getInt("status") == 1) {
                        // The order id is read before clearAllEdittext() runs, because the
                        // constructor arguments are evaluated first. It is passed untrimmed, while
                        // the request used the trimmed value.
                        MainActivity.getInstance().
                                setFragment(new EnterOTPFragment(null,
                                        "2",
                                        edt_order_id.getText().toString())
                                        , "EnterOTPFragment", true);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc")
                                , context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString()
                            , context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network)
                        , context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken()
                , landaNoPrefrece.getDeviceToken()
                , landaNoPrefrece.getUserId()
                , edt_order_id.getText().toString().trim());
    }

    /**
     * Clears all four fields after either successful request, then returns focus to the sender
     * number field.
     */
    private void clearAllEdittext() {
        edt_sender_no.setText("");
        edt_trans_id.setText("");
        edt_refund_otp.setText("");
        edt_order_id.setText("");
        edt_sender_no.requestFocus();
    }
}
