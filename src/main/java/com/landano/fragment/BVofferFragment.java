/*
 * Shows a screen where the user picks a start and an end date, sends both to a server call, and
 * draws the reply as a table of counts. onCreate inflates the layout once, finds its views, reads
 * the screen size, scales paddings and wires the listeners. The start and end pickers share one
 * date dialog and one set listener, and the field myDateStatus tells that listener which date it
 * is filling. The submit button runs Bvoffercount, whose success callback clears the TableLayout
 * and rebuilds a header row and one row per data entry.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BVofferFragment extends Fragment implements View.OnClickListener {
    View view;
    FrameLayout ll_header;
    TextView txt_title;
    int width, height;
    Display display;
    ImageView imgv_back,iv_enddate,iv_startdate;
    Context context;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;
    TableLayout tableLayout;
    /**
     * Serial number shown in the first cell of each data row; the success callback resets it to 1
     * before building rows.
     */
    int counter = 1;
    RelativeLayout rl_startdate,rl_enddate;
    TextView txt_enddate,txt_startdate;
    public String searchKey, tabNo;
        /**
         * Reused by setdate: it first holds the current time and, for the end date, is then moved
         * to the parsed start date.
         */
        private Calendar cal;
        private DatePickerDialog dialog;
        private DatePickerDialog.OnDateSetListener onDateSetListener;
        /**
         * startDate and endDate hold the chosen dates as dd/MM/yyyy and are what the submit button
         * sends; an empty string means no date is chosen yet.
         */
        private String startDate = "", endDate = "",mystartDate,myendDate;
    /**
     * 0 means the next picked date is the start date, 1 means it is the end date; only a picked
     * start date sets it to 1, and clear_date_veriable sets it back to 0.
     */
    private int myDateStatus = 0;
    Button btnsubmit;
    public BVofferFragment() {
        // Required empty public constructor
    }
    /**
     * Builds the whole view here rather than in onCreateView. The order matters: setView must find
     * the views before any later step touches them, and initializ must set width, height and
     * context before calculate scales sizes and the listeners use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout params come from whatever container later
        // receives the returned view.
        view = inflater.inflate(R.layout.fragment_bvoffer, null, false);
        setView(view);
        setHasOptionsMenu(true);
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();
    }

    /**
     * Returns the view built in onCreate, so all setup runs once per fragment instance, not once
     * per view creation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }
    /**
     * Styles one table cell: centered black text, a background chosen by rowNo (0, 1, 3 and 4 each
     * pick their own drawable, and any other value gets bg_table), and a bold or plain face from
     * b.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setTextView_properties(TextView txt, boolean b, int rowNo){
        txt.setGravity(Gravity.CENTER);
        txt.setTextColor(getResources().getColor(R.color.black));
        if(rowNo == 0){
            txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom));
        }else if(rowNo == 1){
            txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_one_top));
        }else if(rowNo==3){
            txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_bottom_middle));
        }else if(rowNo==4){
            txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_cell_right));
        }else txt.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table));
        // Raw pixel padding; every caller in this class overrides it with a scaled setPadding
        // afterwards.
        txt.setPadding(50,25,50,25);
        if(b)
            txt.setTypeface(Typeface.DEFAULT_BOLD);
        else  txt.setTypeface(Typeface.DEFAULT);

    }
    /**
     * Wires every click and date callback; it must run after setView, because each view it touches
     * must already be found.
     */
    private void setListner()
    {

        imgv_back.setOnClickListener(this);
btnsubmit.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // It asks for a start date when none is set, and for an end date when none is picked
        // after it (a new start date clears the end date); with both it sends the request.
        if (startDate.equals("")) {
            Utility.errDialog(getString(R.string.Date),context,width,height);
        }else if (endDate.equals("")) Utility.errDialog(getString(R.string.EndDate),context,width,height);
        else Bvoffercount(startDate,endDate);
    }
});
        // Clearing first sets myDateStatus to 0, so the dialog always opens as the start date
        // picker and any earlier end date is dropped.
        rl_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear_date_veriable();
                setdate();

            }
        });
        // A non-empty startDate is only set together with myDateStatus = 1, so the dialog opened
        // here always fills the end date.
        rl_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startDate.equals("")) {
                    Utility.errDialog(getString(R.string.StartDate),context,width,height);
                } else {
                    setdate();
                }
            }
        });
        try {
            // One listener serves both dialogs; it uses myDateStatus, not which view was tapped,
            // to decide which date to store.
            onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                    String year1 = String.valueOf(selectedYear);
                    // DatePicker months run from 0, so one is added before formatting.
                    String month1 = String.valueOf(selectedMonth + 1);
                    String day1 = String.valueOf(selectedDay);

                    // Zero-pads to two digits so the string matches the dd/MM/yyyy pattern that
                    // setdate parses later; for example selectedMonth 2 and day 5 give month1 "03"
                    // and day1 "05".
                    if (day1.length() == 1) {
                        day1 = "0" + day1;
                    }
                    if (month1.length() == 1) {
                        month1 = "0" + month1;
                    }

                    if (myDateStatus == 0) {// start date picked


                        startDate = day1 + "/" + month1 + "/" + year1;
                        mystartDate = selectedYear + "-" + month1 + "-" + day1;
                        myDateStatus = 1;
                        txt_startdate.setText(startDate);
                    }
                    else if (myDateStatus == 1) {// end date picked


                        endDate = day1 + "/" + month1 + "/" + year1;
                        myendDate = selectedYear + "-" + month1 + "-" + day1;
                        txt_enddate.setText(endDate);



                    }
                }
            };
        } catch (Exception e) {

        }

    }
    /**
     * Opens the date dialog for whichever date myDateStatus points at. It limits the range: the
     * start date can be no later than today, and the end date runs from the start date to now. Any
     * exception raised while building or showing the dialog is swallowed, so the dialog just does
     * not appear.
     */
    private void setdate(){

        try {
            cal = Calendar.getInstance();
            int getYear = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);;
            // Calendar.HOUR is the 12-hour field (0 to 11); it is used only to build the time part
            // of the string parsed for the end date's minimum.
            int hourOfDay = cal.get(Calendar.HOUR);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            // The holo light theme is passed here; the divider code below depends on the spinner
            // layout this picker uses.
            dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, getYear, month, dayOfMonth);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DatePicker dp = dialog.getDatePicker();

            // Reaches into the picker's first child's first child, which it expects to be the row
            // of NumberPicker spinners; if the layout differs, the cast throws and the outer catch
            // skips the whole step.
            LinearLayout llFirst = (LinearLayout) ((((LinearLayout) dp.getChildAt(0)).getChildAt(0)));

            // replace the spinner dividers through reflection
            try {
                // For each spinner, finds the private field mSelectionDivider by name and sets it
                // to the app drawable; a child that is not a NumberPicker throws, which stops the
                // loop at that point.
                for (int i = 0; i < llFirst.getChildCount(); i++) {
                    NumberPicker np = (NumberPicker) llFirst.getChildAt(i);
                    Field[] picker_fields = NumberPicker.class.getDeclaredFields();
                    for (Field field : picker_fields) {
                        if (field.getName().equals("mSelectionDivider")) {
                            field.setAccessible(true);
                            try {
                                field.set(np, getResources().getDrawable(R.drawable.divider_background));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // Stops the field search once the divider field is found, since only
                            // that one field is changed.
                            break;
                        }
                    }
                }
            } catch (Exception e) {

            }
            try {
                // Cancelling either dialog clears both dates and resets myDateStatus, so
                // cancelling the end date picker also drops an already chosen start date.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        clear_date_veriable();
                    }
                });
            }
            catch (Exception e) {

            }


            // Makes the dialog window fill the screen, sit at the bottom and use the
            // DialogAnimation style.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.DialogAnimation;

            TextView tvtitle = new TextView(getActivity());
            tvtitle.setPadding(10, 20, 15, 20);
            tvtitle.setGravity(Gravity.CENTER);
            tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            // In the start date picker the maximum is the current time, read from cal before cal
            // is changed anywhere.
            if (myDateStatus == 0) {
                tvtitle.setText("Start Date");
                // today is the latest selectable date
                dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());

            } else if (myDateStatus == 1) {
                tvtitle.setText("End Date");
                try {
                    // Parses startDate with the current time of day to get the end date's minimum;
                    // a parse failure is only logged, so the dialog then opens with no minimum or
                    // maximum.
                    String dateInString = (startDate) + " " + hourOfDay + ":" + minute + ":" + second;
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                    Date date = formatter.parse(dateInString);
                    cal.setTime(date);
                    // the start date is the earliest selectable end date
                    dialog.getDatePicker().setMinDate(cal.getTimeInMillis());

                    // today is the latest selectable date
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The custom title replaces the dialog's default header, so its text and colors are
            // the only title the user sees.
            tvtitle.setTextColor(Color.parseColor("#ffffff"));
            tvtitle.setBackgroundColor(Color.parseColor("#2B516B"));
            dialog.setCustomTitle(tvtitle);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
        }catch (Exception e){

        }
    }



    /**
     * Resets the whole date state: both strings, both labels and myDateStatus, so the next pick is
     * treated as a start date.
     */
    private void clear_date_veriable() {
        myDateStatus = 0;
        startDate = "";
        endDate = "";
        txt_startdate.setText("");
        txt_enddate.setText("");
    }

    private void setData()
    {
        txt_title.setText(context.getResources().getString(R.string.bvOffercount));
    }

    /**
     * Sizes scaled from the screen width or height by calculate; the number in each name matches
     * the base value used, except w50, h90 and h100, whose formulas use other numbers.
     */
    int w3, w5,w7, w10, w12, w15, w20,w25, w30, w45, w50, w90, w100,w250;
    int h3, h5, h10, h12, h15, h20, h30,h90, h100;

    /**
     * Each value is the base size times the screen size, divided by a 320 px wide or 480 px high
     * base, with integer division that rounds down. For example, a width of 1080 gives w10 = 10800
     * / 320 = 33, and a height of 1920 gives h10 = 19200 / 480 = 40.
     */
    private void calculate() {
        /* *****  scale widths to a 320 px base ********* */
        w3 = (width * 3) / 320;
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w25 = (width * 25) / 320;
        w5 = (width * 5) / 320;
        w12 = (width * 12) / 320;
        w50 = (width * 37) / 320;
        w100 = (width * 100) / 320;
        w90 = (width * 90) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;
        w45 = (width * 45) / 320;
        w7 = (width * 7) / 320;
        w10 = (width * 10) / 320;
        /* *****  scale heights to a 480 px base ********* */
        h3 = (height * 3) / 480;
        h5 = (height * 5) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
        h90 = (height * 70) / 480;
    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        tableLayout.setPadding(w10, h10, w10, h10);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon's height also uses the width-based w45, so it stays square on any screen;
        // the date icons use w25 the same way.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        rl_startdate.setPadding(w3, w3, w3, w3);
        rl_enddate.setPadding(w3, w3, w3, w3);
        iv_startdate.getLayoutParams().height=w25;
        iv_startdate.getLayoutParams().width=w25;
        iv_enddate.getLayoutParams().height=w25;
        iv_enddate.getLayoutParams().width=w25;



    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    private void setColor() {
    }

    private void setView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        tableLayout = (TableLayout) view.findViewById(R.id.tablelayout);
        iv_startdate=(ImageView)view.findViewById(R.id.iv_startdate);
        iv_enddate=(ImageView)view.findViewById(R.id.iv_enddate);
        rl_enddate= view.findViewById(R.id.rl_enddate);
        rl_startdate = view.findViewById(R.id.rl_startdate);
        txt_enddate= view.findViewById(R.id.txt_enddate);
        txt_startdate = view.findViewById(R.id.txt_startdate);
        btnsubmit=(Button) view.findViewById(R.id.btnsubmit);
    }

    /**
     * Reads the default display's pixel size into width and height, which calculate, the dialogs
     * and the progress bar all use. It also keeps the context and creates the API and preference
     * helpers that Bvoffercount needs.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }
    /**
     * Shows a progress dialog and asks the server for counts between the two dd/MM/yyyy dates. On
     * success with status 1 it replaces the table with a header row from header_data and one row
     * per entry in data. On failure it shows a slow-network error.
     */
    private void Bvoffercount(String startdate,String enddate) {
        pb = Utility.startProgressBar(context, width, height);



        apiServer.Bvoffercount(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject response) {
                // The progress bar is stopped before the context check, so it also closes when the
                // fragment is no longer attached and nothing is drawn.
                Utility.stopProgressBar(pb);
                if (getContext() == null) {
                    return;
                }
                try {
                    Log.d("MarketApp", response.toString());
                    // Only a reply with status 1 changes the table; any other status leaves the
                    // previous table as it was, with no message.
                    int status = response.getInt("status");

                    if (status == 1) {
                        JSONObject objData = response.getJSONObject("response");
                        JSONArray datarrAr = objData.getJSONArray("header_data");
                        JSONArray packages_ArrAr = objData.getJSONArray("data");
                        // each reply replaces the table of the dates asked before
                        tableLayout.removeAllViews();
                        counter = 1;
                        // Header cells come from header_data in order: the first gets the top-left
                        // corner, the last the top-right corner, and the others the bold middle
                        // style. With a single header entry, only the first branch runs.
                        TableRow tableRow = new TableRow(context);

                        for(int m = 0; m < datarrAr.length(); m++) {
                            TextView txt;
                            if(m == 0){
                                txt = new TextView(context);
                                txt.setText(datarrAr.getString(m).toString());
                                txt.setGravity(Gravity.CENTER);
                                txt.setTextColor(getResources().getColor(R.color.black));
                                txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txt.setTypeface(Typeface.DEFAULT_BOLD);
                                tableRow.addView(txt);
                            }else if(m == (datarrAr.length()) - 1){
                                txt = new TextView(context);
                                txt.setText(datarrAr.getString(m).toString());
                                txt.setGravity(Gravity.CENTER);
                                txt.setTextColor(getResources().getColor(R.color.black));
                                txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txt.setPadding(w7,h5,w7,h5);
                                txt.setTypeface(Typeface.DEFAULT_BOLD);
                                tableRow.addView(txt);
                            }else{
                                txt = new TextView(context);
                                txt.setText(datarrAr.getString(m).toString());
                                setTextView_properties(txt, true, 1);
                                tableRow.addView(txt);
                            }
                            // Applied to every header cell after its branch, so it replaces the 50
                            // and 25 px padding set by setTextView_properties.
                            txt.setPadding(w7,h5,w7,h5);

                        }
                        tableLayout.addView(tableRow);


                        // Each row is filled from one data object. A JSONException prints its
                        // stack trace and stops the loop, so the rows added before it stay in the
                        // table.
                        for (int i = 0; i < packages_ArrAr.length(); i++) {
                            TableRow valuesRow  = new TableRow(context);
                            JSONObject packaegData = packages_ArrAr.getJSONObject(i);

                            TextView txt;
                            // counter is the serial, from 1 for each reply. Only the row whose
                            // serial equals the array length gets the bottom-left corner
                            // background.
                            if(counter == packages_ArrAr.length()){
                                txt = new TextView(context);
                                txt.setText(String.valueOf(counter));
                                txt.setGravity(Gravity.CENTER);
                                txt.setTextColor(getResources().getColor(R.color.black));
                                txt.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txt.setTypeface(Typeface.DEFAULT);
                                valuesRow.addView(txt);
                                counter = counter + 1;
                            }else {
                                txt = new TextView(context);
                                setTextView_properties(txt, false, 0);
                                txt.setText(String.valueOf(counter));
                                valuesRow.addView(txt);
                                counter = counter + 1;
                            }
                            txt.setPadding(w7,h5,w7,h5);

                            // Value cells follow a fixed key order: leftBV, rightBV, sefltBV,
                            // carry_left, carry_right, total_left, total_right, matching_bv,
                            // matching_unit. A missing key adds no cell, so the later values in
                            // that row move one column left of their header.
                            if(packaegData.has("leftBV")) {
                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("leftBV"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("rightBV")) {
                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("rightBV"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("sefltBV")) {
                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("sefltBV"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("carry_left")) {

                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("carry_left"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("carry_right")) {

                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("carry_right"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("total_left")) {

                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("total_left"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("total_right")) {

                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("total_right"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("matching_bv")) {
                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("matching_bv"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                            }
                            if(packaegData.has("matching_unit")) {
                                TextView valueTxt = new TextView(context);
                                setTextView_properties(valueTxt, false, 3);
                                valueTxt.setText(packaegData.getString("matching_unit"));
                                valueTxt.setPadding(w7,h5,w7,h5);
                                valuesRow.addView(valueTxt);
                                // Only the matching_unit cell of the last data entry gets the
                                // bottom-right corner; if that entry has no matching_unit key, no
                                // cell gets it.
                                if(i == (packages_ArrAr.length() - 1)){
                                    //last item
                                    valueTxt.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                }

                            }
                            // Stretching all columns makes the cells share the table's full width
                            // instead of keeping their text width.
                            tableLayout.setStretchAllColumns(true);
                            tableLayout.addView(valuesRow);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Uses the stored context field rather than getContext, so this runs even if the
            // fragment was detached while waiting.
            @Override
            public void onFailure(String s) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(),landaNoPrefrece.getUserId(),landaNoPrefrece.getDeviceToken(),startdate,enddate);


    }



    /**
     * Handles only the back icon, the one view registered with this fragment as its listener; it
     * asks the running MainActivity instance to go back.
     */
    @Override
    public void onClick(View view) {
        if (view==imgv_back)
        {
            MainActivity.getInstance().setBackPressd();
        }
    }

}
