/*
 * Builds a DTH recharge form: the fragment inflates its layout once in onCreate, scales paddings
 * and image sizes to the screen, and checks the input before it sends a recharge request through
 * APIServer. The operator is picked in a separate BoardListFragment, and the chosen name comes
 * back through static fields on ElectricityBoardAdapter, which onResume reads. Setup runs in a
 * fixed order: initializ first, because the later steps read context, width and height; then
 * setView, setFontStyle, and calculate before setPadding. The operator field is a public static,
 * so code outside this class can reach it while the fragment lives.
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
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

public class DthRechargeFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;

    Display display;
    int height, width;
    /**
     * Pixel sizes scaled from a 320-wide, 480-high reference screen, filled by calculate; for
     * example w10 is width*10/320, so a 720-pixel-wide screen gives 7200/320 = 22 after integer
     * division.
     */
    int w8, w7, w17, w200, h5, h3, w10, w15, w12, w50, w3, w2, w5, h2, h7, h15, h10, h30, h12, w20, w45, w30, w25, h20, w70;
    int w40, h100, h105, h170, w250;
    FrameLayout ll_header;
    ImageView imgv_back, imgv_select_operator, imgv_wonder, imgv_about;
    TextView txt_title, txt_done;
    /**
     * Static, so code outside this fragment can reach the operator field; onDestroy nulls it only
     * while it still holds this instance's view.
     */
    public static EditText edt_select_operator;
    EditText edt_number, edt_confirm_num, edt_amount, edt_otp;
    /**
     * Progress dialog for the recharge call, kept in a field so the asynchronous callbacks can
     * close it.
     */
    Dialog pb;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    LinearLayout ll_done;
    LinearLayout ll_main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent, rather than in onCreateView, so onCreateView hands back
        // this same view, with its typed text, each time the fragment's view is recreated.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_dth_recharge, null, false);
        setHasOptionsMenu(true);
        // Sets context, width and height, which setView, calculate and setPadding all read;
        // calculate must also run before setPadding, or every padding would be zero.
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
        // Returns the view built in onCreate; inflater and container are not used.
        return view;
    }

    private void setView(View view) {
        // Needs context from initializ, so this must run after it.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_select_operator = (EditText) view.findViewById(R.id.edt_select_operator);
        edt_number = (EditText) view.findViewById(R.id.edt_number);
        edt_confirm_num = (EditText) view.findViewById(R.id.edt_confirm_num);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_otp = (EditText) view.findViewById(R.id.edt_otp);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_select_operator = (ImageView) view.findViewById(R.id.imgv_select_operator);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }


    private void setData() {

    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_select_operator, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_number, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_confirm_num, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_select_operator.setOnClickListener(this);
        edt_select_operator.setOnClickListener(this);
        // Not focusable, so a tap opens the operator list instead of the keyboard; the text is
        // filled only in onResume.
        edt_select_operator.setFocusable(false);
        edt_select_operator.setClickable(true);

    }


    private void setColor() {

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_select_operator.setPadding(w8, h7, w8, h7);
        edt_number.setPadding(w8, h7, w8, h7);
        edt_confirm_num.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_otp.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);


        // Layout params are changed in place during onCreate, before the view is attached, so the
        // new sizes take effect at its first layout.
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        // The back button is square: both sides use the width-based w45.
        imgv_back.getLayoutParams().height = w45;
        imgv_select_operator.getLayoutParams().width = w30;
        imgv_select_operator.getLayoutParams().height = w20;
        imgv_select_operator.setPadding(0, 0, w10, 0);

    }

    private void calculate() {
        // Multiplies before dividing so that integer division doesn't cut 20/320 down to zero; for
        // example a height of 1280 gives h15 = 1280*15/480 = 40.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w70 = width * 70 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w25 = width * 25 / 320;
        w50 = width * 50 / 320;

        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w17 = width * 17 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w12 = width * 12 / 320;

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
        w250 = width * 250 / 320;
        h100 = height * 70 / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // Display size in pixels; every scaled size in calculate comes from these two values.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity against the stored fields.
        if (view == txt_done) {
            checkValidation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();
        } else if (view == edt_select_operator) {
            // Opens the list with the arguments "2" and "DTH Operator"; the pick comes back
            // through ElectricityBoardAdapter's static fields, which onResume reads.
            MainActivity.getInstance().setFragment(BoardListFragment.newInstance("2", "DTH Operator"), "BoardListFragment", true);
        } else if (view == imgv_select_operator) {
            // Forwards the tap to the operator field, whose listener lands in the branch above.
            edt_select_operator.performClick();
        }

    }

    private void checkValidation() {
        // One flag per field; each failing check also appends a line to msg, so every problem
        // shows in a single dialog.
        boolean opera =true, number=true, conNumber=true, amt=true, otp=true;
        String msg = "";
        // The operator text is compared untrimmed, unlike the other fields.
        if (edt_select_operator.getText().toString().equals("")) {
            msg += "\nPlease select operator";
            opera = false;
        }
        if (edt_number.getText().toString().trim().equals("")) {
            msg += "\nPlease enter DTH number";
            number = false;
        }
        if (edt_confirm_num.getText().toString().trim().equals("")) {
            msg += "\nPlease enter confirm DTH number";
            conNumber = false;
        }
        // Compares the two numbers only when both are filled, so an empty field gives just its
        // "enter" message and no mismatch message as well.
        if (number != false && conNumber != false) {
            if (!edt_number.getText().toString().trim().equals(edt_confirm_num.getText().toString().trim())) {
                msg += "\nDTH and confirm DTH number must be same";
                number = false;
                conNumber = false;
            }
        }

        if (edt_amount.getText().toString().trim().equals("")) {
            msg += "\nPlease enter amount";
            amt = false;
        }
        if (edt_otp.getText().toString().trim().equals("")) {
            msg += "\nPlease enter transaction password";
            otp = false;
        }
        if (opera != false && number != false && conNumber != false && amt != false && otp != false) {
            if (Utility.isNetworkAvailable(context)) {
                callD2hApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            // substring(1) drops the newline before the first message; msg can't be empty here,
            // because every path that clears a flag also appends text.
            Utility.errDialog(msg.substring(1), context, width, height);
        }
    }

    /**
     * The operator id is read from the adapter's static field, not from the text field. Only the
     * first number is sent. Number, amount and password are trimmed, as validation tested the
     * trimmed text.
     */
    private void callD2hApi() {
        // Shown before the request; every callback branch closes it.
        pb = Utility.startProgressBar(context, width, height);
        apiServer.dthRecharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A status of 1 means success: the fields are cleared and the server's
                    // "response" text is shown; any other status shows "error_desc".
                    if (response.getInt("status") == 1) {
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        Utility.errDialogOkBack(response.getString("response"), context, width, height, edt_select_operator);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // If a key is missing or has the wrong type, the exception message is shown
                    // and the progress dialog is closed.
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // Every transport failure shows the slow-network string; the error text passed in
                // is not shown.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                ElectricityBoardAdapter.seletID, edt_number.getText().toString().trim(), edt_amount.getText().toString().trim(),
                edt_otp.getText().toString().trim());

    }

    private void clearAllEdittext() {
        // Clears the shown operator name, but ElectricityBoardAdapter.seletID keeps its value.
        edt_select_operator.setText("");
        edt_amount.setText("");
        edt_confirm_num.setText("");
        edt_otp.setText("");
        edt_number.setText("");
        edt_number.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the name picked in the operator list, then empties the static so a later resume
        // doesn't apply it again; on a resume with no new pick the static is empty, so the field
        // is cleared.
        edt_select_operator.setText(ElectricityBoardAdapter.seletData);
        ElectricityBoardAdapter.seletData = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another instance may have put its own field into the static since then, so the static is
        // cleared only if it still holds this view's field.
        if (edt_select_operator == view.findViewById(R.id.edt_select_operator)) {
            edt_select_operator = null;
        }
    }

}
