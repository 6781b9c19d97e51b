/*
 * Collects a student application form and submits it to a server as one multipart request. The
 * view is built once in onCreate, and every tap is routed through onClick. Franchise, product,
 * state and city choices come from one remote lookup, setStateData, which fills a shared list and
 * opens openPopup. Fixed choices such as type and gender are built locally. Each picker writes the
 * chosen title into a field and the chosen id into a matching id field. Tapping done runs
 * checkValidation, which starts a worker thread that calls memTopReqApi; generateJsonObject
 * handles the reply and posts the resulting UI changes to the main looper. The fields final_path,
 * the date parts and pb carry state between these steps.
 */
package com.landano.fragment.education;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.api.MultipartUtility;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateApplicationFragment extends Fragment implements View.OnClickListener {
    /**
     * Pixel size of the default display, read in initializ. calculate scales every w* and h* size
     * from these two values, so they must be set before calculate runs.
     */
    int width, height;
    View view, view_mem_name, space_purchase;
    Context context;
    TextView txt_title, txt_done;
    ImageView imgv_back, imgv_Franchise, imgv_type, imgv_product, imgv_gender, imgv_city, imgv_state, imgv_student_profile;
    LinearLayout ll_main, ll_type, ll_product, ll_gender, ll_state, ll_city;
    EditText edt_franchise, edt_type, edt_product1, edt_gender, edt_sname, edt_fname, edt_mname, edt_address, edt_pincode, edt_state, edt_city,
            edt_pnumber, edt_email, edt_Genderid, edt_stateid, edt_cityid, edt_typeid, edt_product1id, edt_franchiseid;
    FrameLayout ll_header;
    /**
     * Scaled sizes derived in calculate from a 320-wide and 480-tall baseline. They are used as
     * padding and view sizes in pixels.
     */
    int w40, w20, w30, w10, w5, w3, w2, w8, w7, w12, w17, w200, w45, w25, w70, w50, h12, w15, w250;
    int h105, h5, h3, h2, h7, h30, h20, h15;
    int h10, h170, h100;

    /**
     * Path of the chosen profile image. It is null until onActivityResult sets it, is reset to ""
     * after a successful submit, and is passed to memTopReqApi as the file to upload.
     */
    String final_path;

    /**
     * Request codes used both for activity results and for permission requests. onActivityResult
     * treats RESULT_TAKE as a camera result and RESULT_GALLARY as a gallery pick.
     */
    private static final int RESULT_TAKE = 100;
    private static final int RESULT_GALLARY = 101;
    /**
     * onActivityResult applies a gallery pick only while this is true. onClick sets it to true
     * before opening the image chooser.
     */
    boolean isSelectFront = true;
    LinearLayout ll_Franchise;

    TextView edt_dob;
    Display display;

    Properties properties;

    /**
     * Birth date parts, zero-padded to two digits for day and month. The date listener sets them,
     * and memTopReqApi sends them as separate form fields instead of parsing the text in edt_dob.
     */
    String mymonth, mydate, myyear;

    DatePickerDialog dialog;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    Calendar cal;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Progress dialog created by checkValidation just before the upload thread starts. The upload
     * paths and the lookup callbacks both pass it to Utility.stopProgressBar.
     */
    Dialog pb;

    /**
     * One list reused for states, products, franchises and cities. It is cleared at each lookup
     * and again inside each branch, so it only ever holds the most recent result.
     */
    ArrayList<SpinnerData> statedata;
    /**
     * Urlm is the base URL and Url the endpoint, both read from properties. They are joined as
     * Urlm + Url for the upload.
     */
    String Urlm, Url;

    APIServer apiServer;
    /**
     * Form value for the bill type: "1" for PV and "2" for BV. If the type matches neither, it
     * keeps its previous value, which is null before the first mapping.
     */
    String bill_type;

    ImageLoader imageLoader;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once for each fragment instance, so text typed into the fields stays for as
        // long as the fragment object lives.
        view = inflater.inflate(R.layout.fragment_create_application, null, false);
        setHasOptionsMenu(true);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setData();
        setLitionar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view inflated in onCreate rather than inflating a new one.
        return view;
    }

    private void initializ() {
        // getWidth and getHeight give the display size in pixels. All scaled padding and sizes
        // depend on these values.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        this.context = getContext();

        statedata = new ArrayList<>();
        LoadAssetProperties loadAssetProperties = new LoadAssetProperties();
        // Loads REST settings from the rest.properties asset. checkValidation later reads the keys
        // UserURL and register_education_application from it.
        properties = loadAssetProperties.loadRESTApiFile(this.getResources(),
                "rest.properties", context);

        imageLoader = ImageLoader.getInstance();
        // The image loader set up here shows the chosen camera or gallery picture in
        // imgv_student_profile.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Binds every widget and creates the API client and the preference wrapper. Both of those need
     * the context that initializ sets first.
     */
    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_franchise = (EditText) view.findViewById(R.id.edt_franchise);
        edt_type = (EditText) view.findViewById(R.id.edt_type);
        edt_product1 = (EditText) view.findViewById(R.id.edt_Product1);
        edt_gender = (EditText) view.findViewById(R.id.edt_Gender);
        edt_sname = (EditText) view.findViewById(R.id.edt_sname);
        edt_fname = (EditText) view.findViewById(R.id.edt_fname);
        edt_mname = (EditText) view.findViewById(R.id.edt_mname);
        edt_dob = (TextView) view.findViewById(R.id.edt_dob);
        edt_address = (EditText) view.findViewById(R.id.edt_address);
        edt_pincode = (EditText) view.findViewById(R.id.edt_pincode);
        edt_state = (EditText) view.findViewById(R.id.edt_state);
        edt_city = (EditText) view.findViewById(R.id.edt_city);
        edt_pnumber = (EditText) view.findViewById(R.id.edt_pnumber);
        edt_email = (EditText) view.findViewById(R.id.edt_email);

        // Companion id fields. openPopup writes the id of the chosen item here while the title
        // goes into the matching visible field. checkValidation, setStateData and memTopReqApi
        // read these ids.
        edt_franchiseid = (EditText) view.findViewById(R.id.edt_franchiseid);
        edt_typeid = (EditText) view.findViewById(R.id.edt_typeid);
        edt_product1id = (EditText) view.findViewById(R.id.edt_product1id);
        edt_Genderid = (EditText) view.findViewById(R.id.edt_Genderid);
        edt_stateid = (EditText) view.findViewById(R.id.edt_stateid);
        edt_cityid = (EditText) view.findViewById(R.id.edt_cityid);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_Franchise = (ImageView) view.findViewById(R.id.imgv_Franchise);
        imgv_type = (ImageView) view.findViewById(R.id.imgv_type);
        imgv_product = (ImageView) view.findViewById(R.id.imgv_product);
        imgv_gender = (ImageView) view.findViewById(R.id.imgv_Gender);
        imgv_state = (ImageView) view.findViewById(R.id.imgv_state);
        imgv_city = (ImageView) view.findViewById(R.id.imgv_city);
        imgv_student_profile = (ImageView) view.findViewById(R.id.imgv_student_profile);

        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

        ll_Franchise = (LinearLayout) view.findViewById(R.id.ll_Franchise);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        ll_product = (LinearLayout) view.findViewById(R.id.ll_Product);
        ll_gender = (LinearLayout) view.findViewById(R.id.ll_Gender);
        ll_state = (LinearLayout) view.findViewById(R.id.ll_state);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);

        space_purchase = view.findViewById(R.id.space_purchase);
        view_mem_name = view.findViewById(R.id.view_mem_name);

    }

    /**
     * edt_dob is a TextView, so it uses the TextView font helper like the title and the done
     * button.
     */
    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_franchise, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_stateid, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_type, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_product1, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_gender, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_sname, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_fname, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mname, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, edt_dob, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_done, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_address, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pincode, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_state, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_city, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pnumber, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_email, Utility.NORMAL_FONT);

    }

    /**
     * The placeholder drawable set here acts as a marker. checkValidation compares the image's
     * constant state with it to decide whether a photo was chosen.
     */
    private void setData() {
        txt_title.setText(context.getResources().getString(R.string.create_application));
        imgv_student_profile.setImageDrawable(getResources().getDrawable(R.drawable.profile));

    }

    /**
     * All four lookups hit the same endpoint, and stateCode picks which array of the response is
     * used. 0 reads states, 1 products ("eproduct"), 2 franchises and 3 cities. Each branch fills
     * statedata and opens openPopup on the matching pair of fields. The site token, device token
     * and user id from preferences go with every request.
     */
    private void setStateData(final int stateCode) {

        statedata.clear();
        apiServer.get_education_state(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // A status of 1 means success. Any other status shows the server's error_desc
                    // in an error dialog.
                    if (object.getInt("status") == 1) {
                        // getJSONObject throws JSONException when "response" is missing, and that
                        // is caught below. An empty response object skips every branch but still
                        // stops pb.
                        if (object.getJSONObject("response").length() > 0) {
                            JSONObject jsoResp = object.getJSONObject("response");
                            if (jsoResp.length() > 0) {

                                if (stateCode == 0) {
                                    statedata.clear();
                                    JSONArray jsArrStates = jsoResp.getJSONArray("states");

                                    for (int j = 0; j < jsArrStates.length(); j++) {
                                        JSONObject jsoStates = jsArrStates.getJSONObject(j);
                                        statedata.add(new SpinnerData(jsoStates.getString("id"), jsoStates.getString("name")));
                                    }

                                    // Unlike the other branches, the state popup opens even when
                                    // the list is empty.
                                    openPopup(edt_state, edt_stateid, statedata);
                                } else if (1 == stateCode) {
                                    statedata.clear();
                                    JSONArray jsArreproduct = jsoResp.getJSONArray("eproduct");

                                    for (int j = 0; j < jsArreproduct.length(); j++) {
                                        JSONObject jsoeproduct = jsArreproduct.getJSONObject(j);
                                        statedata.add(new SpinnerData(jsoeproduct.getString("id"), jsoeproduct.getString("name")));
                                    }


                                    if (statedata.size() == 0) {
                                        settoast("Product Not Avialable");
                                        // With no products, the id field is set to "0".
                                        // checkValidation tests only that edt_product1id is
                                        // non-empty, so "0" passes the product check.
                                        edt_product1id.setText("0");
                                    } else {
                                        openPopup(edt_product1, edt_product1id, statedata);
                                    }

                                } else if (2 == stateCode) {
                                    statedata.clear();
                                    JSONArray jsArreproduct = jsoResp.getJSONArray("franchise");

                                    for (int j = 0; j < jsArreproduct.length(); j++) {
                                        JSONObject jsoeproduct = jsArreproduct.getJSONObject(j);
                                        // Franchise entries take their title from "fname" rather
                                        // than "name".
                                        statedata.add(new SpinnerData(jsoeproduct.getString("id"), jsoeproduct.getString("fname")));
                                    }


                                    if (statedata.size() == 0) {
                                        settoast("Franchise Not Avialable");
                                        edt_franchiseid.setText("0");
                                    } else {
                                        openPopup(edt_franchise, edt_franchiseid, statedata);
                                    }

                                } else if (3 == stateCode) {
                                    statedata.clear();
                                    JSONArray jsArrCities = jsoResp.getJSONArray("cities");

                                    for (int j = 0; j < jsArrCities.length(); j++) {
                                        JSONObject jsoCitys = jsArrCities.getJSONObject(j);
                                        // Keeps only the cities whose state_id string equals the
                                        // selected state id. For example, with edt_stateid holding
                                        // "5", only entries with state_id "5" are added.
                                        if (jsoCitys.getString("state_id").equals(edt_stateid.getText().toString())) {
                                            statedata.add(new SpinnerData(jsoCitys.getString("id"), jsoCitys.getString("name")));
                                        }

                                    }

                                    if (statedata.size() == 0) {
                                        settoast("Cities Not Avialable");
                                    } else {
                                        openPopup(edt_city, edt_cityid, statedata);
                                    }

                                }else {
                                    // Codes outside 0 to 3 only log a message, and pb is still
                                    // stopped below.
                                    Log.d("c_app_log", "else : Does not get api ");
                                }

                            }

                        }
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String statusCode) {
                // The status string is ignored. Every failure shows the same slow-network message.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());


    }

    /**
     * Restyles the default toast view, whose text view is android.R.id.message, where there is one
     * (a text toast has none from Android 11, target 30+). The padding of 25 is in raw pixels, not
     * scaled.
     */
    private void settoast(String strNotAvialable) {
        Toast toast = Toast.makeText(context, strNotAvialable, Toast.LENGTH_SHORT);

        View view = toast.getView();

        if (view != null) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_back_round_corner_yellow));
            TextView text = (TextView) view.findViewById(android.R.id.message);

            text.setPadding(25, 0, 25, 0);
            text.setTextColor(getResources().getColor(R.color.white));
        }

        toast.show();

    }

    /**
     * Routes every tappable view to onClick and prepares the date listener used by setdate.
     */
    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        imgv_Franchise.setOnClickListener(this);
        imgv_type.setOnClickListener(this);
        imgv_product.setOnClickListener(this);
        imgv_gender.setOnClickListener(this);
        imgv_state.setOnClickListener(this);
        imgv_city.setOnClickListener(this);
        imgv_student_profile.setOnClickListener(this);


        edt_franchise.setOnClickListener(this);
        // Non-focusable fields cannot be typed into, so a tap opens a picker. Their text then
        // comes only from openPopup.
        edt_franchise.setFocusable(false);
        edt_franchise.setClickable(true);

        edt_type.setOnClickListener(this);
        edt_type.setFocusable(false);
        edt_type.setClickable(true);

        edt_product1.setOnClickListener(this);
        edt_product1.setFocusable(false);
        edt_product1.setClickable(true);

        edt_gender.setOnClickListener(this);
        edt_gender.setFocusable(false);
        edt_gender.setClickable(true);

        edt_state.setOnClickListener(this);
        edt_state.setFocusable(false);
        edt_state.setClickable(true);

        edt_city.setOnClickListener(this);
        edt_city.setFocusable(false);
        edt_city.setClickable(true);

        edt_dob.setOnClickListener(this);

        txt_done.setOnClickListener(this);

        // DatePicker months start at zero, so 1 is added. Day and month are padded to two digits:
        // day 5 with month index 2 gives "05" and "03".
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker datePicker, final int year,
                                  final int month, final int day) {

                mydate = String.valueOf(day);
                mymonth = String.valueOf(month + 1);
                myyear = String.valueOf(year);

                if (mydate.length() == 1) {
                    mydate = "0" + mydate;
                }

                if (mymonth.length() == 1) {
                    mymonth = "0" + mymonth;
                }

                // Shows the date as day/month/year with the year unpadded. memTopReqApi sends the
                // separate fields mydate, mymonth and myyear, not this text.
                String date = mydate + "/" + mymonth + "/" + year;

                edt_dob.setText(date);
            }
        };
    }

    /**
     * Opens a spinner-style date picker that starts on today. The dialog is rebuilt on each tap
     * and shown at the bottom of the window.
     */
    private void setdate() {
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        dialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month,
                day);
        // A ColorDrawable of 0 is fully transparent, so only the picker's own content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Capping the date at the current moment blocks any future birth date.
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

        // Walks into the picker's internal view tree and assumes the holo spinner layout, where
        // the first child's first child is a LinearLayout of NumberPickers. Any other layout would
        // make these casts throw ClassCastException.
        LinearLayout hour_picker = (LinearLayout) ((LinearLayout) dialog.getDatePicker().getChildAt(0)).getChildAt(0);

        // Recolour the selection divider of each spinner through reflection
        for (int i = 0; i < hour_picker.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) hour_picker.getChildAt(i);
            // Searches the declared fields by name and stops at the first match. Each picker in
            // the row gets the same divider drawable.
            for (Field pf : NumberPicker.class.getDeclaredFields()) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker,
                                getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_orange));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        // A new LayoutParams replaces the dialog window's attributes. The window fills the screen,
        // sits at the bottom and uses the DialogAnimation style.
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.gravity = Gravity.BOTTOM;
        WMLP.windowAnimations = R.style.DialogAnimation;

        // The padding here is in raw pixels, while the text size is given in dp.
        TextView tv_title=new TextView(getActivity());
        tv_title.setPadding(10, 20, 15, 15);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv_title.setText("SELECT DATE");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        tv_title.setBackgroundColor(Color.parseColor("#ffaa17"));

        dialog.setCustomTitle(tv_title);
        dialog.getWindow().setAttributes(WMLP);
        dialog.show();

    }

    /**
     * Applies the sizes from calculate, so it must run after it. On a 720-pixel-wide display, w8 =
     * 720 * 8 / 320 = 18 pixels of side padding on each field.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(0, h12, w5, h12);
        edt_franchise.setPadding(w8, h7, w8, h7);
        edt_stateid.setPadding(w8, h7, w8, h7);
        edt_type.setPadding(w8, h7, w8, h7);
        edt_product1.setPadding(w8, h7, w8, h7);
        edt_gender.setPadding(w8, h7, w8, h7);
        edt_sname.setPadding(w8, h7, w8, h7);
        edt_fname.setPadding(w8, h7, w8, h7);
        edt_mname.setPadding(w8, h7, w8, h7);
        edt_dob.setPadding(w8, h7, w8, h7);
        edt_address.setPadding(w8, h7, w8, h7);
        edt_pincode.setPadding(w8, h7, w8, h7);
        edt_state.setPadding(w8, h7, w8, h7);
        edt_city.setPadding(w8, h7, w8, h7);
        edt_pnumber.setPadding(w8, h7, w8, h7);
        edt_email.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);

        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is made square, using w45 for both width and height.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_Franchise.getLayoutParams().width = w30;
        imgv_Franchise.getLayoutParams().height = w20;
        imgv_Franchise.setPadding(0, 0, w10, 0);
        imgv_type.getLayoutParams().width = w30;
        imgv_type.getLayoutParams().height = w20;
        imgv_type.setPadding(0, 0, w10, 0);
        imgv_product.getLayoutParams().width = w30;
        imgv_product.getLayoutParams().height = w20;
        imgv_product.setPadding(0, 0, w10, 0);
        imgv_gender.getLayoutParams().width = w30;
        imgv_gender.getLayoutParams().height = w20;
        imgv_gender.setPadding(0, 0, w10, 0);
        imgv_state.getLayoutParams().width = w30;
        imgv_state.getLayoutParams().height = w20;
        imgv_state.setPadding(0, 0, w10, 0);
        imgv_city.getLayoutParams().width = w30;
        imgv_city.getLayoutParams().height = w20;
        imgv_city.setPadding(0, 0, w10, 0);
    }

    /**
     * Integer division truncates every value. With a width of 1080, w45 = 48600 / 320 = 151. With
     * a height of 1920, h12 = 23040 / 480 = 48. w200 holds 260/320 of the width and h100 holds
     * 70/480 of the height.
     */
    private void calculate() {
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w25 = width * 25 / 320;
        w70 = width * 70 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w12 = width * 12 / 320;
        w17 = width * 17 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view identity. Each arrow icon calls performClick on its field, so the
        // icon and the field share one path.
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(imgv_back, context);
            MainActivity.getInstance().setBackPressd();
        } else if (view == edt_franchise) {
            Utility.hideSoftKeyboard(ll_main, context);
            // Code 2 loads franchises into the franchise picker.
            setStateData(2);
        } else if (view == imgv_Franchise) {
            edt_franchise.performClick();
        } else if (view == edt_type) {
            Utility.hideSoftKeyboard(ll_main, context);
            // Local fixed list with ids 0 and 1. memTopReqApi later maps the chosen title, not
            // this id, to bill_type.
            ArrayList<SpinnerData> lsStype = new ArrayList<>();
            lsStype.add(new SpinnerData("0", "PV"));
            lsStype.add(new SpinnerData("1", "BV"));
            openPopup(edt_type, edt_typeid, lsStype);
        } else if (view == imgv_type) {
            edt_type.performClick();
        } else if (view == edt_product1) {
            Utility.hideSoftKeyboard(ll_main, context);
            // Code 1 loads products into the product picker.
            setStateData(1);
        } else if (view == imgv_product) {
            edt_product1.performClick();
        } else if (view == edt_gender) {
            Utility.hideSoftKeyboard(ll_main, context);
            // Gender ids 0 to 2 go into edt_Genderid, but memTopReqApi sends the title text as
            // student_gender.
            ArrayList<SpinnerData> lsGender = new ArrayList<>();
            lsGender.add(new SpinnerData("0", "Male"));
            lsGender.add(new SpinnerData("1", "Female"));
            lsGender.add(new SpinnerData("2", "Other"));
            openPopup(edt_gender, edt_Genderid, lsGender);
        } else if (view == imgv_gender) {
            edt_gender.performClick();
        } else if (view == edt_state) {
            // Code 0 loads states. Choosing a different state in openPopup clears the city.
            setStateData(0);
        } else if (view == imgv_state) {
            edt_state.performClick();
        } else if (view == edt_city) {
            Utility.hideSoftKeyboard(edt_city, context);
            // Cities are filtered by the selected state id, so a city lookup needs a state first.
            // Without one, only a toast is shown and no request is made.
            if (edt_stateid.getText().toString().equals("")) {
                settoast("Please select state");
            } else {
                setStateData(3);
            }
        } else if (view == imgv_city) {
            Utility.hideSoftKeyboard(imgv_city, context);
            edt_city.performClick();
        } else if (view == edt_dob) {
            setdate();
        } else if (view == imgv_student_profile) {
            isSelectFront = true;
            profileDialog();
        } else if (view == txt_done) {
            checkValidation();
        }

    }

    /**
     * Adds "\n" plus a message for each empty field, then substring(1) drops the leading newline
     * before the dialog shows the list. Email is not checked, and fields are only tested for being
     * empty.
     */
    private void checkValidation() {
        int F_flag = 1;
        int T_flag = 1;
        int P_flag = 1;
        int G_flag = 1;
        int I_flag = 1;
        int S_flag = 1;
        int f_flag = 1;
        int m_flag = 1;
        int d_flag = 1;
        int a_flag = 1;
        int pi_flag = 1;
        int S_F = 1;
        int C_F = 1;
        int p_f = 1;

        String coment = "";

        if (edt_franchise.getText().toString().equals("")) {
            F_flag = 0;
            coment += "\nPlease select franchise name";
        }

        if (edt_type.getText().toString().equals("")) {
            T_flag = 0;
            coment += "\nPlease select type";
        }
        // Product is checked through its id field rather than its title.
        if (edt_product1id.getText().toString().equals("")) {
            P_flag = 0;
            coment += "\nPlease select product";
        }

        if (edt_gender.getText().toString().equals("")) {
            G_flag = 0;
            coment += "\nPlease select gender";
        }

        if (edt_sname.getText().toString().equals("")) {
            I_flag = 0;
            coment += "\nPlease enter student name";
        }
        if (edt_fname.getText().toString().equals("")) {
            f_flag = 0;
            coment += "\nPlease enter father name";
        }
        if (edt_mname.getText().toString().equals("")) {
            m_flag = 0;
            coment += "\nPlease enter mother name";
        }

        if (edt_dob.getText().toString().equals("")) {
            d_flag = 0;
            coment += "\nPlease select date of birth";
        }
        if (edt_address.getText().toString().equals("")) {
            a_flag = 0;
            coment += "\nPlease enter address";
        }
        if (edt_pincode.getText().toString().equals("")) {
            pi_flag = 0;
            coment += "\nPlease enter pincode";
        }

        if (edt_state.getText().toString().equals("")) {
            S_F = 0;
            coment += "\nPlease select state";
        }
        if (edt_city.getText().toString().equals("")) {
            C_F = 0;
            coment += "\nPlease select city";
        }
        if (edt_pnumber.getText().toString().equals("")) {
            p_f = 0;
            coment += "\nPlease enter parent's number";
        }

        // The placeholder drawable still showing means no image was picked
        Drawable drawable = imgv_student_profile.getDrawable();
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == getResources().getDrawable(R.drawable.profile).getConstantState()) {
            S_flag = 0;
            coment += "\nPlease select image";
        }

        // This first test leaves out the pincode and image flags; the second test includes them.
        // For example, if only the pincode is empty, this test is false and the second shows
        // "Please enter pincode".
        if (F_flag == 0 || P_flag == 0 || T_flag == 0 || G_flag == 0 || I_flag == 0 || f_flag == 0 ||
                m_flag == 0 || d_flag == 0 || a_flag == 0 || S_F == 0 || C_F == 0 || p_f == 0) {
            Utility.errDialog(coment.substring(1), context, width, height);
        } else {
            if (F_flag == 0 || P_flag == 0 || T_flag == 0 || G_flag == 0 || I_flag == 0 || f_flag == 0
                    || m_flag == 0 || d_flag == 0 || a_flag == 0 || pi_flag == 0 || S_F == 0 || C_F == 0
                    || p_f == 0 || S_flag == 0) {
                Utility.errDialog(coment.substring(1), context, width, height);
            } else {

                // The upload URL is the base URL followed by the endpoint path.
                Urlm = properties.getProperty("UserURL");
                Url = properties.getProperty("register_education_application");

                // The multipart upload runs on a new thread, so the network I/O stays off the main
                // thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        memTopReqApi(final_path, Urlm + Url);
                    }
                });
                if (S_flag != 0) {
                    // The network check runs before the progress dialog is shown. With no network,
                    // only an error dialog appears and the thread never starts.
                    if (Utility.isNetworkAvailable(context)) {
                        pb = Utility.startProgressBar(context, width, height);
                        thread.start();
                    } else {
                        Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
                    }
                } else {
                    Utility.errDialog(coment.substring(1), context, width, height);
                }

            }
        }
    }

    /**
     * Runs on the worker thread started by checkValidation. It collects the field text, maps the
     * type to bill_type, builds the multipart form and passes each response string from finish()
     * to generateJsonObject. An IOException is reported on the main looper.
     */
    public void memTopReqApi(String imagePath, String serverURL) {
        try {

            String f_name = edt_franchise.getText().toString();
            String f_id = edt_franchiseid.getText().toString();
            String type = edt_type.getText().toString();
            String pro_name = edt_product1.getText().toString();
            String pro_id = edt_product1id.getText().toString();
            String gender = edt_gender.getText().toString();

            String s_name = edt_sname.getText().toString();
            String fa_name = edt_fname.getText().toString();
            String mo_name = edt_mname.getText().toString();

            // The date comes from the parts set by the date listener, already zero-padded.
            String date = mydate;
            String month = mymonth;
            String year = myyear;

            String ad_ress = edt_address.getText().toString();
            String pin = edt_pincode.getText().toString();
            // State and city are sent as their display titles, not their ids.
            String state = edt_state.getText().toString();
            String city = edt_city.getText().toString();
            String parents_num = edt_pnumber.getText().toString();
            String email = edt_email.getText().toString();

            // PV maps to "1" and BV to "2", the only two titles the type picker offers.
            if (type.equals("PV")) {
                bill_type = "1";
            } else if (type.equals("BV")) {
                bill_type = "2";
            }

            MultipartUtility multipart = new MultipartUtility(serverURL, "UTF-8", "0");
            multipart.addFormField("site_token", landaNoPrefrece.getSiteToken());
            multipart.addFormField("device_token", landaNoPrefrece.getDeviceToken());
            multipart.addFormField("user_id", landaNoPrefrece.getUserId());
            multipart.addFormField("student_name", s_name);
            multipart.addFormField("student_mother", mo_name);
            multipart.addFormField("student_father", fa_name);
            multipart.addFormField("dob_year", year);
            multipart.addFormField("dob_month", month);
            multipart.addFormField("dob_date", date);
            multipart.addFormField("student_address", ad_ress);
            multipart.addFormField("student_city", city);
            multipart.addFormField("student_state", state);
            multipart.addFormField("student_pin", pin);
            multipart.addFormField("father_phone", parents_num);
            multipart.addFormField("father_mail", email);
            multipart.addFormField("franchise_id", f_id);
            multipart.addFormField("student_gender", gender);
            multipart.addFormField("bill_type", bill_type);
            multipart.addFormField("pid", pro_id);

            // The image part is added only when a path is present. The file is compressed by
            // Utility into "profile.jpg" first.
            if (!(imagePath.isEmpty()) && !final_path.equals("")) {
                File compresed_file = Utility.compressImage(final_path, context, "profile.jpg");
                multipart.addFilePart("image", compresed_file);
            }

            // Each string returned by finish() is parsed as its own JSON reply.
            for (String json : multipart.finish()) {
                generateJsonObject(json);
            }

        } catch (final IOException e) {
            System.err.println(e);
            // Dialogs and toasts must be shown on the main thread, so the error handling is posted
            // to the main looper.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
                }
            });
        }

    }

    /**
     * Called on the upload thread. A status of 1 posts a reset of the form and shows the server's
     * "response" text. Any other status posts the server's error_desc.
     */
    private void generateJsonObject(String json) {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            Utility.stopProgressBar(pb);

            if (object.getInt("status") == 1) {

                final JSONObject finalObject = object;
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Clearing the form also puts back the placeholder image, so the next
                            // submit needs a new photo.
                            clearAllEdittext();
                            // Resetting the path keeps a later submit from sending the previous
                            // image.
                            final_path = "";
                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(finalObject.getString("response"), context, width, height, edt_email);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();

                        }

                    }
                });
            } else {
                Utility.stopProgressBar(pb);
                final JSONObject finalObject1 = object;
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utility.stopProgressBar(pb);
                            Utility.errDialog(finalObject1.getString("error_desc"), context, width, height);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();

                        }

                    }
                });
            }
        } catch (JSONException e) {
            // A response that is not valid JSON dismisses the progress dialog and shows an error.
            final Handler h2 = new Handler(Looper.getMainLooper());
            h2.post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(context.getResources().getString(R.string.slow_network), context, width, height);
                }
            });
        }
    }

    /**
     * Clears every visible field and id field and restores the placeholder. mydate, mymonth and
     * myyear keep their values, but edt_dob is emptied, so validation forces a new date pick.
     */
    private void clearAllEdittext() {
        edt_franchise.setText("");
        edt_franchiseid.setText("");
        edt_type.setText("");
        edt_typeid.setText("");
        edt_product1.setText("");
        edt_product1id.setText("");
        edt_gender.setText("");
        edt_Genderid.setText("");
        edt_sname.setText("");
        edt_fname.setText("");
        edt_mname.setText("");
        edt_dob.setText("");
        edt_address.setText("");
        edt_pincode.setText("");
        edt_state.setText("");
        edt_stateid.setText("");
        edt_city.setText("");
        edt_cityid.setText("");
        edt_pnumber.setText("");
        edt_email.setText("");
        imgv_student_profile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
    }

    /**
     * A camera result is shown and taken as final_path from Utility.camera only if that file
     * exists. A gallery URI is resolved to a file path. final_path changes only when that path is
     * non-null.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == RESULT_TAKE) {
                if (new File(String.valueOf(Utility.camera)).exists()) {
                    final_path = String.valueOf(Utility.camera);
                    ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_student_profile,
                            Utility.getImageOptions());
                }
            } else if (reqCode == RESULT_GALLARY) {
                // For a gallery pick, the returned Intent's data URI points to the chosen image.
                Uri selectedImageUri = data.getData();
                try {
                    String path = Utility.getRealPathFromURI(
                            context, selectedImageUri);

                    if (path == null) {
                        return;
                    }

                    File file = new File(path);

                    if (isSelectFront) {
                        if (path != null) {
                            final_path = path;
                        }
                        ImageLoader.getInstance()
                                .displayImage(
                                        "file://" + file,
                                        imgv_student_profile,
                                        Utility.getImageOptions());
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The camera needs both CAMERA and READ_EXTERNAL_STORAGE. Without them, permission is
     * requested with RESULT_TAKE, and the grant handler calls openCamera again.
     */
    private void openCamera() {
        if (!checkIfAlreadyCameraPermission()) {
            requestForCameraPermission();
        } else {
            Utility.imgfrmcptr(context);
        }
    }

    private boolean checkIfAlreadyCameraPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // True only when both permissions are granted.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForCameraPermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    /**
     * Without storage permission, it requests permission first. Otherwise it opens an image picker
     * whose result reaches onActivityResult as RESULT_GALLARY.
     */
    private void openGallry() {
        if (!checkIfAlreadyStoragePermission()) {
            requestForStoragePermission();
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, RESULT_GALLARY);
        }
    }

    private boolean checkIfAlreadyStoragePermission() {
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForStoragePermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The RESULT_TAKE case has no break, so after the grant check it falls through into
        // default and also calls super.
        switch (requestCode) {
            case RESULT_TAKE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case RESULT_GALLARY:
                // When storage is granted, the permission is checked again before the gallery
                // opens.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!checkIfAlreadyStoragePermission()) {
                        requestForStoragePermission();
                    } else {
                        openGallry();
                    }
                }

                break;
        }
    }

    /**
     * Offers camera or gallery in a dialog w250 wide. Each option starts its flow and then
     * dismisses the dialog; the chosen image arrives later in onActivityResult.
     */
    public void profileDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);

        LinearLayout ll_main = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
        TextView txt_sel_img = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        TextView txt_gallry = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        TextView txt_take_img = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_main.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;
        ll_main.setLayoutParams(layoutParams);

        txt_gallry.setPadding(w10, h10, w10, h10);
        txt_sel_img.setPadding(w10, h10, w10, 0);
        txt_take_img.setPadding(w10, h10, w10, h10);

        ll_main.getLayoutParams().width = w250;


        txt_take_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

        txt_gallry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallry();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Generic list picker. It shows the items in a dialog, and a tap writes the item's title into
     * edtxet and its id into idking. When the state changes to a different id, the city fields are
     * cleared so the city always belongs to the chosen state. For example, changing state id "5"
     * to "7" empties the city, while picking "5" again keeps it.
     */
    private void openPopup(final EditText edtxet, final EditText idking, final ArrayList<SpinnerData> file) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);
        ListView lst_list = (ListView) dialog.findViewById(R.id.lst_list);

        LinearLayout ll_main = (LinearLayout) dialog.findViewById(R.id.ll_row);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_main.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;
        ll_main.setLayoutParams(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        lst_list.setAdapter(new SpinnerPopupAdapter(width, height, context, file, ""));
        // The list height is set from its rows, so the dialog wraps the whole list.
        Utility.setCommonListViewHeightBasedOnChildren(lst_list);

        try {
            // An exception from show is only printed. The item listener is still attached
            // afterwards.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lst_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (edtxet == edt_state && !file.get(position).getId().equals(idking.getText().toString())) {
                    edt_city.setText("");
                    edt_cityid.setText("");
                }
                edtxet.setText(file.get(position).getTitle());
                idking.setText(file.get(position).getId());
                dialog.dismiss();
            }
        });
    }

}
