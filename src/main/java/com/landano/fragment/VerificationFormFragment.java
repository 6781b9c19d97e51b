/*
 * Shows a two-sided document verification screen where the user picks a front and a back image,
 * uploads them as a multipart request, views earlier uploads and downloads a blank form PDF. A
 * status string set at construction chooses the mode: "0" lets the user pick images and submit,
 * while "1" and "2" fetch the stored images from the server so the user can view them full screen.
 * All setup happens in onCreate in a fixed order, and onCreateView only returns the prebuilt view.
 * Picked images reach onActivityResult, which records local paths that validation checks and
 * memTopReqApi sends from a worker thread, posting results back to the main thread. The form
 * download runs in an AsyncTask that reports through a notification and then opens the PDF.
 */
package com.landano.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the class keeps a constructor with an argument;
 * onSaveInstanceState saves the value it sets, so the value survives recreation through the
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class VerificationFormFragment extends Fragment implements View.OnClickListener
{
    /**
     * Inflated once in onCreate and returned unchanged by every onCreateView call.
     */
    View view;
    LinearLayout ll_main, ll_download,ll_fack;
    FrameLayout ll_header;
    /**
     * Request code for the startup permission request made in setData.
     */
    public static final int PERMISSION_ALL = 200;
    LandaNoPrefrece landaNoPrefrece;
    ImageLoader imageLoader;
    Properties properties;
    Context context;
    Display display;
    int height, width;
    /**
     * Pixel sizes filled by calculate, mostly named after their size on the 320x480 reference
     * screen; they stay zero until calculate has run.
     */
    int w2, w3, w5, w7, w8, w10, w12, w15, w17, w20, w25, w30, w40, w45, w50, w70, w100, w200, w250, w290;
    int h2, h3, h5, h7, h10, h12, h15, h20, h30, h100, h105, h170;
    /**
     * Progress dialog shared by callPending, validation and the upload callbacks; each new request
     * replaces the reference.
     */
    Dialog pb;
    /**
     * img1 and img2 hold the server URLs of the stored front and back images once callPending has
     * loaded them; they stay empty until then, and onClick opens the viewer only for a non-empty
     * one.
     */
    String bank_id = "",Url,Urlm,img1 = "", img2 = "";
    private static final int RESULT_TAKE = 100;
    private static final int RESULT_GALLARY = 101;
    /**
     * finimg is the URL that opnimgdial shows; final_path_front and final_path_back are local file
     * paths of newly picked images, set in onActivityResult and cleared after a successful upload.
     */
    String finimg = "", final_path_front = "", final_path_back = "";
    LinearLayout ll_done;
    ImageView imgv_back, imgv_front, imgv_bac;
    FrameLayout fm_back, fm_front;
    TextView txt_done, txt_download_form, txt_title, txt_back, txt_front;
    /**
     * Mode string: "0" is the editable mode, "1" and "2" load existing documents, and any other
     * value leaves the screen view-only without loading anything.
     */
    String status;
    /**
     * Tells onActivityResult which side a picked image belongs to; onClick sets it before
     * profileDialog opens.
     */
    boolean isSelectFront = true;
    String Urlmimgs;
    private static int WRITE_PERMISSION = 103;
    APIServer apiServer;
    /**
     * Used when the caller supplies the mode; when the system recreates the fragment it uses the
     * no-argument constructor instead, so onCreate restores status from the saved state.
     */
    @SuppressLint("ValidFragment")
    public VerificationFormFragment(String status) {
        this.status = status;
    }
    String storeDir = Environment.getExternalStorageDirectory().toString();
    public VerificationFormFragment() {
    }

    /**
     * Paired with the restore in onCreate; without it a recreated fragment would have a null
     * status, and the equals calls in setData and setLitionar would throw.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    /**
     * The whole screen is built here, not in onCreateView, and the order matters. initializ sets
     * the context, display size, properties and imageLoader that the later steps read. calculate
     * must run before setPadding, which uses its sizes. setLitionar comes last because it may
     * start callPending, which needs apiServer, properties and the size values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
        // Inflated with no parent because the container is only known later, in onCreateView.
        view = ((LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_verification_form, null, false);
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

    /**
     * Besides looking up views, this creates the preference and API helpers from context, so it
     * must follow initializ.
     */
    private void setView(View view) {
    landaNoPrefrece = new LandaNoPrefrece(context);
    apiServer = new APIServer(context);
    txt_title = (TextView) view.findViewById(R.id.txt_title);
    txt_done = (TextView) view.findViewById(R.id.txt_done);
    txt_download_form = (TextView) view.findViewById(R.id.txt_download_form);
    imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
    imgv_front = (ImageView) view.findViewById(R.id.imgv_front);
    imgv_bac = (ImageView) view.findViewById(R.id.imgv_bac);
    fm_front = (FrameLayout) view.findViewById(R.id.fm_front);
    fm_back = (FrameLayout) view.findViewById(R.id.fm_back);
    txt_back = (TextView) view.findViewById(R.id.txt_back);
    txt_front = (TextView) view.findViewById(R.id.txt_front);
    ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
    ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
    ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
    ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
    ll_fack = (LinearLayout) view.findViewById(R.id.ll_fack);

}

private void setColor() {
}
 private void setFontStyle() {
    Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
    Utility.setTypefaceTextView(context, txt_download_form, Utility.SEMI_BOLD);


}

/**
 * Asks for the startup permissions only if one is missing; the request is not awaited, so the rest
 * runs at once. Both image slots end on the no_image_selected drawable set directly by
 * setImageResource, and validation later compares against it to tell whether a side was picked.
 */
private void setData() {
    String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    if (!hasPermissions(getActivity(), PERMISSIONS)) {
        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
    }
    imageLoader.displayImage("", imgv_front, Utility.getNoImageSelection());
    imageLoader.displayImage("", imgv_bac, Utility.getNoImageSelection());
    imgv_front.setImageResource(R.drawable.no_image_selected);
    imgv_bac.setImageResource(R.drawable.no_image_selected);
    // Only mode "0" can submit, so the Done button is hidden otherwise.
    if(!status.equals("0")){
        txt_done.setVisibility(View.GONE);
    }
}

/**
 * Wires every tappable view to onClick, then in modes "1" and "2" loads the stored images at once.
 */
private void setLitionar() {
    txt_done.setOnClickListener(this);
    imgv_back.setOnClickListener(this);
    txt_download_form.setOnClickListener(this);
    imgv_front.setOnClickListener(this);
    imgv_bac.setOnClickListener(this);
    if(status.equals("1")){
        callPending();
    } else if(status.equals("2")){
        callPending();
    }

}

/**
 * Fetches the user's stored verification documents with type "7", the same type the upload sends,
 * and shows them. Each entry's docs field is a bracketed, quoted list in text form; stripping [, ]
 * and quote marks and splitting on commas gives plain file names. For docs ["a.jpg","b.jpg"] the
 * text becomes a.jpg,b.jpg, so img1 is the verificarionImageUrl base plus a.jpg and img2 is the
 * base plus b.jpg. With several entries, each overwrites img1 and img2, so the last one is shown.
 */
private void callPending() {
    pb = Utility.startProgressBar(context, width, height);
    apiServer.verify_details(new APIResponse() {
        @Override
        public void onSuccess(JSONObject object) {
            try {
                if (object.getInt("status") == 1) {
                    for (int i = 0; i < object.getJSONArray("response").length(); i++) {
                        JSONObject jsonObject = object.getJSONArray("response").getJSONObject(i);
                    Urlmimgs = properties.getProperty("verificarionImageUrl");
                        String data = jsonObject.getString("docs");
                        data = data.replace("[", "");
                        data = data.replace("]", "");
                        data = data.replace("\"", "");
                        String[] separater =data.split(",");
                        img1 = Urlmimgs+ separater[0];
                        img2 =  Urlmimgs+ separater[1];
                        imageLoader.displayImage(img1, imgv_front, Utility.getNoImageSelection());
                        imageLoader.displayImage(img2, imgv_bac, Utility.getNoImageSelection());
                        Utility.stopProgressBar(pb);
                    }
                } else {
                    Utility.stopProgressBar(pb);
                    // Any status other than 1 carries its message in error_desc.
                    Utility.errDialog(object.getString("error_desc"), context, width, height);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utility.errDialog(e.getMessage().toString(), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }
        @Override
        public void onFailure(String error) {
            // Any transport failure shows the generic slow-network message rather than the error
            // text.
            Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            Utility.stopProgressBar(pb);
        }
   } ,landaNoPrefrece.getUserId(),"7");

}

/**
 * Applies the scaled sizes from calculate; the back button and both image frames are square, using
 * w45 and w100 for both width and height.
 */
private void setPadding() {
    txt_title.setPadding(0, h12, w5, h12);
    txt_done.setPadding(w5, h7, w5, h7);
    txt_download_form.setPadding(w5, h7, w5, h7);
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

// Scales layout sizes from a 320x480 reference screen to the actual display.
private void calculate() {
    // Integer math truncates, so multiplying before dividing keeps precision: on a 720-pixel-wide
    // display w45 = 45*720/320 = 32400/320 = 101 and w100 = 225, whereas dividing 720 by 320 first
    // would give 2 and then 90.
    w20 = 20 * width / 320;
    w30 = 30 * width / 320;
    w40 = 40 * width / 320;
    w45 = 45 * width / 320;
    w70 = 70 * width / 320;
    w50 = 50 * width / 320;
    w200 = 260 * width / 320;
    w250 = 250 * width / 320;
    w100 = 100 * width / 320;
    w5 = 5 * width / 320;
    w15 = 15 * width / 320;
    w25 = 25 * width / 320;
    w10 = 10 * width / 320;
    w3 = 3 * width / 320;
    w2 = 2 * width / 320;
    w7 = 7 * width / 320;
    w8 = 8 * width / 320;
    w12 = 12 * width / 320;
    w17 = 17 * width / 320;

    // Same scaling against 480 for heights; on a 1280-pixel-tall display h15 = 15*1280/480 = 40.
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

/**
 * getHeight and getWidth give the display size in pixels, which is the base for calculate and is
 * passed to every Utility dialog. properties holds the REST URLs read from the rest.properties
 * asset. imageLoader is the library-wide singleton, set up here with default settings before any
 * displayImage call.
 */
private void initializ() {
    display = getActivity().getWindowManager().getDefaultDisplay();
    height = display.getHeight();
    width = display.getWidth();
    context = getContext();
    properties =
            new LoadAssetProperties().loadRESTApiFile(getResources(),
                    "rest.properties", context);
    imageLoader = ImageLoader.getInstance();
    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
}

/**
 * Routes taps by comparing view identity. For the two image slots, mode "0" opens the camera or
 * gallery chooser for that side, while other modes open the full-screen viewer only after
 * callPending has filled the matching URL.
 */
@Override
public void onClick(View view) {
    if (view == txt_done) {
        validation();
    } else if (view == imgv_back) {
        // Leaves the screen through the activity's back handling; generateJsonObject also triggers
        // this after a successful upload.
        MainActivity.getInstance().setBackPressd();
    } else if (view == txt_download_form) {
        // A new task each time, because an AsyncTask instance can run only once.
        new DownloadFile().execute();
    } else if (view == imgv_front) {
        if(status.equals("0")){
            isSelectFront = true;
            profileDialog();
        } else {
            if(!img1.equals("")) {
                finimg = img1;
                opnimgdial();
            }
        }
    } else if (view == imgv_bac) {
        if(status.equals("0")){
            isSelectFront = false;
            profileDialog();
        } else {
            if(!img2.equals("")) {
                finimg = img2;
                opnimgdial();
            }
        }
    }
}

/**
 * Shows finimg in a zoomable TouchImageView inside a dialog stretched over the whole window; the
 * window attributes are copied first so that only the size and gravity change.
 */
private void opnimgdial() {
    final Dialog dialog = new Dialog(getActivity());
    dialog.setContentView(R.layout.dialogue_image);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(layoutParams);
    TouchImageView iv = (TouchImageView) dialog.findViewById(R.id.dial_img);
    ImageView iv_close = (ImageView) dialog.findViewById(R.id.close_img);
    imageLoader.displayImage(finimg, iv, Utility.getNoImageSelection());
    iv_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    });
    dialog.show();
}

private void validation() {
    // The upload URL is the UserURL base followed by the send_verification_upload path, both from
    // rest.properties.
    Urlm = properties.getProperty("UserURL");
    Url = properties.getProperty("send_verification_upload");
    // Comparing ConstantState tells whether a side still shows the no_image_selected
    // resource set in setData; an image shown through ImageLoader has a different state.
    // If either side is still the placeholder, no upload is sent. The images are checked
    // here on the main thread; the worker thread only uploads.
    String error = "";
    if (imgv_front.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image_selected).getConstantState() || imgv_bac.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.no_image_selected).getConstantState()) {
        error = context.getResources().getString(R.string.select_img);
    }
    // The thread is built before the checks but started only when no side is missing and the
    // network is up; the progress bar is shown on the main thread just before it starts.
    Thread thread = new Thread(new Runnable() {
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
        Utility.errDialog(error, context, width, height);
    }
}
/**
 * Runs on the worker thread started by validation, so it changes views only through main-looper
 * posts or generateJsonObject. It posts the session tokens, the user id, type "7" and the mode in
 * prev_upl, and sends the remaining fields empty. qry is the full request URL, and url is only
 * tested for emptiness; validation passes final_path_front, so files are attached only when a
 * front path is set. Each picked side is compressed by Utility.compressImage and sent under the
 * repeated field file[], front first.
 */
public void memTopReqApi(String url, final String qry) {
    try {
        String charset = "UTF-8";
        String requestURL = qry;
        MultipartUtility multipart = new MultipartUtility(requestURL, charset, "0");
        multipart.addFormField("site_token", landaNoPrefrece.getSiteToken());
        multipart.addFormField("device_token", landaNoPrefrece.getDeviceToken());
        multipart.addFormField("user_id", landaNoPrefrece.getUserId());
        multipart.addFormField("type", "7");
        multipart.addFormField("param1", "");
        multipart.addFormField("reparam1", "");
        multipart.addFormField("prev_upl", status);
        multipart.addFormField("param2", "");
        multipart.addFormField("param3", "");
        multipart.addFormField("city", "");
        multipart.addFormField("state", "");
        multipart.addFormField("address", "");
        multipart.addFormField("pincode", "");

        if (!url.isEmpty()) {
            if(!final_path_front.equals("")){
                multipart.addFilePart("file[]", Utility.compressImage(final_path_front,context,"profile.jpg"));
            }
            if(!final_path_back.equals("")){
                multipart.addFilePart("file[]", Utility.compressImage(final_path_back,context,"profile.jpg"));

            }
        }
        // finish returns the response body as lines, and each line goes to generateJsonObject on
        // its own.
        List<String> response = multipart.finish();
        for (String line : response) {
            generateJsonObject(line);
        }
    } catch (IOException e) {
        Log.e("Tag", "Error 1 : " + e.getMessage());
        System.err.println(e);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getResources().getString(R.string.network), context, width, height);
            }
        });
    }
}

