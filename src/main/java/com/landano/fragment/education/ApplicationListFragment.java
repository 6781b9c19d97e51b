/*
 * Shows a list of education applications fetched from the server, with a slide-down filter panel
 * for date range, application number and franchise name. onCreate inflates the layout once and
 * runs a fixed setup chain: read screen size and config, bind views, scale padding, then issue the
 * first unfiltered request; onCreateView just returns that view. getApplicationListapi is the one
 * request path, used by the initial load, the search button and the closing of the filter panel.
 * Its callers start the progress dialog and its callbacks stop it. Both date fields share one
 * picker builder and one listener, and date_status tells that listener which field to fill.
 */
package com.landano.fragment.education;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.ApplicationListAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.model.ApplicationListData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationListFragment extends Fragment implements View.OnClickListener {
    TextView txt_title, txt_sdate, txt_edate;
    EditText edt_application_no, edt_franchise_name;

    ImageView imgv_back, imgv_filter_data;
    Display display;
    FrameLayout ll_header;
    ApplicationListAdapter applicationListAdapter;
    Dialog pb;
    Button btn_search;
    LandaNoPrefrece landaNoPrefrece;
    RelativeLayout aplication_dialog;

    /**
     * Screen size in pixels, read in initializ; every w/h value below is derived from these in
     * calculate.
     */
    int width;
    int height;
    View view;
    DatePickerDialog dialog;
    /**
     * Says which field the next picked date goes to: 0 for start, 1 for end. setdate also uses 1
     * to set the earliest day the picker allows.
     */
    int date_status;
    /**
     * True while the filter panel is hidden; each click on the filter icon flips it and swaps the
     * icon.
     */
    boolean product_status = true;
    ListView lstv_bill_detail;
    /**
     * url is the endpoint read from rest.properties; myurl is the copy passed to every request.
     */
    String url, myurl;
    APIServer apiServer;
    Properties properties;
    Context context;
    Calendar cal;


    /**
     * Pixel sizes scaled from a 320x480 baseline; see calculate.
     */
    int w20;
    int w30;
    int w10;
    int w5;
    int h2;
    int h5;
    int h10;
    int w3;
    int w8;
    int w12;
    int w15;
    int h7;
    int h3;
    int h15;
    int w45;
    int w50;
    int h30;
    int h12;
    int h20;
    int w32;
    int w25;
    int w250;
    int w200;
    int h100;

    /**
     * Backing rows shared by reference with the adapter, so the list is changed in place and each
     * change is followed by notifyDataSetChanged rather than a new list.
     */
    ArrayList<ApplicationListData> applicationListData = new ArrayList<ApplicationListData>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. initializ sets the context, screen size, adapter and properties
        // that setView, calculate and setData read. calculate must run before setPadding uses its
        // values.
        super.onCreate(savedInstanceState);
        // Inflated once here with no parent; onCreateView hands back this same instance.
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflator.inflate(R.layout.activity_bill_detail, null, false);
        setHasOptionsMenu(true);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        // Both helpers need the context that initializ has already set.
        apiServer = new APIServer(context); landaNoPrefrece=new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_sdate = (TextView) view.findViewById(R.id.edt_startdate);
        txt_edate = (TextView) view.findViewById(R.id.edt_enddate);
        edt_application_no = (EditText) view.findViewById(R.id.edt_Application_no);
        edt_franchise_name = (EditText) view.findViewById(R.id.edt_Franchise_name);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_filter_data = (ImageView) view.findViewById(R.id.iv_sdate);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        btn_search = (Button) view.findViewById(R.id.btn_application_search);
        aplication_dialog = (RelativeLayout) view.findViewById(R.id.ll_application_dialog);
        lstv_bill_detail = (ListView) view.findViewById(R.id.lstv_bill_detail);
        // The adapter was built in initializ over applicationListData, so rows added later show up
        // once it is notified.
        lstv_bill_detail.setAdapter(applicationListAdapter);
    }

    public static ApplicationListFragment newInstance() {
        ApplicationListFragment drFragmentManually = new ApplicationListFragment();
        return drFragmentManually;
    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        txt_title.setText(context.getResources().getString(R.string.application_list));
        imgv_filter_data.setVisibility(View.VISIBLE);
        url = properties.getProperty("Application_list");
        myurl = url;
        // Started here because getApplicationListapi only ever stops the dialog, never starts it.
        pb = Utility.startProgressBar(context, width, height);
        // Empty strings for all four filters request the unfiltered list.
        getApplicationListapi(myurl, "", "", "", "");
    }

    /**
     * Filter values are passed through as given; dates arrive in the dd/MM/yyyy text written by
     * onDateSetListener, and an empty string means that filter is unused.
     */
    private void getApplicationListapi(String url, String fromdate, String todayDate, String applationno, String franchise) {
        // Rows are cleared before the request starts, and the adapter is told at once.
        applicationListData.clear();
        applicationListAdapter.notifyDataSetChanged();
        apiServer.getApplicationList(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only status 1 counts as success; any other value shows the server's
                    // error_desc in a dialog.
                    if (response.getInt("status")==1){
                        // getJSONArray is looked up again on each pass. A row missing any key
                        // throws JSONException, and the catch below then only stops the progress
                        // dialog, keeping the rows added so far.
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = response.getJSONArray("response").getJSONObject(i);
                            // Each field is stored with its display label already prepended, so
                            // the adapter shows these strings as they are.
                            applicationListData.add(new ApplicationListData("Application Number :- "+jsonObject.getString("application_number"),"Franchise : "+jsonObject.getString("franchise_name"), "Student : "+jsonObject.getString("student_name"), "Status : "+jsonObject.getString("fstatus"), "Billing : "+jsonObject.getString("bill_type"),"Certificate : "+ jsonObject.getString("certificate"), "M.Commission 1 : "+jsonObject.getString("mcomm1"), "M.Commission 2 : "+jsonObject.getString("mcomm2"), "PV : "+jsonObject.getString("total_pv"), "BV : "+jsonObject.getString("total_bv"), "Date : "+jsonObject.getString("ondate")));
                        }
                        applicationListAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    }else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged and the dialog closed; no message is shown
                    // to the user.
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }
            @Override
            public void onFailure(String Error) {
                // Any transport failure is reported as a slow network, whatever the error text
                // says.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),url,fromdate,todayDate,applationno,franchise);
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        imgv_filter_data.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // At first the end-date field's listener is this fragment, whose onClick only warns the
        // user to pick a start date.
        txt_sdate.setOnClickListener(this);
        txt_edate.setOnClickListener(this);
        // Shared by both pickers; date_status, set just before the dialog opens, decides which
        // field receives the text.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String d = String.valueOf(dayOfMonth);
                // DatePicker months are zero-based, so 1 is added; e.g. monthOfYear 8 becomes "9",
                // then "09" after padding.
                String m = String.valueOf((monthOfYear + 1));
                if (d.length() == 1) {
                    d = "0" + d;
                }
                if (m.length() == 1) {
                    m = "0" + m;
                }
                // Built as dd/MM/yyyy, the same format setdate parses back when it bounds the end
                // date.
                String selectedDate = d + "/" + m + "/" + year;
                if (date_status == 0) {
                    txt_sdate.setText(selectedDate);
                } else if (date_status == 1) {
                    txt_edate.setText(selectedDate);
                }
                // Once any date is picked, the end field's listener is replaced, so from then on
                // tapping it opens the picker in end-date mode instead of showing the warning.
                txt_edate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        date_status = 1;
                        setdate();
                    }
                });
            }
        };
    }


    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_filter_data.setPadding(w12, h5, w12, h5);
        imgv_filter_data.getLayoutParams().width = w45;
        imgv_filter_data.getLayoutParams().height = w45;
        txt_sdate.setPadding(w8, h7, w8, h7);
        txt_edate.setPadding(w8, h7, w8, h7);
        edt_franchise_name.setPadding(w8, h7, w8, h7);
        edt_application_no.setPadding(w8, h7, w8, h7);
        btn_search.setPadding(w8, h7, w8, h7);
    }

    private void setColor() {
    }

    private void calculate() {
        // Multiplying before dividing keeps integer precision; e.g. width 1080 gives w45 =
        // 45*1080/320 = 48600/320 = 151 after truncation.
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w32 = 32 * width / 320;
        w25 = 25 * width / 320;
        w45 = 45 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w8 = 8 * width / 320;
        w12 = 12 * width / 320;
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;

        w250 = 250 * width / 320;
        // Heights scale against 480 the same way; e.g. height 1920 gives h12 = 12*1920/480 = 48.
        h2 = 2 * height / 480;
        h5 = 5 * height / 480;
        h7 = 7 * height / 480;
        h3 = 3 * height / 480;
        h15 = 15 * height / 480;

        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;

    }

    private void initializ() {
        // Display size in pixels, which every scale factor in calculate depends on.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        applicationListAdapter = new ApplicationListAdapter(width, height, context, applicationListData);
        Resources resources = context.getResources();
        // Endpoint names such as Application_list are read from the rest.properties asset.
        properties = new LoadAssetProperties().loadRESTApiFile(resources, "rest.properties", context);
    }


    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.imgv_back:
                // The keyboard is hidden first so it does not stay open over the previous screen.
                Utility.hideSoftKeyboard(txt_title, context);
                MainActivity.getInstance().setBackPressd();
                break;

            case R.id.iv_sdate:
                // The first click opens the filter panel; the second closes it and reloads the
                // full list, replacing any filtered results.
                if (product_status) {
                    product_status = false;
                    imgv_filter_data.setImageDrawable(getResources().getDrawable(R.drawable.filter_cancel));
                    showview(aplication_dialog, R.anim.slide_down_in);
                } else {
                    // Started before the request because getApplicationListapi only stops it.
                    pb = Utility.startProgressBar(context, width, height);
                    product_status = true;
                    hideView(aplication_dialog, R.anim.slide_up_out);
                    imgv_filter_data.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                    // The filter fields keep their text, but this reload ignores it and sends
                    // empty filters.
                    getApplicationListapi(myurl, "", "", "", "");
                }
                break;
            case R.id.btn_application_search:
                // Fields are sent as typed; an empty field is sent as an empty string.
                String StartDate = txt_sdate.getText().toString();
                String EndDate = txt_edate.getText().toString();
                String Applicationno = edt_application_no.getText().toString();
                String Franchiseno = edt_franchise_name.getText().toString();
                pb = Utility.startProgressBar(context, width, height);
                getApplicationListapi(myurl, StartDate, EndDate, Applicationno, Franchiseno);

                break;

            case R.id.edt_startdate:
                // 0 sends the picked date to the start field and skips the minimum-date step in
                // setdate.
                date_status = 0;
                setdate();
                break;

            case R.id.edt_enddate:
                // This runs only until a first date is picked; after that onDateSetListener gives
                // the end field its own listener.
                Toast toast = Toast.makeText(context, "Please select start date", Toast.LENGTH_SHORT);
                View v = toast.getView();
                // A text toast has no view of its own from Android 11 (target 30+): only one that has
                // it is restyled.
                if (v != null) {
                    TextView txt_msg = (TextView) v.findViewById(android.R.id.message);
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_back_round_corner_yellow));
                    txt_msg.setPadding(25, 0, 25, 0);
                    txt_msg.setTextColor(getResources().getColor(R.color.white));
                }
                toast.show();
                break;

            default:
                Toast.makeText(getContext(), "in switch case problem", Toast.LENGTH_LONG);
        }
    }

    private void setdate() {
        // cal first holds the current time. It sets the initial day and the maximum date, and is
        // then reused for the start-date bound.
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR);
        int mintues = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month, day);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No future day can be picked. This must run before cal is moved to the start date below.
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        // Walks the spinner-style picker's child layouts to reach its NumberPicker columns; the
        // cast chain depends on that view tree.
        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) dialog.getDatePicker().getChildAt(0)).getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker np = (NumberPicker) mSpinners.getChildAt(i);
            // mSelectionDivider is a private NumberPicker field, reached by reflection to recolor
            // the line around the selected value. If no field has that name, nothing changes.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(np, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_orange));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Only one field can match, so the search stops once it is set.
                    break;
                }
            }
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen, is anchored to the bottom and uses a custom animation
        // style.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnimation;
        TextView textView = new TextView(getActivity());
        textView.setPadding(10, 20, 15, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setText("SELECT DATE");
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#ffaa17"));
        dialog.setCustomTitle(textView);
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        // For the end date, the start text plus the current time is parsed and used as the
        // minimum, so the end cannot fall before the start day.
        if (date_status == 1) {
            if (txt_sdate.getText().toString().length() != 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                try {
                    // If the start text does not parse, no minimum is set and the dialog still
                    // opens.
                    Date startDate = sdf.parse(txt_sdate.getText().toString()+" "+hour+":"+mintues+":"+sec);
                    cal.setTime(startDate);
                    dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        dialog.show();
    }

    private void hideView(final View top_layout, final int animation) {
        Animation lowerView = AnimationUtils.loadAnimation(context, animation);
        // The duration set here overrides whatever the animation resource declares.
        lowerView.setDuration(600);
        lowerView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only after the slide-out finishes, so the animation stays
                // visible while it plays.
                top_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        top_layout.startAnimation(lowerView);
    }

    private void showview(final View top_layout, final int animation) {
        Animation upperView = AnimationUtils.loadAnimation(context, animation);
        upperView.setDuration(600);
        upperView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible when the animation starts, since a GONE view would not
                // show the slide-in.
                top_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        top_layout.startAnimation(upperView);
    }

    /**
     * Assigned in setListner; setdate passes it to each new dialog, so setListner must run first.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
}
