/*
 * Fetches a bonus report from the server and shows it as a table of text and image cells under a
 * title bar with a back button. onCreate inflates the layout itself and then runs fixed setup
 * steps: read the screen size, find the views, set the font, compute scaled sizes, apply padding,
 * then start the request. onCreateView only hands back that prebuilt view. Sizes are scaled from a
 * 320x480 reference, so calculate must run after initializ reads width and height and before
 * setPadding uses the results. The request callback builds one header row from "header_data" and
 * one row per "data" item, choosing corner or edge backgrounds by each cell's position in the
 * table.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also its own click listener, so onClick must check which view was tapped; only
 * the back image is registered.
 */
public class SmartperformanceBonusFragment extends Fragment  implements View.OnClickListener {


    /**
     * Inflated once in onCreate and returned from every onCreateView call, so the table built by
     * the request stays in this same view object.
     */
    View view;
    public String searchKey;
    public String tabNo;

    ImageView imgv_back;
    FrameLayout ll_header;
    Display display;
    /**
     * Pixel sizes scaled from a 320-wide, 480-high reference screen and filled in by calculate;
     * they stay 0 until calculate runs.
     */
    int width, height, w45, w7, w10, w5, w30, h10, h5, h7, w25, h3, w3, w50, w100, w12, w250, w20, h15, h12, h25,h20;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Progress dialog opened when the request starts and closed in both the success and failure
     * callbacks.
     */
    Dialog pb;
    TextView  txt_title;
    TableLayout tableLayout;
    int counter=1,h30,w90,h100,h90,w15,h60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root gets no layout params from a container; getContext
        // is only reliable here because onCreate runs after the fragment is attached.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.fragment_smartperformance_bonus, null, false);



