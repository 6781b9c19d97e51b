/*
 * Runs a money-transfer screen for one beneficiary. onCreate builds the view once, reads the
 * screen size and scales padding from it. When a Beneficiary_data is supplied, it also fetches
 * that beneficiary's details from the server into read-only fields. Typing an amount recomputes
 * the charge and total shown in lay_cal. Tapping txt_done checks that the amount and transaction
 * password are filled, shows a progress dialog and posts the payment with the fetched p_id and
 * sender_num. These stay empty until the beneficiary call succeeds.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;
import com.landano.model.Beneficiary_data;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because the class has constructors with arguments. When the
 * framework re-creates the fragment it uses the no-argument one, so the two model objects are
 * restored from the saved Bundle in onCreate instead.
 */
@SuppressLint("ValidFragment")
public class DmtRegistrationFragment extends Fragment implements View.OnClickListener {
    /*
    created view
     */
    View view;
/*
device detail
 */
    Display display;
    /**
     * Raw display size in pixels, set by initializ. calculate reads it, and so does every Utility
     * dialog and progress call.
     */
    int width, height;
    /**
     * Each scaledWidthN is N/320 of the screen width and each scaledHeightN is N/480 of its
     * height, so spacing keeps the same proportion on any screen size.
     */
    int scaledWidth2, scaledWidth3, scaledHeight2, scaledWidth12, scaledHeight12, scaledWidth25, scaledWidth50, scaledWidth70, scaledWidth8, scaledHeight7, scaledHeight30, scaledHeight10, scaledWidth10, scaledWidth15, scaledHeight105, scaledWidth30, scaledHeight3, scaledHeight20, scaledWidth40, scaledHeight15, scaledHeight5, scaledHeight170, scaledWidth45, scaledWidth5, scaledWidth17, scaledWidth20, scaledWidth7;

    Context context;
    /*
    defind variable integer
     */
int acutual_amt1,totle_amt;

    /*Edit text*/
    EditText edt_trans_id, edt_trans_id_1, edt_sbi_no, edt_name,edt_bf_no,edt_bank,edt_amount,edt_tarns_pass;
    /*
    text view
     */
    TextView txt_title, txt_done, txt_actual_amt, txt_totle_amt, txt_transfer_charge;

    /*
    image view
     */
    ImageView imgv_back;

    /*
    linear layout
     */
    LinearLayout ll_main, ll_send_otp,lay_cal;

