/*
 * Collects a bank payment or top-up request from a form, checks it, and posts it with an optional
 * receipt image as a multipart request to a franchise endpoint. onCreate inflates the layout once
 * and then runs setup in a fixed order: read the screen size and context, bind views, set fonts,
 * compute scaled sizes, apply them, set the title and attach click handlers. Taps go through
 * onClick to a bank list fetched from the server, a fixed payment-type list, a date picker, or an
 * attach dialog whose camera or gallery result fills final_path. validation starts a worker thread
 * that sends the form through memTopReqApi, and generateJsonObject posts the outcome back to the
 * main thread. isTopUp adds a required member id field.
 */
package com.landano.fragment.frenchise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.landano.activity.FrenchMainActivity;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TopupRequestFrenchFragment extends Fragment implements View.OnClickListener {
    /**
     * These serve as the permission request codes passed to requestPermissions and as the request
     * codes onActivityResult matches; RESULT_GALLARY is also passed to startActivityForResult for
     * the image picker.
     */
    private static final int RESULT_TAKE = 100;
    private static final int RESULT_GALLARY = 101;
    /**
     * Absolute path of the chosen image; empty means none is chosen, which validation reports as
     * an error, and memTopReqApi attaches a file only when it is non-empty.
     */
    String final_path = "";
    LinearLayout ll_done, ll_main;
    TextView txt_title, txt_done, txt_upload_file;
    CircleImageView imgv_upload;
    EditText edt_bank, edt_neft, edt_transaction_no, edt_mem_id, edt_amount, edt_from_date, edt_remark;
    Properties properties;
    View view, view_mem;
    String Url;
    String FrenchiseURL;
    FrameLayout ll_header;
    ImageView imgv_back, imgv_bank, imgv_neft, imgv_date;
    /**
     * Screen size in pixels, read in initializ; calculate derives every scaled size from these two
     * values.
     */
    int width, height;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Context context;
    /**
     * Id of the bank picked from the popup list, sent as bank_id; it stays empty until a bank is
     * chosen.
     */
    String bank_id = "";
    Display display;
    /**
     * When true, the member id row is shown, checked in validation and sent as "mid"; it survives
     * recreation through onSaveInstanceState.
     */
    boolean isTopUp = false;
    /**
     * Backing lists for the two popups; each is cleared before it is refilled.
     */
    ArrayList<SpinnerData> bank, neft;
    /**
     * Progress dialog for the current network call; it is a single field, so a newer call replaces
     * the reference to an earlier dialog.
     */
    Dialog pb;
    String title="";

    /**
     * The framework recreates fragments through the no-arg constructor, which drops these
     * arguments, so both values are also written to the saved state.
     */
    @SuppressLint("ValidFragment")
    public TopupRequestFrenchFragment(boolean isTopUp,String title) {
        this.isTopUp = isTopUp;
        this.title =title;
    }

    public TopupRequestFrenchFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("isTopUp", isTopUp);
        outState.putString("title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on recreation; on first creation the constructor values stand.
        if (savedInstanceState != null) {
            isTopUp = savedInstanceState.getBoolean("isTopUp");
            title = savedInstanceState.getString("title");
        }
        // The layout is inflated here rather than in onCreateView so all setup can run in
        // onCreate; onCreateView returns this same instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_topup_request, null, false);
        setHasOptionsMenu(true);
        // initializ must run first because it sets the context and screen size that setView,
        // setFontStyle and calculate read; calculate must run before setPadding, or every size
        // would still be zero.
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
        // Relies on the context set in initializ.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_upload_file = (TextView) view.findViewById(R.id.txt_upload_file);
        imgv_upload = (CircleImageView) view.findViewById(R.id.imgv_upload);
        edt_bank = (EditText) view.findViewById(R.id.edt_bank);

        view_mem = view.findViewById(R.id.view_mem);
        edt_neft = (EditText) view.findViewById(R.id.edt_neft);
        edt_transaction_no = (EditText) view.findViewById(R.id.edt_transaction_no);
        edt_mem_id = (EditText) view.findViewById(R.id.edt_mem_id);
        edt_amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_from_date = (EditText) view.findViewById(R.id.edt_from_date);
        edt_remark = (EditText) view.findViewById(R.id.edt_remark);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgv_bank = (ImageView) view.findViewById(R.id.imgv_bank);
        imgv_neft = (ImageView) view.findViewById(R.id.imgv_neft);
        imgv_date = (ImageView) view.findViewById(R.id.imgv_date);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

        // Only a top-up makes the member id row visible; otherwise it keeps the visibility set in
        // the layout.
        if (isTopUp) {
            edt_mem_id.setVisibility(View.VISIBLE);
            view_mem.setVisibility(View.VISIBLE);

        }
    }

    private void setColor() {
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_upload_file, Utility.NORMAL_FONT);

        Utility.setTypefaceEditText(context, edt_bank, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_neft, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_transaction_no, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_mem_id, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_amount, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_from_date, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_remark, Utility.NORMAL_FONT);
    }

    private void setData() {
        txt_title.setText(title);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_bank.setOnClickListener(this);
        imgv_neft.setOnClickListener(this);
        imgv_date.setOnClickListener(this);
        // These three fields are non-focusable so a tap fires the click listener instead of
        // opening the keyboard; their values come from the popups and the date picker.
        edt_bank.setOnClickListener(this);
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

    /**
     * Pixel sizes scaled from a 320 by 480 reference layout, filled by calculate; the w fields
     * scale with width and the h fields with height.
     */
    int h5, h3, h2, h7, h15, h10, h12, w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w8, w7, w17, w200, w290, w10, w15, w250, w12, h20, h30, h100, h170, h105;

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        txt_upload_file.setPadding(w25, h5, w25, h5);
        edt_bank.setPadding(w8, h7, w8, h7);
        edt_neft.setPadding(w8, h7, w8, h7);
        edt_transaction_no.setPadding(w8, h7, w8, h7);
        edt_mem_id.setPadding(w8, h7, w8, h7);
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

    private void calculate() {
        // Each size is the reference value times the screen dimension divided by the reference
        // dimension, in truncating integer arithmetic; for a 1080-pixel width w45 = 1080*45/320 =
        // 151 (151.875 truncated), and for a 1920-pixel height h15 = 1920*15/480 = 60.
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

    private void initializ() {
        // Reads the display size in pixels; getActivity is non-null here because onCreate runs
        // after the fragment is attached.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        bank = new ArrayList<>();
        neft = new ArrayList<>();
        // Endpoint properties; validation reads the base URL and the top-up path from this object.
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view identity; the icons beside the fields forward to their field through
        // performClick, so each icon and its field share one branch.
        if (view == txt_done) {
            validation();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_bank, context);
            FrenchMainActivity.getInstance().setBackPressd();
        } else if (view == txt_upload_file) {
            profileDialog();
        } else if (view == imgv_bank) {
            edt_bank.performClick();
        } else if (view == imgv_neft) {
            edt_neft.performClick();
        } else if (view == imgv_date) {
            edt_from_date.performClick();
        } else if (view == edt_bank) {
            // The bank list is fetched from the server on every tap, not cached.
            if (Utility.isNetworkAvailable(context)) {
                members_get_banks(edt_bank);
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else if (view == edt_neft) {
            // The payment-type list is rebuilt on every tap; its items have empty ids, and type
            // "2" tells openPopup not to touch bank_id.
            neft.clear();
            neft.add(new SpinnerData("", "NEFT"));
            neft.add(new SpinnerData("", "DD"));
            neft.add(new SpinnerData("", "CASH"));
            neft.add(new SpinnerData("", "CHEQUE"));
            neft.add(new SpinnerData("", "IMPS"));
            openPopup(edt_neft, neft, "2");
        } else if (view == edt_from_date) {
            openDatePicker();
        }
    }

    private void validation() {
        boolean blank_bank = edt_bank.getText().toString().trim().isEmpty();
        // blank_neft holds the check on the transaction number field.
        boolean blank_neft = edt_transaction_no.getText().toString().trim().isEmpty();
        boolean blank_mem = edt_mem_id.getText().toString().trim().isEmpty();
        boolean blank_amount = edt_amount.getText().toString().trim().isEmpty();
        boolean blank_date = edt_from_date.getText().toString().trim().isEmpty();
        boolean blank_remark = edt_remark.getText().toString().trim().isEmpty();
        boolean is_img = final_path.trim().isEmpty();
        // Each failed check appends a newline and its message, so a non-empty message always
        // starts with a newline, which substring(1) drops; for example a blank bank and amount
        // give a newline, err_bank, a newline, err_amm, shown as two lines.
        String message = "";

        if (blank_bank) {
            message = message + "\n" + getString(R.string.err_bank);
        }
        if (blank_neft) {
            message = message + "\n" + getString(R.string.err_trans_no);
        }
        if (isTopUp) {
            if (blank_mem) {
                message = message + "\n" + getString(R.string.err_mem_id);
            }
        }

        if (blank_amount) {
            message = message + "\n" + getString(R.string.err_amm);
        }
        if (blank_date) {
            message = message + "\n" + getString(R.string.err_date);
        }
        if (is_img) {
            message = message + "\n" + getString(R.string.err_upload);
        }
        if (blank_remark) {
            message = message + "\n" + getString(R.string.err_remark);
        }

        // The request URL is the base URL followed by the path, both taken from the properties.
        FrenchiseURL = properties.getProperty("FrenchiseURL");
        Url = properties.getProperty("franchise_credit_topup");

        // The thread is built first but started only when the checks pass; it runs the upload off
        // the main thread, where Android does not allow network calls.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                memTopReqApi(final_path, FrenchiseURL + Url);

            }
        });

        // the member id is only required, and checked below, for a top-up request
        if (!blank_bank && !blank_neft && !blank_amount && !blank_date && !blank_remark && !is_img) {
            if (isTopUp) {
                if (!blank_mem) {
                    // The progress dialog is shown before the thread starts so that
                    // generateJsonObject or the IOException handler can stop it.
                    pb = Utility.startProgressBar(context, width, height);
                    thread.start();
                } else {
                    // Reached only when the member id is blank, so message holds at least
                    // err_mem_id and substring(1) is in range.
                    Utility.errDialog(message.substring(1), context, width, height);
                }
            } else {
                if (Utility.isNetworkAvailable(context)) {
                    pb = Utility.startProgressBar(context, width, height);
                    thread.start();
                } else {
                    Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
                }
            }

        } else {
            // Reached only when at least one of the listed checks failed, so message is non-empty
            // and substring(1) is in range.
            Utility.errDialog(message.substring(1), context, width, height);
        }
    }
    /**
     * The parameter shadows the field; onClick passes the same view.
     */
    private void members_get_banks(final EditText edt_bank) {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.get_banks(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A status of 1 means a "response" array of objects with id and name; any
                    // other status shows error_desc.
                    if (jsonObject.getInt("status") == 1) {
                        // Cleared first so repeated taps do not duplicate entries.
                        bank.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            SpinnerData spinnerData = new SpinnerData(object.getString("id"), object.getString("name"));
                            bank.add(spinnerData);
                        }
                        Utility.stopProgressBar(pb);
                        openPopup(edt_bank, bank, "1");
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException ex) {
                    // A malformed response only stops the progress dialog; no list or message is
                    // shown.
                    Utility.stopProgressBar(pb);
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }
    /**
     * The picker opens at today's date.
     */
    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.mydate_time_picker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picker's month is zero-based, hence the +1; day 5 with month index 2 gives
                // "5/3/" followed by the year, and this text is sent unchanged as trans_date.
                edt_from_date.setText(i2 + "/" + (i1 + 1) + "/" + i);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Type "1" marks the bank list, where a selection also records the item's id in bank_id; any
     * other type only sets the field text.
     */
    private void openPopup(final EditText edt_name, final ArrayList<SpinnerData> spinnerDataArrayList, final String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);
        final ListView listView = (ListView) dialog.findViewById(R.id.lst_list);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_row);

        // The cast relies on the dialog placing its content inside a FrameLayout, which gives the
        // row FrameLayout params; the width is the scaled w250.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;

        linearLayout.setLayoutParams(layoutParams);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        SpinnerPopupAdapter adapter = new SpinnerPopupAdapter(width, height, context, spinnerDataArrayList, "");
        listView.setAdapter(adapter);
        // Sizes the list's height to its items.
        Utility.setCommonListViewHeightBasedOnChildren(listView);
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The listener is attached after show; this works because item clicks arrive only after
        // the dialog is on screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("1")) {
                    bank_id = spinnerDataArrayList.get(position).getId();
                }
                edt_name.setText(spinnerDataArrayList.get(position).getTitle());
                dialog.dismiss();
            }
        });

    }

    /**
     * Runs on the worker thread started in validation and reads the field texts directly; the form
     * field names are the keys the server expects.
     */
    public void memTopReqApi(String final_path, String URLString) {
        MultipartUtility multipart;
        try {

            multipart = new MultipartUtility(URLString, "UTF-8", "0");
            multipart.addFormField("site_token", context.getResources().getString(R.string.site_token));
            multipart.addFormField("franchise_token", context.getResources().getString(R.string.french_token));
            multipart.addFormField("user_id", landaNoPrefrece.getUserId());
            multipart.addFormField("amount", edt_amount.getText().toString().trim());
            multipart.addFormField("trans_date", edt_from_date.getText().toString().trim());
            multipart.addFormField("ptype", edt_neft.getText().toString().trim());
            multipart.addFormField("trans_id", edt_transaction_no.getText().toString().trim());
            multipart.addFormField("remark", edt_remark.getText().toString().trim());
            multipart.addFormField("bank_id", bank_id);


            // The member id is sent only for a top-up.
            if (isTopUp == true) {
                multipart.addFormField("mid", edt_mem_id.getText().toString().trim());
            }
            // The image is compressed to a file named profile.jpg and attached as "fname";
            // generateJsonObject deletes a file of that name from the app files directory once a
            // response arrives.
            if (!final_path.isEmpty()) {
                File file = Utility.compressImage(final_path, context, "profile.jpg");
                multipart.addFilePart("fname", file);
            }
            // finish returns the response as lines, and each line is parsed as its own JSON
            // object, so a JSON body split over several lines would fail to parse and only stop
            // the progress dialog.
            List<String> response = multipart.finish();
            for (String line : response) {
                generateJsonObject(line);
            }
        } catch (IOException ex) {
            System.err.println(ex);

            // This runs on the worker thread, so the dialog work is posted to the main looper.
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
     * Runs on the worker thread; the form reset and the dialogs are posted to the main looper.
     */
    private void generateJsonObject(final String line) {
        try {
            // The temporary image is removed before parsing, whether or not the request succeeded.
            File file = new File(context.getFilesDir(), "profile.jpg");
            if (file.exists()) {
                file.delete();
            }
            final JSONObject jsonObject = new JSONObject(line);
            Utility.stopProgressBar(pb);
            // A status of 1 resets the form and image and shows the "response" text through
            // errDialogOkBack; any other status shows error_desc.
            if (jsonObject.getInt("status") == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            clearAllEdittext();
                            // Resetting final_path means the next submission needs a new image
                            // before validation passes.
                            final_path = "";
                            imgv_upload.setVisibility(View.GONE);
                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, edt_amount);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Utility.stopProgressBar(pb);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            Utility.stopProgressBar(pb);
                            Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException ex) {
            // A line that is not JSON only stops the progress dialog; no message is shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Utility.stopProgressBar(pb);
                }
            });
        }
    }

    /**
     * Called on the main thread from the success path in generateJsonObject.
     */
    private void clearAllEdittext() {
        edt_amount.setText("");
        edt_bank.setText("");
        edt_transaction_no.setText("");
        edt_mem_id.setText("");
        edt_from_date.setText("");
        edt_remark.setText("");
        edt_transaction_no.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so any earlier final_path is kept.
        if (resultCode == Activity.RESULT_OK) {
            // The camera result is read from the path held in Utility.camera; final_path is set
            // only if that file exists, otherwise it stays empty and validation asks for an
            // upload.
            if (requestCode == RESULT_TAKE) {

                final_path = "";
                File file1 = new File(String.valueOf(Utility.camera));
                if (file1.exists()) {
                    final_path = final_path + Utility.camera;
                    imgv_upload.setVisibility(View.VISIBLE);
                    // ImageLoader must be initialized before displayImage, so it is initialized
                    // again on each result.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
                    ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_upload, Utility.getImageOptions());
                }

            } else if (requestCode == RESULT_GALLARY) {
                final_path = "";
                // The picked content URI is converted to a file path; if the conversion throws or
                // returns null, final_path stays empty.
                Uri contentURI = data.getData();
                String selectedImagePath = null;
                try {
                    selectedImagePath = Utility.getRealPathFromURI(context, contentURI);
                    File file = selectedImagePath != null ? new File(selectedImagePath) : null;
                    imgv_upload.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
                    ImageLoader.getInstance().displayImage("file://" + file, imgv_upload, Utility.getImageOptions());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                if (selectedImagePath != null) {
                    final_path = selectedImagePath;
                }
            }

        }
    }

    private void openCamera() {
        // The camera needs both camera and storage permission; when either is missing they are
        // requested, and onRequestPermissionsResult calls openCamera again once both are granted.
        if (!checkIfAlreadyCameraPermission())
            requestForCameraPermission();
        else Utility.imgfrmcptr(context);
    }

    private boolean checkIfAlreadyCameraPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForCameraPermission() {
        // The context from getContext is the hosting activity, which the cast needs; permissions
        // are asked in the order camera then storage.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    private void openGallry() {
        if (!checkIfAlreadyStoragePermission())
            requestForStoragePermission();
        else {
            // The picker result comes back to onActivityResult under RESULT_GALLARY.
            Intent gallery = new Intent(Intent.ACTION_PICK);
            gallery.setType("image/*");
            startActivityForResult(gallery, RESULT_GALLARY);
        }
    }

    private boolean checkIfAlreadyStoragePermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForStoragePermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera case has no break, so after it runs, control continues into default and also
        // calls super; the camera case reads grantResults in the order requested, with camera
        // first and storage second.
        switch (requestCode) {
            case RESULT_TAKE /*request camera*/:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case RESULT_GALLARY /*request gallary*/:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage permission is checked again before the gallery opens, and openGallry
                    // checks it once more.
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
     * Shows the attach chooser; each choice starts its action and then dismisses the dialog.
     */
    public void profileDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
        TextView textViewselimg = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        TextView textViewgallery = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        TextView textViewcamre = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);
        // The dialog row takes the same scaled width, w250, as the list popup.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;
        linearLayout.setLayoutParams(layoutParams);
        textViewgallery.setPadding(w10, h10, w10, h10);
        textViewselimg.setPadding(w10, h10, w10, 0);
        textViewcamre.setPadding(w10, h10, w10, h10);
        linearLayout.getLayoutParams().width = w250;

        textViewcamre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        textViewgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallry();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
