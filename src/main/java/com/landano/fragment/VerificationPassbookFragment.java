/*
 * Collects bank account details (account number, bank name, IFSC code, payment name) with up to
 * two document images, and either submits them or shows an earlier submission. The status string
 * picks the mode: with "0" the Done button and image pickers are active, and validation() starts a
 * worker thread that posts a multipart form through memTopReqApi. That thread hands each reply
 * line to generateJsonObject, which posts UI work back to the main thread through a Handler. With
 * "1" or "2", callPending fetches the stored record, fills the fields read-only and loads the
 * document images from URLs. Picked images arrive in onActivityResult after the permission steps
 * in openCamera/openGallry, and isSelectFront decides which slot they fill.
 */
package com.landano.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.Imageview.TouchImageView;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.api.MultipartUtility;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state for both modes lives in plain instance fields shared by the UI callbacks, the network
 * callback and the upload thread.
 */
@SuppressLint("ValidFragment")
public class VerificationPassbookFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared singleton, initialised in initializ; it shows placeholders, server image URLs and
     * picked local files.
     */
    ImageLoader imageLoader;

    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Loaded from rest.properties in initializ; it supplies the base URLs read under
     * verificarionImageUrl, UserURL and send_verification_upload.
     */
    Properties properties;
    Display display;
    Context context;
    /**
     * These request codes also serve as permission request codes and as the cases of
     * onRequestPermissionsResult.
     */
    private static final int RESULT_TAKE = 100;
    /**
     * Inflated in onCreate, before the fragment has a container, so onCreateView only hands back
     * this same instance.
     */
    View view;
    private static final int RESULT_GALLARY = 101;
    /**
     * The two final_path fields hold local file paths of picked images, where an empty string
     * means nothing was picked; both are reset after a successful upload. Urlm and Url are joined
     * to form the upload endpoint.
     */
    String final_path_front="",Urlm,Url,final_path_back="";
    /**
     * Pixel sizes scaled from the screen in calculate(); go by each formula there rather than by
     * the number in the name.
     */
    int w2,w3,w5,w8,w7,w12,w17,w20,w200,w250,w10,w15,w25,w30,w40,w45,w50,w70,w100;
    int h5,h3,h2,h7,h15,h10,h30,h12,h20,h105,h170,h100;
    int width,height;
    /**
     * Set in onClick just before the chooser opens, because the picked image only arrives later in
     * onActivityResult and must know which slot to fill.
     */
    boolean isSelectFront=true;
    /**
     * status selects the mode; img1 and img2 are full image URLs filled by callPending, and finimg
     * is whichever of them the viewer dialog should show.
     */
    String status,Urlmimgs,img1="",img2="",finimg="";
    /**
     * One progress dialog shared by callPending and validation; every success and failure path
     * stops it.
     */
    Dialog pb;

    TextView txt_title,txt_done,re_acc_num,txt_back,txt_front;
    ImageView imgv_front,imgv_bac,imgv_back;
    FrameLayout fm_front,fm_back,ll_header;
    EditText edt_acc_num,edt_re_acc_num,edt_bank_name,edt_ifsc_no,edt_pay_name;
    LinearLayout ll_done,ll_main,ll_fack;
    /**
     * The status given here is kept across recreation through onSaveInstanceState.
     */
    public VerificationPassbookFragment(String status) {
        this.status=status;
    }

    /**
     * Leaves status unset; it only gets a value when onCreate restores it from a saved Bundle.
     */
    public VerificationPassbookFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value overrides the constructor's, so a recreated fragment keeps its mode.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
        // Inflated with a null root because no parent exists yet in onCreate; layout params from
        // the XML root are therefore not applied against a parent.
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.fragment_verification_passbook, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ supplies context, screen size, properties and the image loader
        // that setView, calculate, setData and callPending rely on, and calculate must run before
        // setPadding reads the scaled sizes.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }



    /**
     * Returns the view already built in onCreate instead of inflating a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        // Uses context from initializ, so this must run after it.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer=new APIServer(context);
        txt_title=(TextView) view.findViewById(R.id.txt_title);
        txt_done=(TextView) view.findViewById(R.id.txt_done);
        re_acc_num=(TextView) view.findViewById(R.id.re_acc_num);

        imgv_front=(ImageView) view.findViewById(R.id.imgv_front);
        imgv_bac= (ImageView) view.findViewById(R.id.imgv_bac);
        fm_front= (FrameLayout) view.findViewById(R.id.fm_front);
        fm_back= (FrameLayout) view.findViewById(R.id.fm_back);
        txt_back= (TextView) view.findViewById(R.id.txt_back);
        txt_front= (TextView) view.findViewById(R.id.txt_front);
        edt_acc_num= (EditText) view.findViewById(R.id.edt_acc_num);
        edt_re_acc_num= (EditText) view.findViewById(R.id.edt_re_acc_num);
        edt_bank_name= (EditText) view.findViewById(R.id.edt_bank_name);
        edt_ifsc_no= (EditText) view.findViewById(R.id.edt_ifsc_no);
        edt_pay_name= (EditText) view.findViewById(R.id.edt_pay_name);

        imgv_back= (ImageView) view.findViewById(R.id.imgv_back);
        ll_header= (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done= (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main= (LinearLayout) view.findViewById(R.id.ll_main);
        ll_fack= (LinearLayout) view.findViewById(R.id.ll_fack);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_done,Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context,edt_acc_num,Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context,edt_re_acc_num,Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context,edt_bank_name,Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context,edt_ifsc_no,Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context,edt_pay_name,Utility.NORMAL_FONT);
    }

    private void setData() {
        // Both slots start with the placeholder drawable; validation() later compares the front
        // slot against this drawable to tell whether an image was picked.
        imageLoader.displayImage("", imgv_front, Utility.getNoImageSelection());
        imageLoader.displayImage("", imgv_bac, Utility.getNoImageSelection());
        imgv_front.setImageResource(R.drawable.no_image_selected);
        imgv_bac.setImageResource(R.drawable.no_image_selected);
        // Any status other than "0" hides Done, so only status "0" can submit.
        if (!status.equals("0")){
            txt_done.setVisibility(View.GONE);
        }


    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_front.setOnClickListener(this);
        imgv_bac.setOnClickListener(this);


        // Both "1" and "2" load the stored record; any other non-"0" value just shows an empty,
        // read-only form.
        if (status.equals("1")){
            callPending();
        }else if (status.equals("2")){
            callPending();
        }
    }

    /**
     * Fetches the stored details for the current user with type "1" and copies them into the form.
     * The account fields become non-focusable and the confirm field is hidden, so the screen is
     * view-only.
     */
    private void callPending() {
        pb = Utility.startProgressBar(context, width, height);
        apiServer.verify_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    if (response.getInt("status") == 1) {

                        // Each array element overwrites the same fields and image URLs, so when
                        // several are returned the last one is what stays on screen.
                        for (int i = 0; i < response.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = response.getJSONArray("response").getJSONObject(i);
                            Urlmimgs = properties.getProperty("verificarionImageUrl");

                            String docs=jsonObject.getString("docs");

                            edt_acc_num.setText(jsonObject.getString("doc_number"));
                            edt_re_acc_num.setVisibility(View.GONE);
                            re_acc_num.setVisibility(View.GONE);

                            edt_bank_name.setText(jsonObject.getString("bank_name"));
                            edt_ifsc_no.setText(jsonObject.getString("ifsc_no"));
                            edt_pay_name.setText(jsonObject.getString("payment_name"));

                            edt_acc_num.setFocusable(false);

                            edt_bank_name.setFocusable(false);

                            edt_ifsc_no.setFocusable(false);


                            // The docs value is treated as a JSON-array-like string and flattened
                            // by stripping brackets and quotes, e.g. ["a.jpg","b.jpg"] becomes
                            // a.jpg,b.jpg, which is then split on the comma.
                            String docArray = docs.replace("[","").replace("]","")
                                    .replace("\"","");

                            // With a comma, only the first two names are used, for the front and
                            // back slots; any further names are ignored.
                            if (docArray.contains(",")){

                                String[] docArray_replace = docArray.split(",");
                                img1=Urlmimgs+docArray_replace[0];
                                img2=Urlmimgs+docArray_replace[1];

                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imageLoader.displayImage(img2, imgv_bac, Utility.getNoImageSelection());

                            }else {
                                // With a single name, only the front image is shown and the whole
                                // back slot, including its label and frame, is hidden.
                                img1=Urlmimgs+docArray;
                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imgv_bac.setVisibility(View.GONE);
                                txt_back.setVisibility(View.GONE);
                                fm_back.setVisibility(View.GONE);
                            }


                            // Stopped inside the loop, once per returned element.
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
                // Network failure shows the slow-network message instead of any server text.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId(), "1");
    }



    /**
     * Applies the scaled sizes from calculate(); the back button and both image frames are made
     * square by using a width-based value for both dimensions.
     */
    private void setPadding() {
        txt_title.setPadding(0,h12,w5,h12);
        txt_done.setPadding(w5,h7,w5,h7);
        edt_acc_num.setPadding(w8,h7,w8,h7);
        edt_re_acc_num.setPadding(w8,h7,w8,h7);
        edt_bank_name.setPadding(w8,h7,w8,h7);
        edt_ifsc_no.setPadding(w8,h7,w8,h7);
        edt_pay_name.setPadding(w8,h7,w8,h7);
        ll_main.setPadding(w15,h15,w15,h15);

        ll_header.setPadding(w3,0,w10,0);
        ll_done.setPadding(0,0,0,h15);
        imgv_back.setPadding(w10,h3,w10,h3);
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;

        fm_back.getLayoutParams().width=w100;
        fm_back.getLayoutParams().height=w100;
        fm_front.getLayoutParams().width=w100;
        fm_front.getLayoutParams().height=w100;
        txt_front.getLayoutParams().width=w100;
        txt_back.getLayoutParams().width=w100;

    }

    private void setColor() {
    }

    /**
     * Integer math multiplies before dividing against a 320 by 480 base, e.g. width 720 gives w100
     * = 72000/320 = 225 and w5 = 3600/320 = 11 after truncation, and height 1280 gives h12 =
     * 15360/480 = 32. w200 is built from 260/320 and h100 from 70/480.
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
        w100 = width * 100 / 320;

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

    private void initializ()
    {

        // Display sizes in pixels; getActivity() is attached by the time onCreate runs.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context=getContext();
        properties=new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
        imageLoader = ImageLoader.getInstance();
        // Re-runs init on the shared loader each time the fragment is created.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in setView.
        if (v==txt_done)
        {
            validation();
        }else if (v==imgv_back){
            Utility.hideSoftKeyboard(edt_acc_num, context);
            // Hides the keyboard first, then asks MainActivity to go back.
            MainActivity.getInstance().setBackPressd();
        }else if (v==imgv_front){

            // In submit mode a tap opens the camera/gallery chooser for this slot; otherwise it
            // opens the full-screen viewer, but only after callPending has set a URL for the slot.
            if (status.equals("0")){
                isSelectFront=true;
                profileDialog();
            }else {
                if (!img1.equals("")){
                    finimg=img1;
                    opnimgdial();
                }
            }

        }
        else if (v==imgv_bac){
            if (status.equals("0")){
                isSelectFront=false;
                profileDialog();
            }else {
                if (!img2.equals("")){
                    finimg=img2;
                    opnimgdial();
                }
            }

        }
    }

    /**
     * Shows finimg in a full-screen dialog using a zoomable TouchImageView; the close icon
     * dismisses it.
     */
    private void opnimgdial() {
        final Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogue_image);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so only size and gravity change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity= Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TouchImageView dial_img=(TouchImageView) dialog.findViewById(R.id.dial_img);
        ImageView close_img=(ImageView) dialog.findViewById(R.id.close_img);
        imageLoader.displayImage(finimg, dial_img, Utility.getNoImageSelection());

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds one message from all failed checks, then either reports them or starts the upload.
     * Each error is prefixed with a newline, which substring(1) strips from the first one when
     * shown.
     */
    private void validation() {

        String message = "";
        if (edt_acc_num.getText().toString().trim().isEmpty()) {
            message = message + "" + "\nEnter account number";
        }

        if (edt_re_acc_num.getText().toString().trim().isEmpty()) {
            message = message + "" + "\nEnter re-account number";
        } else if (!edt_re_acc_num.getText().toString().equals(edt_acc_num.getText().toString())){
            message = message + "" + "\nRe-account number not match";
        }

        if (edt_bank_name.getText().toString().trim().isEmpty()) {
            message = message + "" + "\nEnter bank name";
        }

        if (edt_ifsc_no.getText().toString().trim().isEmpty()) {
            message = message + "" + "\nEnter IFSC No";
        }
        // The IFSC code must be exactly 11 characters, only uppercase letters and digits, with at
        // least one of each, e.g. ABCD0123456 passes. An empty field adds both this message and
        // the one above.
        if (edt_ifsc_no.getText().toString().trim().length()!=11
                || !edt_ifsc_no.getText().toString().trim().matches("^(?=.*[A-Z])(?=.*[0-9])[A-Z0-9]+$")){
            message = message + "" + "\nEnter Valid IFSC No";
        }

        if (edt_pay_name.getText().toString().trim().isEmpty()) {
            message = message + "" + "\nEnter payment Name";
        }

        // Only the front image is required; it counts as missing while the slot still shows the
        // placeholder drawable set in setData.
        if (imgv_front.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image_selected).getConstantState()) {
            message = message + "" + "\nPlease select image";
        }

        Urlm = properties.getProperty("UserURL");
        Url = properties.getProperty("send_verification_upload");
        // The thread is always built but started only when there are no errors and the network is
        // available; the progress dialog is shown first.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                memTopReqApi(final_path_front, Urlm + Url);
            }
        };
        Thread th = new Thread(runnable);
        if (message.equals("")) {
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                    th.start();
            } else {
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
            }
        } else {
            Utility.errDialog(message.substring(1), context, width, height);
        }
    }

    /**
     * Runs on the worker thread started by validation(), so every UI change is posted to the main
     * looper. imageFile is final_path_front.
     */
    public void memTopReqApi(String imageFile, String urll) {
        MultipartUtility multipartUtility = null;
        String charset = "UTF-8";
        String requestURL = urll;
        try {

            multipartUtility = new MultipartUtility(requestURL, charset, "0");
            multipartUtility.addFormField("site_token", landaNoPrefrece.getSiteToken());
            multipartUtility.addFormField("device_token", landaNoPrefrece.getDeviceToken());
            multipartUtility.addFormField("user_id", landaNoPrefrece.getUserId());
            multipartUtility.addFormField("type", "1");

            multipartUtility.addFormField("param1", edt_acc_num.getText().toString().trim());
            multipartUtility.addFormField("reparam1", edt_re_acc_num.getText().toString().trim());
            // Sends the current mode so the request carries status along with the entered fields.
            multipartUtility.addFormField("prev_upl", status);
            multipartUtility.addFormField("param2", edt_bank_name.getText().toString().trim());
            multipartUtility.addFormField("param3", edt_ifsc_no.getText().toString().trim());
            multipartUtility.addFormField("param4", edt_pay_name.getText().toString().trim());
            // These four fields are always sent empty.
            multipartUtility.addFormField("city", "");
            multipartUtility.addFormField("state", "");
            multipartUtility.addFormField("address", "");
            multipartUtility.addFormField("pincode", "");
            // Files are attached only when a front path exists, so a back image alone is never
            // sent. Both parts use the field name file[], so they go out as one list with front
            // first.
            if (!imageFile.isEmpty()) {
                if (!final_path_front.equals("")) {
                    multipartUtility.addFilePart("file[]", Utility.compressImage(final_path_front, context, "profile.jpg"));
                }
                if (!final_path_back.equals("")) {
                    multipartUtility.addFilePart("file[]", Utility.compressImage(final_path_back, context, "profile.jpg"));
                }
            }

            // Each line returned by finish() is parsed as its own JSON reply.
            List<String> finalResponse = multipartUtility.finish();


            for (String response : finalResponse) {
                generateJsonObject(response);
            }
        } catch (IOException ex) {
            System.err.println(ex);
            // An I/O failure stops the progress dialog and shows the network message on the main
            // thread.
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
     * Called on the worker thread for each reply line; status 1 means success, and any other value
     * shows the server's error_desc.
     */
    private void generateJsonObject(String response) {
        JSONObject result = null;
        try {
            result = new JSONObject(response);
            final JSONObject finalResult = result;
            Utility.stopProgressBar(pb);
            if (result.getInt("status") == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On success the entered text and picked paths are cleared so a repeat
                            // tap cannot resend them.
                            clearAllEdittext();
                            final_path_back = "";
                            final_path_front = "";
                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(finalResult.getString("response"), context, width, height,edt_ifsc_no);
                            // Simulates the back button, which leaves this screen through
                            // MainActivity.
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
                            Utility.errDialog(finalResult.getString("error_desc"), context, width, height);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (JSONException e) {
            // A reply that is not valid JSON only stops the progress dialog, with no message
            // shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                }
            });
        }
    }

    /**
     * Clears four of the text fields; the payment name keeps its text. Focus then moves to the
     * bank name.
     */
    private void clearAllEdittext() {
        edt_ifsc_no.setText("");
        edt_acc_num.setText("");
        edt_bank_name.setText("");
        edt_re_acc_num.setText("");

        edt_bank_name.requestFocus();
    }

    /**
     * Results other than RESULT_OK are ignored. The camera result carries no data, so the photo is
     * read from the path in Utility.camera, while the gallery result is resolved from the returned
     * Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_TAKE) {
                // The camera result is used only if the file at Utility.camera exists; otherwise
                // the slot is left unchanged.
                if (new File(String.valueOf(Utility.camera)).exists()) {

                    if (isSelectFront){
                        final_path_front = Utility.camera + "";
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_front, Utility.getImageOptions());
                    }else {
                        final_path_back = Utility.camera + "";
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_bac, Utility.getImageOptions());
                    }

                }

            } else if (requestCode == RESULT_GALLARY) {
                Uri selectedImageUri = data.getData();
                try {
                    String path = Utility.getRealPathFromURI(context, selectedImageUri);
                    // When the Uri cannot be resolved to a file path, the pick is dropped and the
                    // slot keeps its previous image.
                    if (path == null) {
                        return;
                    }
                    File galleryCam = new File(path);
                        if (isSelectFront){
                            if (path != null) {
                                final_path_front = path;
                            }
                            ImageLoader.getInstance().displayImage("file://" + galleryCam, imgv_front, Utility.getImageOptions());
                        }else {
                            if (path != null)
                            {
                                final_path_back= path;
                            }
                            ImageLoader.getInstance().displayImage("file://" + galleryCam, imgv_bac, Utility.getImageOptions());
                        }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Camera capture needs both camera and storage-read permissions; when they are missing, the
     * request result re-enters through onRequestPermissionsResult.
     */
    private void openCamera() {
        if (!checkIfAlreadyCameraPermission()) {
            requestForCameraPermission();
        } else {
            Utility.imgfrmcptr(context);
        }
    }

    private boolean checkIfAlreadyCameraPermission() {
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int result2 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForCameraPermission() {
        // Uses RESULT_TAKE as the permission request code so onRequestPermissionsResult can route
        // back to openCamera.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    /**
     * Uses the system image picker; its result arrives in onActivityResult under RESULT_GALLARY.
     */
    private void openGallry() {
        if (!checkIfAlreadyStoragePermission()) {
            requestForStoragePermission();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, RESULT_GALLARY);
        }
    }

    private boolean checkIfAlreadyStoragePermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForStoragePermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes are shared with onActivityResult: RESULT_TAKE covers the camera request
        // and RESULT_GALLARY the storage request.
        switch (requestCode) {
            case RESULT_TAKE:
                // When both camera and storage permissions are granted, openCamera is called again
                // and now passes its check; a refusal does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED  ) {
                    openCamera();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case RESULT_GALLARY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks the permission again before opening the picker, and asks once more if
                    // it is still missing.
                    if (checkIfAlreadyStoragePermission()) {
                        openGallry();
                    } else {
                        requestForStoragePermission();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Chooser dialog for the slot that isSelectFront names, offering the gallery or the camera,
     * sized from the scaled values.
     */
    public void profileDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);

        LinearLayout ll_attch_dialog_main = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
        TextView txt_sel_img_atch = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        TextView txt_open_gal_atch = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        TextView txt_take_pic_atch = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_attch_dialog_main.getLayoutParams();
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Width is set here and again below, both to 250/320 of the screen width.
        params.width = w250;
        ll_attch_dialog_main.setLayoutParams(params);
        txt_open_gal_atch.setPadding(w10,h10,w10,h10);
        txt_sel_img_atch.setPadding(w10,h10,w10,0);
        txt_take_pic_atch.setPadding(w10,h10,w10,h10);

        ll_attch_dialog_main.getLayoutParams().width = w250;

        txt_take_pic_atch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera or permission flow starts first, then the chooser closes.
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
