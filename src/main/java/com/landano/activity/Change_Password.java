/*
 * Lets the user change either the login password or the transaction password; the tabNo extra
 * picks which, and the searchKey extra becomes the screen title. onCreate binds views, reads the
 * display size, scales paddings and attaches listeners. While the new password is typed, a watcher
 * recolours five rule labels. Pressing done runs checkValidation, which gathers every failed rule
 * into one dialog. When all rules pass and the network is up, it instead opens a progress dialog
 * and calls one of two APIServer methods. Both sets of callbacks close that dialog through the
 * shared pb field.
 */
package com.landano.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Change_Password extends AppCompatActivity implements View.OnClickListener {

    View view;
    /**
     * Requires at least one digit, one lowercase letter, one uppercase letter and one of
     * @#$%^&+=!, with a total length of 8 to 20. checkValidation applies it with matches(), so the
     * whole trimmed string must fit.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!]).{8,20})";
    int height, width, w20, w30, w40, w25, w45, w70, w50, w5, w3, w2, w8, w7, w12, w17, w200, w250, w10, w15;
    int h5, h3, h2, h7, h15, h10, h30, h12, h20;
    Context context;
    EditText edt_old_pass, edt_new_pass, edt_confirm_pass;
    TextView txt_title, txt_done;
    LinearLayout ll_done, ll_main, validation_lay;
    FrameLayout ll_header;
    ImageView imgv_back;
    /**
     * Both are read from the launching Intent's extras in onCreate. tabNo "1" selects the
     * login-password call, and any other value selects the transaction-password call.
     */
    public String searchKey, tabNo;
    Display display;
    APIServer apiServer;
    TextView lowecase_txt, capital_txt, number_txt, min_txt, special_char_txt;
    /**
     * Progress dialog created in checkValidation just before a request and closed by whichever API
     * callback runs.
     */
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    int h170, h105, h100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // getExtras() must be non-null here. tabNo must also be present before done is pressed,
        // since checkValidation calls equals on it.
        searchKey = getIntent().getExtras().getString("searchKey");
        tabNo = getIntent().getExtras().getString("tabNo");

        initializ();
        setView();
        setFontStyle();
        // calculate runs after initializ has set width and height. setPadding needs both the
        // scaled values and the views bound in setView.
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }

    private void setView() {
        landaNoPrefrece = new LandaNoPrefrece(this);
        apiServer = new APIServer(this);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_done = (TextView) findViewById(R.id.txt_done);

        edt_old_pass = (EditText) findViewById(R.id.edt_old_pass);
        edt_new_pass = (EditText) findViewById(R.id.edt_new_pass);
        edt_confirm_pass = (EditText) findViewById(R.id.edt_confirm_pass);

        imgv_back = (ImageView) findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) findViewById(R.id.ll_header);
        ll_done = (LinearLayout) findViewById(R.id.ll_done);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        lowecase_txt = (TextView) findViewById(R.id.lowecase_txt);
        capital_txt = (TextView) findViewById(R.id.capital_txt);
        number_txt = (TextView) findViewById(R.id.number_txt);
        min_txt = (TextView) findViewById(R.id.min_txt);
        special_char_txt = (TextView) findViewById(R.id.special_char_txt);
        validation_lay = (LinearLayout) findViewById(R.id.validation_lay);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(this, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(this, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(this, edt_old_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(this, edt_new_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(this, edt_confirm_pass, Utility.NORMAL_FONT);

    }

    private void setData() {
        txt_title.setText(searchKey);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        // Colours each password rule green when met, red otherwise.
        edt_new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. So the rule list appears while
                // typing, but a pure deletion leaves its visibility unchanged.
                if (count > 0) {
                    validation_lay.setVisibility(View.VISIBLE);
                }
                // Each rule is rechecked against the whole current text on every change. For
                // example, deleting the only digit turns the digit label red again.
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
                if (s.toString().matches(".*[!@#$%]+.*")) {
                    special_char_txt.setTextColor(Color.parseColor("#FF0FA446"));
                } else {
                    special_char_txt.setTextColor(Color.parseColor("#f50606"));
                }
                // This counts the raw text, spaces included, while checkValidation measures the
                // trimmed text.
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
                // Typing in the confirm field, like typing in the old-password field below, hides
                // the rule list opened by the new-password field.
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
                if (count > 0) {
                    validation_lay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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

    // Scales sizes from a 320x480 reference screen to the actual display.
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
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }


    private void initializ() {
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
    }

    @Override
    public void onClick(View v) {
        if (v == txt_done) {
            checkValidation();
        } else if (v == imgv_back) {
            // Hides the keyboard first, then goes back as this screen's own Back does.
            Utility.hideSoftKeyboard(edt_confirm_pass, Change_Password.this);
            onBackPressed();
        }
    }

    private void checkValidation() {
        // Every check runs even after one fails, so the dialog lists all problems at once instead
        // of only the first.
        boolean valid_old_pass = true, valid_new_pass = true, valid_confirm_pass = true, new_confirmMatched = false;
        String msg = "";
        if (edt_old_pass.getText().toString().equals("")) {
            valid_old_pass = false;
            msg = msg + "\n" + getString(R.string.EnterOldPassword);
        } else {
            valid_old_pass = true;
        }

        if (edt_new_pass.getText().toString().equals("")) {
            valid_new_pass = false;
            msg = msg + "\n" + getString(R.string.EnterNewPassword);
        } else {
            Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
            Matcher matcher = pattern.matcher(edt_new_pass.getText().toString().trim());
            // The length check comes before the pattern, so a short password gets its own message
            // instead of the general strength message. Both checks use the trimmed text.
            if (edt_new_pass.getText().toString().trim().length() < 8) {
                valid_new_pass = false;
                msg = msg + "\n" + getString(R.string.PasswordMustLength);
            } else if (!matcher.matches()) {
                valid_new_pass = false;
                msg = msg + "\n" + getString(R.string.txt_password_strong);
            } else {
                valid_new_pass = true;
            }
        }

        if (edt_confirm_pass.getText().toString().equals("")) {
            valid_confirm_pass = false;
            msg = msg + "\n" + getString(R.string.EnterConfirmPassword);
        } else {
            valid_confirm_pass = true;
        }

        // A mismatch is reported only when both fields passed their own checks. The comparison
        // uses the untrimmed text, while the API later receives the trimmed values.
        if (valid_new_pass && valid_confirm_pass) {
            if (edt_new_pass.getText().toString().equals(edt_confirm_pass.getText().toString())) {
                new_confirmMatched = true;
            } else {
                msg = msg + "\n" + getString(R.string.MatchPassword);
                new_confirmMatched = false;
            }
        }

        if (valid_old_pass && valid_new_pass && valid_confirm_pass && new_confirmMatched) {
            if (Utility.isNetworkAvailable(Change_Password.this)) {
                // pb is assigned before the request starts so that either callback can close it.
                pb = Utility.startProgressBar(Change_Password.this, width, height);
                if (tabNo.equals("1")) {
                    callChangePasswordApi();
                } else {
                    callChangeTransactionPasswordApi();
                }
            } else {
                Utility.errDialog(getResources().getString(R.string.network), this, width, height);
            }
        } else {
            // msg is never empty here, because every failing path appended at least one line. Each
            // line starts with a newline, and substring(1) drops only the first. For example,
            // empty old and confirm fields give two messages on two rows, with no blank row above
            // them.
            String str = msg.substring(1);
            Utility.errDialog(str, this, width, height);
        }

    }

    private void callChangePasswordApi() {
        apiServer.changePassword(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // On success the first-time-login value is stored as "0", and MainActivity
                    // replaces this screen, which is finished.
                    if (object.getInt("status") == 1) {
                        Toast.makeText(getApplicationContext(), object.getString("response"), Toast.LENGTH_LONG).show();
                        Utility.stopProgressBar(pb);
                        landaNoPrefrece.setis_first_time_login("0");
                        Intent intent = new Intent(Change_Password.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), Change_Password.this, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), Change_Password.this, width, height);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(getString(R.string.slow_network), Change_Password.this, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_old_pass.getText().toString().trim(),
                edt_new_pass.getText().toString().trim());
    }

    private void setSignout() {
        // Calls the static LandaNoPrefrece.remove, finishes this activity, then opens HomeActivity
        // with a slide-left animation.
        LandaNoPrefrece.remove();
        Intent intent = new Intent(this, HomeActivity.class);
        this.finish();
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }

    private void callChangeTransactionPasswordApi() {
        apiServer.changeTPassword(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object.getInt("status") == 1) {
                        // On success this screen stays open. Clearing the fields fires the
                        // watchers with count 0, so the rule list keeps its visibility while every
                        // new-password label turns red.
                        Utility.errDialogOkBack(object.getString("response"), Change_Password.this, width, height, edt_confirm_pass);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), Change_Password.this, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), Change_Password.this, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(getString(R.string.slow_network), Change_Password.this, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_old_pass.getText().toString().trim(),
                edt_new_pass.getText().toString().trim());
    }

    private void clearAllEdittext() {
        edt_new_pass.setText("");
        edt_confirm_pass.setText("");
        edt_old_pass.setText("");
        // Focus returns to the first field so another change can be entered right away.
        edt_old_pass.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and moveTaskToBack(true) then sends the
        // whole task to the background. So Back leaves the app instead of showing the screen below
        // this one.
        super.onBackPressed();
        this.moveTaskToBack(true);
        finish();
    }
}
