/*
 * Builds an electricity bill payment screen whose layout is inflated and sized in onCreate and
 * then reused by onCreateView. The board is picked in BoardListFragment and read back on resume
 * from static fields of ElectricityBoardAdapter. That read triggers a parameter lookup, which
 * shows or hides two extra input rows and may turn the first one into a city picker. Leaving the
 * consumer number field fetches the due amount, and the Done button checks four fields before
 * sending the recharge request. The network calls share the progress dialog field pb and the
 * screen size in width and height, and all sizes are scaled from a 320 by 480 reference grid.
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
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.ElectricityBoardAdapter;
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Static, so all instances of this fragment share one field; it holds the view of whichever
     * instance ran setView last, and onResume fills it with the selected board title.
     */
    public static EditText edt_ele_board;
    EditText edt_consumer_num, edt_temp_1, edt_temp_2, edt_amount, edt_otp;
    TextView txt_title, txt_done;
    ImageView imgv_back, imgv_ele_board, imgv_wonder, imgv_about;
    FrameLayout ll_header;
    LinearLayout ll_done, ll_main, ll_temp_1, ll_temp_2;
    /**
     * Progress dialog shared by selectCity, callElectrivityApi and callElectricityAmmount; each
     * call overwrites it with a new dialog before its request.
     */
    Dialog pb;
    // Display //
    Display display;
    /**
     * Screen size in pixels, set in initializ; every scaled dimension below is derived from these
     * two values.
     */
    int height, width;
    // Calulate height and Width //
    int w20, w30, w40, w45, w25, w70, w50, w5, w8, w7, w12, w17, w200, w10, w15, w2, w3, w250;
    int h5, h7, h10, h15, h30, h12, h105, h20, h100, h290, h170, h3, h2;
    // Context//
    Context context;
    APIServer apiServer;
    ArrayList<SpinnerData> operators = new ArrayList<SpinnerData>();
    /**
     * city holds the lowercased E_TO_1 value from findOperator, and only the value "city" makes
     * edt_temp_1 a picker; reference_id is passed unchanged as the last recharge argument.
     */
    public String city = "", reference_id = "";
    /**
     * Cached city list; while it is empty, a tap on edt_temp_1 fetches it from the server, and
     * later taps reuse it.
     */
    ArrayList<SpinnerData> cityArray = new ArrayList<SpinnerData>();
    LandaNoPrefrece landaNoPrefrece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated here rather than in onCreateView, so the same view object is returned each time
        // onCreateView runs.
        view = inflater.inflate(R.layout.fragment_electricity_recharge, null, false);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        // Both helpers are built from context, so initializ must already have run.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_ele_board = (EditText) view.findViewById(R.id.edt_ele_board);
        edt_consumer_num = (EditText) view.findViewById(R.id.edt_consumer_num);
        edt_temp_1 = (EditText) view.findViewById(R.id.edt_temp_1);
        edt_temp_2 = (EditText) view.findViewById(R.id.edt_temp_2);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_otp = (EditText) view.findViewById(R.id.edt_otp);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_ele_board = (ImageView) view.findViewById(R.id.imgv_ele_board);
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

        ll_temp_1 = (LinearLayout) view.findViewById(R.id.ll_temp_1);
        ll_temp_2 = (LinearLayout) view.findViewById(R.id.ll_temp_2);

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_ele_board, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_consumer_num, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_1, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_temp_2, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_otp, Utility.NORMAL_FONT);

    }

    /**
     * Runs once from onCreate and again from findOperator after city changes, so it resets
     * edt_temp_1 each time: a clickable, non-focusable picker when city equals "city", otherwise a
     * typed field with no click listener.
     */
    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_ele_board.setOnClickListener(this);
        edt_ele_board.setOnClickListener(this);
        // Non-focusable so a tap fires onClick and opens the board list instead of the keyboard.
        edt_ele_board.setFocusable(false);
        edt_ele_board.setClickable(true);
        if (city.equals("city")) {
            edt_temp_1.setOnClickListener(this);
            edt_temp_1.setFocusable(false);
            edt_temp_1.setClickable(true);
        } else {
            edt_temp_1.setOnClickListener(null);
            edt_temp_1.setFocusableInTouchMode(true);
        }
        // When the consumer number loses focus, the due amount is requested with the current board
        // id and the field text.
        edt_consumer_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    callElectricityAmmount();
                }
            }
        });
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_ele_board.setPadding(w8, h7, w8, h7);
        edt_consumer_num.setPadding(w8, h7, w8, h7);
        edt_temp_1.setPadding(w8, h7, w8, h7);
        edt_temp_2.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_otp.setPadding(w8, h7, w8, h7);
        // LinearLayout //
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        // set ImageView Size //
        imgv_wonder.getLayoutParams().height = h105;
        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use w45, so the back button stays square on any screen.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        // Set Img //
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;

        imgv_ele_board.getLayoutParams().width = w30;
        imgv_ele_board.getLayoutParams().height = w20;
        imgv_ele_board.setPadding(0, 0, w10, 0);


    }

    /**
     * Proportional scaling: widths against 320 and heights against 480, with integer division
     * truncating. For a width of 720, w20 = 20*720/320 = 45 and w3 = 2160/320 = 6 (6.75
     * truncated). For a height of 1280, h12 = 12*1280/480 = 32.
     */
    private void calculate() {
        w20 = (20 * width) / 320;
        w30 = (30 * width) / 320;
        w40 = (40 * width) / 320;
        w45 = (45 * width) / 320;
        w25 = (25 * width) / 320;
        w70 = (70 * width) / 320;
        w50 = (50 * width) / 320;
        w5 = (5 * width) / 320;
        w3 = (3 * width) / 320;
        w2 = (2 * width) / 320;
        w8 = (8 * width) / 320;
        w7 = (7 * width) / 320;
        w12 = (12 * width) / 320;
        w17 = (17 * width) / 320;
        w200 = (260 * width) / 320;
        w10 = (10 * width) / 320;
        w15 = (15 * width) / 320;
        w250 = (250 * width) / 320;
        // Height
        h5 = (5 * height) / 480;
        h3 = (3 * height) / 480;
        h2 = (2 * height) / 480;
        h7 = (7 * height) / 480;
        h15 = (15 * height) / 480;
        h10 = (10 * height) / 480;
        h30 = (30 * height) / 480;
        h12 = (12 * height) / 480;
        h20 = (20 * height) / 480;
        h100 = (70 * height) / 480;
        h105 = (105 * height) / 480;
        h170 = (170 * height) / 480;
        h290 = (290 * height) / 480;

    }

    private void initializ() {
        // Needs the fragment to be attached, since the display comes from getActivity.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields; edt_temp_1 only arrives here
        // while city equals "city".
        if (v == txt_done) {
            checkValidation();
        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(edt_amount, context);
            MainActivity.getInstance().setBackPressd();
        } else if (v == edt_ele_board) {
            Utility.hideSoftKeyboard(ll_main, context);
            // The board list opens only when the network is available; otherwise an error dialog
            // is shown.
            if (Utility.isNetworkAvailable(context)) {
                MainActivity instance = MainActivity.getInstance();
                new BoardListFragment();
                instance.setFragment(BoardListFragment.newInstance("1", "Electricity Board"), "BoardListFragment", true);
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else if (v == imgv_ele_board) {
            // The board icon forwards to the board field, so both take the same path.
            edt_ele_board.performClick();
        } else if (v == edt_temp_1) {
            // The first tap fetches the cities and selectCity opens the popup itself once they
            // arrive; later taps open the popup straight from the cache.
            if (cityArray.size() == 0) {
                selectCity();
            } else {
                openPopup(edt_temp_1, cityArray, "2");
            }
        }
    }

    /**
     * Shows a list dialog sized h170 by w250 on a transparent window; choosing a row writes that
     * item's title into editText and closes the dialog.
     */
    private void openPopup(final EditText editText, final ArrayList<SpinnerData> spinnerDataArrayList, final String flag) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);
        ListView lv = (ListView) dialog.findViewById(R.id.lst_list);
        LinearLayout linearView = (LinearLayout) dialog.findViewById(R.id.ll_row);
        FrameLayout.LayoutParams rowParams = (FrameLayout.LayoutParams) linearView.getLayoutParams();
        rowParams.height = h170;
        rowParams.width = w250;
        linearView.setLayoutParams(rowParams);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SpinnerPopupAdapter spinnerAdapter = new SpinnerPopupAdapter(width, height, context, spinnerDataArrayList, "");
        lv.setAdapter(spinnerAdapter);
        // An exception from showing the dialog is only printed, and the item listener is still
        // attached afterwards.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                editText.setText(spinnerDataArrayList.get(position).getTitle());
                dialog.dismiss();
            }
        });

    }

    /**
     * Each empty field adds one line, prefixed by a newline, to msg, and the request is sent only
     * when all four are filled and a network is present.
     */
    private void checkValidation() {
        boolean bol1 = true;
        boolean bol2 = true;
        boolean bol3 = true;
        boolean bol4 = true;
        String msg = "";
        if (edt_ele_board.getText().toString().equals("")) {
            msg = msg + "" + "\nPlease select electricity board";
            bol1 = false;
        }

        if (edt_consumer_num.getText().toString().equals("")) {
            msg = msg + "\nPlease enter consumer number";
            bol2 = false;
        }
        if (edt_amount.getText().toString().equals("")) {
            msg = msg + "\nPlease enter amount";
            bol3 = false;
        }

        if (edt_otp.getText().toString().equals("")) {
            msg = msg + "\nPlease enter transaction password";
            bol4 = false;
        }
        if (bol1 && bol2 && bol3 && bol4) {
            if (Utility.isNetworkAvailable(context)) {
                callElectrivityApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }

        } else {
            // substring(1) drops the leading newline. For example, an empty board and an empty
            // amount give "Please select electricity board\nPlease enter amount".
            Utility.errDialog(msg.substring(1), context, width, height);
        }
    }

    // -------------------------Call back
    // API------------------------ //

    private void selectCity() {

        pb = Utility.startProgressBar(context, width, height);
        // Here status is compared as the string "1", while the other calls read it with getInt.
        apiServer.electricity_recharge_city(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getString("status").equals("1")) {
                        Utility.stopProgressBar(pb);
                        JSONArray jsonArray = response.getJSONArray("response");
                        // The list is cleared first, so refetching does not duplicate cities; each
                        // value becomes a SpinnerData title with an empty first argument.
                        cityArray.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            cityArray.add(new SpinnerData("", object1.getString("value")));
                        }
                        openPopup(edt_temp_1, cityArray, "2");

                    } else {
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                        Utility.stopProgressBar(pb);
                    }

                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId());
    }

    private String TAG = "DBlog";

    /**
     * Sends the site and device tokens, the user id, the board id from
     * ElectricityBoardAdapter.seletID, the trimmed consumer number, amount and password, both
     * extra fields and reference_id.
     */
    private void callElectrivityApi() {

        pb = Utility.startProgressBar(context, width, height);
        apiServer.electricityRecharge(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.d("mystatus1", response + "---" + edt_amount.getText().toString().trim());
                    if (response.getInt("status") == 1) {
                        // On success the server's response text is shown with errDialogOkBack,
                        // then every field is cleared, including the board name.
                        Utility.errDialogOkBack(response.getString("response"), context, width, height, edt_consumer_num);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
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
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), ElectricityBoardAdapter.seletID, edt_consumer_num.getText().toString().trim(), edt_amount.getText().toString().trim(), edt_otp.getText().toString().trim(), edt_temp_1.getText().toString().trim(), edt_temp_2.getText().toString().trim(), reference_id);
    }

    private void callElectricityAmmount() {

        pb = Utility.startProgressBar(context, width, height);
        // In this call the progress dialog is stopped at the start of onSuccess, before the
        // response is parsed.
        apiServer.electricityAmmount(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                Utility.stopProgressBar(pb);
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject object = response.getJSONObject("response");
                        // With TXN, dueamount fills the amount field and the cursor moves to its
                        // end. With ERR, the inner status is shown as a toast and the amount is
                        // cleared. Any other code leaves the amount unchanged.
                        if (object.getString("statuscode").equals("TXN")) {
                            JSONObject object1 = object.getJSONObject("data");
                            edt_amount.setText(object1.getString("dueamount"));
                            int pos = edt_amount.getText().length();
                            edt_amount.setSelection(pos);
                        } else if (object.getString("statuscode").equals("ERR")) {
                            Toast.makeText(context, object.getString("status"), Toast.LENGTH_SHORT).show();
                            edt_amount.setText("");
                        }
                    } else {
                        // A top-level status other than 1 shows the server's error_desc.
                        Utility.errDialog(response.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }

            }

            @Override
            public void onFailure(String error) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), ElectricityBoardAdapter.seletID, edt_consumer_num.getText().toString());
    }

    /**
     * Empties all six inputs and returns focus to the consumer number for the next entry.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_consumer_num.setText("");
        edt_otp.setText("");
        edt_ele_board.setText("");

        edt_temp_1.setText("");
        edt_temp_2.setText("");

        edt_consumer_num.requestFocus();
    }

    // find operator //

    @Override
    public void onResume() {
        // Copies the board title from the static field, then resets it to "" so a later resume
        // does not apply the same selection again; the parameter lookup runs only when a title was
        // present.
        super.onResume();
        edt_ele_board.setText(ElectricityBoardAdapter.seletData);
        ElectricityBoardAdapter.seletData = "";
        if (!edt_ele_board.getText().toString().equals("")) {
            findOperator(ElectricityBoardAdapter.seletID);
        }
    }

    /**
     * Reads only the first element of the response array: E_AC_NO_Pera becomes the consumer hint.
     * E_OP_1 and E_OP_2 each hide their row when equal to "NULL" ignoring case, and otherwise show
     * it with that text as the hint. No progress dialog is shown, and a status other than 1
     * changes nothing.
     */
    private void findOperator(String board_id) {
        apiServer.find_paras(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray jsonArray = response.getJSONArray("response");
                        JSONObject object = jsonArray.getJSONObject(0);
                        // ACCOUNT NO //
                        edt_consumer_num.setHint(object.getString("E_AC_NO_Pera").toString());

                        if (object.getString("E_OP_1").toString().equalsIgnoreCase("NULL")) {
                            ll_temp_1.setVisibility(View.GONE);

                        } else {
                            ll_temp_1.setVisibility(View.VISIBLE);
                            edt_temp_1.setHint(object.getString("E_OP_1").toString());
                            // Storing E_TO_1 and then calling setLitionar switches edt_temp_1
                            // between picker and typed input for the newly selected board.
                            city = object.getString("E_TO_1").toLowerCase();
                            setLitionar();
                        }

                        if (object.getString("E_OP_2").toString().equalsIgnoreCase("NULL")) {
                            ll_temp_2.setVisibility(View.GONE);
                        } else {
                            ll_temp_2.setVisibility(View.VISIBLE);
                            edt_temp_2.setHint(object.getString("E_OP_2").toString());
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String msg) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), board_id);
    }

    private void setData() {
    }


    private void setColor() {
    }

}
