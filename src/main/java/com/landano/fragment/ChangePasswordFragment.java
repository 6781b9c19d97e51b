/*
 * Shows a form for changing a password, either the main one or, when tabNo is not "1", a second
 * one sent through a different API call. The whole view is built in onCreate and only handed back
 * by onCreateView. While the new password is typed, a panel of rule labels is recoloured live.
 * Pressing Done validates all three fields, collects every error into one dialog, and only then
 * shows a progress dialog and submits with the tokens and user id from LandaNoPrefrece. A success
 * or failure dialog ends the request, and a successful change also clears the form.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references and screen-scaled sizes. It acts as the click listener for both Done and
 * the back image, so onClick tells them apart by identity.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    APIServer apiServer;
    TextView txt_title;
    TextView txt_done;
    TextView lowecase_txt;
    TextView capital_txt;
    TextView number_txt;
    TextView min_txt;
    TextView special_char_txt;
    EditText edt_old_pass;
    EditText edt_new_pass;
    EditText edt_confirm_pass;
    FrameLayout ll_header;
    ImageView imgv_back;
    LinearLayout ll_main;
    LinearLayout validation_lay;
    LinearLayout ll_done;
    Context context;
    Display display;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * searchKey is shown as the screen title. tabNo decides which API is called, and only the
     * exact string "1" selects changePassword.
     */
    public String searchKey;
    public String tabNo;
    View view;
    /**
     * Raw display size in pixels, set in initializ. Every wN and hN field is derived from these
     * two values in calculate.
     */
    int height;
    int width;
    int w20;
    int w30;
    int w40;
    int w45;
    int w15;
    int w25;
    int w5;
    int w7;
    int w10;
    int w17;
    int h10;
    int h15;
    int h7;
    int h3;
    int h2;
    int h12;
    int h20;
    int h170;
    int w70;
    int w3;
    int w2;
    int w8;
    int w12;
    int h30;
    int w50;
    int h5;
    int w200;
    int h100;
    int h105;
    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one of @#$%^&+=!, and the length must be 8 to 20 characters of any kind. For example,
     * "Abcdef1!" matches, but "Abcdefg1" fails because it has no special character.
     */
    private static final String PASSWORD_PATTERN =
            "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!]).{8,20})";
    int w250;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance. Without arguments, getArguments
        // returns null and these calls throw.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated once here with no parent, so onCreateView can return it unchanged.
        view = inflater.inflate(R.layout.fragment_change_password, null, false);
        setHasOptionsMenu(true);
        // The order matters. initializ must run first because setView and calculate read context,
        // width and height. calculate must come before setPadding, which uses the sizes it fills,
        // and listeners are attached last, once every view is bound.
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

    /**
     * Packs both strings into the argument bundle that onCreate reads back.
     */
    public static ChangePasswordFragment newInstance(String tabNo, String searchKey) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        final Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        changePasswordFragment.setArguments(args);
        return changePasswordFragment;
    }


    /**
     * Binds every widget and builds the preference and API helpers from context, so context must
     * already be set.
     */
    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        lowecase_txt = (TextView) view.findViewById(R.id.lowecase_txt);
        capital_txt = (TextView) view.findViewById(R.id.capital_txt);
        number_txt = (TextView) view.findViewById(R.id.number_txt);
        min_txt = (TextView) view.findViewById(R.id.min_txt);
        special_char_txt = (TextView) view.findViewById(R.id.special_char_txt);
        edt_old_pass = (EditText) view.findViewById(R.id.edt_old_pass);
        edt_new_pass = (EditText) view.findViewById(R.id.edt_new_pass);
        edt_confirm_pass = (EditText) view.findViewById(R.id.edt_confirm_pass);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        validation_lay = (LinearLayout) view.findViewById(R.id.validation_lay);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_old_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_new_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_confirm_pass, Utility.NORMAL_FONT);
    }

    private void setData() {
        txt_title.setText(searchKey);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        // Colour each password rule green or red as the new password is typed.
        edt_new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change. Deletions never
                // change the panel's visibility; only an insertion shows it.
                if (count > 0) {
                    validation_lay.setVisibility(View.VISIBLE);
                }
                // Each rule is checked on its own against the full current text. The ".*" wrappers
                // are needed because String.matches must match the whole string.
                if (s.toString().matches(".*[0-9].*")) {
                    number_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    number_txt.setTextColor(Color.parseColor("#f50606"));
                }

                if (s.toString().matches(".*[A-Z]+.*")) {
                    capital_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    capital_txt.setTextColor(Color.parseColor("#f50606"));
                }

                if (s.toString().matches(".*[a-z]+.*")) {
                    lowecase_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    lowecase_txt.setTextColor(Color.parseColor("#f50606"));
                }

                // The live check accepts only the characters !@#$% as special characters.
                if (s.toString().matches(".*[!@#$%]+.*")) {
                    special_char_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    special_char_txt.setTextColor(Color.parseColor("#f50606"));
                }

                // The length counts untrimmed text, so spaces count toward the minimum.
                if (s.length() >= 8) {
                    min_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    min_txt.setTextColor(Color.parseColor("#f50606"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_confirm_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserting text into the confirm field hides the rule panel.
                if (count > 0) {
                    validation_lay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_old_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserting text into the old-password field also hides the rule panel.
                if (count > 0) {
                    validation_lay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uses the scaled sizes from calculate. Both the width and the height of the back image come
     * from w45, which is width-based, so the image stays square.
     */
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

    private void setColor() {

    }

    /**
     * Scales sizes from a 320 by 480 baseline, and integer division truncates. For a width of
     * 1080, w45 = 1080*45/320 = 48600/320, which gives 151. For a height of 1920, h12 =
     * 1920*12/480 = 48. Note that w200 is built from 260/320 of the width and h100 from 70/480 of
     * the height.
     */
    private void calculate() {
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
        w200 = (width * 260) / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = (width * 250) / 320;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = (height * 70) / 480;
        h105 = (height * 105) / 480;
        h170 = (height * 170) / 480;


    }

    /**
     * Needs an attached activity. getHeight and getWidth give the default display size in pixels.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View v) {
        if (v == txt_done) {
            checkValidation();
        } else if (v == imgv_back) {
            // Hides the keyboard before asking MainActivity to go back.
            Utility.hideSoftKeyboard(edt_confirm_pass, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Each failed check sets its flag and appends its message after a "\n". An error dialog
     * appears only if some flag is false, and every false flag comes with a message. So strmsg is
     * never empty there, and substring(1) just drops the leading newline. For example, an empty
     * old field and an empty confirm field give "\nA\nB", which is shown as "A\nB".
     */
    private void checkValidation() {
        boolean flag_first_name = true;
        boolean flag_new_name = true;
        boolean flag_confirm_name = true;

        String strmsg = "";


        if (edt_old_pass.getText().toString().equals("")) {
            strmsg = strmsg + "\n" + getString(R.string.EnterOldPassword);
            flag_first_name = false;
        }
        if (edt_new_pass.getText().toString().equals("")) {
            strmsg = strmsg + "\n" + getString(R.string.EnterNewPassword);
            flag_new_name = false;
        } else {
            // The new password is trimmed here before the length and pattern checks.
            String passwordInput = edt_new_pass.getText().toString().trim();

            Matcher matcher = Pattern.compile(PASSWORD_PATTERN).matcher(passwordInput);
            // Under 8 characters gives the length message. At 8 or more, any pattern failure,
            // including a length over 20, gives the strength message.
            if (passwordInput.length() >= 8) {
                if (!matcher.matches()) {
                    strmsg = strmsg + "\n" + getString(R.string.txt_password_strong);
                    flag_new_name = false;
                } else {
                    flag_new_name = true;
                }

            } else {
                strmsg = strmsg + "\n" + getString(R.string.PasswordMustLength);
                flag_new_name = false;
            }


        }
        if (edt_confirm_pass.getText().toString().equals("")) {
            strmsg = strmsg + "\n" + getString(R.string.EnterConfirmPassword);
            flag_confirm_name = false;
        }
        // The match check runs only when the new password passed and the confirm field is not
        // empty. It compares the untrimmed texts.
        if (flag_new_name && flag_confirm_name) {
            if (!edt_new_pass.getText().toString().equals(edt_confirm_pass.getText().toString())) {
                strmsg = strmsg + "\n" + getString(R.string.MatchPassword);
                flag_confirm_name = false;
            }
        }


        if (!flag_first_name || !flag_new_name || !flag_confirm_name || !flag_confirm_name) {
            Utility.errDialog(strmsg.substring(1), context, width, height);
        } else {
            // The progress dialog is stored in pb before the call, so the callbacks can stop it.
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                // A null tabNo would throw here, and any value other than "1" takes the second
                // API.
                if (tabNo.equals("1")) {
                    callChangePasswordApi();
                } else {
                    callChangeTransactionPasswordApi();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        }
    }

    /**
     * Sends the site token, device token, user id, and the trimmed old and new passwords. When
     * status is 1, the "response" text is shown and the form is cleared; otherwise "error_desc" is
     * shown. A missing key raises JSONException, whose message is shown instead. Every path stops
     * pb.
     */
    private void callChangePasswordApi() {
        apiServer.changePassword(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        Utility.errDialogOkBack(response.getString("response"), context, width, height, edt_confirm_pass);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String error_msg) {
                // The error_msg argument is not used; a fixed slow-network string is shown.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                edt_old_pass.getText().toString().trim(), edt_new_pass.getText().toString().trim());
    }

    private void callChangeTransactionPasswordApi() {
        // Same request and response handling as callChangePasswordApi, but sent through
        // changeTPassword.
        apiServer.changeTPassword(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        Utility.errDialogOkBack(response.getString("response"), context, width, height, edt_confirm_pass);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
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
            public void onFailure(String error_msg) {
                // The error_msg argument is not used here either.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                edt_old_pass.getText().toString().trim(), edt_new_pass.getText().toString().trim());
    }

    /**
     * Empties all three fields and puts focus back on the old-password field. Clearing the
     * new-password field re-runs its rule checks on the empty string, which meets none of them.
     * Those setText calls insert nothing, so the panel is hidden explicitly.
     */
    private void clearAllEdittext() {
        edt_new_pass.setText("");
        edt_confirm_pass.setText("");
        edt_old_pass.setText("");
        edt_old_pass.requestFocus();
        validation_lay.setVisibility(View.GONE);
    }
}
