/*
 * Shows a top-up request form and sends it, with an attached image, as a multipart POST to an
 * endpoint read from rest.properties. The layout is inflated and set up in onCreate, where the
 * display size is turned into scaled pixel values used for padding and dialog widths. The bank and
 * payment-mode fields are filled from a list popup, the date from a date picker, and the
 * attachment from the camera or gallery through permission checks and onActivityResult, which
 * store the file path in final_path. validation checks the fields, then a worker thread posts the
 * form, and its reply is parsed with UI updates posted back to the main looper.
 */
package com.landano.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.api.MultipartUtility;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopupRequestFragment extends Fragment implements View.OnClickListener {

    View view;
    APIServer apiServer;
    /**
     * Progress dialog shared by the bank fetch and the upload; each start replaces it, and
     * stopProgressBar is called on it from the success, error and parse-failure paths, in some
     * paths more than once.
     */
    Dialog pb;
    Context context;
    LandaNoPrefrece landaNoPrefrece;

    /**
     * Pixel sizes scaled in calculate from a 320 by 480 reference screen, so the same layout keeps
     * its proportions on any display.
     */
    int w20, h20, w8, w7, w10, h10, w25, h2, h5, w50, h12, w30, h15, w12, h3, w3, w2, w40, h30, w45,
            w70, w5, w15, w250, h7, h170, w200, h105, w17, h100, w290;

    /**
     * Raw display size in pixels, read once in initializ; also passed to the Utility dialogs and
     * to the popup adapter.
     */
    int width, height;
    Display display;

    //Textview
    TextView txt_title, txt_done, txt_upload_file;

    //EditText
    EditText edt_bank, edt_neft, edt_transaction_no, edt_amount, edt_from_date, edt_remark;

    //ImageView
    CircleImageView imgv_upload;
    ImageView imgv_bank, imgv_neft, imgv_date, imgv_back;

    //Layout
    FrameLayout ll_header;
    LinearLayout ll_done, ll_main;

    String Url;
    String Urlm;
    ArrayList<SpinnerData> bank, neft;
    /**
     * Path of the chosen attachment; empty means none, which validation reports as an error and
     * which generateJsonObject restores after a successful upload.
     */
    String final_path = "";
    /**
     * Used both as the activity request code for the camera and as the permission request code.
     * onRequestPermissionsResult switches on it too.
     */
    private static final int RESULT_TAKE = 100;
    /**
     * Used both as the gallery pick request code and as the storage permission request code. It is
     * also a case of onRequestPermissionsResult.
     */
    private static final int RESULT_GALLARY = 101;
    /**
     * REST settings loaded from the rest.properties asset; validation reads the base URL and the
     * endpoint path from it.
     */
    Properties properties;
    /**
     * Server id of the bank picked in the bank popup, sent as bank_id; stays empty until a bank is
     * chosen.
     */
    String bank_id = "";


    /**
     * Builds the whole view here instead of in onCreateView, so it is made once per fragment
     * instance. Order matters: initializ sets the context and screen size that setView, calculate
     * and the rest use, and calculate must run before setPadding because padding reads the scaled
     * sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view is attached only when onCreateView hands it to the
        // framework.
        view = inflater.inflate(R.layout.fragment_topup_request, null, false);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view built in onCreate; the inflater and container passed here go unused.
        return view; // We must return the loaded Layout
    }

    /**
     * Needs the context set in initializ, which is why onCreate calls initializ first; creates the
     * preferences and API helpers and binds each widget field used later.
     */
    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_upload_file = (TextView) view.findViewById(R.id.txt_upload_file);

        imgv_upload = (CircleImageView) view.findViewById(R.id.imgv_upload);

        edt_bank = (EditText) view.findViewById(R.id.edt_bank);
        edt_neft = (EditText) view.findViewById(R.id.edt_neft);
        edt_transaction_no = (EditText) view.findViewById(R.id.edt_transaction_no);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_from_date = (EditText) view.findViewById(R.id.edt_from_date);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_bank = (ImageView) view.findViewById(R.id.imgv_bank);
        imgv_neft = (ImageView) view.findViewById(R.id.imgv_neft);
        imgv_date = (ImageView) view.findViewById(R.id.imgv_date);

        //Layout
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_upload_file, Utility.NORMAL_FONT);

        Utility.setTypefaceEditText(context, edt_bank, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_neft, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_transaction_no, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_from_date, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_remark, Utility.NORMAL_FONT);
    }

    /**
     * Routes every tappable view to onClick, so a single method dispatches all taps on the form.
     */
    private void setLitionar() {

        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_bank.setOnClickListener(this);
        imgv_neft.setOnClickListener(this);
        imgv_date.setOnClickListener(this);

        edt_bank.setOnClickListener(this);
        // The bank, payment-mode and date fields are non-focusable but clickable, so a tap opens a
        // popup or picker instead of the keyboard and their text comes only from those choices.
        edt_bank.setFocusable(false);
        edt_bank.setClickable(true);
        edt_neft.setOnClickListener(this);
        edt_neft.setFocusable(false);
        edt_neft.setClickable(true);
        edt_from_date.setOnClickListener(this);
        edt_from_date.setFocusable(false);
        edt_from_date.setClickable(true);

        txt_upload_file.setOnClickListener(this);
    }

    private void setColor() {

    }

    private void setData() {

    }

    /**
     * Applies the sizes from calculate as padding and icon sizes; for example, on a 720-pixel-wide
     * screen w45 = 45*720/320 = 101 pixels for the back and upload icons.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        txt_upload_file.setPadding(w25, h5, w25, h5);
        edt_bank.setPadding(w8, h7, w8, h7);
        edt_neft.setPadding(w8, h7, w8, h7);
        edt_transaction_no.setPadding(w8, h7, w8, h7);
        edt_amount.setPadding(w8, h7, w8, h7);
        edt_from_date.setPadding(w8, h7, w8, h7);
        edt_remark.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);

        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        imgv_upload.getLayoutParams().width = w45;
        imgv_upload.getLayoutParams().height = w45;

        imgv_bank.getLayoutParams().width = w30;
        imgv_bank.getLayoutParams().height = w20;
        imgv_bank.setPadding(0, 0, w10, 0);
        imgv_neft.getLayoutParams().width = w30;
        imgv_neft.getLayoutParams().height = w20;
        imgv_neft.setPadding(0, 0, w10, 0);
        imgv_date.getLayoutParams().width = w30;
        imgv_date.getLayoutParams().height = w20;
        imgv_date.setPadding(0, 0, w10, 0);

    }

    //////////////calculation////////////////
    private void calculate() {
        // Each value is n*width/320 or n*height/480 with integer division, so results truncate; on
        // a 1280-pixel-high screen h7 = 7*1280/480 = 8960/480 = 18.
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
    }

    /**
     * Must run first: reads the default display's pixel size through the host activity, so the
     * fragment has to be attached; it also stores the context, creates the empty bank and mode
     * lists and loads the REST properties.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        bank = new ArrayList<>();
        neft = new ArrayList<>();

        LoadAssetProperties loadAssetProperties = new LoadAssetProperties();
        properties = loadAssetProperties.loadRESTApiFile(getResources(), "rest.properties", context);
    }

    /**
     * Single dispatcher for all taps, matching the clicked view by identity.
     */
    @Override
    public void onClick(View v) {

        if (v == txt_done) {
            validation();
        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(edt_bank, context);
            MainActivity.getInstance().setBackPressd();
        } else if (v == txt_upload_file) {
            profileDialog();

        } else if (v == imgv_bank) {
            // Icon taps forward to the matching field through performClick, so the field branches
            // below handle both.
            edt_bank.performClick();
        } else if (v == imgv_neft) {
            edt_neft.performClick();
        } else if (v == imgv_date) {
            edt_from_date.performClick();
        } else if (v == edt_bank) {
            // Banks are fetched again on every tap, and only when a network is available.
            if (Utility.isNetworkAvailable(context))
                members_get_banks(edt_bank);
            else
                Utility.errDialog(getResources().getString(R.string.network),
                        context, width, height);
        } else if (v == edt_neft) {
            // Cleared first so repeated taps do not append the five modes again; the modes carry
            // empty ids because only the title is sent, as ptype.
            neft.clear();
            neft.add(new SpinnerData("", "NEFT"));
            neft.add(new SpinnerData("", "DD"));
            neft.add(new SpinnerData("", "CASH"));
            neft.add(new SpinnerData("", "CHEQUE"));
            neft.add(new SpinnerData("", "IMPS"));

            // Type "2" tells openPopup to set only the text and not to touch bank_id.
            openPopup(edt_neft, neft, "2");
        } else if (v == edt_from_date) {
            openDatePicker();
        }
    }

    /**
     * Builds one message line and one flag per required field; the upload thread starts only when
     * every flag is true and a network is present.
     */
    private void validation() {
        String errMsg = "";
        boolean bank_bl = false, transaction_nom = false, amm_bl = false, fre_date = false, remark_bl = false, f_path = false;
        if (edt_bank.getText().toString().trim().isEmpty()) {
            errMsg += "\n" + getString(R.string.err_bank);
        } else {
            bank_bl = true;
        }
        if (edt_transaction_no.getText().toString().trim().isEmpty())
            errMsg += "\n" + getString(R.string.err_trans_no);
        else
            transaction_nom = true;

        if (edt_amount.getText().toString().trim().isEmpty())
            errMsg += "\n" + getString(R.string.err_amm);
        else
            amm_bl = true;

        if (edt_from_date.getText().toString().trim().isEmpty()) {
            errMsg += "\n" + getString(R.string.err_date);
        } else {
            fre_date = true;
        }
        Log.e("Tag", "Path validation : " + final_path);
        // final_path is set only in onActivityResult, so this check fails until a picture has been
        // taken or picked.
        if (final_path.equals("")) {
            errMsg += "\n" + getString(R.string.err_upload);
        } else {
            f_path = true;
        }
        if (edt_remark.getText().toString().trim().isEmpty()) {
            errMsg += "\n" + getString(R.string.err_remark);
        } else {
            remark_bl = true;
        }

        // The full endpoint is the UserURL base followed by the MEMTOPREQ path, both from
        // rest.properties.
        Urlm = properties.getProperty("UserURL");
        Url = properties.getProperty("MEMTOPREQ");

        // Created before the outcome is known but started only when all checks pass; the network
        // request then runs off the main thread.
        final Thread t = new Thread(new Runnable() {
            public void run() {
                memTopReqApi(final_path, (Urlm + Url));
            }
        });

        // When any flag is false, errMsg begins with a newline that substring(1) drops; for an
        // empty amount and remark, the dialog shows those two messages on two lines.
        if (bank_bl && transaction_nom && amm_bl && fre_date && remark_bl && f_path) {
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                t.start();
            } else {
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
            }
        } else
            Utility.errDialog(errMsg.substring(1), context, width, height);

    }

    /**
     * Fetches the bank list with the stored site token, device token and user id, then shows it in
     * a popup bound to edid as type "1", so the chosen bank's id is recorded. The progress dialog
     * is stopped on every outcome: success, a status other than 1, a JSON error and a failure.
     */
    private void members_get_banks(final EditText edid) {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.members_get_banks(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        // Cleared before filling so each fetch replaces the old list rather than
                        // adding to it.
                        bank.clear();

                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            bank.add(new SpinnerData(obj.getString("id"), obj.getString("name")));
                        }
                        Utility.stopProgressBar(pb);
                        openPopup(edid, bank, "1");
                    } else {
                        Utility.stopProgressBar(pb);
                        // A status other than 1 carries its message in error_desc.
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(message, context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

    /**
     * Opens a date picker that starts at today's date and writes the choice as day/month/year
     * without leading zeros.
     */
    private void openDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(context, R.style.mydate_time_picker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 is written as 3.
                edt_from_date.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        }, yy, mm, dd);
        datePicker.show();

    }

    /**
     * Shows the items in a title-less dialog w250 wide, about 250/320 of the screen width. A tap
     * writes the item's title into edid and closes the dialog; only type "1" also stores the
     * item's id in bank_id.
     */
    private void openPopup(final EditText edid, final ArrayList<SpinnerData> primary_sector, final String type) {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);

        ListView ll_spinner = (ListView) dialog.findViewById(R.id.lst_list);
        //Layout
        LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);

        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        layout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout.width = w250;
        ll_row.setLayoutParams(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SpinnerPopupAdapter adapter = new SpinnerPopupAdapter(width, height, context, primary_sector, "");

        ll_spinner.setAdapter(adapter);
        Utility.setCommonListViewHeightBasedOnChildren(ll_spinner);
        try {
            // A failure to show is caught and only printed, so the item listener below is still
            // attached.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("1")) {
                    // The position indexes the same list that was given to the adapter, so the id
                    // matches the tapped row.
                    bank_id = primary_sector.get(position).getId();
                }
                edid.setText(primary_sector.get(position).getTitle());
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the worker thread started by validation. It posts the form fields and, when fpath is
     * not empty, the compressed image as a multipart request to Url, then hands each returned line
     * to generateJsonObject. On an IOException it posts to the main looper to stop the progress
     * dialog and show the network message, since dialogs belong to the UI thread.
     */
    public void memTopReqApi(String fpath, String Url) {
        try {
            MultipartUtility multipart = new MultipartUtility(Url, "UTF-8", "0");

            multipart.addFormField("site_token", landaNoPrefrece.getSiteToken());
            multipart.addFormField("device_token", landaNoPrefrece.getDeviceToken());
            multipart.addFormField("user_id", landaNoPrefrece.getUserId());
            multipart.addFormField("amount", edt_amount.getText().toString().trim());
            multipart.addFormField("trans_date", edt_from_date.getText().toString().trim());
            multipart.addFormField("ptype", edt_neft.getText().toString().trim());
            multipart.addFormField("trans_id", edt_transaction_no.getText().toString().trim());
            multipart.addFormField("remark", edt_remark.getText().toString().trim());
            // Sends the id stored from the bank popup, not the text shown in the bank field.
            multipart.addFormField("bank_id", bank_id);

            // An empty path means no image part is added to the request.
            if (!fpath.isEmpty())
                multipart.addFilePart("image", Utility.compressImage(fpath, context, "profile.jpg"));

            for (String line : multipart.finish()) {
                generateJsonObject(line);
            }
        } catch (IOException ex) {
            System.err.println(ex);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
                }
            });
        }
    }

    /**
     * Parses one response line as JSON. Status 1 clears the form, resets final_path and hides the
     * preview on the main thread, then shows the response text; any other status shows error_desc.
     * A line that is not JSON only stops the progress dialog, with no message to the user.
     */
    private void generateJsonObject(String line) {
        try {
            final JSONObject jsonObject = new JSONObject(line);
            Utility.stopProgressBar(pb);
            if (jsonObject.getInt("status") == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearAllEdittext();
                            // Reset so the next request needs a new attachment before validation
                            // passes.
                            final_path = "";
                            imgv_upload.setVisibility(View.GONE);
                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, edt_amount);
                        } catch (Exception jex) {
                            Utility.stopProgressBar(pb);
                            jex.printStackTrace();
                        }
                    }
                });
            } else {
                Utility.stopProgressBar(pb);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utility.stopProgressBar(pb);
                            Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                        } catch (Exception jex) {
                            Utility.stopProgressBar(pb);
                            jex.printStackTrace();
                        }
                    }
                });
            }

        } catch (JSONException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                }
            });
        }
    }

    /**
     * Empties the typed fields and moves focus to the transaction number. edt_neft and bank_id are
     * left as they are, so a following request reuses them unless new choices are made.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_bank.setText("");
        edt_transaction_no.setText("");
        edt_from_date.setText("");
        edt_remark.setText("");
        edt_transaction_no.requestFocus();
    }

    /**
     * Handles camera and gallery results by request code; canceled or failed results leave
     * final_path unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Tag", "resultCode : " + resultCode + " requestCode " + requestCode);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_TAKE) {
                // Cleared first, so a missing capture file leaves no stale path and validation
                // asks for an upload again.
                final_path = "";
                File file = new File(Utility.camera + "");
                Log.e("Tag", "Parth : " + file.toString());
                if (file.exists()) {
                    final_path = Utility.camera + "";
                    imgv_upload.setVisibility(View.VISIBLE);

                    Log.e("TAg", "Path  uri : file://" + Utility.camera);
                    ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_upload, Utility.getImageOptions());
                }
            } else if (requestCode == RESULT_GALLARY) {
                final_path = "";
                // The picked content Uri is resolved to a file path, because the upload needs a
                // path on disk.
                Uri uri = data.getData();
                String filePath = null;
                try {
                    filePath = Utility.getRealPathFromURI(context, uri);
                    File file = filePath != null ? new File(filePath) : null;
                    Log.e("Tag", "path gallry  : " + file);
                    imgv_upload.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + file, imgv_upload, Utility.getImageOptions());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // Set only when the path resolves; otherwise it stays empty and validation reports
                // the missing upload.
                if (filePath != null) {
                    final_path = filePath;
                }
            }
        }
    }

    /**
     * Starts capture only when all three permissions checked below are granted; otherwise it
     * requests them, and the permission result handler calls back here.
     */
    private void openCamera() {
        if (!checkIfAlreadyCameraPermission()) {
            requestForCameraPermission();
        } else {
            Utility.imgfrmcptr(context);
        }
    }

    /* Check if we have access Camera Permissions */
    private boolean checkIfAlreadyCameraPermission() {
        // Camera, read storage and write storage are all required; any one missing returns false.
        int permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int permissionReadStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED &&
                permissionReadStatus == PackageManager.PERMISSION_GRANTED &&
                permissionWriteStatus == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /* Asks For permission */
    private void requestForCameraPermission() {
        // Uses RESULT_TAKE so the answer lands in case RESULT_TAKE, which retries openCamera.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                RESULT_TAKE);
    }

    /**
     * Launches a picker limited to image types with request code RESULT_GALLARY, so the result
     * arrives in onActivityResult; without read-storage permission it asks for it first.
     */
    private void openGallry() {
        if (!checkIfAlreadyStoragePermission()) {
            requestForStoragePermission();
        } else {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, RESULT_GALLARY);
        }
    }


    /* Check if we have access Storage Permissions */
    private boolean checkIfAlreadyStoragePermission() {
        int permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /* Asks For permission */
    private void requestForStoragePermission() {
        // Request code RESULT_GALLARY routes the answer to that case of
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    /* After Asking For permission :: Check the response and proceed accordingly */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The camera case reopens capture when the first two results, camera and read storage, are
        // granted; the gallery case re-checks the permission and opens the picker. A denial leads
        // to no further action.
        switch (requestCode) {
            case RESULT_TAKE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            case RESULT_GALLARY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-checks before opening, so the picker opens only while the permission is
                    // in effect.
                    if (!checkIfAlreadyStoragePermission()) {
                        requestForStoragePermission();
                    } else {
                        openGallry();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Offers take-picture and open-gallery choices in a title-less dialog w250 wide, the same
     * width as the list popup; each choice starts its action and then dismisses the dialog.
     */
    public void profileDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);

        //Layouts
        LinearLayout ll_attch_dialog_main = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
        //textview
        TextView txt_sel_img_atch = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        TextView txt_open_gal_atch = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        TextView txt_take_pic_atch = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);


        //set values and padding
        FrameLayout.LayoutParams layout_bg = (FrameLayout.LayoutParams) ll_attch_dialog_main.getLayoutParams();
        layout_bg.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout_bg.width = w250;
        ll_attch_dialog_main.setLayoutParams(layout_bg);

        //set padding
        txt_open_gal_atch.setPadding(w10, h10, w10, h10);
        txt_sel_img_atch.setPadding(w10, h10, w10, 0);
        txt_take_pic_atch.setPadding(w10, h10, w10, h10);
        ll_attch_dialog_main.getLayoutParams().width = w250;

        txt_take_pic_atch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        txt_open_gal_atch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallry();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
