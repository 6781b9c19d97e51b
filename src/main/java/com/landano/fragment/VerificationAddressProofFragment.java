/*
 * Shows an address-proof verification form (document number, state, city, address, pincode, plus
 * front and back images) and either submits it or shows an earlier submission read-only, depending
 * on the status string. With status "0" the form is editable: state and city come from list
 * requests shown in popups, images come from the camera or gallery through profileDialog and
 * onActivityResult, and validation sends everything as a multipart upload on a background thread.
 * Results come back through generateJsonObject and are posted to the main thread. With any other
 * status the submit button is hidden, "1" and "2" load the stored details through callPending, and
 * tapping an image opens it full screen. The single progress dialog in pb is shared by whichever
 * request is running.
 */
package com.landano.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Imageview.TouchImageView;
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
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VerificationAddressProofFragment extends Fragment implements View.OnClickListener {

    /**
     * Views are looked up in setView; imgv_back is the header back arrow, while imgv_bac is the
     * back-side document image.
     */
    TextView txt_back, txt_title, txt_done, txt_front;
    LinearLayout ll_main, ll_done, ll_fack;
    FrameLayout ll_header, fm_front, fm_back;
    ImageView imgv_back, imgv_front, imgv_bac;
    EditText edt_doc_num, edt_select_state, edt_select_city, edt_address, edt_pincode;

    View view;

    int width, height;
    /**
     * Pixel sizes scaled from a 320x480 base by calculate; they stay zero until calculate runs.
     */
    int w5, w40, w15, w10, w200, w100, w250, w70, h12, h100, h105, h170, h290, w45, w20, w30, w25, w50, w3, w2, w8, w7, w12, w17, h5, h3, h2, h7, h15, h10, h20, h30;
    Display display;
    Context context;
    APIServer apiServer;
    Properties properties;
    ImageLoader imageLoader;
    LandaNoPrefrece landaNoPrefrece;

    /**
     * Progress dialog for the current request; each start overwrites it, and it is stopped in
     * success, error and failure paths.
     */
    Dialog pb;

    /**
     * The state list is fetched once and then reused, while cityArray is cleared and refetched on
     * every city tap because it depends on the chosen state.
     */
    ArrayList<SpinnerData> stateArray = new ArrayList<>();
    ArrayList<SpinnerData> cityArray = new ArrayList<>();

    /**
     * These codes double as permission request codes, so onRequestPermissionsResult can tell which
     * picker to reopen.
     */
    private static final int RESULT_TAKE = 100;
    private static final int RESULT_GALLARY = 101;

    /**
     * Local file paths of the picked images; an empty string means no image was picked for that
     * side.
     */
    String final_path_front = "", final_path_back = "";

    /**
     * Chooses which side onActivityResult fills; set just before profileDialog opens.
     */
    boolean isSelectFront = true;

    /**
     * Url and Urlm are joined to form the upload address; img1 and img2 hold the remote image URLs
     * from callPending, and finimg is the one shown in the full-screen viewer.
     */
    String Url, Urlm, Urlmimgs, img1 = "", img2 = "", finimg = "";

    /**
     * "0" means an editable new submission; other values make the screen display-only, and the
     * value is also sent as the prev_upl field.
     */
    String status;

    /**
     * Stores the status directly; onSaveInstanceState keeps it so a recreated fragment can recover
     * it.
     */
    @SuppressLint("ValidFragment")
    public VerificationAddressProofFragment(String status) {
        this.status = status;
    }

    /**
     * Used when the system recreates the fragment; status is then read back from the saved Bundle
     * in onCreate.
     */
    public VerificationAddressProofFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor value wins; the saved one is only used when the fragment was rebuilt
        // without it.
        if (status == null && savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
        // The layout is inflated here with no parent, so the same view can be set up before
        // onCreateView simply returns it.
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflate.inflate(R.layout.fragment_verification_addressproof, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets context, screen size, properties and the image loader that
        // every later step uses, and calculate must run before setPadding or all paddings and
        // sizes would be zero.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
        Log.e("Tag", "Previous Value " + status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    /**
     * Creates the preference and API helpers with the context from initializ, then binds every
     * view field.
     */
    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);

        txt_title = view.findViewById(R.id.txt_title);
        txt_done = view.findViewById(R.id.txt_done);
        edt_doc_num = view.findViewById(R.id.edt_doc_num);
        edt_select_state = view.findViewById(R.id.edt_select_state);
        edt_select_city = view.findViewById(R.id.edt_select_city);
        edt_address = view.findViewById(R.id.edt_address);
        edt_pincode = view.findViewById(R.id.edt_pincode);
        imgv_back = view.findViewById(R.id.imgv_back);
        ll_header = view.findViewById(R.id.ll_header);
        ll_done = view.findViewById(R.id.ll_done);
        ll_main = view.findViewById(R.id.ll_main);
        ll_fack = view.findViewById(R.id.ll_fack);

        imgv_front = view.findViewById(R.id.imgv_front);
        imgv_bac = view.findViewById(R.id.imgv_bac);
        fm_front = view.findViewById(R.id.fm_front);
        fm_back = view.findViewById(R.id.fm_back);
        txt_back = view.findViewById(R.id.txt_back);
        txt_front = view.findViewById(R.id.txt_front);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_doc_num, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_select_state, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_select_city, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_address, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_pincode, Utility.NORMAL_FONT);
    }

    /**
     * Resets both image slots to the placeholder; the front slot also gets the no_image_selected
     * drawable, which validation compares against to detect that no image was picked.
     */
    private void setData() {
        imageLoader.displayImage("", imgv_front, Utility.getNoImageSelection());
        imageLoader.displayImage("", imgv_bac, Utility.getNoImageSelection());
        imgv_front.setImageResource(R.drawable.no_image_selected);
        if (!status.equals("0")) {
            txt_done.setVisibility(View.GONE);
        }
    }

    /**
     * Wires clicks and, for status "1" or "2", starts loading the earlier submission.
     */
    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        edt_select_city.setOnClickListener(this);
        // State and city fields are not focusable so a tap opens the popup instead of the
        // keyboard.
        edt_select_city.setFocusable(false);
        edt_select_city.setClickable(true);
        edt_select_state.setOnClickListener(this);
        edt_select_state.setFocusable(false);
        edt_select_state.setClickable(true);
        imgv_front.setOnClickListener(this);
        imgv_bac.setOnClickListener(this);
        if (status.equals("1")) {
            callPending();
        } else if (status.equals("2")) {
            callPending();
        }
    }

    /**
     * Applies the scaled sizes; the back arrow and both image frames are square, each w45 or w100
     * on a side.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_doc_num.setPadding(w8, h7, w8, h7);
        edt_select_state.setPadding(w8, h7, w8, h7);
        edt_select_city.setPadding(w8, h7, w8, h7);
        edt_address.setPadding(w8, h7, w8, h7);
        edt_pincode.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);

        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        fm_back.getLayoutParams().width = w100;
        fm_back.getLayoutParams().height = w100;
        fm_front.getLayoutParams().width = w100;
        fm_front.getLayoutParams().height = w100;
        txt_front.getLayoutParams().width = w100;
        txt_back.getLayoutParams().width = w100;
    }

    private void setColor() {
    }

    /**
     * Each value is width or height times a base size, divided by 320 or 480 using integer
     * division; for example a 720-pixel width gives w100 = 72000 / 320 = 225 and w45 = 32400 / 320
     * = 101.
     */
    private void calculate() {
        w20 = (width * 20) / 320;
        w30 = (width * 30) / 320;
        w40 = (width * 40) / 320;
        w45 = (width * 45) / 320;
        w25 = (width * 25) / 320;
        w70 = (width * 70) / 320;
        w50 = (width * 50) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w2 = (width * 2) / 320;
        w8 = (width * 8) / 320;
        w7 = (width * 7) / 320;
        w12 = (width * 12) / 320;
        w17 = (width * 17) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;
        w100 = (width * 100) / 320;

        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
        h105 = (height * 105) / 480;
        h170 = (height * 170) / 480;
        h290 = (height * 290) / 480;
    }

    /**
     * Reads the screen size in pixels from the default display and loads rest.properties from
     * assets, which supplies the URL keys used by validation and callPending.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Dispatches by comparing the clicked view against the stored fields.
     */
    @Override
    public void onClick(View v) {
        if (v == txt_done) {
            validation();
        } else if (v == imgv_back) {
            Utility.hideSoftKeyboard(edt_doc_num, context);
            MainActivity.getInstance().setBackPressd();
        } else if (v == imgv_front) {
            // In edit mode a tap picks a new image; otherwise it opens the loaded image, and only
            // when callPending has set its URL.
            if (status.equals("0")) {
                isSelectFront = true;
                profileDialog();
            } else {
                if (!img1.equals("")) {
                    finimg = img1;
                    opnimgdial();
                }
            }
        } else if (v == imgv_bac) {
            if (status.equals("0")) {
                isSelectFront = false;
                profileDialog();
            } else {
                if (!img2.equals("")) {
                    finimg = img2;
                    opnimgdial();
                }
            }
        } else if (v == edt_select_state) {
            if (status.equals("0")) {
                // The first tap fetches states and opens the popup from the response; later taps
                // reuse the cached list.
                if (stateArray.size() == 0) {
                    selectState();
                } else {
                    openPopup(edt_select_state, stateArray, "1");
                }
            }
        } else if (v == edt_select_city) {
            if (status.equals("0")) {
                // The city list is requested by state name, so a state must be chosen first.
                if (edt_select_state.getText().toString().equals("")) {
                    Utility.errDialog("Please select state", context, width, height);
                } else {
                    selectCity();
                }
            }
        }
    }

    /**
     * Full-screen dialog that loads finimg into a TouchImageView, with a close icon that dismisses
     * it.
     */
    private void opnimgdial() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogue_image);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TouchImageView full_image = dialog.findViewById(R.id.dial_img);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        imageLoader.displayImage(finimg, full_image, Utility.getNoImageSelection());
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Builds one message from every empty field, each prefixed with a newline; for example an
     * empty document number and city give "\nEnter document number\nSelect city", which
     * substring(1) turns into two lines without the leading break.
     */
    private void validation() {
        String error = "";
        if (edt_doc_num.getText().toString().trim().isEmpty()) {
            error = error + "" + "\nEnter document number";
        }
        if (edt_select_state.getText().toString().trim().isEmpty()) {
            error = error + "\nSelect state";
        }
        if (edt_select_city.getText().toString().trim().isEmpty()) {
            error = error + "\nSelect city";
        }
        if (edt_address.getText().toString().trim().isEmpty()) {
            error = error + "\nEnter address";
        }
        if (edt_pincode.getText().toString().trim().isEmpty()) {
            error = error + "\nEnter pincode";
        }

        // Drawables from the same resource share a constant state, so equal states mean the front
        // slot still shows the placeholder; the back image is not required here.
        if (imgv_front.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image_selected).getConstantState()) {
            error = error + "\nSelect image";
        }
        Log.e("Tag", "Path validation : " + final_path_back);

        Urlm = properties.getProperty("UserURL");
        Url = properties.getProperty("send_verification_upload");

        // The upload runs off the main thread because memTopReqApi does blocking network I/O; the
        // thread only starts when there are no errors and the network is available.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                memTopReqApi(final_path_front, Urlm + Url);
            }
        });

        if (error.equals("")) {
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                thread.start();
            } else {
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
            }
        } else {
            Utility.errDialog(error.substring(1), context, width, height);
        }
    }

    /**
     * Requests the stored verification for this user with type "4" and fills the form read-only;
     * every element of the response array writes the same fields, so the last one wins.
     */
    private void callPending() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.verify_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray array = response.getJSONArray("response");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Urlmimgs = properties.getProperty("verificarionImageUrl");
                            String docs = object.getString("docs");
                            edt_doc_num.setText(object.getString("doc_number"));
                            JSONObject address = object.optJSONObject("address");
                            edt_address.setText(address.getString("addr"));
                            edt_select_state.setText(address.getString("state"));
                            edt_select_city.setText(address.getString("city"));
                            edt_pincode.setText(address.getString("pincode"));
                            edt_doc_num.setFocusable(false);
                            edt_address.setFocusable(false);
                            edt_select_state.setFocusable(false);
                            edt_select_city.setFocusable(false);
                            edt_pincode.setFocusable(false);

                            // Strips brackets and quotes from the docs value, so a list such as
                            // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg" and splits into the front
                            // and back names.
                            docs = docs.replace("[", "").replace("]", "").replace("\"", "");
                            if (docs.contains(",")) {
                                String[] imads = docs.split(",");
                                img1 = Urlmimgs + imads[0];
                                img2 = Urlmimgs + imads[1];
                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imageLoader.displayImage(img2, imgv_bac, Utility.getNoImageSelection());
                            } else {
                                img1 = Urlmimgs + docs;
                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imgv_bac.setVisibility(View.GONE);
                                txt_back.setVisibility(View.GONE);
                                fm_back.setVisibility(View.GONE);
                            }
                            Utility.stopProgressBar(pb);
                        }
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
        }, landaNoPrefrece.getUserId(), "4");
    }

    /**
     * Runs on the background thread started by validation; sends the form fields and images as
     * multipart data, then hands each returned line to generateJsonObject.
     */
    public void memTopReqApi(String front_path, String url) {
        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8", "0");
            multipart.addFormField("site_token", landaNoPrefrece.getSiteToken());
            multipart.addFormField("device_token", landaNoPrefrece.getDeviceToken());
            multipart.addFormField("user_id", landaNoPrefrece.getUserId());
            multipart.addFormField("type", "4");
            multipart.addFormField("param1", edt_doc_num.getText().toString().trim());
            multipart.addFormField("reparam1", "");
            multipart.addFormField("prev_upl", status);
            multipart.addFormField("param2", "");
            multipart.addFormField("param3", "");
            multipart.addFormField("city", edt_select_city.getText().toString().trim());
            multipart.addFormField("state", edt_select_state.getText().toString().trim());
            multipart.addFormField("address", edt_address.getText().toString().trim());
            multipart.addFormField("pincode", edt_pincode.getText().toString().trim());

            // Files are attached only when front_path is non-empty, so the back image is sent only
            // alongside a front path; both are compressed and added under the same "file[]" field.
            if (!front_path.isEmpty()) {
                if (!final_path_front.equals("")) {
                    multipart.addFilePart("file[]", Utility.compressImage(final_path_front, context, "profile.jpg"));
                }
                if (!final_path_back.equals("")) {
                    multipart.addFilePart("file[]", Utility.compressImage(final_path_back, context, "profile.jpg"));
                }
            }

            List<String> response = multipart.finish();
            for (String li : response) {
                generateJsonObject(li);
            }
        } catch (IOException ioe) {
            System.err.println(ioe);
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
     * Parses one response line; on status 1 it clears the form and both paths, shows the response
     * message and clicks the back arrow to leave the screen, otherwise it shows error_desc.
     */
    private void generateJsonObject(final String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            Utility.stopProgressBar(pb);
            if (jsonObject.getInt("status") == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearAllEdittext();
                            final_path_back = "";
                            final_path_front = "";
                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, edt_address);
                            imgv_back.performClick();
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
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
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A response that is not valid JSON only closes the progress dialog, with no message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                }
            });
        }
    }

    /**
     * Empties every text field after a successful upload.
     */
    private void clearAllEdittext() {
        edt_address.setText("");
        edt_doc_num.setText("");
        edt_select_city.setText("");
        edt_select_state.setText("");
        edt_pincode.setText("");
        edt_select_city.requestFocus();
    }

    /**
     * Fetches the state list, rebuilds stateArray from each item's name with an empty first value,
     * and opens the state popup.
     */
    private void selectState() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.get_states(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getString("status").equals("1")) {
                        Utility.stopProgressBar(pb);
                        stateArray.clear();
                        JSONArray response_array = response.getJSONArray("response");
                        for (int i = 0; i < response_array.length(); i++) {
                            JSONObject jobj = response_array.getJSONObject(i);
                            stateArray.add(new SpinnerData("", jobj.getString("name")));
                        }
                        openPopup(edt_select_state, stateArray, "1");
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

    /**
     * Same flow as selectState, but sends the current state text and fills the city popup.
     */
    private void selectCity() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.get_state_wise_city(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getString("status").equals("1")) {
                        Utility.stopProgressBar(pb);
                        JSONArray response_array = response.getJSONArray("response");
                        cityArray.clear();
                        for (int i = 0; i < response_array.length(); i++) {
                            JSONObject jobj = response_array.getJSONObject(i);
                            cityArray.add(new SpinnerData("", jobj.getString("name")));
                        }
                        openPopup(edt_select_city, cityArray, "2");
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
        }, landaNoPrefrece.getUserId(), edt_select_state.getText().toString());
    }

    /**
     * Shows a list dialog sized w250 by h290; tapping a row writes that row's title into the given
     * field and closes the dialog.
     */
    private void openPopup(final EditText editText, final ArrayList<SpinnerData> array, final String doc) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.row_spinner_listview_popup);

        ListView lst_list = dialog.findViewById(R.id.lst_list);
        LinearLayout ll_row = dialog.findViewById(R.id.ll_row);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
        params.height = h290;
        params.width = w250;
        ll_row.setLayoutParams(params);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SpinnerPopupAdapter adapter = new SpinnerPopupAdapter(width, height, context, array, "");
        lst_list.setAdapter(adapter);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lst_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                editText.setText(array.get(pos).getTitle());
                dialog.dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick leaves the current path and image
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_TAKE) {
                // The camera result is read from Utility.camera, and the slot is filled only if
                // that file exists.
                File ff = new File(String.valueOf(Utility.camera));
                if (ff.exists()) {
                    if (isSelectFront) {
                        final_path_front = "" + Utility.camera;
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_front, Utility.getImageOptions());
                    } else {
                        final_path_back = "" + Utility.camera;
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_bac, Utility.getImageOptions());
                    }
                }
            } else if (requestCode == RESULT_GALLARY) {
                Uri selectedImage = data.getData();
                String cattacthPath = null;
                try {
                    cattacthPath = Utility.getRealPathFromURI(context, selectedImage);
                    File ff = cattacthPath != null ? new File(cattacthPath) : null;
                    if (isSelectFront) {
                        if (cattacthPath != null) {
                            final_path_front = cattacthPath;
                        }
                        ImageLoader.getInstance().displayImage("file://" + ff, imgv_front, Utility.getImageOptions());
                    } else {
                        if (cattacthPath != null) {
                            final_path_back = cattacthPath;
                        }
                        ImageLoader.getInstance().displayImage("file://" + ff, imgv_bac, Utility.getImageOptions());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs both camera and storage permission; without them it asks, and
     * onRequestPermissionsResult calls openCamera again once both are granted.
     */
    private void openCamera() {
        if (!checkIfAlreadyCameraPermission()) {
            requestForCameraPermission();
        } else {
            Utility.imgfrmcptr(context);
        }
    }

    private boolean checkIfAlreadyCameraPermission() {
        int result_camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int result_external = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result_camera == PackageManager.PERMISSION_GRANTED && result_external == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForCameraPermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    /**
     * Opens the gallery picker only when storage read permission is granted, otherwise requests it
     * first.
     */
    private void openGallry() {
        if (!checkIfAlreadyStoragePermission()) {
            requestForStoragePermission();
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, RESULT_GALLARY);
        }
    }

    private boolean checkIfAlreadyStoragePermission() {
        int result_external = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result_external == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForStoragePermission() {
        // The request code is RESULT_GALLARY (101), which matches case RESULT_GALLARY below.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    /**
     * Reopens the matching picker after permissions are granted; nothing opens when a request is
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_TAKE:
                // The camera request asks for camera then storage, so both grant entries must be
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                // falls through to the default handling
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case RESULT_GALLARY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
     * Bottom choice for the image source; the caller sets isSelectFront first so the picked image
     * goes to the correct side, and each choice closes the dialog after starting its picker.
     */
    public void profileDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);

        LinearLayout ll_attch_dialog_main = dialog.findViewById(R.id.ll_attch_dialog_main);
        TextView txt_sel_img_atch = dialog.findViewById(R.id.txt_sel_img_atch);
        TextView txt_open_gal_atch = dialog.findViewById(R.id.txt_open_gal_atch);
        TextView txt_take_pic_atch = dialog.findViewById(R.id.txt_take_pic_atch);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_attch_dialog_main.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = w250;
        ll_attch_dialog_main.setLayoutParams(lp);
        txt_open_gal_atch.setPadding(w10, h10, w10, h10);
        txt_sel_img_atch.setPadding(w10, h10, w10, 0);
        txt_take_pic_atch.setPadding(w10, h10, w10, h10);
        ll_attch_dialog_main.getLayoutParams().width = w250;
        txt_take_pic_atch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
        txt_open_gal_atch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallry();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