/**
 * Called on the worker thread, so view and dialog changes are posted to the main looper. On status
 * 1 it clears both local paths so a later submit starts fresh, shows the server's response text,
 * then clicks imgv_back to leave the screen. Any other status shows error_desc. If the line is not
 * valid JSON, the progress bar is dismissed and no message is shown.
 */
private void generateJsonObject(String response) {
    Log.e("Tag", "success 1 : " + response);
    try {
        final JSONObject object = new JSONObject(response);
        Utility.stopProgressBar(pb);
        if (object.getInt("status") == 1) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                          final_path_back = "" ;
                          final_path_front = "";
                        Utility.stopProgressBar(pb);
                        Utility.errDialogOkBack(object.getString("response"), context, width, height, txt_done);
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
            public void run() {
                Utility.stopProgressBar(pb);
            }
        });
    }
}

/**
 * Returns true below Android M, where permissions are granted at install, and also when the
 * context or the list is null; otherwise it returns false at the first permission not granted. An
 * empty list gives true.
 */
public static boolean hasPermissions(Context context, String... permissions) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
    }
    return true;
}

/**
 * Downloads the blank form to Shop Docs/form.pdf under external storage and tracks it in
 * notification id 0, so the final message replaces the progress entry. It then opens the file
 * through showPdf if the download worked. downloaded is written in doInBackground and read in
 * onPostExecute, and AsyncTask makes that write visible on the main thread.
 */
