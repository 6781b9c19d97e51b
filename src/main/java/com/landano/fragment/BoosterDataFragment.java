/*
 * Builds one of seven booster report screens inside a fragment. onCreate inflates the layout
 * itself, finds the views, scales sizes from the screen and requests the report picked by the
 * position argument; onCreateView only hands back that prebuilt view. Six report callbacks turn a
 * JSON header_data array and data rows into TableRow cells, choosing rounded corner backgrounds by
 * row and column and sharing the serial counter and the w7/h5 padding. Position "0" instead fills
 * month and BV maps that the month spinner reads through setCompanyBVData. Each setup step in
 * onCreate reads fields set by the steps before it, so their order matters.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields that setup fills and the anonymous report callbacks later
 * read and write: the table, the spinner maps, the month list and the serial counter. Only the two
 * argument keys are static, so each fragment instance keeps its own counter, maps and views.
 */
public class BoosterDataFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the report selector string, read into position. getBoosterData matches it
     * against "0" to "6", and setData compares it with "0" to decide whether the company blocks
     * are shown.
     */
    private static final String ARG_PARAM2 = "param2";

    ImageView imgv_back;
    FrameLayout ll_header;
    Display display;
    /**
     * Company BV state from the latest spinner choice. monthDate is the spinner label, date is the
     * date that label maps to, and totalBV is the text found for that date, which may be null when
     * the date has no month_data entry.
     */
    String date, totalBV, monthDate;
    /**
     * Screen height and width in pixels, taken from the default display in initializ; calculate
     * scales every w and h size from these two values.
     */
    int height;
    int width;
    /**
     * Captured from getContext() in initializ. The report callbacks build their TextViews and
     * drawables from this field, after first checking that the fragment still has a context.
     */
    Context context;
    APIServer apiServer;
    Spinner spinner;
    View view;
    LinearLayout llCompanyBV, llSpinners, llBoosterDataTable,llCustum;
    TableLayout tablelayout;
    View viewLine;
    /**
     * Serial number for table body rows, starting at 1 and increased once per data row. A row
     * whose counter equals the row count gets the bottom-left corner cell. With one report loaded
     * per fragment and 3 rows, the counter runs 1, 2, 3 and only the third row matches.
     */
    int counter = 1;
    /**
     * Overall total from the company report, shown in txtTotalBV as soon as the response arrives
     * and replaced there when a month is picked from the spinner.
     */
    int defaultTotalBV;
    String[] months = {"January", "February March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};
    /**
     * Source of the site token, device token and user id that go with every report request made by
     * this fragment.
     */
    LandaNoPrefrece landaNoPrefrece;
    /**
     * monthList is the data behind the spinner adapter. Index 0 holds the placeholder added in
     * initializ, and the company callback appends each month label after it, so spinner position i
     * matches allMonthDates entry i-1.
     */
    private ArrayList<String> monthList, dateList;
    TextView txtDate, txtTotalBV, txt_title, txtTotalBvlbl, txtDatelbl, txtSrNolbl;
    /**
     * hashMapMonthDate maps a spinner label to its date string, and hashMapDateBV maps that date
     * string to a total BV string. setCompanyBVData chains the two lookups, so both maps must use
     * identical date strings.
     */
    private HashMap<String, String> hashMapDateBV, hashMapMonthDate;

    private ArrayList<Integer> widthArray = new ArrayList<>();
    /**
     * Title text from ARG_PARAM1. An arguments bundle without that key gives an empty string.
     */
    private String value;
    /**
     * Report selector from ARG_PARAM2, defaulting to "0", the company report, when the bundle
     * lacks the key. Without any arguments bundle both value and position stay null, and the later
     * switch on position and its equalsIgnoreCase call need a non-null string, so callers are
     * expected to go through newInstance.
     */
    private String position;


    /**
     * The framework recreates fragments through this constructor and then restores the arguments
     * bundle, so anything passed through newInstance reaches onCreate again after recreation.
     */
    public BoosterDataFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BoosterDataFragment.
     */
    public static BoosterDataFragment newInstance(String param1, String param2) {
        // Values travel in the arguments bundle rather than in fields, so onCreate finds them
        // after recreation too. param2 must be one of "0" to "6" for a request to go out; any
        // other string sends nothing, hides the company blocks and leaves the table empty.
        BoosterDataFragment fragment = new BoosterDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Pixel sizes filled by calculate from the screen size. The table code pads every cell with w7
     * and h5, setPadding uses w3, w10, w45, h3 and h12 for the header bar.
     */
    int w5, w7, w10, w12, w250, w45, w50, w20, w3, w100, w90, h5, h3, h15, h10, h30, h12, h20, w15, w25, w30, h90, h100;
    int heightC1, widthC1;
    int widthC2, heightc2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, not in onCreateView, so every view exists before the report
        // request goes out in setData. With a null parent the root's layout_ attributes from the
        // XML are not turned into LayoutParams at inflation time.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_booster_data, null, false);
        setHasOptionsMenu(true);

        // Arguments are read before any setup step, because setData uses value for the title and
        // position to choose the report.
        Bundle args = getArguments();
        if (args != null) {
            value = args.getString(ARG_PARAM1, "");
            position = args.getString(ARG_PARAM2, "0");
        }

        // The order of these calls is needed. initializ sets context, screen size, apiServer and
        // the lists; setView finds the views; calculate needs width and height; setPadding needs
        // both the views and the sizes; setData needs the views, apiServer and monthList;
        // setLitionar needs imgv_back and spinner. Moving a step ahead of its inputs leaves null
        // views or zero sizes.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setData();
        setLitionar();


    }

    /**
     * Attaches the back button and month spinner listeners. It runs last in onCreate, so the
     * spinner already has its adapter built on monthList when its listener is set.
     */
    private void setLitionar() {
        imgv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first and then goes back through the MainActivity singleton,
                // so getInstance() has to return a live activity whenever this button can be
                // tapped.
                Utility.hideSoftKeyboard(txt_title, context);
                MainActivity.getInstance().setBackPressd();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Index 0 is the "Select Month" entry that initializ puts first. A Spinner reports
                // its first selection right after the adapter is set, so case 0 stops that first
                // callback from looking anything up. Indices 1 to 11 all do the same lookup
                // through monthList.get(i), and so does any higher index through the default.
                switch (i) {
                    case 0:
                        break;
                    case 1:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 2:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 3:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 4:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 5:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 6:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 7:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 8:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 9:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 10:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;
                    case 11:
                    // The adapter is built on monthList itself, so the spinner only reports
                    // positions that exist in monthList and this get stays in range, including any
                    // index above 11 that reaches the default.
                    default:
                        monthDate = monthList.get(i);
                        setCompanyBVData(monthDate);
                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Two-step lookup: the spinner label gives a date through hashMapMonthDate, then that date
     * gives the total through hashMapDateBV. Both maps only hold entries after the company
     * callback has run. A label whose date has no month_data entry shows the date with a null
     * total, and an unknown label leaves both null.
     */
    private void setCompanyBVData(String month) {
        date = hashMapMonthDate.get(month);
        totalBV = hashMapDateBV.get(date);
        Log.e("LandaNo", "selected month  " + month + " , date " + date + " totalBV " + totalBV);
        // Replaces the overall total set by the company callback with the chosen month's value.
        // Picking the placeholder again does no lookup, so the last month's total stays on screen.
        txtDate.setText(date);
        txtTotalBV.setText(totalBV);
    }

    /**
     * Maps the position string to exactly one report request. Each request's callback either draws
     * into tablelayout or, for "0", fills the spinner data. A position outside "0" to "6" matches
     * no case and sends no request.
     */
    private void getBoosterData() {
        Log.e("LandaNo", "Booster Data  " + position);

        switch (position) {
            case "0":
                // Shows the company block before the request goes out; setData sets the same
                // visibility again right after this method returns, so both agree for "0".
                llCompanyBV.setVisibility(View.VISIBLE);
                getCompany_bv_report();
                break;
            case "1":
                getPurchase_benefits_report();
                break;
            case "2":
                getMaching_bv_reward_report();
                break;
            case "3":
                getLeadership_reward_report();
                break;
            case "4":
                getCar_bv_reward_report();
                break;
            case "5":
                getHouse_bv_reward_report();
                break;

            case "6":
                getLoyalty_bouns_report();
                break;
        }
    }

    private void setData() {
        txt_title.setText(value);
        getBoosterData();
        // Only the company report uses the total block and the month spinner, so both are hidden
        // for every other report, while the adapter below is still created for all positions.
        if (position.equalsIgnoreCase("0")){
            llCompanyBV.setVisibility(View.VISIBLE);
            llSpinners.setVisibility(View.VISIBLE);
        }else{
            llCompanyBV.setVisibility(View.GONE);
            llSpinners.setVisibility(View.GONE);
        }

        // ArrayAdapter keeps monthList itself as its data rather than a copy, so the labels the
        // company callback appends later appear once that callback calls notifyDataSetChanged.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, monthList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is set after getBoosterData has sent the request, and the company callback
        // casts spinner.getAdapter() to refresh it, so that callback depends on running after this
        // line.
        spinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();

    }

    private void getCompany_bv_report() {
        Log.e("LandaNo", "getCompany_bv_report ");
        // Sends the preference tokens and user id; on success the response fills the overall
        // total, appends month labels to monthList and fills both lookup maps used by
        // setCompanyBVData.
        apiServer.getCompany_bv_report(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LandaNo", jsonObject.toString());
                try {
                    // A status other than 1 leaves the screen unchanged. Missing keys or wrong
                    // types throw JSONException, which is caught and logged below, and anything
                    // already added before the throw stays in the lists and maps.
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        // getInt accepts a JSON number or a numeric string; any other value
                        // throws, skipping the rest of this block, so no months are added and the
                        // spinner keeps only its placeholder.
                        defaultTotalBV = objResponse.getInt("totalBV");
                        JSONArray dates = objResponse.getJSONArray("allMonthDates");
                        JSONArray month_data = objResponse.getJSONArray("month_data");

                        txtTotalBV.setText(String.valueOf(defaultTotalBV));

                        // Each allMonthDates entry adds one spinner label and one label-to-date
                        // mapping. Entry 0 lands at spinner index 1 because of the placeholder. A
                        // repeated label adds a second spinner row, but the map keeps only the
                        // later date, so both rows show the same values.
                        for (int i = 0; i < dates.length(); i++) {
                            JSONObject obj = dates.getJSONObject(i);
                            hashMapMonthDate.put(obj.getString("monthDate"), obj.getString("date"));
                            monthList.add(obj.getString("monthDate"));
                            dateList.add(obj.getString("date"));
                        }
                        ((ArrayAdapter<?>) spinner.getAdapter()).notifyDataSetChanged();

                        // Totals are keyed by date, the same strings allMonthDates uses, so a
                        // month shows a total only when both arrays carry an identical date
                        // string. A date repeated in month_data keeps the last totalBV read.
                        for (int i = 0; i < month_data.length(); i++) {
                            JSONObject obj = month_data.getJSONObject(i);
                            hashMapDateBV.put(obj.getString("date"), obj.getString("totalBV"));

                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed request is only logged, so the company block keeps the total text from
                // the layout and the spinner keeps only its placeholder.
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());

    }

    private void getPurchase_benefits_report() {
        Log.e("LandaNo", "getPurchase_benefits_report ");
        // Draws the purchase benefits table: one header row from header_data, then one row per
        // data entry holding a serial cell followed by the ondate, total_bv and income values that
        // the entry contains.
        apiServer.getPurchase_benefits_report(new APIResponse() {
            // NewApi lint is silenced because context.getDrawable(int) exists only from API level
            // 21; the same annotation appears on each table callback that calls it.
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LandaNo", jsonObject.toString());
                // Returns once the fragment has lost its host, because getResources() further down
                // needs an attached fragment; the cells themselves are still built from the
                // context field captured in initializ.
                if (getContext() == null) {
                    return;
                }
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");

                        // tr collects the header cells and is added to the table only after the
                        // loop, so the header row sits above every body row.
                        TableRow tr = new TableRow(context);

                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // Corner choice by column index: the first header gets the rounded
                            // top-left background, the last gets the rounded top-right, and
                            // columns between use key 1. With a single header the first test wins,
                            // so that one cell gets only the top-left corner.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Runs after the branch so every header cell ends with the same w7/h5
                            // padding, including the first one, whose branch sets none, and the
                            // middle ones, whose helper had set a fixed 50/25 pixel padding.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }

                        tablelayout.addView(tr);

                        // Body rows follow the order of the data array, and each row is added to
                        // tablelayout as soon as its cells are built, directly under the header
                        // row.
                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            // the serial number cell of the last row gets the rounded bottom-left corner
                            TextView txtCounter;
                            if (counter == data.length()) {
                                txtCounter = new TextView(context);
                                txtCounter.setText(String.valueOf(counter));
                                txtCounter.setGravity(Gravity.CENTER);
                                txtCounter.setTextColor(getResources().getColor(R.color.black));
                                txtCounter.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtCounter.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtCounter);
                                // counter is a field and keeps counting after this loop; the test
                                // against data.length() above finds the last row only because
                                // counter started this loop at 1.
                                counter++;
                            } else {
                                txtCounter = new TextView(context);
                                setTextView_properties(txtCounter, false, 0);
                                txtCounter.setText(String.valueOf(counter));
                                tr_new.addView(txtCounter);
                                counter++;
                            }
                            // Overrides the fixed 50/25 pixel padding the helper gives the else
                            // branch, so both serial cell styles share the w7/h5 padding of the
                            // rest of the table.
                            txtCounter.setPadding(w7, h5, w7, h5);

                            // The last data row uses key 3 for its middle cells, giving the table
                            // a closed bottom edge; earlier rows pass key 2, which the helper
                            // treats as a plain cell.
                            if (i == data.length() - 1) {

                                // Cells follow a fixed key order, ondate, total_bv, income, and
                                // only keys present in the entry add a cell. header_data must list
                                // its columns in that order; an entry missing total_bv moves its
                                // income value one column left, under the total header.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_bv")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("total_bv"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("income")) {
                                    TextView txtHeader;
                                    // Already inside the last-row branch, so this check is always
                                    // true and the income cell of the last row always takes the
                                    // rounded bottom-right background.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("income"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 3);
                                        txtHeader.setText(objData.getString("income"));
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            } else {

                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_bv")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("total_bv"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("income")) {
                                    TextView txtHeader;
                                    // Inside the earlier-row branch this check is always false, so
                                    // income here takes key 4, the right-edge cell background.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("income"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 4);
                                        txtHeader.setText(objData.getString("income"));
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            }

                            // Stretching all columns lets the cells share the table's full width
                            // instead of hugging their text; setting the flag again on each row
                            // leaves it unchanged.
                            tablelayout.setStretchAllColumns(true);
                            tablelayout.addView(tr_new);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void getMaching_bv_reward_report() {
        Log.e("LandaNo", "getMaching_bv_reward_report ");
        // Draws the matching BV reward table: a serial cell, then ondate, leftBV, rightBV,
        // sefltBV, totalBV, total_unit, reward and status, each added only when the entry has that
        // key.
        apiServer.getMaching_bv_reward_report(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LandaNo", jsonObject.toString());
                // Stops before any view work when the fragment has no host, since getResources()
                // in the cell code needs an attached fragment.
                if (getContext() == null) {
                    return;
                }
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");
                        TableRow tr = new TableRow(context);
                        // One LayoutParams object with weight 1 is built here and reused for every
                        // body row added at the end of the loop; the header row is added without
                        // it.
                        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // Same corner rule as the other tables: first header top-left, last
                            // header top-right, middle headers key 1; a single header takes only
                            // the top-left corner.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Gives every header cell the same w7/h5 padding, replacing the
                            // helper's fixed padding on the middle cells.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }

                        tablelayout.addView(tr);

                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            // With counter starting this loop at 1 and n rows, only the nth row
                            // has counter equal to n and gets the rounded bottom-left serial cell;
                            // every other row gets key 0.
                            if (counter == data.length()) {
                                TextView txtHeader = new TextView(context);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtHeader);
                                counter++;
                            } else {
                                TextView txtHeader = new TextView(context);
                                setTextView_properties(txtHeader, false, 0);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                tr_new.addView(txtHeader);
                                counter++;
                            }

                            // Separates the last data row, whose middle cells use key 3 for the
                            // table's bottom edge, from earlier rows, which use key 2.
                            if (i == data.length() - 1) {

                                // Columns are added in the order ondate, leftBV, rightBV, sefltBV,
                                // totalBV, total_unit, reward, status, and only for keys present.
                                // header_data must follow this order; an entry without leftBV
                                // shifts every later value one column to the left.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                // The key sefltBV is read exactly as spelled; a response using any
                                // other spelling gives no cell here, and the remaining values move
                                // one column left.
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("reward")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("reward"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }


                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // This check repeats the enclosing last-row test, so it is
                                    // always true here and the status cell of the last row always
                                    // gets the rounded bottom-right background.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 3);
                                        txtHeader.setText(objData.getString("status"));
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            } else {

                                // Earlier rows mirror the last-row column order but pass key 2, so
                                // their middle cells draw as plain table cells.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("reward")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("reward"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // Inside the earlier-row branch this check is always false, so
                                    // status here takes key 4, the right-edge background, before
                                    // the shared w7/h5 padding below.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 4);
                                        txtHeader.setText(objData.getString("status"));
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            }

                            // Rows in this table go in with the shared weighted params built
                            // before the header loop; the other reports call addView without
                            // params.
                            tablelayout.addView(tr_new, params);
                            tablelayout.setStretchAllColumns(true);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void getLeadership_reward_report() {
        Log.e("LandaNo", "getLeadership_reward_report ");
        // Draws the leadership reward table: the matching columns up to total_unit, then
        // target_level, achieved_level and reward_amount, then status, each only when the entry
        // has that key.
        apiServer.getLeadership_reward_report(new APIResponse() {
            @SuppressLint("NewApi")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LandaNo", jsonObject.toString());
                // Returns when the fragment is no longer attached, because getResources() in the
                // cell code would need a host.
                if (getContext() == null) {
                    return;
                }
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");
                        // Sets the total weight the table divides among weighted children to 30
                        // before any row is added.
                        tablelayout.setWeightSum(30f);
                        TableRow tr = new TableRow(context);

                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // First header gets the top-left corner, last the top-right, middle
                            // headers key 1; a single-column header row takes only the top-left
                            // corner.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Evens out the padding of all header cells to w7/h5, including middle
                            // cells whose helper had set 50/25 pixels.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }

                        tablelayout.addView(tr);

                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            // The last of n rows is the one where counter equals n, given counter
                            // starts the loop at 1; that row gets the rounded bottom-left serial
                            // cell and the rest use key 0.
                            if (counter == data.length()) {
                                TextView txtHeader = new TextView(context);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtHeader);
                                counter++;
                            } else {
                                TextView txtHeader = new TextView(context);
                                setTextView_properties(txtHeader, false, 0);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                tr_new.addView(txtHeader);
                                counter++;
                            }

                            // The last data row closes the table with key 3 middle cells; earlier
                            // rows use plain key 2 cells.
                            if (i == data.length() - 1) {

                                if (objData.has("ondate")) { //two
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) { //three
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {//four
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) { // five
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) { //six
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {//seven
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {//eight
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) { //nine
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) { //ten
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // Always true inside the last-row branch, so the last row's
                                    // status cell always takes the rounded bottom-right corner.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 3);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        tr_new.addView(txtHeader);
                                    }
                                    // Shared padding after either status branch, keeping the
                                    // status column in line with the other w7/h5 cells.
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            } else {

                                // Earlier rows repeat the last-row column order with key 2;
                                // header_data has to list the same order for values to sit under
                                // their headers.
                                if (objData.has("ondate")) { //two
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) { //three
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {//four
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) { // five
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) { //six
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {//seven
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {//eight
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) { //nine
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) { //ten
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // Always false inside the earlier-row branch, so status here
                                    // uses key 4, the right-edge cell background.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 4);
                                        txtHeader.setText(objData.getString("status"));
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            }
                            // Stretch is set per row with the same value; rows are added without
                            // LayoutParams, so the table's defaults apply.
                            tablelayout.setStretchAllColumns(true);
                            tablelayout.addView(tr_new);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }


    private void addCustumView() {
        Log.e("LandaNo", "addCustumView");
        LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = getLayoutInflater();
        View myView;
        for (int i = 0; i < 9; i++) {
            LinearLayout linearLayoutRow = new LinearLayout(context);
            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (int j = 0; j < 8; j++) {
                myView = inflater.inflate(R.layout.test_dynamic, null, false);
                if (j == 1) {
                    RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 70);
                    TextView text = (TextView) myView.findViewById(R.id.address);
                    text.setText(i + ", " + j);
                    layout1.width = text.getText().toString().trim().length() * 30;
                    text.setLayoutParams(layout1);
                } else {
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 70);
                    TextView text = (TextView) myView.findViewById(R.id.address);
                    text.setText("R " + i + ",C " + j);
                    layout.width = 200;
                    text.setLayoutParams(layout);
                }
                linearLayoutRow.addView(myView);
            }


            llCustum.addView(linearLayoutRow, mainLayoutParam);
        }
    }


    private void getCar_bv_reward_report() {
        Log.e("LandaNo", "getCar_bv_reward_report ");
        // Draws the car BV reward table with the leadership columns: serial, ondate, leftBV,
        // rightBV, sefltBV, totalBV, total_unit, target_level, achieved_level, reward_amount and
        // status, each only when present.
        apiServer.getCar_bv_reward_report(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This check comes before the log line, so a response that arrives after the
                // fragment is detached is neither logged nor drawn.
                if (getContext() == null) {
                    return;
                }
                widthArray = new ArrayList<>();

                Log.e("LandaNo", jsonObject.toString());
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");

                        TableRow tr = new TableRow(context);
                        // Gives the table a weight sum of 30 before the header row is added, as
                        // the leadership table does.
                        tablelayout.setWeightSum(30f);
                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // Corner rule: index 0 top-left, last index top-right, anything
                            // between key 1; with one header only the top-left branch runs.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Evens the padding of all header cells to w7/h5 after their
                            // branch-specific setup.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }
                        tablelayout.addView(tr);

                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            TextView txtCounter;
                            // counter equals the row count only on the last of n rows when the
                            // loop starts at 1, so only that row gets the rounded bottom-left
                            // serial cell.
                            if (counter == data.length()) {
                                txtCounter = new TextView(context);
                                txtCounter.setText(String.valueOf(counter));
                                txtCounter.setGravity(Gravity.CENTER);
                                txtCounter.setTextColor(getResources().getColor(R.color.black));
                                txtCounter.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtCounter.setPadding(w7, h5, w7, h5);
                                txtCounter.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtCounter);
                                counter++;
                            } else {
                                txtCounter = new TextView(context);
                                setTextView_properties(txtCounter, false, 0);
                                txtCounter.setText(String.valueOf(counter));
                                tr_new.addView(txtCounter);
                                counter++;
                            }
                            // Replaces the helper's fixed 50/25 padding on key 0 serial cells so
                            // both serial styles match the w7/h5 cells.
                            txtCounter.setPadding(w7, h5, w7, h5);
                            // The last data row uses key 3 for its middle cells to draw the bottom
                            // edge; earlier rows use key 2 plain cells.
                            if (i == data.length() - 1) {

                                // Cells appear only for keys present, in this fixed order, so
                                // header_data must use the same order and an entry missing a key
                                // shifts every later value one column left.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("days")) {
                                    try {
                                        Integer.parseInt(objData.getString("days"));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // Always true within the last-row branch, so the last row's
                                    // status cell always takes the rounded bottom-right
                                    // background.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        // The helper only sets gravity, color, background, padding
                                        // and typeface, so calling it after setText leaves the
                                        // status text in place.
                                        setTextView_properties(txtHeader, false, 3);
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            } else {

                                // Earlier rows repeat the same column order with key 2 cells.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("days")) {
                                    try {
                                        Integer.parseInt(objData.getString("days"));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (objData.has("status")) {
                                    TextView txtHeader;
                                    // Always false in the earlier-row branch, so status uses key
                                    // 4, the right-edge background, and then the shared w7/h5
                                    // padding.
                                    if (i == data.length() - 1) {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        setTextView_properties(txtHeader, false, 4);
                                        tr_new.addView(txtHeader);
                                    }
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                }
                            }
                            tablelayout.setStretchAllColumns(true);
                            tablelayout.addView(tr_new);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void getHouse_bv_reward_report() {
        Log.e("LandaNo", "getHouse_bv_reward_report ");
        // Draws the house BV reward table with the same columns and order as the car table; unlike
        // the car table, its status cells are padded inside each branch with no shared padding
        // step after them.
        apiServer.getHouse_bv_reward_report(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Stops before logging or drawing once the fragment is detached, since
                // getResources() below needs a host.
                if (getContext() == null) {
                    return;
                }
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");

                        TableRow tr = new TableRow(context);

                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // First header top-left, last top-right, middle key 1; a lone header
                            // cell takes the top-left branch.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Same w7/h5 padding for every header cell, overriding the helper's
                            // fixed padding on the middle ones.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }

                        tablelayout.addView(tr);

                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            // With counter starting this loop at 1, only the last of n rows has
                            // counter equal to n and gets the bottom-left corner; the others use
                            // key 0.
                            if (counter == data.length()) {
                                TextView txtHeader = new TextView(context);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtHeader);
                                counter++;
                            } else {
                                TextView txtHeader = new TextView(context);
                                setTextView_properties(txtHeader, false, 0);
                                txtHeader.setText(String.valueOf(counter));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                tr_new.addView(txtHeader);
                                counter++;
                            }

                            // The last row uses key 3 cells for the table's bottom edge, earlier
                            // rows key 2.
                            if (i == data.length() - 1) {

                                // Column order is fixed here and only present keys add cells;
                                // header_data must match it, and a missing key moves later values
                                // one column left.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("days")) {
                                    try {
                                        Integer.parseInt(objData.getString("days"));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (objData.has("status")) {

                                    // Always true inside the last-row branch, so the final status
                                    // cell always takes the rounded bottom-right background and
                                    // its own padding.
                                    if (i == data.length() - 1) {
                                        TextView txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        TextView txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 3);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        tr_new.addView(txtHeader);
                                    }
                                }
                            } else {

                                // Earlier rows use the same order with key 2 cells.
                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("leftBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("leftBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("rightBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("rightBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("sefltBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("sefltBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("totalBV")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("totalBV"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("total_unit")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("total_unit"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("target_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("target_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }
                                if (objData.has("achieved_level")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("achieved_level"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("reward_amount")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("reward_amount"));
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("days")) {
                                    try {
                                        Integer.parseInt(objData.getString("days"));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (objData.has("status")) {

                                    // Always false in this earlier-row branch, so the status cell
                                    // takes key 4 with its padding set right here.
                                    if (i == data.length() - 1) {
                                        TextView txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        TextView txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 4);
                                        txtHeader.setText(objData.getString("status"));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        tr_new.addView(txtHeader);
                                    }
                                }
                            }

                            tablelayout.setStretchAllColumns(true);
                            tablelayout.addView(tr_new);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("LandaNo", ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("LandaNo", message.toString());

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    private void getLoyalty_bouns_report() {
        Log.e("LandaNo", "getLoyalty_bouns_report ");
        // Draws the loyalty bonus table, which has three columns: the serial cell, ondate and
        // amount, each data cell added only when the entry has that key.
        apiServer.getLoyalty_bouns_report(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("LandaNo", jsonObject.toString());
                // Returns without drawing once the fragment has no host, since getResources() is
                // called for the corner cells.
                if (getContext() == null) {
                    return;
                }
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject objResponse = jsonObject.getJSONObject("response");
                        JSONArray data = objResponse.getJSONArray("data");
                        JSONArray headerData = objResponse.getJSONArray("header_data");
                        TableRow tr = new TableRow(context);

                        for (int i = 0; i < headerData.length(); i++) {
                            TextView txtHeader;
                            // First header top-left, last header top-right, middle key 1; with the
                            // three loyalty columns only the ondate header uses key 1.
                            if (i == 0) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else if (i == (headerData.length() - 1)) {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                txtHeader.setGravity(Gravity.CENTER);
                                txtHeader.setTextColor(getResources().getColor(R.color.black));
                                txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                txtHeader.setPadding(w7, h5, w7, h5);
                                txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
                                tr.addView(txtHeader);
                            } else {
                                txtHeader = new TextView(context);
                                txtHeader.setText(headerData.getString(i).toString());
                                setTextView_properties(txtHeader, true, 1);
                                tr.addView(txtHeader);
                            }
                            // Evens every header cell to w7/h5 padding.
                            txtHeader.setPadding(w7, h5, w7, h5);
                        }

                        tablelayout.addView(tr);

                        for (int i = 0; i < data.length(); i++) {
                            TableRow tr_new = new TableRow(context);
                            JSONObject objData = data.getJSONObject(i);

                            TextView txtCounter;
                            // Only the last of n rows has counter equal to n when counter starts
                            // at 1, so only it gets the bottom-left corner cell.
                            if (counter == data.length()) {
                                txtCounter = new TextView(context);
                                txtCounter.setText(String.valueOf(counter));
                                txtCounter.setGravity(Gravity.CENTER);
                                txtCounter.setTextColor(getResources().getColor(R.color.black));
                                txtCounter.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                txtCounter.setPadding(w7, h5, w7, h5);
                                txtCounter.setTypeface(Typeface.DEFAULT);
                                tr_new.addView(txtCounter);
                                counter++;
                            } else {
                                txtCounter = new TextView(context);
                                setTextView_properties(txtCounter, false, 0);
                                txtCounter.setText(String.valueOf(counter));
                                tr_new.addView(txtCounter);
                                counter++;
                            }
                            // Replaces the helper's fixed 50/25 padding so both serial styles
                            // share w7/h5.
                            txtCounter.setPadding(w7, h5, w7, h5);

                            // The last row uses a key 3 ondate cell for the bottom edge; earlier
                            // rows use key 2.
                            if (i == data.length() - 1) {

                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 3);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("amount")) {

                                    // Always true within the last-row branch, so the last amount
                                    // cell always takes the table_bottom_round background rather
                                    // than the bottom-right corner used by the other tables.
                                    if (i == data.length() - 1) {
                                        TextView txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("amount"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom_round));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        TextView txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 3);
                                        txtHeader.setText(objData.getString("amount"));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        tr_new.addView(txtHeader);
                                    }
                                }
                            } else {

                                if (objData.has("ondate")) {
                                    TextView txtHeader = new TextView(context);
                                    setTextView_properties(txtHeader, false, 2);
                                    txtHeader.setText(objData.getString("ondate").toString());
                                    txtHeader.setPadding(w7, h5, w7, h5);
                                    tr_new.addView(txtHeader);
                                }

                                if (objData.has("amount")) {

                                    // Always false in the earlier-row branch, so amount cells here
                                    // take key 4, the right-edge background.
                                    if (i == data.length() - 1) {
                                        TextView txtHeader = new TextView(context);
                                        txtHeader.setText(objData.getString("amount"));
                                        txtHeader.setGravity(Gravity.CENTER);
                                        txtHeader.setTextColor(getResources().getColor(R.color.black));
                                        txtHeader.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom_round));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        txtHeader.setTypeface(Typeface.DEFAULT);
                                        tr_new.addView(txtHeader);
                                    } else {
                                        TextView txtHeader = new TextView(context);
                                        setTextView_properties(txtHeader, false, 4);
                                        txtHeader.setText(objData.getString("amount"));
                                        txtHeader.setPadding(w7, h5, w7, h5);
                                        tr_new.addView(txtHeader);
                                    }
                                }
                            }

                            // Stretch flag and row insertion match the other tables; rows go in
                            // without LayoutParams.
                            tablelayout.setStretchAllColumns(true);
                            tablelayout.addView(tr_new);
                        }
                    }
                } catch (JSONException ex) {
                }
            }

            // Unlike the other reports, a failed request here is not logged, and a JSONException
            // in onSuccess is also caught without logging, so the table simply stays empty.
            @Override
            public void onFailure(String message) {

            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    /**
     * Applies the scaled sizes from calculate to the header bar and table, so it must run after
     * both setView and calculate.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back button is made a w45 by w45 square by editing its existing LayoutParams; the
        // view is not laid out yet during onCreate, so the new size applies at its first layout.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        // Side padding of w10 on the table keeps the rounded cell backgrounds off the screen edge;
        // top and bottom are left at 0.
        tablelayout.setPadding(w10, 0, w10, 0);
    }

    /**
     * Sets the semi-bold typeface on the title only; the table cells get their typefaces as they
     * are built.
     */
    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    // key picks the cell background: 0 bottom, 1 top row, 3 bottom middle, 4 right cell, other values plain
    @SuppressLint("NewApi")
    private void setTextView_properties(TextView textView, boolean isHeader, int key) {
        // Every cell styled here is centered with black text, whatever its key.
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));

        // Callers pass key 2 for inner body cells; it has no branch of its own and falls through
        // to the final else.
        if (key == 0) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom));

        } else if (key == 1) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_one_top));
        } else if (key == 3) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_bottom_middle));
        } else if (key == 4) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_cell_right));

        } else {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table));
        }
        // These are fixed pixel values, not scaled by calculate; most callers override them
        // afterwards with setPadding(w7, h5, w7, h5), so that later call decides the final
        // padding.
        textView.setPadding(50, 25, 50, 25);
        if (isHeader) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }

    }

    /**
     * Looks up every view field from the inflated layout. It must run before setPadding, setData
     * and setLitionar, and each cast assumes the layout uses the matching widget type for that id.
     */
    private void setView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtTotalBvlbl = (TextView) view.findViewById(R.id.txtTotalBvlbl);
        txtDatelbl = (TextView) view.findViewById(R.id.txtDateLbl);
        txtSrNolbl = (TextView) view.findViewById(R.id.txtSrNolbl);
        txtTotalBV = (TextView) view.findViewById(R.id.txtTotalBV);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        spinner = (Spinner) view.findViewById(R.id.spnMonth);
        tablelayout = (TableLayout) view.findViewById(R.id.tablelayout);
        llCompanyBV = (LinearLayout) view.findViewById(R.id.llCompanyBV);
        llSpinners = (LinearLayout) view.findViewById(R.id.llSpinners);
        llBoosterDataTable = (LinearLayout) view.findViewById(R.id.llBoosterDataTable);
        llCustum = (LinearLayout) view.findViewById(R.id.llCustum);
        viewLine = view.findViewById(R.id.viewLine);
    }

    /**
     * Sets the shared setup state: screen size, context, the API client, the preference reader,
     * the month list with its placeholder and the two lookup maps.
     */
    private void initializ() {
        // getActivity() is non-null here because onCreate runs while the fragment is attached; the
        // display size read here drives every scaled size in calculate.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        // Stored once so the report callbacks can keep building views from it after their own
        // getContext() check.
        context = getContext();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        monthList = new ArrayList<>();
        dateList = new ArrayList<>();
        // The placeholder takes spinner index 0, which the spinner listener skips, so real month
        // labels start at index 1.
        monthList.add("Select Month");
        hashMapDateBV = new HashMap<>();
        hashMapMonthDate = new HashMap<>();
    }


    // sizes scaled from a 320x480 reference screen
    private void calculate() {
        // Integer division truncates each size. On a 1080-pixel-wide screen w7 = 1080 * 7 / 320 =
        // 7560 / 320 = 23, w10 = 33, and w45 = 48600 / 320 = 151; on a 320-pixel-wide screen each
        // wN equals N exactly.
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w50 = width * 37 / 320;
        w100 = width * 100 / 320;
        w90 = width * 90 / 320;
        w20 = width * 20 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;
        w45 = width * 45 / 320;
        w7 = width * 7 / 320;
        w25 = width * 25 / 320;
        w30 = width * 30 / 320;
        // Heights scale the same way from the 480 base: with a 1920-pixel-tall screen h5 = 9600 /
        // 480 = 20, h3 = 12 and h12 = 48.
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
        h90 = height * 70 / 480;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the view built in onCreate instead of inflating here, so the request and table
        // building from onCreate happen once per fragment instance rather than on each call to
        // this method.
        return view;
    }


    private class InvoiceData {
        public int id;
        public String customerName;
        public String customerAddress;
        public int invoiceNumber;
        public Date invoiceDate;
        public BigDecimal invoiceAmount;
        public BigDecimal amountDue;
    }


}
