/*
 * Builds a screen that moves money from one of two wallets to another member, picked by an ID, and
 * shows both wallet balances. The whole view is made in onCreate in a fixed order: read the
 * display size and context, bind views, set fonts, scale sizes from a 320x480 reference, pad, then
 * fetch balances and attach listeners. onCreateView only hands back that view. Leaving the ID
 * field looks up and shows the member's name. The submit button checks four fields, opens the
 * progress dialog held in pb and sends the transfer. The transfer callbacks close that dialog, and
 * on success they clear the form and fetch the balances again.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.landano.widget.customTextview.AutofitTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySendFragment extends Fragment implements View.OnClickListener {
    View view, space_purchase;
    /**
     * Pixel sizes set in calculate(). A wN field is N/320 of the screen width and an hN field is
     * N/480 of the height. The exceptions are w200, which holds 260/320 of the width, and h100,
     * which holds 70/480 of the height. All of them stay 0 until calculate() runs.
     */
    int height, width, h170, h100, h30, h20, h15,
            w70, w45, w40, w30, w25, w20, w250, w12, w5, w10, w7, w8, w2, w3, w15, w17, w200,h105,
            h12, h10, h7, h5, h3, h2, w50;
    EditText edt_wallet_type, edt_amount, edt_iba_id, edt_transpass, edt_remark, edt_mem_name;
    TextView txt_title, txt_done, txt_incent_wallet, txt_repurch_wallet;
    AutofitTextView txt_incent_point, txt_repurch_point;
    ImageView imgv_back, imgv_ele_board;
    LinearLayout ll_done, ll_ele_board, ll_incent, ll_repurch, ll_incent_puchase, ll_main, ll_inner_incent_purchase;
    FrameLayout ll_header;
    Display display;
    Context context;
    /**
     * The progress dialog opened in checkValidation just before the transfer request. Each
     * callback of callPaySendApi stops it.
     */
    Dialog pb;
    View view_mem_name;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once, here, with no parent, so every call to onCreateView returns
        // this same object.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.fragment_pay_send, null, false);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        // context must already be set by initializ(), or both helpers get a null context.
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_repurch_wallet = (TextView) view.findViewById(R.id.txt_repurch_wallet);
        txt_incent_wallet = (TextView) view.findViewById(R.id.txt_incent_wallet);
        txt_incent_point = (AutofitTextView) view.findViewById(R.id.txt_incent_point);
        txt_repurch_point = (AutofitTextView) view.findViewById(R.id.txt_repurch_point);
        edt_wallet_type = (EditText) view.findViewById(R.id.edt_wallet_type);
        edt_iba_id = (EditText) view.findViewById(R.id.edt_iba_id_pay);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_transpass = (EditText) view.findViewById(R.id.edt_transpass);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_ele_board = (ImageView) view.findViewById(R.id.imgv_ele_board);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_incent = (LinearLayout) view.findViewById(R.id.ll_incent);
        ll_repurch = (LinearLayout) view.findViewById(R.id.ll_repurch);
        ll_incent_puchase = (LinearLayout) view.findViewById(R.id.ll_incent_puchase);
        ll_inner_incent_purchase = (LinearLayout) view.findViewById(R.id.ll_inner_incent_purchase);
        ll_ele_board = (LinearLayout) view.findViewById(R.id.ll_ele_board);
        space_purchase = view.findViewById(R.id.space_purchase);
        edt_mem_name = (EditText) view.findViewById(R.id.edt_mem_name);
        view_mem_name = view.findViewById(R.id.view_mem_name);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_incent_point, Utility.BOLD_FONT);
        Utility.setTypefaceTextView(context, txt_repurch_point, Utility.BOLD_FONT);
        Utility.setTypefaceTextView(context, txt_repurch_wallet, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_incent_wallet, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_wallet_type, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_iba_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_transpass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_remark, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mem_name, Utility.NORMAL_FONT);
    }

    private void setData() {
        getUserBalanceApiCall();
    }

    /**
     * The wallet-type and member-name fields are made non-focusable so the keyboard cannot edit
     * them. Wallet type is filled only by the popup, and member name only by getMemName().
     */
    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_ele_board.setOnClickListener(this);
        edt_wallet_type.setOnClickListener(this);
        edt_wallet_type.setFocusable(false);
        edt_wallet_type.setClickable(true);
        edt_mem_name.setFocusable(false);
        edt_mem_name.setClickable(true);

        // Look up the member's name once the IBA ID field loses focus
        edt_iba_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is false when the ID field loses focus. The lookup then runs on every such
                // loss, even when the field is empty.
                if (!b) {
                    Log.e("focus -> ", "" + b);
                    getMemName();
                }
            }
        });


    }

    private void getMemName() {
        // Sends two empty strings, then the stored user ID, then the untrimmed ID text. The name
        // found is shown in the otherwise read-only member-name field.
        apiServer.members_username(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("object -> ", response.toString());
                try {
                    // The name field is shown only when status is 1, and the first entry of the
                    // response array is used. On any other status the field is cleared and hidden;
                    // on failure it keeps its earlier visibility and text.
                    if (response.getInt("status") == 1) {
                        JSONObject object = response.getJSONArray("response").getJSONObject(0);
                        edt_mem_name.setVisibility(View.VISIBLE);
                        view_mem_name.setVisibility(View.VISIBLE);
                        edt_mem_name.setText(object.getString("fname"));
                    } else {
                        edt_mem_name.setText("");
                        edt_mem_name.setVisibility(View.GONE);
                        view_mem_name.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, "", "", landaNoPrefrece.getUserId(), edt_iba_id.getText().toString());
    }

    /**
     * Uses the scaled sizes, so it must run after calculate(). For example, on a 480x800 screen w8
     * = 8*480/320 = 12 and h7 = 7*800/480 = 11, so each input gets 12 px of side padding and 11 px
     * above and below.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_wallet_type.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_iba_id.setPadding(w8, h7, w8, h7);
        edt_remark.setPadding(w8, h7, w8, h7);
        edt_transpass.setPadding(w8, h7, w8, h7);
        edt_wallet_type.setPadding(w8, h7, w8, h7);
        edt_wallet_type.setPadding(w8, h7, w8, h7);
        edt_mem_name.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        ll_incent_puchase.setPadding(w15, h10, w15, h10);


        space_purchase.getLayoutParams().width = w15;
        ll_incent.setPadding(w3, h5, w3, h5);
        ll_repurch.setPadding(w3, h5, w3, h5);

        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both come from w45, so the back icon stays square on any aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;
        imgv_ele_board.setPadding(0, 0, w10, 0);
    }

    /**
     * Multiplies before dividing so the integer result keeps as much precision as it can, and the
     * fraction is then cut off. For example, a 720-wide screen gives w15 = 10800/320 = 33. A
     * 1280-high screen gives h15 = 19200/480 = 40.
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
        // getWidth and getHeight give the default display's size in pixels. This needs the
        // fragment to be attached to an activity, which holds in onCreate.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // Every later helper, dialog and resource lookup in this fragment goes through this
        // context.
        context = getContext();
    }


    @Override
    public void onClick(View view) {
        if (view == txt_done) {
            checkValidation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_wallet_type, context);
            MainActivity.getInstance().setBackPressd();
        } else if (view == edt_wallet_type) {
            Utility.hideSoftKeyboard(ll_main, context);
            // Only the titles are filled in; the IDs are empty. callPaySendApi later reads the
            // chosen title back from the field's text to pick the wallet code.
            ArrayList<SpinnerData> arrayList = new ArrayList<>();
            arrayList.add(new SpinnerData("", "Incentive"));
            arrayList.add(new SpinnerData("", "Repurchase"));
            openPopup(edt_wallet_type, arrayList);

        } else if (view == imgv_ele_board) {
            edt_wallet_type.performClick();
        }
    }

    /**
     * Checks the ID, amount, transaction password and remark, and gathers one message for each
     * empty field, each starting with a newline. If the amount and remark are empty, msg is
     * "\nPlease enter amount\nPlease enter remark". substring(1) drops the first newline so the
     * dialog shows two lines. The wallet type is not checked here.
     */
    private void checkValidation() {
        boolean iba = false, amount = false, trancsaction = false, remark = false;
        String msg = "";
        // The ID and amount are trimmed before the check, as the values sent later are.
        if (edt_iba_id.getText().toString().trim().equals("") == true) {
            msg += "" + "\n" + "Please enter IBA ID";
            iba = false;
        } else {
            iba = true;
        }
        if (edt_amount.getText().toString().trim().equals("") == true) {
            msg += "" + "\n" + "Please enter amount";
            amount = false;
        } else {
            amount = true;
        }
        // The password and remark are tested without trimming, unlike the ID and amount above.
        if (edt_transpass.getText().toString().equals("") == true) {
            msg += "" + "\n" + "Please enter transaction password";
            trancsaction = false;
        } else {
            trancsaction = true;
        }
        if (edt_remark.getText().toString().equals("") == true) {
            msg += "" + "\n" + "Please enter remark";
            remark = false;
        } else {
            remark = true;
        }

        // The request goes out only when all four fields are filled and a network is available.
        // Otherwise an error dialog is shown and pb is left alone.
        if (iba == true && amount == true && amount == true && trancsaction == true && remark == true) {
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                callPaySendApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else {
            Utility.errDialog(msg.substring(1).toString(), context, width, height);
        }
    }

    /**
     * Runs once at start and again after each successful transfer. Only status 1 updates the two
     * balances, each shown as the currency symbol, a space and the value returned. Any other
     * status, a failure or a parse error leaves the old text in place.
     */
    private void getUserBalanceApiCall() {
        apiServer.getUserBalance(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        txt_incent_point.setText(context.getResources().getString(R.string.rs_symbol) + " " + response.getJSONObject("response").getString("incentive"));
                        txt_repurch_point.setText(context.getResources().getString(R.string.rs_symbol) + " " + response.getJSONObject("response").getString("repurchase"));
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void callPaySendApi() {
        // The code sent depends on the wallet text. "Incentive", in any letter case, becomes "2".
        // Anything else, including "Repurchase" or an empty field, becomes "1".
        String type = "1";
        if (edt_wallet_type.getText().toString().equalsIgnoreCase("Incentive")) {
            type = "2";
        } else {
            type = "1";
        }
        apiServer.getPaySendTransfer(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Success is decided by an empty error_desc, not by a status field. The
                    // message shown comes from the nested response.response string.
                    if (response.getString("error_desc").toString().equals("")) {
                        String msg = response.getJSONObject("response").getString("response");
                        Utility.errDialogOkBack(msg, context, width, height, edt_iba_id);
                        // The form is cleared and the balances are requested again while the
                        // result dialog is open. The progress dialog is stopped on every path,
                        // including a JSON error, where the exception message is shown instead.
                        clearAllEdittext();
                        getUserBalanceApiCall();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // Any transport failure shows the generic slow-network text, whatever error string
                // was passed in.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_iba_id.getText().toString().trim(), "1", type, edt_amount.getText().toString().trim(), edt_transpass.getText().toString().trim(), edt_remark.getText().toString().trim());
    }

    /**
     * Clears only the four typed fields. The chosen wallet type and the looked-up member name stay
     * as they are. Focus goes back to the ID field for the next entry.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_transpass.setText("");
        edt_remark.setText("");
        edt_iba_id.setText("");
        edt_iba_id.requestFocus();
    }

    /**
     * Shows a title-less, cancelable dialog that lists data and is w250 pixels wide. The cast
     * assumes the list's row layout sits inside a FrameLayout. Its height is set from the list's
     * children by the utility call. Tapping a row writes that row's title into edt and closes the
     * dialog.
     */
    private void openPopup(final EditText edt, final ArrayList<SpinnerData> data) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);
        final ListView lst_spin = (ListView) dialog.findViewById(R.id.lst_list);
        final LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = w250;
        ll_row.setLayoutParams(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lst_spin.setAdapter(new SpinnerPopupAdapter(width, height, context, data, ""));
        Utility.setCommonListViewHeightBasedOnChildren(lst_spin);
        // If show() throws, the error is only printed and the listener below is still set.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lst_spin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edt.setText(data.get(i).getTitle());
                dialog.dismiss();
            }
        });
    }


    /**
     * Has no body; onCreate calls it between setPadding() and setData().
     */
    private void setColor() {

    }

}
