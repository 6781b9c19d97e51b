/*
 * Runs a mobile recharge form inside a support Fragment, whose view is built once in onCreate and
 * handed back from onCreateView. Circle and operator lists are loaded from APIServer into two
 * in-memory lists. The user picks from them in popup dialogs, which store the chosen ids both in
 * selectState/selectCompany and in the public static circle/operator fields. Done runs
 * checkValidation, then a transaction-password dialog, then transPassOk, which calls the prepaid
 * or postpaid recharge API according to prepaidPostpaid. On success the form is reset and the
 * balance reloaded. A contact picker can fill the number field, keeping its last ten digits.
 */
package com.landano.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.activity.MobileRechargePopupActivity;
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargeFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in setView from the context, so setView must run after initializ has assigned
     * context.
     */
    APIServer apiServer;
    Context context;
    /**
     * Ids of the chosen operator and circle, stored alongside selectCompany/selectState. Being
     * static, they are shared by every instance of this fragment. They are reset to "" on a
     * prepaid/postpaid switch and after a successful recharge, and checkValidationplan requires
     * both to be non-empty.
     */
    public static String operator = "", circle = "";
    TextView txt_title, txt_done, txt_prepaid, txt_postpaid, txt_company, txt_state, txt_new_payment, txt_symbol, txt_view_plans,txt_balance;
    /**
     * Static references assigned in setView, so each newly created fragment replaces the views
     * held here.
     */
    public static EditText edt_mobile, edt_enter_ammo;
    ImageView imgv_back, imgv_prepaid, imgv_postpaid, imgv_company, imgv_state,imgv_wonder,imgv_about,imgv_contact;
    /**
     * Holds only the most recent progress dialog; every success, error and failure branch of the
     * calls that start one also stops it.
     */
    Dialog pb;
    LinearLayout ll_prepaid, ll_postpaid, ll_company, ll_state,ll_enter_ammo,ll_main,ll_main_inner,ll_main_inner_view_plan,ll_pre_post,ll_done;
    /**
     * Pixel sizes filled in by calculate from the display size. For example, on a display 720
     * pixels wide, w20 = 20*720/320 = 45.
     */
    int height, width, w20, w40, w50, w70, w45, w30, h3, w25, h5, w5, h7, w3, w2, w10, w15, w12, w17, h100, w200, h200, h20, h105,h170,w250,w290;
    int h2, h10,h12, h15, h30,w8;
    Display display;
    View view;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Filled asynchronously by the getCircle and getOperator callbacks, so either list can still
     * be empty when the user taps a selector.
     */
    ArrayList<SpinnerData> circles = new ArrayList<>();
    ArrayList<SpinnerData> operators = new ArrayList<>();
    /**
     * Holds "prepaid" or "postpaid". It is sent as the operator list type and decides which
     * recharge API transPassOk calls.
     */
    public String prepaidPostpaid = "prepaid";
    /**
     * Ids the user picked. checkValidation needs both to be non-empty, and both are sent as the
     * circle and operator arguments of the recharge calls.
     */
    String selectState = "", selectCompany = "";
    FrameLayout ll_header;
    private String TAG = "DBlog";


    /**
     * Builds the whole view here rather than in onCreateView. The order matters: initializ
     * supplies context and the display size; setView needs context; calculate needs the size;
     * setPadding needs calculate's values; setData and setLitionar need bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout_ attributes are not applied here.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_mobile_recharge, null, false);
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
     * Returns the view built in onCreate instead of inflating a new one, so the same View instance
     * is handed back every time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    /**
     * Used both as the permission request code and as the activity request code.
     * onRequestPermissionsResult compares against the literal 104, so the two must stay equal.
     */
    private static int READ_CONTACT = 104;

    /**
     * Creates the preference and API helpers, then binds every widget; any later method touching a
     * view depends on this having run.
     */
    private void setView(View v) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_balance = v.findViewById(R.id.txt_balance);
        txt_title = v.findViewById(R.id.txt_title);
        txt_done = v.findViewById(R.id.txt_done);
        txt_new_payment = v.findViewById(R.id.txt_new_payment);
        txt_prepaid = v.findViewById(R.id.txt_prepaid);
        txt_postpaid = v.findViewById(R.id.txt_postpaid);
        txt_company = v.findViewById(R.id.txt_company);
        txt_state = v.findViewById(R.id.txt_state);
        txt_view_plans = v.findViewById(R.id.txt_view_plans);
        txt_symbol = v.findViewById(R.id.txt_symbol);
        edt_mobile = v.findViewById(R.id.edt_mobile);
        edt_enter_ammo = v.findViewById(R.id.edt_enter_ammo);
        imgv_back = v.findViewById(R.id.imgv_back);
        imgv_prepaid = v.findViewById(R.id.imgv_prepaid);
        imgv_postpaid = v.findViewById(R.id.imgv_postpaid);
        imgv_company = v.findViewById(R.id.imgv_company);
        imgv_state = v.findViewById(R.id.imgv_state);
        imgv_wonder = v.findViewById(R.id.imgv_wonder);
        imgv_about = v.findViewById(R.id.imgv_about);
        imgv_contact = v.findViewById(R.id.imgv_contact);
        ll_header=v.findViewById(R.id.ll_header);
        ll_main=v.findViewById(R.id.ll_main);
        ll_prepaid = v.findViewById(R.id.ll_prepaid);
        ll_postpaid = v.findViewById(R.id.ll_postpaid);
        ll_company = v.findViewById(R.id.ll_company);
        ll_enter_ammo = v.findViewById(R.id.ll_enter_ammo);
        ll_state = v.findViewById(R.id.ll_state);
        ll_main_inner = v.findViewById(R.id.ll_main_inner);
        ll_main_inner_view_plan = v.findViewById(R.id.ll_main_inner_view_plan);
        ll_pre_post = v.findViewById(R.id.ll_pre_post);
        ll_done = v.findViewById(R.id.ll_done);

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_new_payment, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_prepaid, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_postpaid, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_company, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_view_plans, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_symbol, Utility.SEMI_BOLD);
        // An EditText is a TextView subclass, so it can go through the TextView typeface helper.
        Utility.setTypefaceTextView(context, edt_enter_ammo, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_state, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_mobile, Utility.SEMI_BOLD);
    }

    /**
     * The balance is requested without checking the network. The lists are requested only when a
     * network is available; otherwise an error dialog is shown. View plans starts visible because
     * the form opens in prepaid mode.
     */
    private void setData() {
        getUserBalanceApiCall();
        txt_view_plans.setVisibility(View.VISIBLE);
        if(Utility.isNetworkAvailable(context)){
            getCircle();
            getOperator(prepaidPostpaid);

        }else {
            Utility.errDialog(getResources().getString(R.string.network),context,width,height);
        }

    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        ll_postpaid.setOnClickListener(this);
        ll_prepaid.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_state.setOnClickListener(this);
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_contact.setOnClickListener(this);
        txt_view_plans.setOnClickListener(this);

        // Retries loading the lists while the user types the number.
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If either list is empty, both are requested again. Until both hold data, each
                // keystroke sends another pair of requests.
                if (circles.isEmpty()||operators.isEmpty()){
                    if(Utility.isNetworkAvailable(context)){
                        getCircle();
                        getOperator(prepaidPostpaid);

                    }else {
                        Utility.errDialog(getResources().getString(R.string.network),context,width,height);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setColor() {
        imgv_contact.setColorFilter(context.getResources().getColor(R.color.txt_gray));
    }

    /**
     * Reads the sizes computed by calculate, so it must run after it.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_balance.setPadding(w8, h2, w8, h2);
        // The top padding h2-h2 evaluates to zero.
        txt_new_payment.setPadding(w8, h2-h2, w2, h5);
        txt_prepaid.setPadding(w5, h2, w15, h2);
        txt_postpaid.setPadding(w5, h2, w5, h2);
        txt_company.setPadding(w5, h5, 0, h5);
        txt_state.setPadding(w5, h5, 0, h5);
        txt_done.setPadding(w5, h7, w5, h7);
        txt_symbol.setPadding(0, 0, w10, 0);
        txt_view_plans.setPadding(0, 0, w10, 0);
        // ll_main is padded again further down; that later call, w8/0/w8/0, is the one that takes
        // effect.
        ll_main.setPadding(w10,w15,w10,w10);
        ll_main_inner.setPadding(w10,h10,w10,h12);
        ll_main_inner_view_plan.setPadding(w10,h15,0,h15);
        edt_mobile.setPadding(w8, h7, w8, h7);
        edt_enter_ammo.setPadding(w10, h5, w10, h5);
        imgv_company.setPadding(w5, w5, w5, w5);
        imgv_state.setPadding(w3, w3, w5, w3);
        ll_done.setPadding(w5,0,w5,0);
        ll_header.setPadding(w3,0,w10,0);
        ll_main.setPadding(w8,0,w8,0);
        ll_pre_post.setPadding(0,h12,0,h12);

        imgv_back.setPadding(w10,h3,w10,h3);
        // Both sides use the width-based w45, so the back icon stays square whatever the screen
        // aspect.
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;

        imgv_prepaid.getLayoutParams().width=w20;
        imgv_prepaid.getLayoutParams().height=w20;
        imgv_postpaid.getLayoutParams().width=w20;
        imgv_postpaid.getLayoutParams().height=w20;
        imgv_company.getLayoutParams().width=w25;
        imgv_company.getLayoutParams().height=w25;
        imgv_state.getLayoutParams().width=w25;
        imgv_state.getLayoutParams().height=w25;

        imgv_contact.setPadding(w5,w5,w8,w5);
        imgv_contact.getLayoutParams().width=w30;
        imgv_contact.getLayoutParams().height=w25;

        imgv_wonder.getLayoutParams().height=h105;
        imgv_about.getLayoutParams().height=h170;
        // The about image spans the full display width, with a height scaled from the screen
        // height.
        imgv_about.getLayoutParams().width=width;

    }

    // Sizes are scaled from a 320x480 reference screen.
    private void calculate() {

        w20 = (20 * width) / 320;
        w30 = (30 * width) / 320;
        w40 = (40 * width) / 320;
        w45 = (45 * width) / 320;
        w25 = (25 * width) / 320;
        w70 = (70 * width) / 320;
        w50 = (50 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w2 = (2 * width) / 320;
        w8 = (8 * width) / 320;
        w12 = (12 * width) / 320;
        w17 = (17 * width) / 320;
        w200 = (260 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w250 = (250 * width) / 320;
        w290= (290 * width)/320;

        h5 = (5 * height) / 480;
        h3 = (3 * height) / 480;
        h2 = (2 * height) / 480;
        h7 = (7 * height) / 480;
        h15= (15 * height) / 480;
        h10 = (10 * height) / 480;
        h30 = (30 * height) / 480;
        h12 = (12 * height) / 480;
        h20= (20 * height) / 480;
        h100= (70 * height) / 480;
        h105= ((105 * height) / 480);
        h170= ((170 * height) / 480);
        h200= (290 * height) / 480;
    }

    /**
     * Reads the default display size in pixels and the context. It must run before setView and
     * calculate.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Switching mode clears both selections and resets both labels, because the operator list
        // depends on the type. Both lists are then reloaded for the new type.
        if (v == ll_prepaid) {
            txt_company.setText("Choose Company");
            txt_state.setText("Choose State");
            prepaidPostpaid = "prepaid";
            txt_view_plans.setVisibility(View.VISIBLE);
            circle="";
            operator="";
            selectState="";
            selectCompany="";


            imgv_prepaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_select));
            imgv_postpaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
            if(Utility.isNetworkAvailable(context)){
                getCircle();
                getOperator(prepaidPostpaid);

            }else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }

        } else if (v == ll_postpaid) {
            txt_company.setText("Choose Company");
            txt_state.setText("Choose State");
            txt_view_plans.setVisibility(View.GONE);
            circle="";
            operator="";
            selectState="";
            selectCompany="";

            prepaidPostpaid = "postpaid";
            imgv_postpaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_select));
            imgv_prepaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
            if(Utility.isNetworkAvailable(context)){
                getCircle();
                getOperator(prepaidPostpaid);

            }else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }


        } else if (v == txt_done) {
            checkValidation();

        }else if (v == txt_view_plans) {

            checkValidationplan();

        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(edt_mobile,context);
            // Hides the keyboard first, then asks the MainActivity singleton to go back.
            MainActivity.getInstance().setBackPressd();
        } else if (v == ll_company) {

            // With no operators loaded, the tap only requests them; the user must tap again once
            // the response has arrived to get the popup.
            if(operators.size() == 0){
                getOperator(prepaidPostpaid);
            }else {
                openPopup(txt_company, operators, "1");
            }

        } else if (v == ll_state) {
            if(circles.size() == 0){
                getCircle();
            }else {
                openPopup(txt_state, circles, "2");
            }


        }
        else if (v == imgv_contact) {

            // Opens the picker directly if READ_CONTACTS is granted; otherwise it asks for the
            // permission, and onRequestPermissionsResult opens the picker once it is granted.
            if (!checkContactPermission()) {
                requestForContact();
            } else {
                getContact();
            }
        }
    }

    private void getContact() {
        // Picks from phone-number rows, so the returned Uri points at a single phone entry; the
        // result arrives in onActivityResult under READ_CONTACT.
        Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(in, READ_CONTACT);
    }

    /**
     * Reads the NUMBER column of the first row of the picked Uri. Any exception, such as a null
     * cursor or a missing column, is caught and leaves the number field untouched. The cursor is
     * closed in every case.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {

            Uri uri = data.getData();
            cursor = context.getContentResolver()
                    .query(uri, null, null, null, null);
            cursor.moveToFirst();

            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phoneNo = cursor.getString(phoneIndex);
            // Keeps only digits and trims to the last ten. For example, "+1 (234) 567-8901"
            // becomes "12345678901", which has 11 digits, and is set as "2345678901".
            phoneNo = extractDigits(phoneNo);
            if (phoneNo.length() == 10) {
                edt_mobile.setText("" + phoneNo);
            } else if (phoneNo.length() > 10) {
                edt_mobile.setText("" + phoneNo.substring(phoneNo.length() - 10));
            } else {
                // Shorter numbers are set as they are; checkValidation later rejects anything
                // under ten characters.
                edt_mobile.setText("" + phoneNo);
            }

            // Puts the cursor after the last character.
            edt_mobile.setSelection(edt_mobile.getText().length());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Character.isDigit also accepts non-ASCII digits. An empty input returns "", and a null input
     * throws.
     */
    public String extractDigits(String src) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * True only when READ_CONTACTS is granted.
     */
    private boolean checkContactPermission() {
        int result = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS);
        return result == PackageManager.PERMISSION_GRANTED && result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestForContact() {
        // The cast requires the fragment's context to be an Activity.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACT);

    }

    /**
     * On a grant for code 104, the permission is checked again and the picker opened. A denial, or
     * an empty grantResults array, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 104) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!checkContactPermission()) {
                requestForContact();
            } else {
                getContact();
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only a successful pick under READ_CONTACT is handled; cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK && reqCode == READ_CONTACT) {
            contactPicked(data);
        }
    }

    /**
     * Requires exactly ten trimmed characters. The intent carries no extras; the number, operator
     * and circle sit in this class's public static fields.
     */
    private void openPlanDialog() {
        if (edt_mobile.getText().toString().trim().length() == 10) {
            startActivity(new Intent(context, MobileRechargePopupActivity.class));

        } else {
            Utility.errDialog(context.getResources().getString(R.string.PEnterValidmobile), context, width, height);
        }
    }

    /**
     * Sends the number and mode type, and expects a response array whose entry 0 holds the
     * operator id and entry 1 the circle id. Both ids are matched against the loaded lists to fill
     * the labels and selections. The progress dialog is stopped in every branch.
     */
    private void findOperator(String search, String prepaid) {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.find_operator_l(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "onSuccess: find operator :" + response.toString());

                try {
                    if (response.getInt("status") == 1) {

                        JSONArray resArray = response.getJSONArray("response");
                        JSONObject objOperator = resArray.getJSONObject(0);
                        // An array with fewer than two entries throws JSONException, which is
                        // caught; the progress dialog is stopped there.
                        operator = objOperator.getString("value");
                        JSONObject objCircle = resArray.getJSONObject(1);
                        // The static circle and operator are set even if no list entry matches, in
                        // which case the labels and selectState/selectCompany keep their previous
                        // values.
                        circle = objCircle.getString("value");

                        Log.d(TAG, "Find op : " + operator + " Circle : " + circle);

                        Log.d(TAG, "size of circles : " + circles.size());
                        Log.d(TAG, "size of operators : " + operators.size());

                        // Matching depends on the list already being loaded; an empty list leaves
                        // the label unchanged.
                        for (int i = 0; i < circles.size(); i++) {
                            if (circle.equals(circles.get(i).getId())) {
                                txt_state.setText(circles.get(i).getTitle());
                                selectState = circles.get(i).getId();
                                break;
                            }
                        }

                        for (int i = 0; i < operators.size(); i++) {
                            if (operator.equals(operators.get(i).getId())) {
                                txt_company.setText(operators.get(i).getTitle());
                                selectCompany = operators.get(i).getId();
                                break;
                            }
                        }

                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                        Utility.stopProgressBar(pb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), search, prepaid);
    }

    /**
     * Shows no progress dialog, and failures are silent. Each entry becomes a SpinnerData with
     * "code" as its id and "circle" as its title.
     */
    private void getCircle() {


        apiServer.getCircle(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Cleared before the status is checked, so an error response leaves the list empty
                // and typing will trigger another request.
                circles.clear();

                try {
                    if (response.getInt("status") == 1) {
                        JSONArray resArray = response.getJSONArray("response");
                        for (int i = 0; i < resArray.length(); i++) {
                            JSONObject obj = resArray.getJSONObject(i);
                            circles.add(new SpinnerData(obj.getString("code"), obj.getString("circle")));
                        }

                    } else {

                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    /**
     * Requests operators for the given type. Each entry maps "id", "op_name" and "image", with an
     * empty third argument.
     */
    private void getOperator(final String type) {
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Cleared before parsing, so a failed parse or an error status leaves the list
                    // empty.
                    operators.clear();
                    Log.d(TAG, "getOperator () :: " + response.toString());

                    if (response.getInt("status") == 1) {
                        JSONArray resArray = response.getJSONArray("response");
                        Log.e("Tag", "type : " + type + "\n response PM : " + resArray.toString());
                        for (int i = 0; i < resArray.length(); i++) {
                            JSONObject obj = resArray.getJSONObject(i);
                            operators.add(new SpinnerData(obj.getString("id"), obj.getString("op_name"), "", obj.getString("image")));
                        }

                    } else {

                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), type);
    }


    /**
     * Type "1" fills the company selection and "2" the state selection. The list box is sized w250
     * by h200. The cast requires ll_row to sit in a FrameLayout in row_spinner_listview_popup.
     */
    private void openPopup(final TextView textView, final ArrayList<SpinnerData> data, final String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);
        ListView listView = dialog.findViewById(R.id.lst_list);
        LinearLayout ll_row = dialog.findViewById(R.id.ll_row);
        FrameLayout.LayoutParams paramsRow = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        paramsRow.height = h200;
        paramsRow.width = w250;
        ll_row.setLayoutParams(paramsRow);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SpinnerPopupAdapter spinnerPopupAdapter = new SpinnerPopupAdapter(width, height, context, data, type);
        listView.setAdapter(spinnerPopupAdapter);

        // An exception from show is only logged, and the item listener is still attached
        // afterwards.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets the tapped row's title on the label and stores its id in both the instance
                // and static fields, so both validation paths see the choice.
                textView.setText(data.get(i).getTitle());

                if (type.equals("1")) {
                    selectCompany = data.get(i).getId();

                    operator = data.get(i).getId();
                    Log.d(TAG, "onItemClick: operator :: " + operator);
                } else if (type.equals("2")) {
                    selectState = data.get(i).getId();

                    circle = data.get(i).getId();
                    Log.d(TAG, "onItemClick: circle :: " + circle);

                }

                dialog.dismiss();

            }
        });


    }

    /**
     * Shows the rupee symbol followed by the "repurchase" value. A non-success status or a parse
     * error leaves the balance text unchanged.
     */
    private void getUserBalanceApiCall() {
        apiServer.getUserBalance(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        txt_balance.setText(context.getResources().getString(R.string.rs_symbol) + " " + response.getJSONObject("response").getString("repurchase"));

                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    /**
     * Asks for the transaction password. OK hands it to transPassOk, which dismisses this dialog
     * only when it goes ahead with a recharge; cancel just closes it.
     */
    private void openTransPopup() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_price_popup);
        LinearLayout ll_main_root_forget_price_delete = dialog.findViewById(R.id.ll_main_root_forget_price_delete);
        LinearLayout ll_forgot_email = dialog.findViewById(R.id.ll_forgot_email);
        final EditText edt_pass = dialog.findViewById(R.id.edt_pass);
        TextView txt_ok = dialog.findViewById(R.id.txt_forgot_dialog_ok);
        TextView txt_cancle = dialog.findViewById(R.id.txt_forgot_dialog_cancle);
        ll_main_root_forget_price_delete.getLayoutParams().width=w290;
        ll_forgot_email.setPadding(w15,h20+h3,w15,h20+h3);
        txt_ok.setPadding(w10,h7,w10,h7);
        txt_cancle.setPadding(w10,h7,w10,h7);
        edt_pass.setPadding(w8,h7,w8,h7);


        Utility.setTypefaceTextView(context, txt_ok, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_cancle, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pass, Utility.NORMAL_FONT);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard using edt_enter_ammo's window token before dismissing.
                Utility.hideSoftKeyboard(edt_enter_ammo,context);
                dialog.dismiss();
            }
        });
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String transPass = edt_pass.getText().toString().toString().trim();
                transPassOk(transPass, context, dialog);

            }
        });
        dialog.show();
    }

    /**
     * Collects every problem at once, each prefixed with "\n". For example, an empty number and no
     * company give "\n<enter mobile>\nPlease select company". The error branch runs only when some
     * flag is false, and each false flag appends a message, so substring(1) always has a leading
     * newline to drop.
     */
    private void checkValidation() {

        String strError = "";
        boolean flagEmail = false, flagOldPass = false, flagStatus = false, flagAmmount = false;
        if (edt_mobile.getText().toString().equals("")) {

            strError += "\n" + getString(R.string.PEntermobile);
        } else if (!Patterns.PHONE.matcher(edt_mobile.getText().toString().trim()).matches()) {
            strError += "\n" + getString(R.string.PEnterValidmobile);
        } else {
            // The length check counts characters after trimming, including any separators that
            // Patterns.PHONE accepts, not just digits.
            if (edt_mobile.getText().toString().trim().length() < 10) {
                strError += "\n" + getString(R.string.PEnterValidmobile);
            } else {
                flagEmail = true;
            }
        }

        // Only selectCompany and selectState are checked here; the static operator and circle are
        // not.
        if (!selectCompany.equals("")) {

            flagStatus = true;
        } else {
            strError += "\nPlease select company";
        }

        if (!selectState.equals("")) {

            flagOldPass = true;
        } else {
            strError += "\nPlease select state";
        }
        if (edt_enter_ammo.getText().toString().equals("")) {
            strError += "\nPlease enter amount";
        } else {
            flagAmmount = true;
        }


        // Needs all four checks to pass and a network connection before asking for the password.
        if (flagEmail && flagOldPass && flagStatus && flagAmmount) {
            if (Utility.isNetworkAvailable(context)) {
                openTransPopup();
            }else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }

        } else {
            Utility.errDialog(strError.substring(1), context, width, height);
        }
    }

    /**
     * Same number checks as checkValidation but with no amount. Company and state also require the
     * static operator and circle to be non-empty.
     */
    private void checkValidationplan() {
        String strError = "";
        boolean flagEmail = false, flagOldPass = false, flagStatus = false;
        if (edt_mobile.getText().toString().equals("")) {

            strError += "\n" + getString(R.string.PEntermobile);
        } else if (!Patterns.PHONE.matcher(edt_mobile.getText().toString().trim()).matches()) {
            strError += "\n" + getString(R.string.PEnterValidmobile);
        } else {
            if (edt_mobile.getText().toString().trim().length() < 10) {
                strError += "\n" + getString(R.string.PEnterValidmobile);
            } else {
                flagEmail = true;
            }
        }


        if (!selectCompany.equals("") && !operator.equals("")) {

            flagStatus = true;
        } else {
            strError += "\nPlease select company";
        }

        if (!selectState.equals("") && !circle.equals("")) {

            flagOldPass = true;
        } else {
            strError += "\nPlease select state";
        }


        if (flagEmail && flagOldPass && flagStatus) {
            if (Utility.isNetworkAvailable(context)) {
                openPlanDialog();
            }else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }

        } else {
            Utility.errDialog(strError.substring(1), context, width, height);
        }
    }

    /**
     * The context parameter shadows the field. An empty password shows an error. Otherwise the
     * dialog is dismissed and the call goes to the API matching prepaidPostpaid; the code only
     * ever assigns "prepaid" or "postpaid" to it.
     */
    private void transPassOk(String password, Context context, Dialog dialog) {
        boolean flagOldPass = false;
        String strError = "";
        if (password.equals("")) {


            strError += "" + "\nPlease enter transaction password";
        } else {


            flagOldPass = true;
        }
        if (flagOldPass) {
            if(Utility.isNetworkAvailable(context)){
                dialog.dismiss();
                if (prepaidPostpaid.equals("prepaid")) {
                    callMobileRechargePrePaidApi(password);
                } else if (prepaidPostpaid.equals("postpaid")) {
                    callMobileRechargePostPaidApi(password);
                }

            }else {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }

        } else {
            Utility.errDialog(strError.substring(1), context, width, height);
        }
    }

    /**
     * Sends the trimmed number, the fixed "TUP" argument, the chosen circle and operator, the
     * untrimmed amount and the password. On success it shows the server message, resets the form,
     * stops the progress dialog and reloads the balance.
     */
    private void callMobileRechargePrePaidApi(String transPassword) {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.get_Mobile_pre_recharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        Utility.errDialogOkBack(response.getJSONObject("response").getString("response").toString(), context, width, height, edt_mobile);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        getUserBalanceApiCall();
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc").toString(), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shows the exception message as the error text.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // Any failure shows the slow-network message, whatever the error string says.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_mobile.getText().toString().trim(), "TUP", selectState, selectCompany, edt_enter_ammo.getText().toString(), transPassword);


    }

    /**
     * Same arguments as the prepaid call without the "TUP" argument; on success it reloads the
     * balance before stopping the progress dialog.
     */
    private void callMobileRechargePostPaidApi(String transPassword) {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.get_Mobile_post_recharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        Utility.errDialogOkBack(response.getJSONObject("response").getString("response").toString(), context, width, height, edt_mobile);
                        clearAllEdittext();
                        getUserBalanceApiCall();
                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc").toString(), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_mobile.getText().toString().trim(), selectState, selectCompany, edt_enter_ammo.getText().toString(), transPassword);


    }

    /**
     * Clearing edt_mobile fires onTextChanged, which reloads the lists if either is empty. The
     * radio images and prepaidPostpaid return to prepaid, with the prepaid operators and plans.
     */
    private void clearAllEdittext() {
        // Setting the text fires the TextWatcher on edt_mobile.
        edt_mobile.setText("");
        edt_enter_ammo.setText("");
        selectState = "";
        selectCompany = "";

        circle = "";
        operator = "";

        txt_company.setText("Choose Company");
        txt_state.setText("Choose State");
        prepaidPostpaid = "prepaid";

        imgv_prepaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_select));
        imgv_postpaid.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
        txt_view_plans.setVisibility(View.VISIBLE);
        // Only the operator list is reloaded; circles stays as it was.
        getOperator(prepaidPostpaid);

    }

}
