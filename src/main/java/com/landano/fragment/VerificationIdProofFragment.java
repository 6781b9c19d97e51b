/*
 * Lets the user submit an identity document number with a front and back photo, or view a document
 * already on record. The status string decides the mode: "0" keeps the Done button and makes each
 * image tap open a camera or gallery chooser, while "1" or "2" fetch stored details through
 * verify_details and show them read-only, with taps opening a zoomable viewer. onCreate builds the
 * whole view up front, and the order matters: initializ supplies the context, the screen size and
 * the image loader before views, sizes and data are set. Chosen photos land in
 * final_path_front/back through onActivityResult, then validation uploads them with the number on
 * a background thread, and generateJsonObject posts the outcome back to the main thread.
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
import android.util.Log;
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
 * Suppresses the lint check against non-default fragment constructors, because the String
 * constructor below carries status; status is also saved to and restored from the instance state
 * bundle, so a fragment re-created through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class VerificationIdProofFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Dialog pb;
    /**
     * Raw pixel size of the default display, read in initializ; every w* and h* value is scaled
     * from these two.
     */
    int height, width;
    Display display;
    Properties properties;
    //TextView
    TextView txt_title, txt_done;
    //Edittext
    EditText edt_id_number;
    //ImageView
    ImageView imgv_back, imgv_front, imgv_bac;
    //Layout
    LinearLayout ll_fack, ll_main, ll_done;
    FrameLayout ll_header, fm_front, fm_back;
    /**
     * These codes serve both as startActivityForResult request codes and as permission request
     * codes, so onActivityResult and onRequestPermissionsResult each dispatch on the same pair.
     */
    private static final int RESULT_TAKE = 100, RESULT_GALLARY = 101;
    /**
     * Local file paths of the picked front and back photos; an empty string means nothing was
     * picked, and memTopReqApi attaches only the non-empty ones. Both are reset after a successful
     * upload.
     */
    String final_path_front = "", final_path_back = "";
    /**
     * Chooses which slot the next camera or gallery result fills; onClick sets it just before
     * opening profileDialog.
     */
    boolean isSelectFront = true;
    ImageLoader imageLoader;
    //padding
    int w12, w5, w3, w2, w7, w100, w8, w15, w45, w250, w70, w25, w30, w40, w17, w20, w50, w200, w290, w10;
    /**
     * Pixel heights scaled from a 480-high reference screen in calculate.
     */
    int h30, h2, h12, h7, h5, h3, h15, h10, h170, h20, h100, h105;
    String Url, Urlm, Urlmimgs;
    /**
     * img1 and img2 hold the full URLs of the stored front and back images filled in by
     * callPending, and finimg is the URL the viewer dialog shows; in view mode a tap does nothing
     * while its URL is still empty.
     */
    String img1="",img2="",finimg="";
    TextView txt_front,txt_back;
    String status;

    public VerificationIdProofFragment() {
    }

    @SuppressLint("ValidFragment")
    public VerificationIdProofFragment(String sts) {
        // Mode string compared against "0", "1" and "2" throughout the fragment.
        status=sts;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value wins over the constructor argument, so the mode survives re-creation.
        if (savedInstanceState != null && savedInstanceState.getString("status") != null)
            status = savedInstanceState.getString("status");
        // The layout is inflated here with no parent rather than in onCreateView, so every view
        // exists before setView looks them up; listeners and data are therefore wired once per
        // fragment instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_verification_idproof, null, false);
        setHasOptionsMenu(true);
        // Must run first: setView and the font calls need context, calculate needs width and
        // height, and setData needs imageLoader.
        initializ();
        setView(view);
        setFontStyle();
        // Runs before setPadding, which reads the computed sizes; called in the other order, every
        // padding would be zero.
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        edt_id_number = (EditText) view.findViewById(R.id.edt_id_number);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_fack = (LinearLayout) view.findViewById(R.id.ll_fack);
        imgv_front = (ImageView) view.findViewById(R.id.imgv_front);
        imgv_bac = (ImageView) view.findViewById(R.id.imgv_bac);
        fm_front = (FrameLayout) view.findViewById(R.id.fm_front);
        fm_back = (FrameLayout) view.findViewById(R.id.fm_back);
        txt_back = (TextView) view.findViewById(R.id.txt_back);
        txt_front = (TextView) view.findViewById(R.id.txt_front);
    }

    private void setColor() {

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_id_number, Utility.NORMAL_FONT);
    }

    /**
     * Both slots start on the no_image_selected resource, and validation compares the front
     * drawable against this same resource to tell whether a photo was chosen. Done stays visible
     * only for status "0".
     */
    private void setData() {
        imageLoader.displayImage("", imgv_front, Utility.getNoImageSelection());
        imageLoader.displayImage("", imgv_bac, Utility.getNoImageSelection());
        imgv_front.setImageResource(R.drawable.no_image_selected);
        imgv_bac.setImageResource(R.drawable.no_image_selected);
        if (!status.equals("0"))
        txt_done.setVisibility(View.GONE);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
        imgv_front.setOnClickListener(this);
        imgv_bac.setOnClickListener(this);
        // Status "1" and "2" both load the stored details; "0" leaves the form empty for a new
        // upload.
        if (status.equals("1"))
            callPending();
        else if (status.equals("2"))
            callPending();


    }

    /**
     * Requests type "3" details for the current user. For each entry in the response array it
     * fills in the document number, stops the field taking focus, and builds image URLs by
     * prefixing the verificarionImageUrl property to each file name.
     */
    private void callPending() {


        pb = Utility.startProgressBar(context, width, height);
        apiServer.verify_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject responsedata) {

                try {
                    Log.d("responcemy",""+responsedata);
                    if (responsedata.getInt("status") == 1){

                        for (int i = 0; i < responsedata.getJSONArray("response").length(); i++) {
                            JSONObject object = responsedata.getJSONArray("response").getJSONObject(i);
                            Urlmimgs = properties.getProperty("verificarionImageUrl");
                            String imgpath = (object.getString("docs"));
                           edt_id_number.setText(object.getString("doc_number"));
                           edt_id_number.setFocusable(false);


                            // docs arrives as JSON array text, so stripping brackets and quotes
                            // turns ["a.jpg","b.jpg"] into a.jpg,b.jpg, ready to split on the
                            // comma.
                            imgpath=imgpath.replace("[", ""); //remove the left bracket
                            imgpath=imgpath.replace("]", ""); //remove the right bracket
                            imgpath=imgpath.replace("\"", ""); //remove the quotes

                            // Two names fill the front and back slots, and only the first two are
                            // read. A single name fills the front slot and hides the back image,
                            // its label and its frame.
                            if (imgpath.contains(",")){
                                String[] separated = imgpath.split(",");

                                img1=Urlmimgs+separated[0];
                                img2=Urlmimgs+separated[1];

                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imageLoader.displayImage(img2, imgv_bac, Utility.getNoImageSelection());


                            }else{
                                img1=Urlmimgs+imgpath;
                                imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                                imgv_bac.setVisibility(View.GONE);
                                txt_back.setVisibility(View.GONE);
                                fm_back.setVisibility(View.GONE);
                            }

                            Utility.stopProgressBar(pb);
                        }

                    }else {
                        // Any status other than 1 shows the server's error_desc to the user.
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(responsedata.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String result) {
                // Network failure shows the slow-network message and dismisses the progress
                // dialog.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId(),"3");

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_id_number.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The back arrow uses w45 for both sides and the two frames use w100 for both sides, so
        // each stays square; the labels get the same width as their frames.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        fm_back.getLayoutParams().width=w100;
        fm_back.getLayoutParams().height=w100;
        fm_front.getLayoutParams().width=w100;
        fm_front.getLayoutParams().height=w100;
        txt_front.getLayoutParams().width=w100;
        txt_back.getLayoutParams().width=w100;

    }

    /**
     * Its calculate screen size and image and text size
     **/
    private void calculate() {
        // Integer arithmetic that multiplies before dividing to keep precision: width 720 gives
        // w100 = 72000 / 320 = 225, and height 1280 gives h12 = 15360 / 480 = 32. Results
        // truncate, so width 300 gives w5 = 1500 / 320 = 4.
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w40 = 40 * width / 320;
        w45 = 45 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w8 = 8 * width / 320;
        w7 = 7 * width / 320;
        w12 = 12 * width / 320;
        w17 = 17 * width / 320;
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;
        w100 = 100 * width / 320;

        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        // Loads rest.properties from assets; it supplies verificarionImageUrl, UserURL and
        // send_verification_upload.
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared ImageLoader singleton with its default configuration;
        // onActivityResult reaches the same instance through getInstance.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void onClick(View view) {

        if (view == txt_done) {
            validation();

        }
        else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_id_number, context);
            MainActivity.getInstance().setBackPressd();


        }
        else if (view==imgv_front){
            // In upload mode a tap picks the photo source for this slot; in the other modes it
            // opens the stored image in the viewer, if one was loaded.
            if (status.equals("0")) {
                isSelectFront = true;
                profileDialog();
            }else {
                if (!img1.equals("")){
                    finimg=img1;
                    opnimgdial();
                }

            }
        }
        else if (view==imgv_bac){
            if (status.equals("0")) {
                isSelectFront = false;
                profileDialog();
            }else {
                if (!img2.equals("")){
                    finimg=img2;
                    opnimgdial();
                }

            }
        }
        else if (view == edt_id_number) {

        }


    }

    /**
     * Shows finimg in a TouchImageView inside a dialog. The dialog's own window attributes are
     * copied and widened to MATCH_PARENT in both directions so the image fills the screen, and the
     * close icon dismisses it.
     */
    private void opnimgdial() {
        final Dialog settingsDialog = new Dialog(getActivity());

        settingsDialog.setContentView(R.layout.dialogue_image);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(settingsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity= Gravity.CENTER;
        settingsDialog.getWindow().setAttributes(layoutParams);
        final TouchImageView dial_image = (TouchImageView) settingsDialog
                .findViewById(R.id.dial_img);

        ImageView close_img = (ImageView) settingsDialog
                .findViewById(R.id.close_img);


        imageLoader.displayImage(finimg, dial_image, Utility.getNoImageSelection());

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();

            }
        });

        settingsDialog.show();
    }

    private void validation() {
        // Each failed check appends a newline plus a message, and substring(1) drops the first
        // newline; with both checks failing the dialog reads "Please enter id number\nSelect
        // image". Only the front photo is required.
        String msg = "";
        boolean rel_num = true, rel_image = true;
        if (edt_id_number.getText().toString().trim().isEmpty()) {
            msg += "" + "\n" + "Please enter id number";
            rel_num = false;

        }
        // Matches only while the front slot still shows the placeholder resource set in setData; a
        // loaded photo has a different constant state.
        if (imgv_front.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image_selected).getConstantState()) {
            msg += "" + "\n" + "Select image";
            rel_image = false;
        }




        // The full upload URL is UserURL followed by send_verification_upload.
        Urlm = properties.getProperty("UserURL");
        Url = properties.getProperty("send_verification_upload");
        // The thread is created here but started only after both checks pass and the network is
        // available; the request runs off the main thread because it does blocking I/O.
        Thread t1 = new Thread(new Runnable() {
            public void run() {

                memTopReqApi(final_path_front, Urlm + Url);

            }
        });

        if (rel_num == false || rel_image == false)
            Utility.errDialog(msg.substring(1), context, width, height);
        else {

            if (Utility.isNetworkAvailable(context)) {
                // The progress dialog opens before the thread starts and is dismissed in
                // generateJsonObject or in the I/O error path of memTopReqApi.
                pb = Utility.startProgressBar(context, width, height);
                t1.start();
            } else {
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
            }
        }


    }

    /**
     * Sends a multipart POST with session tokens, the user id, type "3" (the same type callPending
     * queries), the trimmed id number and prev_upl set to the current status; the remaining fields
     * go out empty.
     */
    public void memTopReqApi(String filepath, String url) {
        try {

            String charset = "UTF-8";
            String requestURL = url;
            MultipartUtility multipart = new MultipartUtility(requestURL, charset, "0");
            multipart.addFormField("site_token", landaNoPrefrece.getSiteToken());
            multipart.addFormField("device_token", landaNoPrefrece.getDeviceToken());
            multipart.addFormField("user_id", landaNoPrefrece.getUserId());


            multipart.addFormField("type","3");
            multipart.addFormField("param1", edt_id_number.getText().toString().trim());
            multipart.addFormField("reparam1", "");
            multipart.addFormField("prev_upl",status);
            multipart.addFormField("param2", "");
            multipart.addFormField("param3", "");
            multipart.addFormField("city", "");
            multipart.addFormField("state", "");
            multipart.addFormField("address", "");
            multipart.addFormField("pincode", "");


            // Files are attached only when filepath, which is the front path passed by validation,
            // is non-empty, so a back photo alone is never sent. Both go under the repeated name
            // file[], front first, each passed through Utility.compressImage.
            if (!filepath.isEmpty()) {

                if (!final_path_front.equals(""))
                    multipart.addFilePart("file[]", Utility.compressImage(final_path_front, context, "profile.jpg"));
                if (!final_path_back.equals(""))
                    multipart.addFilePart("file[]", Utility.compressImage(final_path_back, context, "profile.jpg"));
            }


            // finish returns the response body as lines, and each line is parsed as its own JSON
            // object.
            List<String> response = multipart.finish();
            for (String line : response) {
                generateJsonObject(line);
            }

        } catch (IOException ex) {
            System.err.println(ex);
            // This runs on the background thread, so dismissing the dialog and showing the network
            // error are posted to the main looper.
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
     * Status 1 takes the success path and any other status shows error_desc; a line that is not
     * valid JSON only dismisses the progress dialog.
     */
    private void generateJsonObject(String line) {
        JSONObject object;
        try {
            object = new JSONObject(line);
            Utility.stopProgressBar(pb);
            if (object.getInt("status") == 1) {

                // The UI changes below must happen on the main thread, while this method is called
                // from the upload thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearAllEdittext();
                            // Resetting the paths keeps a later submit from sending the same files
                            // again.
                            final_path_back = "";
                            final_path_front = "";

                            Utility.stopProgressBar(pb);
                            Utility.errDialogOkBack(object.getString("response"), context, width, height, edt_id_number);
                            // Goes through onClick's back-arrow branch, which hides the keyboard
                            // and calls MainActivity's setBackPressd, leaving the screen after the
                            // message.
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
                            Utility.errDialog(object.getString("error_desc"), context, width, height);
                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);

                            e.printStackTrace();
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

    private void clearAllEdittext() {
        edt_id_number.setText("");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves both slots unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_TAKE) {
                // For camera results the photo path comes from Utility.camera, and it is used only
                // if that file exists.
                File mediaFile = new File(Utility.camera + "");
                if (mediaFile.exists()) {
                    if (isSelectFront) {

                        final_path_front = "" + Utility.camera;
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_front, Utility.getImageOptions());
                    } else {

                        final_path_back = "" + Utility.camera;
                        ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_bac, Utility.getImageOptions());
                    }
                }


            } else if (requestCode == RESULT_GALLARY) {
                Uri selectedImageUri = data.getData();
                try {
                    String imagePath;

                    // Resolves the picked content URI to a file path; a null path returns early
                    // and leaves the slot as it was.
                    imagePath = Utility.getRealPathFromURI(context, selectedImageUri);
                    if (imagePath == null) {
                        return;
                    }

                    File mediaFile = new File(imagePath);
                    if (isSelectFront) {

                        if (imagePath != null) {
                            final_path_front = imagePath;
                        }
                        ImageLoader.getInstance().displayImage("file://" + mediaFile, imgv_front, Utility.getImageOptions());
                    } else {
                        if (imagePath != null) {
                            final_path_back = imagePath;
                        }
                        ImageLoader.getInstance().displayImage("file://" + mediaFile, imgv_bac, Utility.getImageOptions());
                    }


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs both camera and storage-read permission; when either is missing it requests both, and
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
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int readMediaStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraPermission == PackageManager.PERMISSION_GRANTED && readMediaStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForCameraPermission() {
        // The cast requires the fragment's context to be an Activity.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    private void openGallry() {
        if (!checkIfAlreadyStoragePermission()) {
            requestForStoragePermission();
        } else {
            // Started from the fragment, so the result arrives in this fragment's onActivityResult
            // with RESULT_GALLARY.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, RESULT_GALLARY);
        }
    }

    private boolean checkIfAlreadyStoragePermission() {
        int readMediaPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return readMediaPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForStoragePermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_GALLARY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the gallery it re-checks the grant before opening. For the camera it requires both
        // entries to be granted, in the order requestForCameraPermission asked for them.
        switch (requestCode) {
            case RESULT_GALLARY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!checkIfAlreadyStoragePermission()) {
                        requestForStoragePermission();
                    } else {
                        openGallry();
                    }
                }
                break;
            case RESULT_TAKE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();

                }
                // falls through to the default handling
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /*this dialog is for open gallery or capture image*/
    public void profileDialog() {
        // Chooser dialog w250 pixels wide. Each option starts its action and then dismisses the
        // dialog; isSelectFront has already been set by the caller, so the result lands in the
        // right slot.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);

        final LinearLayout ll_attch_dialog_main = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
        final TextView txt_sel_img_atch = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        final TextView txt_open_gal_atch = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        final TextView txt_take_pic_atch = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_attch_dialog_main.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;
        ll_attch_dialog_main.setLayoutParams(layoutParams);

        txt_open_gal_atch.setPadding(w10, h10, w10, h10);
        txt_sel_img_atch.setPadding(w10, h10, w10, 0);
        txt_take_pic_atch.setPadding(w10, h10, w10, h10);

        ll_attch_dialog_main.getLayoutParams().width = w250;


        txt_take_pic_atch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
