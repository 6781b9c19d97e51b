/*
 * Collects one mobile number and uses it for one of three server calls, chosen by the tabNo
 * argument. Mode "1" registers a beneficiary and opens EnterOTPFragment, "2" fetches beneficiaries
 * and opens BenifishiryFragment, and "3" looks up a remitter and opens EnterOTPFragment with its
 * data. The layout is inflated once in onCreate and returned unchanged from onCreateView, so every
 * widget field and scaled pixel size is set before the view is shown. A tap on done runs
 * checkValidation, which checks the number and the network, then dispatches on tabNo. Each call's
 * callback stops the progress dialog and then either replaces the screen through MainActivity on
 * status 1 or shows an error dialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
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
import com.landano.model.DmtRegisterData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText edt_mobile;
    TextView txt_title,txt_done,txt_notice;
    FrameLayout ll_header;
    LandaNoPrefrece landaNoPrefrece;
    LinearLayout ll_main,ll_done;
    ImageView imgv_back,imgv_wonder,imgv_about;
    APIServer apiServer;
    Dialog pb;
    Display display;
    Context context;
    /**
     * Pixel sizes filled by calculate(): a w-value is its number of units on a display taken as
     * 320 units wide, and an h-value is its number of units on a display taken as 480 units tall,
     * so paddings and icon sizes scale with the screen.
     */
    int w10, w17,h170,w290,height,w45, w70, w50, w30, w2, w3, w12, w7, h7, w40, w25, w5, h5, h3, w15, w200,w250;
    int width, h30, h10, h2, h20, h15, w20, h12, w8, h100, h105;
    /**
     * tabNo selects the mode ("1", "2" or "3") both for the title in setData and for the server
     * call in checkValidation.
     */
    public  String tabNo,searchKey;

    public AddBeneficiaryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be supplied through newInstance before onCreate: getArguments() is
        // dereferenced directly, and tabNo is later compared with equals, so it must be non-null.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        // Inflated with no parent here rather than in onCreateView, so the same View object is
        // returned whenever onCreateView runs and the setup below happens once per fragment
        // instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_add_beneficiary, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ supplies the context, width and height that setView and
        // calculate use, and calculate must run before setPadding, which reads the scaled sizes.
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
     * Stores both strings in the argument Bundle, where onCreate reads them back; only a tabNo of
     * "1", "2" or "3" gives the screen a title and an action.
     */
    public static AddBeneficiaryFragment newInstance(String tabNo, String searchKey) {
        AddBeneficiaryFragment addBeneficiaryFragment = new AddBeneficiaryFragment();
        Bundle args=new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        addBeneficiaryFragment.setArguments(args);
        return addBeneficiaryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    /**
     * Looks up the widgets on the inflated view and builds the preference and API helpers from
     * context, which initializ must already have set.
     */
    private void setView(View view) {
        landaNoPrefrece=new LandaNoPrefrece(context);
        apiServer=new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_notice = (TextView) view.findViewById(R.id.txt_notice);
        edt_mobile = (EditText) view.findViewById(R.id.edt_mobile);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    private void setColor() {

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context,edt_mobile,Utility.NORMAL_FONT);
    }
    /**
     * Only mode "3" changes the hint and shows the notice; any other tabNo leaves the layout's own
     * title.
     */
    private void setData() {
        if(tabNo.equals("1")){
            txt_title.setText("ADD BENEFICIARY");
        }else if(tabNo.equals("2")){
            txt_title.setText("VIEW BENEFICIARY");
        }else if(tabNo.equals("3")){
            txt_title.setText("VALIDATE REMITTER");
            edt_mobile.setHint("Enter Mobile Number.");
            txt_notice.setVisibility(View.VISIBLE);
        }

    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }
    /**
     * The back icon takes w45 for both width and height, so it stays square; imgv_about is
     * stretched to the full display width with a height of h170.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w3, 0);
        ll_done.setPadding(0, 0, 0, h15);
        edt_mobile.setPadding(w8, h7, w8, h7);
        txt_notice.setPadding(w3,0,w8,w8);
        imgv_back.setPadding(w10,h3,w10,h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;
    }
    /**
     * Integer division truncates: on a 1080 x 1920 display, w15 = 15*1080/320 = 50 (50.625 cut
     * down) and h12 = 12*1920/480 = 48.
     */
    private void calculate() {
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w40 = 40 * width / 320;
        w45 = 45 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w8 = 8 * width / 320;
        w7 = 7 * width / 320;
        w12 = 12 * width / 320;
        w17 = 17 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }
    private void initializ() {
        // Raw display size in pixels; these are the values calculate scales and the size passed to
        // every error dialog.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context=getContext();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the stored fields, so only the done text and the
        // back icon react.
        if(view==txt_done){
            checkValidation();
        }else if(view==imgv_back){
            // Hides the soft keyboard tied to the number field, then asks MainActivity to go back.
            Utility.hideSoftKeyboard(edt_mobile,context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Because the checks are chained with else-if, at most one can fail: empty text first (tested
     * untrimmed), then Patterns.PHONE on the trimmed text, then a minimum length of 10. For
     * example "12345" matches the phone pattern but has length 5, so it gets the same
     * invalid-number message. The length also counts any spaces or dashes the pattern allows.
     */
    private void checkValidation() {
        String message = "";
        boolean isValid = true;
        if (edt_mobile.getText().toString().equals("")) {
            message = message + "\n" + getString(R.string.PEntermobile);
            isValid = false;
        } else if (!Patterns.PHONE.matcher(edt_mobile.getText().toString().trim()).matches()) {
            message = message + "\n" + getString(R.string.PEnterValidmobile);
            isValid = false;
        }else if(edt_mobile.getText().toString().trim().length()<10){
            message = message + "\n" + getString(R.string.PEnterValidmobile);
            isValid = false;
        }

        // A valid number with no network shows the network message; a valid number with any tabNo
        // other than "1", "2" or "3" makes no call.
        if (isValid) {
            if(Utility.isNetworkAvailable(context)){
                if(tabNo.equals("1")){
                    addBenificiallyApi();
                }else if(tabNo.equals("2")){
                    callBankApi();
                }else if(tabNo.equals("3")){
                    get_remitterData();
                }
            }
            else
            {
                Utility.errDialog(getResources().getString(R.string.network),context,width,height);
            }
        } else {
            // Each message was appended after a "\n", so dropping the first character leaves the
            // message without a leading blank line.
            message = message.substring(1);
            Utility.errDialog(message, context, width, height);
        }

    }

    /**
     * Mode "2": on status 1 this opens BenifishiryFragment with an empty first argument and the
     * number as typed (untrimmed). Any other status shows the server's error_desc. A missing key
     * raises JSONException, and its message is shown instead.
     */
    private void callBankApi() {
        APIResponse apiResponse=new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        MainActivity.getInstance()
                                .setFragment(new BenifishiryFragment().newInstance("",edt_mobile.getText().toString()), "BenifishiryFragment", true);
                        Utility.stopProgressBar(pb);
                    }else{
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }

            }

            @Override
            public void onFailure(String str) {
                // The failure text passed in is not shown; the user always sees the fixed
                // slow_network string.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        };

        // The number is sent trimmed.
        apiServer.getViewBenificiary(apiResponse,landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                edt_mobile.getText().toString().trim());
    }

    /**
     * Mode "1": on status 1 the server's "response" string is logged under the DBlog tag and
     * passed to EnterOTPFragment together with mode "1" and the number as typed.
     */
    private void addBenificiallyApi() {
        APIResponse apiResponse = new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        String response = jsonObject.getString("response");
                        Log.d("DBlog","addBenificiallyApi :"+response);
                        MainActivity.getInstance()
                                .setFragment(new EnterOTPFragment(null, "1",edt_mobile.getText().toString(),response), "EnterOTPFragment", true);
                        Utility.stopProgressBar(pb);

                    } else {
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
            public void onFailure(String str) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        };
        // Like the other two calls, this one sends the trimmed number.
        apiServer.dmt_beneficiary(apiResponse, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                edt_mobile.getText().toString().trim());
    }


    /**
     * Mode "3": the success body must hold response.post.user_phone and response.remitter_id. A
     * missing key or wrong type throws JSONException, which ends in the error dialog instead of
     * navigation.
     */
    private void get_remitterData() {
        APIResponse apiResponse = new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject response = jsonObject.getJSONObject("response");
                        JSONObject post = response.getJSONObject("post");
                        String mobile = post.getString("user_phone");
                        String remitterID = response.getString("remitter_id");
                        // EnterOTPFragment receives a one-element list in which only the phone
                        // (third field) and the remitter id (last field) are filled, the rest
                        // being empty strings, and mode "7".
                        ArrayList<DmtRegisterData> registerData = new ArrayList<>();
                        registerData.add(new DmtRegisterData("", "", mobile, "", "",
                                "", "", "",remitterID));
                            MainActivity.getInstance()
                                    .setFragment(new EnterOTPFragment(registerData, "7",""), "EnterOTPFragment", true);
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }
            @Override
            public void onFailure(String str) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        };

        apiServer.get_remitterdata(apiResponse, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                edt_mobile.getText().toString().trim());
    }

    private void clearAllEdittext() {
        edt_mobile.setText("");
        edt_mobile.requestFocus();

    }
}
