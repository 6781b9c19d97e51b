/*
 * Lets a franchise user change their password from a three-field form. onCreate inflates the
 * layout, scales its padding from the screen size and wires the done and back buttons. Tapping
 * done runs checkValidation, which collects every problem into one message dialog. Only when all
 * checks pass, and a network is available, does it open a progress dialog and call the
 * change-password API. On success the server's message is shown and the fields are cleared.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFrench extends Fragment implements View.OnClickListener {
    /**
     * Requires a digit, a lowercase letter, an uppercase letter and one of the symbols @#$%^&+=!,
     * with a total length of 8 to 20 characters.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!]).{8,20})";
    View view;
    TextView txt_title, txt_done;
    LinearLayout ll_main, ll_done;
    FrameLayout ll_header;
    EditText edt_old_pass, edt_new_pass, edt_confirm_pass;
    ImageView imgv_back;
    Display display;
    int height, width;
    APIServer apiServer;
    public String tabNo;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initializ must run before setView, because setView builds the preferences and API
        // objects from context. calculate must precede setPadding, or every padding would be zero.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater1.inflate(R.layout.fragment_change_password, null, false);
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
        return view;
    }

    private void setView(View view) {
        // The preferences supply the user id that callChangePasswordApi sends.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer=new APIServer(context);
        txt_title = view.findViewById(R.id.txt_title);
        txt_done = view.findViewById(R.id.txt_done);
        edt_old_pass = view.findViewById(R.id.edt_old_pass);
        edt_new_pass = view.findViewById(R.id.edt_new_pass);
        edt_confirm_pass = view.findViewById(R.id.edt_confirm_pass);
        imgv_back = view.findViewById(R.id.imgv_back);
        ll_header = view.findViewById(R.id.ll_header);
        ll_done = view.findViewById(R.id.ll_done);
        ll_main = view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_old_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_new_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_confirm_pass, Utility.NORMAL_FONT);
    }

    private void setData() {
        txt_title.setText("Change Password");
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }


    private void setColor() {

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_old_pass.setPadding(w8, h7, w8, h7);
        edt_new_pass.setPadding(w8, h7, w8, h7);
        edt_confirm_pass.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    int w20, w30, w40, w45, h5, h3, w17, w200;

    private void calculate() {
        // Same scaling from a 320 x 480 design as in the bank screen. For example, a width of 1080
        // gives w15 = 1080*15/320 = 50 after truncation.
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w40 = (width * 40) / 320;
        w45 = (width * 45) / 320;
        w25 = (width * 25) / 320;
        w70 = (width * 70) / 320;
        w50 = (width * 50) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w2 = (width * 2) / 320;
        w8 = (width * 8) / 320;
        w7 = (width * 7) / 320;
        w12 = (width * 12) / 320;
        w17 = (width * 17) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;

        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
        h105 = (height * 105) / 480;
        h170 = (height * 170) / 480;

    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Only the done button triggers validation and the network call.
        if (v == txt_done) {
            checkValidation();
        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            FrenchMainActivity.getInstance().setBackPressd();
        }
    }

    int w15, w5, w3, w2, h10, h15, w10, w8, h7, h30, h12, h20,
            w7, w12, h2, h100, w250, w50, w25, w70, h105, h170;

    private void checkValidation() {
        // Each failed check appends a newline and its message, so one dialog can list several
        // problems at once.
        String message = "";
        boolean isOldPass = false, isNewPass = false, isConfirmPass = false, bMatchPass = false;

        if (edt_old_pass.getText().toString().equals("")) {
            message = message + "\n" + getString(R.string.EnterOldPassword);
            isOldPass = false;
        } else {
            isOldPass = true;
        }

        if (edt_new_pass.getText().toString().equals("")) {
            message = message + "\n" + getString(R.string.EnterNewPassword);
            isNewPass = false;
        } else {
            Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
            Matcher matcher = pattern.matcher(edt_new_pass.getText().toString().trim());

            // Trimmed input shorter than 8 characters gets the length message. Input over 20
            // characters, or input missing a required character class, fails the pattern and gets
            // the strength message instead.
            if (edt_new_pass.getText().toString().trim().length() < 8) {// At least 8 characters
                message = message + "\n" + getString(R.string.PasswordMustLength);
                isNewPass = false;
            } else if (matcher.matches()) {
                isNewPass = true;
            } else {
                message = message + "\n" + getString(R.string.txt_password_strong);
                isNewPass = false;
            }
        }

        if (edt_confirm_pass.getText().toString().equals("")) {
            message = message + "\n" + getString(R.string.EnterConfirmPassword);
            isConfirmPass = false;
        } else {
            isConfirmPass = true;
        }

        // The match check runs only when both the new and the confirm fields passed. It compares
        // the untrimmed texts, so a trailing space in just one field counts as a mismatch.
        if (isNewPass && isConfirmPass) {
            if (edt_new_pass.getText().toString().equals(edt_confirm_pass.getText().toString())) {
                bMatchPass = true;
            } else {
                message = message + "\n" + getString(R.string.MatchPassword);
                bMatchPass = false;
            }
        } else {
            bMatchPass = false;
        }

        if (isOldPass && isNewPass && isConfirmPass && bMatchPass) {

            if (Utility.isNetworkAvailable(context)) {
                pb= Utility.startProgressBar(context,width,height);
                callChangePasswordApi();
            }
            else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            // This branch is reached only after at least one check appended a message, so the
            // message is never empty here. substring(1) drops the leading newline.
            Utility.errDialog(message.substring(1), context, width, height);
        }
    }


    private void callChangePasswordApi() {

        // Validation checks the trimmed new password, and the values sent are trimmed. Arguments go as
        // site token, franchise token, user id, old password, new password.
        apiServer.changePasswordFrench(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object.getInt("status") == 1) {
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("response"),context,width,height);

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a wrong type surfaces the exception text itself to the
                    // user.
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                }
            }

            @Override
            public void onFailure(String result) {
                // The result string is not shown. A fixed slow-network message is shown instead.
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, context.getResources().getString(R.string.site_token), context.getResources().getString(R.string.french_token), landaNoPrefrece.getUserId(),
                edt_old_pass.getText().toString().trim(), edt_new_pass.getText().toString().trim());

    }

    private void clearAllEdittext() {
        // Clears all three fields and moves focus back to the old-password field, so another
        // change starts from the first input.
        edt_new_pass.setText("");
        edt_confirm_pass.setText("");
        edt_old_pass.setText("");
        edt_old_pass.requestFocus();
    }

}
