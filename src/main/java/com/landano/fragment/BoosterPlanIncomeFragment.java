/*
 * Shows a table of booster plan income entries fetched from the server, plus a month spinner
 * filled from the same response. The whole view is built in onCreate, and onCreateView only
 * returns it. initializ reads the display size and creates the API and preference helpers. setView
 * binds the widgets, and calculate scales sizes from a 320x480 reference so setPadding can use
 * them. setData then starts the request, whose success callback appends a header row, one row per
 * entry and a total row to the TableLayout.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.BoosterPlanIncomeAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoosterPlanIncomeFragment extends Fragment implements View.OnClickListener {
    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;
    /**
     * Sizes in pixels set by calculate as a share of the display width over 320 or height over
     * 480. A name's number does not always match its ratio: w50 uses 37, and h100 and h90 both use
     * 70.
     */
    int w3, w5, w7, w10, w12, w15, w20, w25, w30, w45, w50, w90, w100, w250;
    int h3, h5, h10, h12, h15, h20, h30, h90, h100;
    APIServer apiServer;
    Context context;
    Dialog pb;
    Display display;
    int height, width;
    LandaNoPrefrece landaNoPrefrece;
    TableLayout tableLayout;
    /**
     * Row number shown in the first column of each data row, starting at 1. It is never reset, so
     * a second successful response would continue numbering from where the first stopped.
     */
    int counter = 1;
    /**
     * Read from the arguments in onCreate, under the keys newInstance stores them with.
     */
    public String tabNo, searchKey;
    View view;
    private ArrayList<String> monthList;
    String month;
    Spinner spinner;
    private BoosterPlanIncomeAdapter boosterPlanIncomeAdapter;

    /**
     * Packs both values into the argument bundle that onCreate reads back. The fragment must be
     * created this way, because onCreate calls getArguments() without a null check.
     */
    public static BoosterPlanIncomeFragment newInstance(String tabNo, String searchKey) {
        BoosterPlanIncomeFragment fragment = new BoosterPlanIncomeFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo", tabNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied here; the host
        // container sizes the view when onCreateView returns it.
        view = inflater.inflate(R.layout.fragment_boosterplan_income, null, false);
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

    private void setListner() {

        imgv_back.setOnClickListener(this);
        // Month selections are received but currently have no effect on the table.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts the income request, then creates the month list with a "Select Month" placeholder as
     * its first item. Months from the response are appended after that placeholder.
     */
    private void setData() {
        txt_title.setText(context.getResources().getString(R.string.Booster_Plan_Income));
        booster_plan_income();
        monthList = new ArrayList<String>();
        monthList.add("Select Month");

        ArrayAdapter aa = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, monthList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        aa.notifyDataSetChanged();

    }


    /**
     * Multiplying before dividing keeps integer precision. For example, width 1080 gives w20 =
     * 21600 / 320 = 67 after truncation. Height 1920 gives h5 = 9600 / 480 = 20.
     */
    private void calculate() {
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w25 = width * 25 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        w50 = width * 37 / 320;
        w100 = width * 100 / 320;
        w90 = width * 90 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;
        w45 = width * 45 / 320;
        w7 = width * 7 / 320;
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

    /**
     * The back icon uses w45 for both width and height, so it stays square. With width 1080, w45 =
     * 48600 / 320 = 151 pixels.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        tableLayout.setPadding(w10, h10, w10, h10);
    }


    private void setColor() {
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setView(View rootView) {
        txt_title = rootView.findViewById(R.id.txt_title);
        imgv_back = rootView.findViewById(R.id.imgv_back);
        ll_header = rootView.findViewById(R.id.ll_header);
        tableLayout = rootView.findViewById(R.id.tablelayout);
        spinner = rootView.findViewById(R.id.spnMonth);
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // Display size in pixels, which calculate scales into the w and h fields.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }

    @SuppressLint("NewApi")
    private void setTextView_properties(TextView textView, boolean boolThinking, int border) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        if (border == 0) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom));
        } else if (border == 1) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_one_top));
        } else if (border == 3) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.bv_bottom_row_middle));

        } else if (border == 4) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_cell_right));
        } else {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table));
        }
        textView.setPadding(50, 25, 50, 25);
        if (boolThinking) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }


    private void booster_plan_income() {

        // The progress dialog is stopped in both the success and failure callbacks.
        pb = Utility.startProgressBar(context, width, height);
        // The request carries the site token, user id and device token read from preferences.
        apiServer.boosterplanincome(new APIResponse() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(JSONObject response) {
                // The dialog is dismissed before the attachment check, so it closes even when the
                // fragment has already left its activity. With no context, building views or
                // reading resources would fail, so the callback returns early.
                Utility.stopProgressBar(pb);
                if (getContext() == null) {
                    return;
                }
                try {
                    int status = response.getInt("status");
                    // Only status 1 builds the table. Any other status leaves the table empty and
                    // shows no message.
                    if (status == 1) {

                        JSONObject object = response.getJSONObject("response");
                        JSONArray actual_data = object.getJSONArray("actual_data");
                        JSONArray allMonthDates = object.getJSONArray("allMonthDates");

                        // Each monthDate string is appended after the placeholder, in response
                        // order.
                        for (int j = 0; j < allMonthDates.length(); j++) {
                            JSONObject jsonObject = allMonthDates.getJSONObject(j);
                            monthList.add(jsonObject.getString("monthDate"));
                        }

                        // The header row has three bold cells, with corner drawables on the outer
                        // two.
                        TableRow tbrow_buildLevelTable = new TableRow(context);
                        for (int j = 0; j < 3; j++) {
                            if (j == 0) {
                                TextView tv_col_1 = new TextView(context);
                                tv_col_1.setText("sr No");
                                tv_col_1.setGravity(Gravity.CENTER);
                                tv_col_1.setTextColor(getResources().getColor(R.color.black));
                                tv_col_1.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                tv_col_1.setPadding(w7, h5, w7, h5);
                                tv_col_1.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_buildLevelTable.addView(tv_col_1);
                            } else if (j == 1) {
                                TextView tv_col_2 = new TextView(context);
                                tv_col_2.setText("Income Name");
                                tv_col_2.setGravity(Gravity.CENTER);
                                tv_col_2.setTextColor(getResources().getColor(R.color.black));
                                tv_col_2.setBackgroundDrawable(context.getDrawable(R.drawable.table_header_corner));
                                tv_col_2.setPadding(w7, h5, w7, h5);
                                tv_col_2.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_buildLevelTable.addView(tv_col_2);
                            } else {
                                TextView tv_col_3 = new TextView(context);
                                tv_col_3.setText("Income Amount");
                                tv_col_3.setGravity(Gravity.CENTER);
                                tv_col_3.setTextColor(getResources().getColor(R.color.black));
                                tv_col_3.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                tv_col_3.setPadding(w7, h5, w7, h5);
                                tv_col_3.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_buildLevelTable.addView(tv_col_3);
                            }
                        }
                        tableLayout.addView(tbrow_buildLevelTable);
                        TableRow tbrow_buildLevelData = new TableRow(context);
                        // Each entry becomes one row. The name and amount cells are added only
                        // when their keys are present, so a row may hold fewer than three cells.
                        for (int j = 0; j < actual_data.length(); j++) {
                            TableRow tbrow1 = new TableRow(context);
                            JSONObject jsonObject = actual_data.getJSONObject(j);
                            TextView col_1;
                            // Both branches build the same numbered cell with border code 0 and
                            // advance counter. Its padding is then replaced with scaled values
                            // below.
                            if (counter == actual_data.length()) {
                                col_1 = new TextView(context);
                                col_1.setText(String.valueOf(counter));
                                setTextView_properties(col_1, false, 0);
                                tbrow1.addView(col_1);
                                counter += 1;
                            } else {
                                col_1 = new TextView(context);
                                setTextView_properties(col_1, false, 0);
                                col_1.setText(String.valueOf(counter));
                                tbrow1.addView(col_1);

                                counter += 1;
                            }
                            col_1.setPadding(w7, h5, w7, h5);
                            if (jsonObject.has("income_name")) {
                                TextView col_name = new TextView(context);
                                // Border code 3 gives the middle cell the bv_bottom_row_middle
                                // background. The fixed padding set there is overridden on the
                                // next lines.
                                setTextView_properties(col_name, false, 3);
                                col_name.setText(jsonObject.getString("income_name"));
                                col_name.setPadding(w7, h5, w7, h5);
                                tbrow1.addView(col_name);
                            }
                            if (jsonObject.has("income_amount")) {
                                TextView col_2 = new TextView(context);
                                col_2.setGravity(Gravity.CENTER);
                                col_2.setTextColor(getResources().getColor(R.color.black));
                                col_2.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table_borderright));
                                col_2.setTypeface(Typeface.DEFAULT);
                                col_2.setText(jsonObject.getString("income_amount"));
                                col_2.setPadding(w7, h5, w7, h5);
                                tbrow1.addView(col_2);
                            }
                            // Stretching lets the columns share the full table width. Repeating
                            // the call on every row has the same effect as calling it once.
                            tableLayout.setStretchAllColumns(true);
                            tableLayout.addView(tbrow1);

                        }

                        TableRow tbrow_TotalData = new TableRow(context);
                        // Reads the last entry of actual_data. With no entries, getJSONObject throws
                        // a JSONException, which is caught below, and no total row is added.
                        for (int j = 0; j < 3; j++) {
                            JSONObject jsonObject = actual_data.getJSONObject(actual_data.length() - 1);

                            // The total row holds a "Total" label, an empty middle cell and the
                            // total value, using bottom corner drawables so the table's outline
                            // closes.
                            if (j == 0) {
                                TextView col_1 = new TextView(context);
                                col_1.setText("Total");
                                col_1.setGravity(Gravity.CENTER);
                                col_1.setTextColor(getResources().getColor(R.color.black));
                                col_1.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                col_1.setPadding(w7, h5, w7, h5);
                                col_1.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_TotalData.addView(col_1);
                            } else if (j == 1) {
                                TextView col_1 = new TextView(context);
                                col_1.setText("");
                                col_1.setGravity(Gravity.CENTER);
                                col_1.setTextColor(getResources().getColor(R.color.black));
                                col_1.setBackgroundDrawable(context.getDrawable(R.drawable.table_border));
                                col_1.setPadding(w7, h5, w7, h5);
                                col_1.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_TotalData.addView(col_1);
                            } else {
                                TextView col_2 = new TextView(context);
                                // The total shown comes from the "total" field of the last entry.
                                col_2.setText((jsonObject.getString("total")));
                                col_2.setGravity(Gravity.CENTER);
                                col_2.setTextColor(getResources().getColor(R.color.black));
                                col_2.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                col_2.setPadding(w7, h5, w7, h5);
                                col_2.setTypeface(Typeface.DEFAULT_BOLD);
                                tbrow_TotalData.addView(col_2);
                            }
                        }
                        tableLayout.addView(tbrow_TotalData);
                    }

                } catch (JSONException e) {
                    // Rows added before a parse error stay in the table. If a later entry is
                    // malformed, for example, the earlier rows remain and the total row is not
                    // added.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String stringResponse) {
                // Uses the context captured in initializ, not getContext(), so the dialog is shown
                // without checking whether the fragment is still attached.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);

            }

        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getUserId(), landaNoPrefrece.getDeviceToken());
    }

    @Override
    public void onClick(View v) {

        // The back icon hands navigation to MainActivity's shared instance instead of popping the
        // fragment itself.
        if (v == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }


}
