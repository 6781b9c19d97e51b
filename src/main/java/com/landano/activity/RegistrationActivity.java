/*
 * Sets up a registration form screen. It reads the display size, creates the API and preference
 * helpers, binds every form field and scales their padding from the screen size. It then fills the
 * applicant-type, state and city spinners from fixed string arrays and attaches listeners. The
 * back icon leads to the default back handling. Typing in the sponsor id field shows a toast
 * whenever the trimmed text is exactly six characters long.
 */
package com.landano.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    View view;
    Context context;
    Display display;
    /**
     * Pixel sizes derived from the screen in calculate; they are zero until it runs.
     */
    int height, width, w3, w2, w8, w7, w10, w12, w15, w17, w5, w20, w50, w200, w70, w40, w45, w25, w30, w250;
    int h2, h3, h5, h6, h7, h15, h10, h30, h100, h12, h20, h105, h170;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    ImageView imgv_back;
    FrameLayout ll_header;
    TextView txt_title, txtlblSponsorDetail;
    LinearLayout ll_main, ll_state;
    EditText edt_applicant_fhname, edt_applicant_name, edt_spons_id, edt_upline_id,
            edt_dob, edtMobile, edtConfirmMobile, edtEmail;
    Spinner spnApplicantType, spnCity, spnState;
    RadioGroup rgLeg;
    RadioButton rbLeft, rbRight;
    LinearLayout llSpin;
    TextView txt_state,txtSponsVal,txtUplineVal;
    ImageView imgv_state;

    /**
     * Fixed spinner entries, shown in array order; each spinner starts on its first entry.
     */
    String[] applicantType = {"Mr", "Miss", "Mrs"};
    String[] stateArray = {"Gujarat", "Maharastra", "Rajasthan"};
    String[] cityArray = {"Ahmedabad", "Bharuch", "Surat"};
    /**
     * Holds code and circle-name pairs filled by getCircle; it starts empty.
     */
    ArrayList<SpinnerData> circles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // initializ must come first because calculate reads width and height, and setPadding needs
        // the sizes calculate fills in.
        initializ();
        setView();
        setFontStyle();
        calculate();
        setPadding();
        setData();
        setLitionar();
    }

    private void setView() {
        imgv_back = (ImageView) findViewById(R.id.imgv_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txtlblSponsorDetail = (TextView) findViewById(R.id.txtlblSponsorDetail);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_header = (FrameLayout) findViewById(R.id.ll_header);
        edt_spons_id = (EditText) findViewById(R.id.edt_spons_id);
        edt_upline_id = (EditText) findViewById(R.id.edt_upline_id);
        edt_applicant_name = (EditText) findViewById(R.id.edt_applicant_name);
        edt_applicant_fhname = (EditText) findViewById(R.id.edt_applicant_fhname);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtConfirmMobile = (EditText) findViewById(R.id.edtConfirmMobile);
        edt_dob = (EditText) findViewById(R.id.edt_dob);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        spnApplicantType = (Spinner) findViewById(R.id.spnApplicantType);
        spnState = (Spinner) findViewById(R.id.spnState);
        spnCity = (Spinner) findViewById(R.id.spnCity);
        rgLeg = (RadioGroup) findViewById(R.id.rgLeg);
        rbLeft = (RadioButton) findViewById(R.id.rdLeft);
        rbRight = (RadioButton) findViewById(R.id.rdRight);
        llSpin = (LinearLayout) findViewById(R.id.llSpin);
        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        txt_state = (TextView) findViewById(R.id.txt_state);
        imgv_state = (ImageView) findViewById(R.id.imgv_state);
        txtSponsVal = (TextView) findViewById(R.id.txtSponsVal);
        txtUplineVal = (TextView) findViewById(R.id.txtUplineVal);
    }

    private void setFontStyle() {

    }

    private void calculate() {
        // Same scaling as the other screens: 320 is the base width and 480 the base height, using
        // integer division. For example, width 720 gives w8 = 18, and height 1280 gives h7 = 18,
        // since 8960 / 480 is 18.67, truncated.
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
        // w200 holds 260/320 of the width, and w250 holds 250/320; for example, 585 and 562 at
        // width 720.
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;

        w250 = width * 250 / 320;


        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h6 = height * 6 / 480;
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

    private void getCircle() {
        // The request sends the site token, device token and user id read from LandaNoPrefrece.
        apiServer.getCircle(new APIResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                // The list is cleared before parsing, so even an error status leaves circles empty
                // rather than holding earlier entries.
                circles.clear();
                try {
                    if (obj.getInt("status") == 1) {
                        JSONArray jsonArray = obj.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            circles.add(new SpinnerData(jsonObject.getString("code"), jsonObject.getString("circle")));
                        }
                    } else {
                        Utility.errDialog(obj.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // A parse error is only printed; circles keeps any entries added before the
                    // failing one, and no dialog is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String reason) {
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        // Every text field and spinner gets the same w8/h7 padding so that their contents line up.
        edt_applicant_fhname.setPadding(w8, h7, w8, h7);
        edt_applicant_name.setPadding(w8, h7, w8, h7);
        edt_spons_id.setPadding(w8, h7, w8, h7);
        edt_upline_id.setPadding(w8, h7, w8, h7);
        edt_dob.setPadding(w8, h7, w8, h7);
        edtMobile.setPadding(w8, h7, w8, h7);
        edtConfirmMobile.setPadding(w8, h7, w8, h7);
        edtEmail.setPadding(w8, h7, w8, h7);
        spnApplicantType.setPadding(w8, h7, w8, h7);
        spnCity.setPadding(w8, h7, w8, h7);
        spnState.setPadding(w8, h7, w8, h7);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use w45, which is scaled from the width, so the back icon stays
        // square on any screen.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void setData() {
        // Each spinner uses the platform's simple item and dropdown layouts over its fixed array.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, applicantType);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnApplicantType.setAdapter(stringArrayAdapter);
        ArrayAdapter<String> stateArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stateArray);
        stateArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnState.setAdapter(stateArrayAdapter);
        ArrayAdapter<String> cityArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cityArray);
        cityArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCity.setAdapter(cityArrayAdapter);
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        // The check reads the field's current text, not the callback arguments, and trims it
        // first. So "AB1234" and " AB1234 " both count as six characters, and any edit that leaves
        // six characters, such as replacing one, triggers the toast again.
        edt_spons_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs during the change and afterTextChanged runs after it, so a single edit
                // reaching six characters shows the toast from both methods.
                if (edt_spons_id.getText().toString().trim().length() == 6) {
                    Toast.makeText(context,"Call Api",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_spons_id.getText().toString().trim().length() == 6) {
                    Toast.makeText(context,"Call Api",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This watcher makes the same six-character check, so together with the one above, each
        // qualifying edit queues toasts from four callbacks.
        edt_spons_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_spons_id.getText().toString().trim().length() == 6) {
                    Toast.makeText(context,"Call Api",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_spons_id.getText().toString().trim().length() == 6) {
                    Toast.makeText(context,"Call Api",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initializ() {
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = this;
        // The helpers are created here, before setView, so they exist as soon as the views are
        // bound.
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }

    @Override
    public void onClick(View v) {
        // The back icon is matched by view id; onBackPressed is not overridden here, so the
        // default AppCompatActivity back handling applies.
        if (v.getId() == R.id.imgv_back) {
            onBackPressed();
        }
    }
}
