/*
 * Hosts a water-bill payment form: the layout is inflated once in onCreate, wired up, sized from
 * the screen, and returned as-is by onCreateView. Picking a board happens through
 * BoardListFragment; onResume then reads the chosen name and id from static fields on
 * ElectricityBoardAdapter, and findOperator fetches that board's field labels, which become input
 * hints and show or hide the two optional rows. Tapping done runs checkValidation, which either
 * shows every problem in one dialog or calls callWaterApi. callWaterApi sends the form with the
 * stored tokens and user id, and clears the form when the server returns status 1.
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

import org.json.JSONException;
import org.json.JSONObject;

public class WaterBillFragment extends Fragment implements View.OnClickListener {
    View view;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Display display;
    /**
     * Screen size in pixels from initializ; calculate scales every wNN/hNN value from these, so
     * they must be set first.
     */
    int height, width;
    ArrayList<SpinnerData> operators = new ArrayList<SpinnerData>();
    /**
     * Pixel sizes filled in by calculate and used only by setPadding.
     */
    int w45, w70, w50, w5, w3, w2, h5, h3, h2, h7, h10, h20, h30, w20, w30, w40, w25, h12, w8, w7, h15, w15;
    TextView txt_title, txt_done;
    LinearLayout ll_main, ll_done, ll_temp_1, ll_temp_2;
    FrameLayout ll_header;
    ImageView imgv_back, imgv_ele_board, imgv_wonder, imgv_about;
    /**
     * Static, so it points at the field of whichever instance last ran setView.
     */
    public static  EditText edt_water_board;
    EditText edt_acc_num, edt_amount, edt_conf_accnum, edt_temp_1, edt_temp_2, edt_otp;
    int h100, h105, h170;
    int w10, w17, w200, w12, w250;
    Context context;
    /**
     * Progress dialog kept in a field so the asynchronous callbacks in callWaterApi can dismiss
     * it.
     */
    Dialog pb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in onCreateView, so one inflated tree lives for the
        // whole fragment instance and onCreateView hands back that same tree.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_water_billpay, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets context and screen size, setView needs context for the
        // preference and API objects, calculate needs the size, and setPadding needs the values
        // calculate produced.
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
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {

        // Returns the tree inflated in onCreate; inflater1 and container are ignored.
        return view;

    }

    private void setView(View view) {
        // context is read here, so initializ must already have run.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_water_board = (EditText) view.findViewById(R.id.edt_water_board);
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


        Utility.setTypefaceEditText(context, edt_water_board, Utility.NORMAL_FONT);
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
        // Making the board field non-focusable stops the keyboard from opening, and the tap goes
        // to onClick, which opens the board list.
        edt_water_board.setOnClickListener(this);
        edt_water_board.setFocusable(false);
        edt_water_board.setClickable(true);
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);


        txt_done.setPadding(w5, h7, w5, h7);
        edt_water_board.setPadding(w8, h7, w8, h7);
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
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;


        imgv_wonder.getLayoutParams().height = h105;

        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;


        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;


        // Right padding inside a 30-unit-wide box leaves less room for the icon itself.
        imgv_ele_board.setPadding(0,0,w10,0);


    }

    /**
     * Scales design sizes from a 320x480 baseline to the real screen with integer division, which
     * rounds down. For example, at width 1080, w20 = 20*1080/320 = 67, and at height 1920, h12 =
     * 12*1920/480 = 48.
     */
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
        w7 = (7 * width) / 320;
        w12 = (12 * width) / 320;
        w17 = (17 * width) / 320;
        w200 = (260 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w250 = (250 * width) / 320;


        h5 = (5 * height) / 480;
        h3 = (3 * height) / 480;
        h2 = (2 * height) / 480;
        h7 = (7 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h30 = (30 * height) / 480;
        h12 = (12 * height) / 480;
        h20 = (20 * height) / 480;
        h100 = (70 * height) / 480;
        h105 = (105 * height) / 480;
        h170 = (170 * height) / 480;
    }

    private void initializ() {
        // Display.getWidth/getHeight report the window's pixel size; every derived size depends on
        // them.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    /**
     * Empty; it is still called from onCreate.
     */
    private void setColor() {

    }

    private void setData() {

    }

    @Override
    public void onClick(View view) {
        if (view == txt_done) {
            checkValidation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();
        } else if (view == edt_water_board || view == imgv_ele_board) {
            if (view == edt_water_board) {
                // The list screen is opened only with a network connection, because the board data
                // comes from the server.
                Utility.hideSoftKeyboard(ll_main, context);
                if (Utility.isNetworkAvailable(context))
                    MainActivity.getInstance().setFragment(BoardListFragment.newInstance("3", "Water Board"), "BoardListFragment", true);
                else
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            } else
                edt_water_board.performClick();
        }
    }

    /**
     * Checks every field instead of stopping at the first error, so the user sees all problems in
     * one dialog. Emptiness is checked on the raw text, but the confirm comparison uses trimmed
     * text.
     */
    private void checkValidation() {
        String erro_msg = "";
        boolean check = true;
        boolean check2 = true;
        boolean check3 = true;
        boolean check4 = true;
        boolean check5 = true;

        if (edt_water_board.getText().toString().equals("")) {
            // Each message starts with a newline; the substring(1) below drops the first one. For
            // example, if both the account and amount are empty, the dialog shows "Please enter
            // account number\nPlease enter amount".
            erro_msg = erro_msg + ("" + "\nPlease select water board");
            check = false;
        }
        if (edt_acc_num.getText().toString().equals("")) {
            erro_msg = erro_msg + "\nPlease enter account number";
            check2 = false;
        }
        if (edt_amount.getText().toString().equals("")) {
            erro_msg = erro_msg + "\nPlease enter amount";
            check3 = false;
        }
        if (edt_conf_accnum.getText().toString().equals("")) {
            erro_msg = erro_msg + "\nPlease enter confirm account number";
            check4 = false;
        } else if (!edt_conf_accnum.getText().toString().trim().equals(edt_acc_num.getText().toString().trim())) {
            erro_msg = erro_msg + "\nConfirm account number does not match";
            check4 = false;
        }

        if (edt_otp.getText().toString().equals("")) {
            erro_msg = erro_msg + "\nPlease enter transaction password";
            check5 = false;
        }


        // Any single false flag is enough to show the dialog; the API is called only when all five
        // pass and the network is up.
        if (!check || !check2 || !check3 || !check4 || !check5) {
            Utility.errDialog(erro_msg.substring(1), context, width, height);
        } else {
            if (Utility.isNetworkAvailable(context))
                callWaterApi();
            else
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
    }

    /**
     * The board id comes from the static ElectricityBoardAdapter.seletID, which onResume relied on
     * for findOperator, not from the text in the board field. The two optional fields are sent
     * trimmed even when their rows are hidden.
     */
    private void callWaterApi() {
        Log.d("mystatus1", edt_amount.getText().toString().trim() + "---" + edt_acc_num.getText().toString() + "---" + ElectricityBoardAdapter.seletID + "----------" + landaNoPrefrece.getUserId());
        // The dialog is started before the request, and each callback branch stops it.
        pb = Utility.startProgressBar(context, width, height);
        apiServer.members_water_recharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Log.d("mystatus1", result + "---" + edt_amount.getText().toString().trim());
                    // A status of 1 is success: the server's response text is shown and the form
                    // is reset. Any other status shows error_desc instead.
                    if (result.getInt("status") == 1) {
                        Utility.errDialogOkBack(result.getString("response"), context, width, height
                                , edt_acc_num);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String result) {
                // Any transport failure shows the generic slow-network message; the failure text
                // passed in is not displayed.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), ElectricityBoardAdapter.seletID, edt_acc_num.getText().toString().trim(), edt_amount.getText().toString().trim(), edt_otp.getText().toString().trim(),edt_temp_1.getText().toString().trim(),edt_temp_2.getText().toString().trim());

    }

    /**
     * Resets every input after a successful payment, including the board name, so another payment
     * needs a fresh board selection. Focus moves to the account field.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_acc_num.setText("");
        edt_conf_accnum.setText("");
        edt_water_board.setText("");
        edt_temp_1.setText("");
        edt_temp_2.setText("");
        edt_acc_num.requestFocus();
        edt_otp.setText("");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the board name into the form and then blanks the static value, so a name is used
        // only once. Later resumes set the field to whatever the static value holds then, which is
        // "" unless a new board was picked.
        edt_water_board.setText(ElectricityBoardAdapter.seletData);
        ElectricityBoardAdapter.seletData = "";
        // Labels are fetched only when a board name was just delivered.
        if (!edt_water_board.getText().toString().equals("")) {
            findOperator(ElectricityBoardAdapter.seletID);
        }

    }

    /**
     * Fetches the field labels for the given board id and applies them as hints; on a status other
     * than 1 the form is left unchanged.
     */
    private void findOperator(String seletID) {
        apiServer.find_paras(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getInt("status") == 1) {
                        // Only the first element of the response array is read.
                        JSONObject contacts = result.getJSONArray("response").getJSONObject(0);
                        edt_acc_num.setHint(contacts.getString("E_AC_NO_Pera").toString());
                        edt_conf_accnum.setHint("Confirm " + contacts.getString("E_AC_NO_Pera").toString());
                        // The literal text "NULL", in any case, means the board has no such extra
                        // field, so its row is hidden; any other value is shown and used as the
                        // hint.
                        if (contacts.getString("E_OP_1").toString().equalsIgnoreCase("NULL")) {
                            ll_temp_1.setVisibility(View.GONE);
                        } else {
                            ll_temp_1.setVisibility(View.VISIBLE);
                            edt_temp_1.setHint(contacts.getString("E_OP_1").toString());
                        }

                        if (contacts.getString("E_OP_2").toString().equalsIgnoreCase("NULL")) {
                            ll_temp_2.setVisibility(View.GONE);
                        } else {
                            ll_temp_2.setVisibility(View.VISIBLE);
                            edt_temp_2.setHint(contacts.getString("E_OP_2").toString());
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String result) {
                // A network failure shows a dialog but leaves the earlier hints and row visibility
                // in place.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), seletID);
    }
}
