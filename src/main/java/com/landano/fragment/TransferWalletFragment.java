/*
 * Builds a screen for sending a wallet amount to another member. The layout is inflated and wired
 * once in onCreate, and onCreateView returns that same view. The member id field looks up the
 * member's name when it loses focus, a popup puts Incentive or Repurchase into a field the user
 * cannot type in, and the done button checks three fields before calling the transfer API. Sizes
 * are scaled from the display against a 320 by 480 baseline, and a progress dialog held in pb is
 * opened before the transfer call and closed in each callback branch.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferWalletFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once in onCreate with no parent; every onCreateView call returns this same
     * instance.
     */
    View view;
    TextView txt_title, txt_done;
    int width, height;
    Display display;
    /**
     * Pixel sizes scaled from the display width against a 320 baseline and filled by calculate;
     * most names give the baseline units, so w10 is width*10/320.
     */
    int w10, w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w8, w7, w12, w17, w200, w15, w250;
    int h20, h30, h5, h3, h2, h7, h10, h15, h100, h105, h170, h12;
    Context context;
    FrameLayout ll_header;
    EditText edt_incent, edt_mem_id, edt_mem_name, edt_amount, edt_otp;
    ImageView imgv_back, imgv_ele_board;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;
    LinearLayout ll_main, ll_done;
    View view_mem_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_transfer_wallet, null, false);
        setHasOptionsMenu(true);

        // Order matters: initializ sets context, width and height, which setView, calculate and
        // every later step read, and calculate must run before setPadding because the paddings use
        // its results.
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

        // context is set in initializ, so this method only works after initializ has run.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_incent = (EditText) view.findViewById(R.id.edt_incent);
        edt_mem_id = (EditText) view.findViewById(R.id.edt_mem_id);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_otp = (EditText) view.findViewById(R.id.edt_otp);
        edt_mem_name = (EditText) view.findViewById(R.id.edt_mem_name);
        view_mem_name = view.findViewById(R.id.view_mem_name);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_ele_board = (ImageView) view.findViewById(R.id.imgv_ele_board);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_incent, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mem_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mem_name, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);

    }

    private void setData() {
        // An input type of 0 means no text entry. Together with setFocusable(false) in
        // setLitionar, this field only gets its text from the popup.
        edt_incent.setInputType(0);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_ele_board.setOnClickListener(this);
        edt_incent.setOnClickListener(this);
        edt_incent.setFocusable(false);
        edt_incent.setClickable(true);
        edt_mem_name.setFocusable(false);
        edt_mem_name.setClickable(true);
        // Only losing focus on the member id field triggers the name lookup; gaining focus does
        // nothing.
        edt_mem_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    Log.e("focus -> ", "" + b);
                    getMemName();
                }
            }
        });

    }

    /**
     * Looks up the name for the typed member id. Only status 1 fills and reveals the name field.
     * Any other status, a JSON error or a failure leaves the field empty.
     */
    private void getMemName() {
        // Cleared before the request so a name from an earlier id does not stay visible while the
        // new lookup runs.
        edt_mem_name.setText("");
        // The request sends two empty strings, the stored user id and the member id text as it is
        // at call time.
        apiServer.members_username(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("object -> ", result.toString());
                JSONObject objResponse;
                try {
                    if(result.getInt("status")==1){
                        // Only the first element of the response array is read, and only its fname
                        // value is shown.
                        objResponse=result.getJSONArray("response").getJSONObject(0);
                        edt_mem_name.setVisibility(View.VISIBLE);
                        view_mem_name.setVisibility(View.VISIBLE);
                        edt_mem_name.setText(objResponse.getString("fname"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        },"","",landaNoPrefrece.getUserId(),edt_mem_id.getText().toString());
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_incent.setPadding(w8, h7, w8, h7);
        edt_mem_id.setPadding(w8, h7, w8, h7);
        edt_mem_name.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_otp.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);

        // The back button is a square sized from width alone so it keeps its shape; on a 1080
        // pixel wide display each side is 1080*45/320 = 151 pixels.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;
        imgv_ele_board.setPadding(0, 0, w10, 0);
    }

    private void calculate() {
        // Integer division truncates: on a 1080 pixel wide display w20 = 21600/320 = 67, not 67.5.
        w20 =  width * 20 / 320;
        w30 =  width * 30 / 320;
        w40 =  width * 40 / 320;
        w45 =  width * 45 / 320;
        w25 =  width * 25 / 320;
        w70 =  width * 70 / 320;
        w50 =  width * 50 / 320;
        w5 =  width * 5 / 320;
        w3 =  width * 3 / 320;
        w2 =  width * 2 / 320;
        w8 =  width * 8 / 320;
        w7 =  width * 7 / 320;
        w12 =  width * 12 / 320;
        w17 =  width * 17 / 320;
        w200 =  width * 260 / 320;
        w10 =  width * 10 / 320;
        w15 =  width * 15 / 320;
        w250 =  width * 250 / 320;

        // Heights scale against a 480 baseline; a 1920 pixel tall display gives h12 = 1920*12/480
        // = 48.
        h5 =  height * 5 / 480;
        h3 =  height * 3 / 480;
        h2 =  height * 2 / 480;
        h7 =  height * 7 / 480;
        h15 =  height * 15 / 480;
        h10 =  height * 10 / 480;
        h30 =  height * 30 / 480;
        h12 =  height * 12 / 480;
        h20 =  height * 20 / 480;
        h100 =  height * 70 / 480;
        h105 =  height * 105 / 480;
        h170 =  height * 170 / 480;

    }

    private void initializ() {
        // The default display's full size in pixels drives every scaled dimension in this class.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setColor() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by object identity against the stored view fields.
        if (view == txt_done) {
            checkValidation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();
        } else if (view == edt_incent) {
            // edt_incent cannot take focus, so tapping it leaves focus on the member id field and
            // the focus-loss lookup would not fire. The lookup is started here instead.
            if (edt_mem_id.hasFocus()){
                getMemName();
            }
            Utility.hideSoftKeyboard(ll_main, context);
            ArrayList<SpinnerData> spinnerData = new ArrayList<SpinnerData>();
            spinnerData.add(new SpinnerData("", "Incentive"));
            spinnerData.add(new SpinnerData("", "Repurchase"));
            openPopup(edt_incent, spinnerData);
        } else if (view == imgv_ele_board) {
            // The board image reuses the incentive field's click branch, so both open the same
            // popup.
            edt_incent.performClick();
        }
    }

    /**
     * Each empty field adds a message that starts with a newline, and the network check and API
     * call happen only when all three fields have text.
     */
    private void checkValidation() {
        String msg = "";
        boolean txtMemId = false, txtAmount = false, txtOTP = false;

        if (edt_mem_id.getText().toString().equals("")) {
            msg += "\nPlease enter to member id";
        } else {
            txtMemId = true;
        }

        if (edt_amount.getText().toString().equals("")) {
            msg += "\nPlease enter amount";
        } else {
            txtAmount = true;
        }

        if (edt_otp.getText().toString().equals("")) {
            msg += "\nPlease enter transaction password";
        } else {
            txtOTP = true;
        }

        if (txtMemId && txtAmount && txtOTP) {
            if (Utility.isNetworkAvailable(context)) {
                // Opened here and closed by whichever callback of callPaySendApi runs.
                pb = Utility.startProgressBar(context, width, height);
                callPaySendApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            // At least one message was added in this branch, so removing the first character
            // removes only the leading newline. With member id and OTP empty, the dialog shows two
            // lines.
            msg = msg.substring(1);
            Utility.errDialog(msg, context, width, height);
        }
    }

    private void callPaySendApi() {
        String transferType = "1";
        // A case-insensitive match on Incentive sends transfer type 2. Any other text, including
        // Repurchase or an empty field, sends 1.
        if (edt_incent.getText().toString().equalsIgnoreCase("Incentive")) {
            transferType = "2";
        } else {
            transferType = "1";
        }
        apiServer.getPaySendTransfer(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.getInt("status") == 1) {
                        // On success the message sits at response.response in the reply.
                        JSONObject res = result.getJSONObject("response");
                        String message = res.getString("response");
                        // The dialog is shown before the fields are cleared, and edt_mem_id is
                        // passed to it together with the message.
                        Utility.errDialogOkBack(message, context, width, height, edt_mem_id);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSON exception's own text is what the user sees.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                // A fixed slow-network string is shown, not the message passed to onFailure.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), edt_mem_id.getText().toString(), "1", transferType, edt_amount.getText().toString().trim(), edt_otp.getText().toString(), "");
    }

    // spinner popup
    private void openPopup(final EditText editText, final ArrayList<SpinnerData> spinnerData) {
        // Shows a cancelable dialog without a title that lists spinnerData. Tapping a row writes
        // that row's title into editText and closes the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);

        final ListView lstViewList = (ListView) dialog.findViewById(R.id.lst_list);
        LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        linearParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The dialog row is 250/320 of the screen width, so about 843 pixels on a 1080 wide
        // display, and its height wraps the list.
        linearParams.width = w250;
        ll_row.setLayoutParams(linearParams);

        // A transparent window background lets only the row layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final SpinnerPopupAdapter msa = new SpinnerPopupAdapter(width, height, context, spinnerData, "");
        lstViewList.setAdapter(msa);
        // Resizes the list to fit its rows, so both entries show without scrolling.
        Utility.setCommonListViewHeightBasedOnChildren(lstViewList);

        // If show throws, the error is only logged and the item listener below is still attached.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lstViewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                editText.setText(spinnerData.get(position).getTitle());
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets only amount, member id and OTP; the transfer type and the shown member name keep
     * their values.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_mem_id.setText("");
        edt_otp.setText("");
        // Focus goes back to the member id field, so leaving it again starts a new name lookup.
        edt_mem_id.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