        // The order of the steps below matters: initializ sets context, width and height, which
        // everything else reads. setView must find the views before the font, padding and data
        // steps touch them, and calculate must fill the sizes before setPadding applies them.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container and inflater passed in are ignored; the view from onCreate is returned as
        // is.
        return view;
    }

    /**
     * Styles a plain table cell. relativeposition picks its background: 0 bottom, 1 first-row top,
     * 3 bottom-middle, 4 right cell, and any other value the plain table background. The API level
     * annotation matches Context.getDrawable, which needs Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setTextView_properties(TextView textView, boolean isHeader, int relativeposition) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        if (relativeposition == 0) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_bottom));
        } else if (relativeposition == 1) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_one_top));

        } else if (relativeposition == 3) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_row_bottom_middle));

        }else if (relativeposition == 4) {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_cell_right));

        }else {
            textView.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table));
        }

        // These are raw pixels, not scaled sizes; every caller in this file sets its own scaled
        // padding right after calling this.
        textView.setPadding(50, 25, 50, 25);

        if (isHeader == true) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }



    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }

    private void setData() {
        // Sets the title first and then starts the network request, which fills the table later in
        // its callback.
        txt_title.setText(context.getResources().getString(R.string.Smart_performance_Bonus));
       nspbonus();

    }

    private void calculate() {

        // Each width size is width times N divided by 320 in integer arithmetic, so fractions are
        // dropped; for example a 1080-pixel width gives w20 = 21600 / 320 = 67.
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w25 = (width * 25) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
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

        // Height sizes follow the same rule with 480 as the divisor; for example an 800-pixel
        // height gives h10 = 8000 / 480 = 16.
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
        h90 = (height * 70) / 480;
        h25 = (height * 25) / 480;
        h7 = (height * 8) / 480;
        // Computed in double arithmetic and then truncated by the cast; an 800-pixel height gives
        // 800 * 59.3 / 480 = 98.83, stored as 98.
        h60 = (int) ((double) height * 59.3 / 480.0);



    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);

        ll_header.setPadding(w3, 0, w10, 0);

        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use w45, so the back icon stays square whatever the screen's
        // aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        tableLayout.setPadding(w10, h10, w10, h10);

    }

    private void setColor() {
    }

    private void setFontStyle() {
        // Applies the SEMI_BOLD style constant through Utility; only the title is styled here, and
        // table cells get their typeface as they are built.
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);



    }

    private void setView(View v) {
        txt_title = v.findViewById(R.id.txt_title);
        imgv_back = v.findViewById(R.id.imgv_back);
        ll_header = v.findViewById(R.id.ll_header);
        // The table container that the request callback fills row by row.
        tableLayout = v.findViewById(R.id.tablelayout);

    }

    private void initializ() {
        // Screen size in pixels is read from the activity's window; getActivity must be non-null,
        // which holds while onCreate runs.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();  // deprecated
        width = display.getWidth();
        // Stored once and reused by every helper and callback; APIServer and the preferences
        // wrapper are built from it.
        context = getContext();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

    }


    /**
     * API call for Smart Bonus
     */

    private void nspbonus() {
        // Opened before the request so that either callback can close it.
        pb = Utility.startProgressBar(context, width, height);
        // The request sends the site token, user id and device token read from the preferences
        // wrapper.
        apiServer.nspbonus(new APIResponse() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(JSONObject response) {
                // The dialog is closed before the context check, so it is dismissed even when the
                // fragment has been detached; the early return then avoids getResources and view
                // work on a detached fragment.
                Utility.stopProgressBar(pb);
                if (getContext() == null) {
                    return;
                }
                try {

                    Log.d("AppLog",response.toString());


                    // Only status 1 builds the table; any other value leaves it empty and shows no
                    // message. A missing "status" key throws and goes to the catch below.
                    int status= response.getInt("status");

                    if (status==1) {
                        JSONObject jsonObject=response.getJSONObject("response");
                        // header_data holds the column titles as strings; data holds one object
                        // per table row.
                        JSONArray firstTableColumnName=jsonObject.getJSONArray("header_data");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        TableRow tableRow;
                        tableRow = new TableRow(context);


                        // Header cells: the first gets the top-left corner background, the last
                        // the top-right corner, and the ones between go through the helper with
                        // position 1. With three titles that gives j=0 left corner, j=1 middle and
                        // j=2 right corner. With a single title the j == 0 branch wins, so it gets
                        // only the left corner.
                        for (int j = 0; j < firstTableColumnName.length(); j++) {

                            TextView textView;
                            if (j == 0) {
                                textView = new TextView(context);
                                textView.setText(firstTableColumnName.getString(j).toString());
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_left_top_corner));
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                tableRow.addView(textView);
                            }else
                            {
                                if (j == firstTableColumnName.length() - 1) {
                                    textView = new TextView(context);
                                    textView.setText(firstTableColumnName.getString(j).toString());
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_right_top_corner));
                                    textView.setPadding(w7,h5, w7,h5);
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                                    tableRow.addView(textView);
                                } else {

                                    textView = new TextView(context);
                                    textView.setText(firstTableColumnName.getString(j).toString());
                                    setTextView_properties(textView, true, 1);

                                    tableRow.addView(textView);


                                }
                            }

                            // Runs for every header cell after the branch and replaces the
                            // helper's fixed 50/25 padding with the scaled sizes.
                            textView.setPadding(w7,h5, w7,h5);

                        }


                        // The header row is added before any data row, so it is always the table's
                        // first row.
                        tableLayout.addView(tableRow);

                        // Each data object becomes one row, and its cells are added in a fixed key
                        // order: id, img, rank, pair, target_rp, time, totalPV, totalBV, sefltBV,
                        // total_achieved_rp, rday, note, estatus, amount, date. This order does
                        // not depend on header_data. A key missing from an object adds no cell, so
                        // the later cells in that row move one column left.
                        for (int n = 0;n < jsonArray.length();n++)
                        {
                            tableRow = new TableRow(context);



                            JSONObject object = jsonArray.getJSONObject(n);
                            if (object.has("id")) {

                                // The id cell in the last row gets the bottom-left corner
                                // background; in earlier rows it gets a left border.
                                if(n==jsonArray.length()-1)
                                {
                                    TextView textView = new TextView(context);
                                      textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setText(object.getString("id"));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_left_corner));
                                    textView.setPadding(w7,h25, w7,h25);
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);


                                    tableRow.addView(textView);
                                }else {
                                    TextView textView = new TextView(context);
                                    textView.setTextColor(getResources().getColor(R.color.black));

                                    textView.setGravity(Gravity.CENTER);
                                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table_borderleft));

                                    textView.setText(object.getString("id"));

                                    textView.setPadding(w7,h25, w7,h25);
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);


                                    tableRow.addView(textView);
                                }



                            }


                            // The img value is appended to a fixed base path, and Picasso loads
                            // the image into the view asynchronously, so the cell can appear empty
                            // until the download finishes.
                            if (object.has("img")) {
                                RelativeLayout relativeLayout = new RelativeLayout(context);
                                ImageView imageView = new ImageView(context);

                                String imageString = object.getString("img");


                                Picasso.get()
                                        .load("https://images.example/public/members/images/icons_img/"+imageString)

                                        .into(imageView);

                                relativeLayout.setBackgroundResource(R.drawable.table_border);

                                relativeLayout.setPadding(w7, 0, w7,h7);
                                // The minimum height keeps image cells tall enough even before or
                                // without a loaded image.
                                relativeLayout.setMinimumHeight(h60);
                                relativeLayout.setGravity(Gravity.CENTER);
                                relativeLayout.addView(imageView);



                                tableRow.addView(relativeLayout);



                            }

                            // The rank image loads from the parent image path rather than the
                            // icons folder used for img. The gravity call here centers the row's
                            // children horizontally, not the RelativeLayout's content.
                            if (object.has("rank")) {
                                RelativeLayout relativeLayout = new RelativeLayout(context);

                                ImageView imageView = new ImageView(context);

                                String imageString = object.getString("rank");

                                Picasso.get()
                                        .load("https://images.example/public/members/images/"+imageString)

                                        .into(imageView);

                                relativeLayout.setBackgroundResource(R.drawable.table_border);

                                relativeLayout.setPadding(w7, 0, w7,h7);
                                relativeLayout.setMinimumHeight(h60);
                                tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
                                relativeLayout.addView(imageView);

                                tableRow.addView(relativeLayout);



                            }


                            // Text columns from here to amount all use the helper with position 3
                            // (bottom-middle background) and then override its padding with w7 and
                            // h25.
                            if (object.has("pair")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("pair"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                           }

                            if (object.has("target_rp")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("target_rp"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("time")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("time"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("totalPV")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("totalPV"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("totalBV")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("totalBV"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("sefltBV")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("sefltBV"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("total_achieved_rp")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("total_achieved_rp"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("rday")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("rday"));

                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("note")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("note"));
                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("estatus")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("estatus"));

                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            if (object.has("amount")) {
                                final TextView textView = new TextView(context);
                                setTextView_properties(textView, false, 3);
                                textView.setText(object.getString("amount"));

                                textView.setPadding(w7,h25, w7,h25);
                                tableRow.addView(textView);



                            }

                            // The date is the last cell of the row. In the last row it gets the
                            // bottom-right corner background, in earlier rows a right border,
                            // which closes the table's outline.
                            if (object.has("date")) {

                                TextView textView;
                                if(n==jsonArray.length()-1)
                                {
                                    textView = new TextView(context);
                                    textView.setText(object.getString("date"));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.table_botom_right_corner));
                                    textView.setTypeface(Typeface.DEFAULT);

                                    tableRow.addView(textView);
                                }else {
                                    textView = new TextView(context);

                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setBackgroundDrawable(context.getDrawable(R.drawable.bg_table_borderright));


                                    textView.setTypeface(Typeface.DEFAULT);

                                    textView.setText(object.getString("date"));
                                    tableRow.addView(textView);


                                }
                                // Applied after the branch so both date variants get the same
                                // scaled padding.
                                textView.setPadding(w7,h25, w7,h25);


                            }

                            // Called once per row with the same value; repeating it has no further
                            // effect, and it makes every column share the spare width.
                            tableLayout.setStretchAllColumns(true);

                            // Rows are added one by one, so if an exception stops the loop, the
                            // rows already added stay visible.
                            tableLayout.addView(tableRow);

                        }



                    }
                } catch (JSONException e) {
                    // A JSON error is only logged: the progress dialog is already closed and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // Uses the context stored in initializ rather than checking getContext, unlike the
                // success path; the dialog is sized from the stored screen width and height.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);

            }
        }, landaNoPrefrece.getSiteToken(),landaNoPrefrece.getUserId(),landaNoPrefrece.getDeviceToken());

    }

    @Override
    public void onClick(View v) {

        // Compared by identity because only imgv_back is given this listener; the back action goes
        // to MainActivity's static instance.
        if (v == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }
}
