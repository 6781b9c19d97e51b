/*
 * Shows a registration form with name, mobile and pincode fields plus state and city fields that
 * are filled from server lists in a popup rather than typed. onCreate builds the whole view once,
 * scaling every size from the screen dimensions, and onCreateView hands back that same view.
 * Tapping the state or city field fetches a list, shows it in a dialog and records the picked id
 * in s_id or c_id; the city request sends the current s_id. The done button validates the form,
 * starts the shared progress dialog pb and calls the registration request, whose success opens
 * EnterOTPFragment and clears the form.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIResponseJSONArray;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DmtRegisterData;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMTRegistration1Fragment extends Fragment implements View.OnClickListener {
    private static int RESULT_TAKE = 100;
    private static int RESULT_GALLARY = 101;
    View view;
    TextView txt_title,txt_done;
    EditText edt_address,edt_city,edt_fname,edt_lname,edt_mname,edt_mno,edt_pincode,edt_state;
    ImageView imgv_back,imgv_wonder,imgv_about,imgv_city,imgv_state;
    LinearLayout ll_main,ll_done;
    FrameLayout ll_header;

    /**
     * Raw display size in pixels, read in initializ; every scaled size and the popup height limit
     * derive from these two values.
     */
    int height, width;
    int h3, h5, h15, h12, h7, h2, h10, h20, h30, h100,h105, h170;
    int w5, w3, w2, w8, w7, w12, w17, w25, w70, w10, w15, w50, w20, w40, w200, w250, w290, w30, w45;
    Display display;

    Context context;
    /**
     * Shared progress dialog: each request assigns a new one, and each callback branch stops
     * whatever pb holds at that moment.
     */
    Dialog pb;

    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    String final_path = "";
    /**
     * Both lists are cleared and refilled on each fetch, then handed by reference to the popup,
     * whose item clicks index back into them.
     */
    ArrayList<SpinnerData> state,city;
    /**
     * s_id stays "" until a state is chosen, so a city request made before that sends an empty
     * state id.
     */
    String s_id = "", c_id = "";
    boolean is_state = false;

    /**
     * Order matters: initializ must run first because it sets context, width and height, which
     * setView uses for APIServer and calculate uses for every size. calculate must come before
     * setPadding, or all paddings and sizes read 0. The view is inflated here with no parent, so
     * onCreateView returns the same instance each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_dmt_registration1, null, false);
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
     * Returns the view already built in onCreate instead of inflating into the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    /**
     * Also creates the preferences and APIServer helpers with context, so initializ must already
     * have set it.
     */
    private void setView(View view) {

        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);

        edt_address = (EditText) view.findViewById(R.id.edt_address);
        edt_city = (EditText) view.findViewById(R.id.edt_city);
        edt_fname = (EditText) view.findViewById(R.id.edt_fname);
        edt_lname = (EditText) view.findViewById(R.id.edt_lname);
        edt_mname = (EditText) view.findViewById(R.id.edt_mname);
        edt_mno = (EditText) view.findViewById(R.id.edt_mno);
        edt_pincode = (EditText) view.findViewById(R.id.edt_pincode);
        edt_state = (EditText) view.findViewById(R.id.edt_state);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        imgv_city = (ImageView) view.findViewById(R.id.imgv_city);
        imgv_state = (ImageView) view.findViewById(R.id.imgv_state);

        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);

        Utility.setTypefaceEditText(context, edt_address, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_city, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_fname, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_lname, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mname, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mno, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pincode, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_state, Utility.NORMAL_FONT);
    }

    private void setData() {
        // Caps pincode at 6 characters and mobile at 10; checkValidation allows a trimmed mobile
        // length of 6 to 12, so the cap makes its upper bound unreachable by typing.
        Utility.setEditTextMaxLength(edt_pincode, 6);
        Utility.setEditTextMaxLength(edt_mno, 10);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_state.setOnClickListener(this);
        imgv_city.setOnClickListener(this);
        // state and city are picked from a popup list, not typed
        edt_state.setOnClickListener(this);
        // With focus disabled no keyboard opens for these fields, and a tap goes straight to
        // onClick, which opens the picker.
        edt_state.setFocusable(false);
        edt_state.setClickable(true);
        edt_city.setOnClickListener(this);
        edt_city.setFocusable(false);
        edt_city.setClickable(true);

    }

    private void setPadding() {

        txt_title.setPadding(0, h12, w5, h12);

        txt_done.setPadding(w5, h7, w5, h7);

        edt_city.setPadding(0, h7, w8, h7);
        edt_state.setPadding(0, h7, w8, h7);
        edt_pincode.setPadding(w8, h7, w8, h7);
        edt_mno.setPadding(w8, h7, w8, h7);
        edt_mname.setPadding(w8, h7, w8, h7);
        edt_lname.setPadding(w8, h7, w8, h7);
        edt_fname.setPadding(w8, h7, w8, h7);
        edt_address.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h20, w15, h20);

        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);

        imgv_back.setPadding(w10, h3, w10, h3);

        // The back icon is made square using the width-based size for both sides; on a
        // 720-pixel-wide screen that is 45*720/320 = 101 pixels each way.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        imgv_wonder.getLayoutParams().height = h105;

        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;

        imgv_city.getLayoutParams().width = w30;
        imgv_city.getLayoutParams().height = w20;

        imgv_city.setPadding(0, 0, w10, 0);

        imgv_state.getLayoutParams().width = w30;
        imgv_state.getLayoutParams().height = w20;

        imgv_state.setPadding(0, 0, w10, 0);

    }


    // sizes scaled from a 320x480 reference screen
    private void calculate() {
        // Multiplying before dividing keeps precision in integer math: for width 720, w5 =
        // 3600/320 = 11, whereas dividing first would give 720/320 = 2, then 2*5 = 10.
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
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;

        // Heights use the same pattern on a 480 base: for height 1280, h7 = 8960/480 = 18, with
        // the fraction truncated.
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    /**
     * Needs an attached activity for getActivity(), which onCreate provides; the size read is the
     * whole display in pixels, not the fragment's area.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        state = new ArrayList<>();
        city = new ArrayList<>();
    }

    @Override

    public void onClick(View view) {

        if (view == txt_done) {

            checkValidation();

        } else if (view == imgv_back) {

            Utility.hideSoftKeyboard(ll_main, context);
            MainActivity.getInstance().setBackPressd();

        } else if (view == imgv_city) {

            // The icons forward to their field's click so both paths share the same network check
            // and fetch.
            edt_city.performClick();

        } else if (view == imgv_state) {

            edt_state.performClick();

        } else if (view == edt_state) {
            // Without a network, an error dialog is shown and nothing is requested.
            if (Utility.isNetworkAvailable(context)) {

                get_state(edt_state);

            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else if (view == edt_city) {
            if (Utility.isNetworkAvailable(context)) {

                get_cities(edt_city, s_id);

            } else {

                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        }
    }

    /**
     * On status 1 the state list is rebuilt from the "response" array and shown with is_state
     * true, so a pick sets s_id. Other statuses show error_desc. A JSONException only stops the
     * progress dialog, so no popup and no message appear.
     */
    private void get_state(final EditText edt_state) {
        pb = Utility.startProgressBar(context, width, height);

        apiServer.get_state(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        state.clear();

                        JSONArray jsonArray = response.getJSONArray("response");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing key throws out of the loop, leaving state with the entries
                            // added so far and skipping the popup.
                            state.add(new SpinnerData(jsonObject.getString("stateId"), jsonObject.getString("stateName")));

                        }

                        Utility.stopProgressBar(pb);

                        openPopup(edt_state, state, true);


                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());

    }

    /**
     * This reply is a bare JSON array rather than a status object, so there is no status check and
     * no server error message.
     */
    private void get_cities(final EditText edt_city, String s_id) {
        pb = Utility.startProgressBar(context, width, height);

        apiServer.get_cities(new APIResponseJSONArray() {
            @Override
            public void onSuccess(JSONArray response) {

                // Cleared outside the try, so even a reply that later fails leaves the old cities
                // gone.
                city.clear();

                try {
                    for (int i = 0; i < response.length(); i++) {

                        // The per-item catch skips only a malformed entry: with three items where
                        // the second lacks cityName, the popup lists two.
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            city.add(new SpinnerData(jsonObject.getString("cityId"), jsonObject.getString("cityName")));

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    Utility.stopProgressBar(pb);

                    openPopup(edt_city, city, false);
                } catch (Exception ex) {
                    // Catches anything else thrown while building the popup, so the progress
                    // dialog is still closed.
                    Utility.stopProgressBar(pb);
                }


            }


            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), s_id);
    }

    /**
     * Builds a new dialog on each call, with a width of w250, and lists the given entries;
     * is_state picks which id field a choice writes.
     */
    private void openPopup(final EditText edt_s, final ArrayList<SpinnerData> list, final boolean is_state) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.row_spinner_listview_popup);
        ListView lst_list = (ListView) dialog.findViewById(R.id.lst_list);
        LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        params.width = w250;
        ll_row.setLayoutParams(params);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SpinnerPopupAdapter spinnerPopupAdapter = new SpinnerPopupAdapter(width, height, context, list, "");
        lst_list.setAdapter(spinnerPopupAdapter);
        // limit the popup to two thirds of the screen height
        int max_list = (int) (height / 1.5);
        // For height 1280, max_list is (int) 853.33 = 853; a list taller than that is capped and
        // scrolls, otherwise the row wraps its content. params is the same object already set on
        // ll_row, so changing its height before show() takes effect at layout.
        if (Utility.getTotalHeightofListView(lst_list) > max_list) {
            params.height = max_list;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        try {

            // A failure to show is only logged; the item listener below is still attached.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lst_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list given to the adapter, so the title and id come
                // from one entry.
                edt_s.setText(list.get(position).getTitle());


                if (is_state) {
                    s_id = list.get(position).getId();
                } else {
                    c_id = list.get(position).getId();

                }

                dialog.dismiss();
            }
        });
    }


    /**
     * Sends the stored tokens and user id with the trimmed first name, pincode, mobile and last
     * name. pb is started by checkValidation before this call, and every callback branch stops it.
     * On status 1, response.post.user_phone and response.remitter_id are wrapped in a
     * DmtRegisterData with its other fields empty and passed to EnterOTPFragment.
     */
    private void callRegisterAPI() {
        apiServer.dmt_registration_new(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        JSONObject jObj = response.getJSONObject("response");

                        JSONObject lat_lng = jObj.getJSONObject("post");

                        String number = lat_lng.getString("user_phone");
                        String p_id = jObj.getString("remitter_id");
                        ArrayList<DmtRegisterData> userArrayList = new ArrayList<>();

                        userArrayList.add(new DmtRegisterData("", "",number, "", "", "",
                                "", "",p_id));

                        // The next screen is opened before the fields are cleared and the progress
                        // dialog is stopped.
                        MainActivity.getInstance().setFragment(new EnterOTPFragment(userArrayList, "3", ""), "EnterOTPFragment", true);
                        clearAllEdittext();

                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"), context, width, height);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utility.errDialog(ex.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // The failure text from the server is not shown; the fixed slow_network string is
                // used instead.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);

                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(), edt_fname.getText().toString().trim(),
                edt_pincode.getText().toString().trim(), edt_mno.getText().toString().trim(),
                edt_lname.getText().toString().trim());
    }

    /**
     * Resets every text field and puts focus back on the first name.
     */
    private void clearAllEdittext(){
        edt_state.setText("");
        edt_city.setText("");
        edt_address.setText("");
        edt_fname.setText("");
        edt_lname.setText("");
        edt_mname.setText("");
        edt_mno.setText("");
        edt_pincode.setText("");
        edt_fname.requestFocus();
    }
    /**
     * Each problem adds a message prefixed with "\n"; only first name, mobile and pincode are
     * checked. With an empty name and pincode, str is "\n Please enter Name\n" plus the pincode
     * message, and the dialog shows it from the second character on.
     */
    private void checkValidation() {

        String str = "";

            if (edt_fname.getText().toString().equals("")) {
                str = str + "" + "\n Please enter Name";
            }

            // A mobile of only spaces passes this empty check, but its trimmed length of 0 is
            // under 6, so the invalid-mobile message is added instead.
            if (edt_mno.getText().toString().equals("")) {
                str = str + "\n" + getString(R.string.error_mno);
            } else if (!Patterns.PHONE.matcher(edt_mno.getText().toString().trim()).matches()
                    || edt_mno.getText().toString().trim().length() < 6 || edt_mno.getText().toString().trim().length() >= 13) {
                    str = str + "\n" + getString(R.string.PEnterValidmobile);
            }

            if (edt_pincode.getText().toString().equals("")) {
                str = str + "\n" + getString(R.string.error_pincode);
            }



            if (str.equals("")) {
                if (Utility.isNetworkAvailable(context)) {
                    // The progress dialog is started here rather than in callRegisterAPI, whose
                    // callbacks then stop it.
                    pb = Utility.startProgressBar(context, width, height);

                    callRegisterAPI();

                } else {
                    Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                }
            } else {
                // drop the leading newline
                Utility.errDialog(str.substring(1), context, width, height);
            }

    }

    private void setColor() {

    }

}
