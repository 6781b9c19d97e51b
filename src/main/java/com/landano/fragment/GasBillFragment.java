/*
 * Builds a gas-bill payment form, inflated once in onCreate and sized from the display's pixel
 * dimensions scaled against a 320×480 design grid. Tapping the board field opens a board list in
 * MainActivity, and onResume reads the chosen board back from static fields on
 * ElectricityBoardAdapter. It then calls findOperator, which relabels the account hint and shows
 * or hides the two optional input rows. Done runs checkValidation, which collects every empty or
 * mismatched field into one dialog, or else calls callGasApi. A successful payment clears the
 * form.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class GasBillFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once in onCreate and returned unchanged by every onCreateView call, so the same
     * view tree and its field contents persist while the fragment lives.
     */
    View view;
    /**
     * Raw display size in pixels, set by initializ; calculate derives every scaled size from these
     * two values.
     */
    int width, height;
    Display display;
    Context context;
    ArrayList<SpinnerData> operators = new ArrayList<>();
    /**
     * Progress dialog opened by callGasApi; every callback path of that request closes it.
     */
    Dialog pb;

    ImageView imgv_back, imgv_ele_board, imgv_wonder,imgv_about;

    /**
     * Scaled sizes filled by calculate; each is the named design value times the display width
     * over 320, or the height over 480 for the h fields.
     */
    int w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w8, w7, w12, w17, w200, w10, w15, w250;
    int h5, h3, h2, h7, h15, h10, h30, h12, h20, h100, h105, h170;

    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;

    public static EditText edt_gas_board;
    EditText edt_acc_num, edt_conf_accnum, edt_temp_1, edt_temp_2, edt_amount, edt_otp;

    TextView txt_title, txt_done;

    FrameLayout ll_header;
    LinearLayout ll_done, ll_main, ll_temp_1, ll_temp_2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent here means the root's layout_ attributes from the XML are
        // not applied against a container.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_gas_bill, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets context, which setView needs for the preference and API
        // objects; calculate must run before setPadding, which reads the scaled sizes; listeners
        // are attached last, once every view has been found.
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

        // Both objects are built with the context that initializ stored; with setView run earlier
        // they would receive null.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);

        edt_gas_board = (EditText) view.findViewById(R.id.edt_gas_board);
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

        Utility.setTypefaceEditText(context, edt_gas_board, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_acc_num, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_1, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_2, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_conf_accnum, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);
    }

    private void setLitionar() {

        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_ele_board.setOnClickListener(this);

        edt_gas_board.setOnClickListener(this);

        // Not focusable but clickable, so a tap opens no keyboard and instead reaches onClick,
        // making the field behave like a button that opens the board list.
        edt_gas_board.setFocusable(false);
        edt_gas_board.setClickable(true);

    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);

        edt_gas_board.setPadding(w8, h7, w8, h7);
        edt_acc_num.setPadding(w8, h7, w8, h7);

        edt_temp_1.setPadding(w8, h7, w8, h7);
        edt_temp_2.setPadding(w8, h7, w8, h7);

        edt_amount.setPadding(w8, h7, w8, h7);

        edt_conf_accnum.setPadding(w8, h7, w8, h7);
        edt_otp.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);

        // Image heights follow the screen height, and imgv_about spans the full display width in
        // pixels.
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;

        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use the width-based w45, so the back button stays square on any
        // aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;
        imgv_ele_board.setPadding(0, 0, w10, 0);


    }

    private void calculate() {
        // Multiplication comes before the integer division, so small ratios are not truncated to
        // zero; for a 720×1280 display, w10 = 7200/320 = 22 (22.5 truncated) and h12 = 15360/480 =
        // 32.
        w20 = (20 * width / 320);
        w30 = (30 * width / 320);
        w40 = (40 * width / 320);
        w45 = (45 * width / 320);
        w25 = (25 * width / 320);
        w70 = (70 * width / 320);
        w50 = (50 * width / 320);
        w5 = (5 * width / 320);
        w3 = (3 * width / 320);
        w2 = (2 * width / 320);
        w8 = (8 * width / 320);
        w7 = (7 * width / 320);
        w12 = (12 * width / 320);
        w17 = (17 * width / 320);
        w200 = (260 * width / 320);
        w10 = (10 * width / 320);
        w15 = (15 * width / 320);
        w250 = (250 * width / 320);

        h5 = (5 * height / 480);
        h3 = (3 * height / 480);
        h2 = (2 * height / 480);
        h7 = (7 * height / 480);
        h15 = (15 * height / 480);
        h10 = (10 * height / 480);
        h30 = (30 * height / 480);
        h12 = (12 * height / 480);
        h20 = (20 * height / 480);
        h100 = (70 * height / 480);
        h105 = (105 * height / 480);
        h170 = (170*height / 480);

    }

    private void setColor() {

    }

    private void setData() {

    }

    private void initializ() {
        // Display.getWidth and getHeight return pixel sizes; this needs an attached activity,
        // which holds in onCreate and onCreateView.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View v) {

        // Handlers are chosen by comparing the clicked view's identity against the stored fields.
        if (v == txt_done) {

            checkValidation();

        } else if (v == imgv_back) {

            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();

        } else if (v == edt_gas_board) {

            Utility.hideSoftKeyboard(ll_main, context);

            if (Utility.isNetworkAvailable(context)) {
                // Network availability is checked before navigating. On return, onResume copies
                // ElectricityBoardAdapter.seletData into the field and looks up that board's
                // inputs.
                MainActivity.getInstance().setFragment(new BoardListFragment().newInstance("4", "Gas Board"), "BoardListFragment", true);
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else if (v == imgv_ele_board) {

            // Delegates to the edt_gas_board branch, so the icon and the field share the same
            // keyboard hiding, network check and navigation.
            edt_gas_board.performClick();

        }
    }

    private void checkValidation() {

        // Every failed check appends its own message, so the user sees all problems at once rather
        // than only the first.
        String str_err = "";

        boolean b_ele_board = false;
        boolean b_acc_num = false;
        boolean b_amount = false;
        boolean b_conf_accnum = false;
        boolean b_otp = false;

        if (edt_gas_board.getText().toString().equals("")) {
            str_err = str_err + "" + "\nPlease select gas board";
        } else {
            b_ele_board = true;
        }

        if (edt_acc_num.getText().toString().equals("")) {
            str_err = str_err + "" + "\nPlease enter account number";
        } else {
            b_acc_num = true;
        }

        if (edt_amount.getText().toString().equals("")) {
            str_err = str_err + "" + "\nPlease enter amount";
        } else {
            b_amount = true;
        }

        if (edt_conf_accnum.getText().toString().equals("")) {
            str_err = str_err + "" + "\nPlease enter confirm account number";
        } else {
            // This is an exact comparison of the untrimmed text, so "123 " and "123" do not match
            // here, even though callGasApi later sends trimmed values.
            if (edt_conf_accnum.getText().toString().equals(edt_acc_num.getText().toString())) {
                b_conf_accnum = true;
            } else {
                str_err = str_err + "" + "\nConfirm account number does not match";
            }
        }

        if (edt_otp.getText().toString().equals("")) {
            str_err = str_err + "" + "\nPlease enter transaction password";
        } else {
            b_otp = true;
        }

        // Each flag left false has appended a message that begins with "\n", so the else branch
        // always has a non-empty str_err, and substring(1) only drops that first newline.
        if (b_ele_board && b_acc_num && b_amount && b_conf_accnum && b_otp) {

            if (Utility.isNetworkAvailable(context)) {
                callGasApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else {

            // drop the leading newline
            str_err = str_err.substring(1);
            Utility.errDialog(str_err, context, width, height);
        }

    }

    private void callGasApi() {

        Log.d("mystatus1", "---" + edt_amount.getText().toString().trim() + "-----"
                + "---" + edt_acc_num.getText().toString() + "---" + ElectricityBoardAdapter.seletID);

        // The dialog opens before the request starts and is closed in onSuccess, in onFailure or
        // after a JSON error.
        pb = Utility.startProgressBar(context, width, height);

        // Sends the stored session tokens and user id, then the board id from
        // ElectricityBoardAdapter.seletID, followed by the trimmed account, amount, transaction
        // password and both optional inputs, in the order memebrs_gas_recharge expects.
        apiServer.memebrs_gas_recharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {

                try {

                    if (result.getInt("status") == 1) {

                        // On status 1 the response text is shown and the form is cleared; any
                        // other status shows error_desc and leaves the fields as entered so the
                        // user can retry.
                        Utility.errDialogOkBack(result.getString("response"), context, width, height, edt_acc_num);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);

                    } else {

                        Utility.stopProgressBar(pb);
                        Utility.errDialog(result.getString("error_desc").toString(), context, width, height);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    // A missing key, such as no "response" or "error_desc", ends up here and shows
                    // the parser's message.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }

            }

            @Override
            public void onFailure(String result) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                ElectricityBoardAdapter.seletID, edt_acc_num.getText().toString().trim(), edt_amount.getText().toString().trim(),
                edt_otp.getText().toString().trim(),edt_temp_1.getText().toString().trim(),edt_temp_2.getText().toString().trim());

    }

    private void clearAllEdittext() {

        // Only the texts are reset; the hints and the visibility of the optional rows stay as the
        // last findOperator set them.
        edt_amount.setText("");
        edt_acc_num.setText("");
        edt_conf_accnum.setText("");
        edt_gas_board.setText("");

        edt_temp_1.setText("");
        edt_temp_2.setText("");

        edt_acc_num.requestFocus();
        edt_otp.setText("");

    }

    @Override
    public void onResume() {
        super.onResume();

        // The static value is consumed and reset, so a later resume with no new choice sets the
        // field to that empty value and runs no lookup.
        edt_gas_board.setText(ElectricityBoardAdapter.seletData);
        ElectricityBoardAdapter.seletData = "";

        // The lookup runs only when a board name came back, using the id that the same adapter
        // holds in seletID.
        if (!edt_gas_board.getText().toString().equals("")) {

            findOperator(ElectricityBoardAdapter.seletID);
        }

    }

    /**
     * Loads the input labels for the chosen board from the first element of "response". A non-1
     * status raises no error, and the form keeps its previous hints and visibility. An empty
     * array or a missing key shows an error dialog.
     */
    private void findOperator(String s_id) {

        apiServer.find_paras(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {

                try {

                    if (result.getInt("status") == 1) {

                        JSONArray jsonArray = result.getJSONArray("response");


                        // Only the first array element is read; any further entries are ignored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        edt_acc_num.setHint(jsonObject.getString("E_AC_NO_Pera").toString());
                        // The confirm field reuses the board's account label, e.g. a label
                        // "Consumer No" gives the hint "Confirm Consumer No".
                        edt_conf_accnum.setHint("Confirm " + jsonObject.getString("E_AC_NO_Pera").toString());

                        // The literal text "NULL", in any case, means the board has no such input
                        // and the row is hidden; any other value becomes the row's hint and makes
                        // the row visible.
                        if (jsonObject.getString("E_OP_1").toString().equalsIgnoreCase("NULL")) {

                            ll_temp_1.setVisibility(View.GONE);

                        } else {

                            ll_temp_1.setVisibility(View.VISIBLE);

                            edt_temp_1.setHint(jsonObject.getString("E_OP_1").toString());

                        }

                        if (jsonObject.getString("E_OP_2").toString().equalsIgnoreCase("NULL")) {

                            ll_temp_2.setVisibility(View.GONE);

                        } else {

                            ll_temp_2.setVisibility(View.VISIBLE);

                            edt_temp_2.setHint(jsonObject.getString("E_OP_2").toString());

                        }

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String result) {
                // Network failure only reports an error; hints and row visibility keep their
                // previous values.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), s_id);

    }
}