private class DownloadFile extends AsyncTask<String, Integer, Void> {

    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;
    boolean downloaded;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("File Download")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.dropdown);
        Toast.makeText(context, "Downloading the file... The download progress is on notification bar.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected Void doInBackground(String... params) {
        // If Shop Docs already exists, mkdir leaves it as it is; an existing form.pdf is
        // overwritten because downloadFile opens it with a new FileOutputStream, which truncates
        // it.
        String SDCardRoot = Environment.getExternalStorageDirectory().toString();
        File dir = new File(SDCardRoot, "Shop Docs");
        dir.mkdir();
        File file = new File(dir, "form.pdf");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String filepath = "https://downloads.example/public/uploads/members/New Form.pdf";
        downloaded = FileDownloader.downloadFile(filepath, file);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        mBuilder.setProgress(100, values[0], false);
        mNotifyManager.notify(0, mBuilder.build());
    }

    /**
     * This runs after every attempt, because downloadFile catches its own errors, and it opens
     * the file only when downloadFile has written it.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mBuilder.setContentText(downloaded ? "Download complete" : "Download failed");
        mNotifyManager.notify(0, mBuilder.build());
        Toast.makeText(context, downloaded ? "Download Successfully" : "Download failed", Toast.LENGTH_SHORT).show();
        if (downloaded)
            showPdf();
    }
}

/**
 * Static, so it holds no reference to the fragment. The second parameter of downloadFile is the
 * target file itself, not a folder. The body is copied in chunks of up to one mebibyte (1048576
 * bytes) until the stream ends. It returns true only after the output is closed. A bad URL, an
 * HTTP error response, a file that cannot be opened or any read or write error is printed and
 * gives false, which onPostExecute shows as a failed download.
 */
