/*
 * Shows an insurance bill payment form where the user picks a company on a separate list screen,
 * then enters an account number, its confirmation, an amount, a transaction password and up to two
 * extra fields. The layout is inflated once in onCreate and handed back by onCreateView, and all
 * sizes scale with the display. onResume copies the company chosen in ElectricityBoardAdapter's
 * static selection into the company field and, when it is non-empty, fetches the field labels for
 * that company's ID. Tapping Done validates every input and then sends the payment with the same
 * selected ID, clearing the form on success.
 */
package com.landano.fragment;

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
import com.landano.adapter.ElectricityBoardAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceBillFragment extends Fragment implements View.OnClickListener {

    Display display;
    /**
     * Pixel sizes derived in calculate(). Each wN is a share of the screen width against a
     * 320-wide reference, and each hN a share of the height against 480. They stay 0 until
     * calculate() runs.
     */
    int width, height, w2, w3, w5, w7, w8, w10, w12, w15, w17, w20, w25, w30, w40, w45, w50, w70, w200, w250;
    int h2, h3, h5, h7, h10, h12, h15, h20, h30, h100, h105, h170;
    /**
     * Progress dialog started when the payment request goes out and stopped in every branch of its
     * callback.
     */
    Dialog pb;
    TextView txt_title, txt_done;
    public static EditText edt_insurance_com;
    EditText edt_acc_num, edt_conf_accnum, edt_temp_1, edt_temp_2, edt_amount, edt_otp;
    ImageView imgv_back, imgv_ele_board, imgv_wonder, imgv_about;
    LinearLayout ll_done, ll_main, ll_temp_1, ll_temp_2;
    FrameLayout ll_header;
    ArrayList<SpinnerData> operators = new ArrayList<>();
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    Context context;
    View view;

    public InsuranceBillFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here, not in onCreateView, so the setup steps below can reach its
        // children. onCreateView only returns this instance.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_insurance_bill, null, false);
        setHasOptionsMenu(true);
        // Order matters here. initializ() supplies the context and screen size that setView() and
        // setFontStyle() use, and calculate() must run before setPadding() or every size would
        // still be 0.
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
     * Builds the preferences and API helpers from the context set by initializ(), then binds every
     * widget that the styling, padding and click handling below rely on.
     */
    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_insurance_com = (EditText) view.findViewById(R.id.edt_insurance_com);
        edt_acc_num = (EditText) view.findViewById(R.id.edt_acc_num);
        edt_conf_accnum = (EditText) view.findViewById(R.id.edt_conf_accnum);
        edt_temp_1 = (EditText) view.findViewById(R.id.edt_temp_1);
        edt_temp_2 = (EditText) view.findViewById(R.id.edt_temp_2);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_otp = (EditText) view.findViewById(R.id.edt_otp);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_ele_board = (ImageView) view.findViewById(R.id.imgv_ele_board);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_temp_1 = (LinearLayout) view.findViewById(R.id.ll_temp_1);
        ll_temp_2 = (LinearLayout) view.findViewById(R.id.ll_temp_2);


    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_insurance_com, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_acc_num, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_1, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_2, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_conf_accnum, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);


    }

    private void setColor() {

    }

    private void setData() {


    }

    /**
     * Every click goes to onClick(), which tells the sources apart by reference.
     */
    private void setLitionar() {

        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_ele_board.setOnClickListener(this);
        edt_insurance_com.setOnClickListener(this);

        // The company field acts as a picker, not a text input. Without focus, a tap raises a
        // click instead of the keyboard, and onClick() opens the company list.
        edt_insurance_com.setFocusable(false);
        edt_insurance_com.setClickable(true);
    }

    /**
     * Applies the scaled sizes. With a 1080x1920 display, w8 = 1080*8/320 = 27 and h7 = 1920*7/480
     * = 28, so each input gets 27 px side padding and 28 px top and bottom padding.
     */
    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_insurance_com.setPadding(w8, h7, w8, h7);
        edt_acc_num.setPadding(w8, h7, w8, h7);
        edt_temp_1.setPadding(w8, h7, w8, h7);
        edt_temp_2.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_conf_accnum.setPadding(w8, h7, w8, h7);
        edt_otp.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);

        imgv_back.setPadding(w10, h3, w10, h3);
        // The back button is square because both sides use the width-based w45.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        // The about image spans the full display width.
        imgv_about.getLayoutParams().width = width;

        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;
        imgv_ele_board.setPadding(0, 0, w10, 0);
    }

    /**
     * Multiplying before dividing keeps the integer shares from collapsing early. For example,
     * width 720 gives w3 = 2160/320 = 6, with 6.75 truncated.
     */
    private void calculate() {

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

    /**
     * Reads the display size in pixels and keeps the fragment's context. Every other setup step
     * depends on these values, so this runs first.
     */
    private void initializ() {

        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {

        // Submit only sends a request after checkValidation() finds every input acceptable.
        if (v == txt_done) {

            checkValidation();

        } else if (v == imgv_back) {
            // The keyboard is dismissed before MainActivity handles the back navigation.
            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();
        } else if (v == edt_insurance_com) {

            Utility.hideSoftKeyboard(ll_main, context);

            // The company list only opens when a network is available. onResume() later reads the
            // pick from ElectricityBoardAdapter's static fields.
            if (Utility.isNetworkAvailable(context)) {
                MainActivity.getInstance().setFragment(BoardListFragment.newInstance("5", "Insurance Board"), "BoardListFragment", true);
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else if (v == imgv_ele_board) {
            // The board icon forwards to the company field, so both take the same network check
            // and navigation.
            edt_insurance_com.performClick();
        }


    }

    /**
     * Collects every failed check instead of stopping at the first one, so a single dialog lists
     * all problems at once.
     */
    private void checkValidation() {

        String err = "";
        boolean isInsurance, isAccnum, isConfAccnum, isAmount, isotp;
        isInsurance = isAccnum = isConfAccnum = isAmount = isotp = true;

        // Checks test for an empty string. Account number, amount and password are trimmed first,
        // matching the trimmed values the request later sends.
        if (edt_insurance_com.getText().toString().equals("")) {
            isInsurance = false;
            err = err + "" + "\nPlease select insurance company";
        }
        if (edt_acc_num.getText().toString().trim().equals("")) {
            isAccnum = false;
            err = err + "" + "\nPlease enter account number";
        }
        if (edt_amount.getText().toString().trim().equals("")) {
            isAmount = false;
            err = err + "" + "\nPlease enter amount";
        }
        if (edt_conf_accnum.getText().toString().equals("")) {
            isConfAccnum = false;
            err = err + "" + "\nPlease enter confirm account number";
        } else {
            // This comparison is untrimmed on both sides, so "123 " and "123" count as different.
            // It only runs when the confirmation is non-empty, so an empty confirmation yields
            // just one message.
            if (!edt_conf_accnum.getText().toString().equals(edt_acc_num.getText().toString())) {
                isConfAccnum = false;
                err = err + "" + "\nConfirm account number does not match";
            }
        }

        if (edt_otp.getText().toString().trim().equals("")) {
            isotp = false;
            err = err + "" + "\nPlease enter transaction password";
        }
        // Any false flag skips the request, and with all checks passed nothing is sent while
        // offline.
        if (isInsurance && isAccnum && isAmount && isConfAccnum && isotp) {

            if (Utility.isNetworkAvailable(context)) {
                callInsuranceApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            // Each message starts with "\n", so substring(1) drops only the leading one. With the
            // account number and amount missing, err is "\nPlease enter account number\nPlease
            // enter amount" and the dialog shows those two lines. An empty err cannot reach this
            // branch, since that only happens when every flag stays true.
            Utility.errDialog(err.substring(1), context, width, height);
        }

    }

    private void callInsuranceApi() {
        // Shown before the call and closed on the success, error-status, parse-error and failure
        // paths alike.
        pb = Utility.startProgressBar(context, width, height);
        // Sends the tokens and user ID from preferences, the company ID last chosen in
        // ElectricityBoardAdapter, the trimmed account number, amount and password, and both extra
        // fields. The extra fields are sent even when their rows are hidden.
        apiServer.members_insurance_recharge(new APIResponse() {
                                                 @Override
                                                 public void onSuccess(JSONObject jsonObject) {
                                                     try {
                                                         if (jsonObject.getInt("status") == 1) {

                                                             // Status 1 is success. The server's response text is
                                                             // shown and the form is reset for a new payment.
                                                             Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, edt_acc_num);
                                                             clearAllEdittext();
                                                             Utility.stopProgressBar(pb);

                                                         } else {
                                                             // Any other status shows the server's error_desc and
                                                             // leaves the form filled so the user can correct it.
                                                             Utility.stopProgressBar(pb);
                                                             Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                                                         }
                                                     } catch (JSONException e) {
                                                         e.printStackTrace();
                                                         Utility.errDialog(e.getMessage().toString(), context, width, height);
                                                         Utility.stopProgressBar(pb);
                                                     }
                                                 }

                                                 @Override
                                                 public void onFailure(String errorString) {
                                                     Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                                     Utility.stopProgressBar(pb);
                                                 }
                                             }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), ElectricityBoardAdapter.seletID,
                edt_acc_num.getText().toString().trim(), edt_amount.getText().toString().trim(),
                edt_otp.getText().toString().trim(), edt_temp_1.getText().toString().trim(), edt_temp_2.getText().toString().trim());


    }

    /**
     * Empties all seven inputs, including the company, so the next submit fails validation until a
     * company is picked again. Focus returns to the account number.
     */
    private void clearAllEdittext() {

        edt_amount.setText("");
        edt_acc_num.setText("");
        edt_conf_accnum.setText("");
        edt_insurance_com.setText("");
        edt_temp_1.setText("");
        edt_temp_2.setText("");
        edt_acc_num.requestFocus();
        edt_otp.setText("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Copies whatever the static selection holds, even an empty string, and then clears it.
        // The field therefore only keeps a company chosen since the previous resume.
        edt_insurance_com.setText(ElectricityBoardAdapter.seletData);
        ElectricityBoardAdapter.seletData = "";
        // Labels are only requested when a company was just picked. The ID is taken from seletID
        // as it stands.
        if (!edt_insurance_com.getText().toString().equals("")) {
            findOperator(ElectricityBoardAdapter.seletID);
        }
    }

    /**
     * Asks the server for the chosen company's labels and adapts the form to them. The account
     * label becomes the hint for both account fields. Each extra row is hidden when its label is
     * the text "NULL" in any letter case; otherwise it is shown with that label as its hint.
     */
    private void findOperator(String comID) {

        apiServer.find_paras(new APIResponse() {
                                 @Override
                                 public void onSuccess(JSONObject jsonObject) {
                                     try {

                                         if (jsonObject.getInt("status") == 1) {

                                             JSONArray array = jsonObject.getJSONArray("response");
                                             // Only the first element is used. An empty array
                                             // makes this throw, and the catch below shows the
                                             // error. A status other than 1 changes nothing.
                                             JSONObject resObj = array.getJSONObject(0);

                                             edt_acc_num.setHint(resObj.getString("E_AC_NO_Pera").toString());
                                             edt_conf_accnum.setHint("Confirm " + resObj.getString("E_AC_NO_Pera").toString());
                                             if (resObj.getString("E_OP_1").toString().equalsIgnoreCase("NULL")) {
                                                 ll_temp_1.setVisibility(View.GONE);
                                             } else {
                                                 ll_temp_1.setVisibility(View.VISIBLE);
                                                 edt_temp_1.setHint(resObj.getString("E_OP_1").toString());
                                             }
                                             if (resObj.getString("E_OP_2").toString().equalsIgnoreCase("NULL")) {
                                                 ll_temp_2.setVisibility(View.GONE);
                                             } else {
                                                 ll_temp_2.setVisibility(View.VISIBLE);
                                                 edt_temp_2.setHint(resObj.getString("E_OP_2").toString());
                                             }

                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                         Utility.errDialog(e.getMessage().toString(), context, width, height);
                                     }
                                 }

                                 @Override
                                 public void onFailure(String errorString) {
                                     // A network failure only shows a message, and the hints and
                                     // extra rows keep their previous state.
                                     Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                 }
                             }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), comID
        );
    }

}