    /**
     * Progress dialog for the payment request: created in checkValidation and stopped in every
     * branch of the callPay callbacks.
     */
    Dialog pb;
    /**
     * Filled from the beneficiary response; until then, or if that call fails, they are empty
     * strings and are sent as such.
     */
    String p_id="",sender_num="";
    /*
    other class
     */
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    FrameLayout ll_header;
    BankDetailData bankDetailData;
    Beneficiary_data beneficiary_data;
    /**
     * acutual_amt holds the same parsed amount as acutual_amt1, but as a float so that the 1%
     * charge keeps its fraction.
     */
    float charge,acutual_amt;
    @SuppressLint("ValidFragment")
    public DmtRegistrationFragment(BankDetailData bankDetailData) {
        this.bankDetailData=bankDetailData;
    }
    @SuppressLint("ValidFragment")
    public DmtRegistrationFragment(Beneficiary_data beneficiary_data) {
        this.beneficiary_data=beneficiary_data;
    }
    /**
     * Used by the framework on re-creation; both model fields then start null and are refilled
     * from savedInstanceState.
     */
    public DmtRegistrationFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both objects are saved as Serializable under fixed keys, which onCreate reads back; a
        // null field is restored as null.
        outState.putSerializable("bankDetailData", bankDetailData);
        outState.putSerializable("beneficiary_data", beneficiary_data);
    }

        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the values passed to the constructor are kept.
        if (savedInstanceState != null) {
            bankDetailData = (BankDetailData) savedInstanceState.getSerializable("bankDetailData");
            beneficiary_data = (Beneficiary_data) savedInstanceState.getSerializable("beneficiary_data");
        }
        // The view is inflated here with no parent so every widget can be set up before
        // onCreateView, which only returns this same instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_dmt_registration, null, false);
            setHasOptionsMenu(true);

        // Order matters. initializ sets context, width and height, which the following steps read.
        // calculate must run before setPadding uses its values. setData needs the apiServer and
        // preferences created in setView.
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
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer=new APIServer(context);

        txt_title = view.findViewById(R.id.txt_title);
        txt_done = view.findViewById(R.id.txt_done);
        edt_trans_id = view.findViewById(R.id.edt_trans_id);
        edt_trans_id_1 = view.findViewById(R.id.edt_trans_id_1);
        edt_sbi_no = view.findViewById(R.id.edt_sbi_no);
        edt_bf_no = view.findViewById(R.id.edt_bf_no);
        edt_bank= view.findViewById(R.id.edt_bank);
        edt_amount= view.findViewById(R.id.edt_amount);
        edt_tarns_pass= view.findViewById(R.id.edt_tarns_pass);
        edt_name = view.findViewById(R.id.edt_name);
        txt_actual_amt = view.findViewById(R.id.txt_actual_amt);
        txt_transfer_charge= view.findViewById(R.id.txt_transfer_charge);
        txt_totle_amt = view.findViewById(R.id.txt_totle_amt);
        imgv_back = view.findViewById(R.id.imgv_back);
        ll_header = view.findViewById(R.id.ll_header);
        ll_send_otp = view.findViewById(R.id.ll_send_otp);
        ll_main = view.findViewById(R.id.ll_main);
        lay_cal = view.findViewById(R.id.lay_cal);
    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_trans_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_trans_id_1, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_sbi_no, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_name, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_bf_no, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_bank, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_tarns_pass, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
    }

    private void setData() {
        // The server is queried only when a Beneficiary_data was supplied or restored; otherwise
        // the fields stay blank.
        if (beneficiary_data != null) {
            DMT_set_beneficiary();
        }
    }

    private void DMT_set_beneficiary() {
        apiServer.DMT_set_beneficiary(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonfirst) {
                try {
                    // Only status 1 fills the fields; any other status leaves them as they are,
                    // with no message.
                    if(jsonfirst.getInt("status")==1){
                        // Each entry overwrites the same fields and ids, so with several entries
                        // the last one wins, and an empty array changes nothing.
                        for(int i=0;i<jsonfirst.getJSONArray("response").length();i++){
                            JSONObject jsonObject=jsonfirst.getJSONArray("response").getJSONObject(i);
                            p_id=jsonObject.getString("id");
                            sender_num=jsonObject.getString("sender_num");
                            edt_name.setText(jsonObject.getString("bene_name"));
                            edt_trans_id.setText(jsonObject.getString("bene_mobile_no"));
                            edt_trans_id_1.setText(jsonObject.getString("account"));
                            edt_sbi_no.setText(jsonObject.getString("ifsc"));
                            edt_bf_no.setText(jsonObject.getString("beneficiary_id"));
                            // The bank name comes from the local beneficiary object, not from the
                            // response.
                            edt_bank.setText(beneficiary_data.getBank());

                        }
                    }
                } catch (JSONException e) {
                    // Disabling txt_done stops its click listener from firing, so no payment can
                    // be sent when the beneficiary data failed to load.
                    txt_done.setEnabled(false);
                    Utility.errDialog(e.getMessage(), context, width, height);
                }
            }

            @Override
            public void onFailure(String msg) {
                txt_done.setEnabled(false);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), beneficiary_data.getId1()
        ,beneficiary_data.getBank());
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        txt_done.setOnClickListener(this);
        edt_bank.setOnClickListener(this);
        // These fields are made non-focusable so the keyboard never opens on them. Their clicks
        // reach onClick, which ignores every view except imgv_back and txt_done.
        edt_bank.setFocusable(false);
        edt_bank.setClickable(true);
        edt_name.setOnClickListener(this);
        edt_name.setFocusable(false);
        edt_name.setClickable(true);
        edt_trans_id.setOnClickListener(this);
        edt_trans_id.setFocusable(false);
        edt_trans_id.setClickable(true);
        edt_trans_id_1.setOnClickListener(this);
        edt_trans_id_1.setFocusable(false);
        edt_trans_id_1.setClickable(true);
        edt_sbi_no.setOnClickListener(this);
        edt_sbi_no.setFocusable(false);
        edt_sbi_no.setClickable(true);
        edt_bf_no.setOnClickListener(this);
        edt_bf_no.setFocusable(false);
        edt_bf_no.setClickable(true);
        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    try {
                        // Parsing as int means decimal text such as "10.5", or a value beyond the
                        // int range, hides the summary and keeps the previous amount and charge.
                        acutual_amt = Integer.parseInt(charSequence.toString());
                        acutual_amt1 = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        lay_cal.setVisibility(View.GONE);
                        return;
                    }

                    // Amounts up to and including 1500 pay a flat 15; above that the charge is 1%.
                    // For example, 1000 gives a total of 1015, and 2000 gives a charge of 20.0 and
                    // a total of 2020.
                    if (acutual_amt<=1500) {
                        charge = 1 * 15;
                    } else {
                        charge = (acutual_amt * 1 / 100);
                    }
                    // The cast drops the fraction. For example, 1550 gives a charge of 15.5 and a
                    // total of 1565, not 1565.5.
                    totle_amt=(int) (acutual_amt + charge);
                    lay_cal.setVisibility(View.VISIBLE);
                    txt_actual_amt.setText("Your Actual Amount : "+acutual_amt1);
                    txt_transfer_charge.setText("Your Money Transfer Charge : "+charge);
                    txt_totle_amt.setText("Your Total Amount : "+acutual_amt1+" + "+charge+" = "+totle_amt);
                }else{
                    // Clearing the field, including through clearAllEdittext, hides the summary
                    // block.
                    lay_cal.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setPadding() {
        txt_title.setPadding(0, scaledHeight12, scaledWidth5, scaledHeight12);
        txt_done.setPadding(scaledWidth5, scaledHeight7, scaledWidth5, scaledHeight7);
        edt_sbi_no.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_trans_id_1.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_trans_id.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_bf_no.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_name.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_bank.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_amount.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        edt_tarns_pass.setPadding(scaledWidth8,  scaledHeight7, scaledWidth8, scaledHeight7);
        ll_main.setPadding(scaledWidth15, scaledHeight15, scaledWidth15, scaledHeight15);
        ll_header.setPadding(scaledWidth3, 0, scaledWidth10, 0);
        imgv_back.setPadding(scaledWidth10, scaledHeight3, scaledWidth10, scaledHeight3);
        // The back icon is a square whose side is 45/320 of the screen width.
        imgv_back.getLayoutParams().width = scaledWidth45;
        imgv_back.getLayoutParams().height = scaledWidth45;
    }

    private void calculate() {
        // Integer division truncates. With width 1080, scaledWidth20 is 21600/320 = 67, and with
        // height 1920, scaledHeight7 is 13440/480 = 28.
        scaledWidth20 = ((20 * width) / 320);
        scaledWidth30 = ((30 * width) / 320);
        scaledWidth40 = ((40 * width) / 320);
        scaledWidth45 = ((45 * width) / 320);
        scaledWidth25 = ((25 * width) / 320);
        scaledWidth70 = ((70 * width) / 320);
        scaledWidth50 = ((50 * width) / 320);
        scaledWidth5 = ((5 * width) / 320);
        scaledWidth3 = ((3 * width) / 320);
        scaledWidth2 = ((2 * width) / 320);
        scaledWidth8 = ((8 * width) / 320);
        scaledWidth7 = ((7 * width) / 320);
        scaledWidth12 = ((12 * width) / 320);
        scaledWidth17 = ((17 * width) / 320);
        scaledWidth10 = ((10 * width) / 320);
        scaledWidth15 = ((15 * width) / 320);


        scaledHeight5 = ((5 * height) / 480);
        scaledHeight3 = ((3 * height) / 480);
        scaledHeight2 = ((2 * height) / 480);
        scaledHeight7 = ((7 * height) / 480);
        scaledHeight15 = ((15 * height) / 480);
        scaledHeight10 = ((10 * height) / 480);
        scaledHeight30 = ((30 * height) / 480);
        scaledHeight12 = ((12 * height) / 480);
        scaledHeight20 = ((20 * height) / 480);
        scaledHeight105 = ((105 * height) / 480);
        scaledHeight170 = ((170 * height) / 480);


    }

    private void initializ() {
        // Needs the fragment to be attached, because getActivity and getContext are used; onCreate
        // calls it at a point where that holds.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        context = getContext();
    }

    @Override
    public void onClick(View v) {
      // Views are matched by reference, so any other view that calls this listener falls through
      // and nothing happens.
      if(v==imgv_back){
          Utility.hideSoftKeyboard(edt_sbi_no, context);
        // The keyboard is hidden before navigating back.
        MainActivity.getInstance().setBackPressd();
      }else if(v==txt_done){
          checkValidation();
      }
    }

    private void checkValidation() {
        String check_str="";
        boolean check1=false,check2=false;

        // Only the amount and the transaction password are checked here; the beneficiary fields
        // are sent as they are.
        if(edt_amount.getText().toString().equals(""))
        {
            // Each message begins with a newline, and substring(1) later removes only the first
            // one. With both fields empty, the dialog shows " Please enter amount", a line break,
            // and " Please enter transaction password".
            check_str=check_str+""+"\n Please enter amount";
        }else {
            check1 = true;
        }
        if(edt_tarns_pass.getText().toString().equals("")){
            check_str=check_str+"\n Please enter transaction password";
        }else {
            check2=true;
        }
        if (check1 && check2){
            if (Utility.isNetworkAvailable(context)) {
                // The progress dialog is shown before the request is sent; the callbacks in
                // callPay dismiss it.
                pb = Utility.startProgressBar(context, width, height);
                callPay();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        }
        else {
            // At least one check failed here, so check_str is non-empty and substring(1) has a
            // character to drop.
            Utility.errDialog(check_str.substring(1),context, width, height);
        }
    }

    private void callPay() {
        Log.d("myval",edt_amount.getText().toString().trim()+"--"
                +edt_trans_id_1.getText().toString().trim()+"--"+edt_bank.getText().toString().trim()+"--"+sender_num+"--"+edt_bf_no.getText().toString().trim()+"--"+p_id);
// The argument order after the three stored tokens is: password, amount, account, bank, sender
// number, beneficiary id and p_id.
apiServer.DMT_payment(new APIResponse() {
    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.d("myval1",response+"--"+response.getInt("status"));
            // On status 1, the server's message is shown, the inputs are cleared, the progress
            // dialog is stopped and the screen goes back. Any other status shows error_desc
            // instead.
            if(response.getInt("status")==1){
                Utility.errDialogOkBack(response.getString("response").toString(), context, width, height, edt_amount);
                // Clearing the amount also fires the TextWatcher, which hides the charge summary.
                clearAllEdittext();
                Utility.stopProgressBar(pb);
                MainActivity.getInstance().onBackPressed();
            }else {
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
    public void onFailure(String msg) {
        Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
        Utility.stopProgressBar(pb);
    }
},landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),
        edt_tarns_pass.getText().toString().trim() ,edt_amount.getText().toString().trim() ,edt_trans_id_1.getText().toString().trim()
        ,edt_bank.getText().toString().trim(),sender_num,edt_bf_no.getText().toString().trim()
        ,p_id);
    }

    private void clearAllEdittext() {
        // Only the amount and the password are cleared; the beneficiary fields keep their values.
        edt_amount.setText("");
        edt_tarns_pass.setText("");
    }

    private void setColor() {
    }

}