public static class FileDownloader {
    private static final int MEGABYTE = 1048576;

    public static boolean downloadFile(String fileUrl, File directory) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            int totalSize = urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }

            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

public void showPdf() {
    File file = new File(Environment.getExternalStorageDirectory().toString(), "Shop Docs/form.pdf");
    PackageManager packageManager = context.getPackageManager();
    Intent testIntent = new Intent(Intent.ACTION_VIEW);
    testIntent.setType("application/pdf");
    packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
    Intent intent = new Intent();
    intent.setAction(android.content.Intent.ACTION_VIEW);
    Uri path;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        path = FileProvider.getUriForFile(context,
                context.getApplicationContext()
                        .getPackageName() + ".com.landano.provider", file);
    } else {
        path = Uri.fromFile(file);
    }
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setDataAndType(path, "application/pdf");
    try {
        // Through the saved context, as the download may end after the user has left the screen.
        context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
        Toast.makeText(context, "No app found to open the PDF", Toast.LENGTH_SHORT).show();
    }
}

/**
 * Offers camera or gallery for the side chosen in onClick; the dialog is w250 wide, its height
 * fits the content, and it closes right after either choice is launched.
 */
public void profileDialog() {
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.custom_attach_dialog);
    LinearLayout ll_main = (LinearLayout) dialog.findViewById(R.id.ll_attch_dialog_main);
    TextView txt_sel_img_atch = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
    TextView txt_open_galary_atch = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
    TextView txt_take_pic_atch = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_main.getLayoutParams();
    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    params.width = w250;
    ll_main.setLayoutParams(params);
    txt_open_galary_atch.setPadding(w10, h10, w10, h10);
    txt_sel_img_atch.setPadding(w10, h10, w10, 0);
    txt_take_pic_atch.setPadding(w10, h10, w10, h10);
    ll_main.getLayoutParams().width = w250;
    txt_take_pic_atch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCamera();
            dialog.dismiss();
        }
    });
    txt_open_galary_atch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openGallry();
            dialog.dismiss();
        }
    });
    dialog.show();
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (resultCode == Activity.RESULT_OK) {
        if (requestCode == RESULT_TAKE) {
            File file = new File(String.valueOf(Utility.camera));
            if (file.exists()) {
                if (isSelectFront) {
                    final_path_front = "" + String.valueOf(Utility.camera);
                    ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_front, Utility.getImageOptions());

                } else {
                    final_path_back = "" + String.valueOf(Utility.camera);
                    ImageLoader.getInstance().displayImage("file://" + Utility.camera, imgv_bac, Utility.getImageOptions());
                }
            }
        } else {
            if (requestCode == RESULT_GALLARY) {
                Uri selectedImage = intent.getData();
                try {
                    String realPath = Utility.getRealPathFromURI(context, selectedImage);
                    // When the URI cannot be turned into a path, the side keeps its earlier path.
                    File file = realPath != null ? new File(realPath) : null;
                    String fieldPath = "file://" + file;
                    if (isSelectFront) {
                        if (realPath != null)
                            final_path_front = realPath;
                        ImageLoader.getInstance().displayImage(fieldPath, imgv_front, Utility.getImageOptions());

                    } else {
                        if (realPath != null)
                            final_path_back = realPath;
                        ImageLoader.getInstance().displayImage(fieldPath, imgv_bac, Utility.getImageOptions());

                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

/**
 * Needs both CAMERA and READ_EXTERNAL_STORAGE; with both granted it calls Utility.imgfrmcptr, and
 * onActivityResult then looks for the photo at Utility.camera.
 */
private void openCamera() {
    if (!checkIfAlreadyCameraPermission()) {
        requestForCameraPermission();
    } else {
        Utility.imgfrmcptr(context);
    }
}

private boolean checkIfAlreadyCameraPermission() {
    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    int result_storage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    if ((result == PackageManager.PERMISSION_GRANTED) && (result_storage == PackageManager.PERMISSION_GRANTED)) {
        return true;
    } else {
        return false;
    }
}

private void requestForCameraPermission() {
    String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    // The permission result comes back under code RESULT_TAKE, which onRequestPermissionsResult
    // handles as case RESULT_TAKE.
    ActivityCompat.requestPermissions((Activity) context, permission, RESULT_TAKE);
}

/**
 * The pick result returns to this fragment's onActivityResult under RESULT_GALLARY because
 * startActivityForResult is called on the fragment, not the activity.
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
    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    if (result == PackageManager.PERMISSION_GRANTED) {
        return true;
    } else {
        return false;
    }
}

private void requestForStoragePermission() {
    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    // This comes back under code RESULT_GALLARY, handled as case RESULT_GALLARY.
    ActivityCompat.requestPermissions((Activity) context, permission, RESULT_GALLARY);
}

/**
 * Case RESULT_TAKE has no break, so after the camera check it continues into default and also
 * passes the result to super. grantResults follows the order of the array sent in
 * requestForCameraPermission: index 0 is CAMERA and index 1 is READ_EXTERNAL_STORAGE. openCamera
 * and openGallry are called again instead of launching directly, so each checks the permissions
 * once more first.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
        case RESULT_TAKE:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }  default:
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


}
