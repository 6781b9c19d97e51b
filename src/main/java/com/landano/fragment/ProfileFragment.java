/*
 * Shows the signed-in user's profile screen: a header, the current profile picture loaded from the
 * server, and a fixed list of seven account actions that each open another fragment through
 * MainActivity. onCreate builds the whole view once by running its setup steps in a fixed order,
 * and onCreateView just returns that view. Tapping the change-picture icon opens a dialog that
 * leads to the camera or the gallery, after any permission request that is needed. The chosen
 * image comes back in onActivityResult, and setApi uploads it as a multipart form on a background
 * thread. The JSON reply is handled on the main thread, which stores the new profile name and
 * refreshes the picture; final_path and pb are shared between the main thread and the upload
 * thread.
 */
package com.landano.fragment;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.ProfileAdapter;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.api.MultipartUtility;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment  extends Fragment implements View.OnClickListener {

    LinearLayout ll_main;
    /**
     * Progress dialog opened in setApi just before the upload thread starts; the reply handlers
     * and the IOException handler close it.
     */
    Dialog pb;

    /*Define here object of API Class*/
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    /**
     * onActivityResult treats a result with this code as a camera capture and reads the captured
     * file from Utility.camera.
     */
    private static final int RESULT_TAKE =100;
    /**
     * Request code for both the gallery pick in openGallry and the storage permission request, so
     * onActivityResult and onRequestPermissionsResult both branch on it.
     */
    private static final int RESULT_GALLARY =101;
    Properties properties;

    /**
     * Url and Urlm hold the update_profile_photo path and the UserURL base read in setApi; the
     * upload goes to Urlm+Url.
     */
    String Url;
    String Urlm;

    /**
     * Session values read from preferences in setData and sent as form fields with every upload.
     */
    private String device_token;
    private String site_token;
    private String user_id;
    ArrayList<MoreChildData> arrayList;
    Context context;
    Display display;
    ImageLoader imageLoader;
    int width;


    View view;


    /*Headrer Layout define here*/
    ImageView imgv_back,chg_profile;
    TextView txt_title;
    FrameLayout ll_header;
    RelativeLayout ll_profile;
    int height;

    CircleImageView imgv_profile;

    /**
     * Checked in the gallery branch of onActivityResult, where the upload runs only while this is
     * true; onClick sets it to true before showing the picker dialog.
     */
    boolean isSelectFront=true;
    /**
     * Path of the image being uploaded. It is written on the main thread in onActivityResult and
     * on the upload thread in setApi, read by change_profile_api, and reset to empty after a
     * successful upload.
     */
    String final_path="";



    /*this is used for dynamic view*/
    int w10,h5,w3,h3,w5,w15,h15,h10;
    int w20,h20;
    int w30,h30;
    int w100,h100;
    int w12,h12;
    int w25,h90,w90,w50;
    int w250,w45;
    ProfileAdapter profileAdapter;
    ListView lst_profile;
    private String TAG = "DBlog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here with no parent, so onCreateView hands back this same
        // instance each time.
        view = ((LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.fragment_profile, null,
                        false);
        setHasOptionsMenu(true);
        // The order matters: initializ sets the context, the screen size and the image loader that
        // setView, calculate and setData use, and calculate must run before setPadding reads the
        // scaled sizes.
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
        // Returns the view built in onCreate rather than inflating a new one.
        return view;
    }

    private void setView(View view) {
        // The preferences helper created here is read later by setData and written after a
        // successful upload.
        apiServer = new APIServer(context);
        landaNoPrefrece=new LandaNoPrefrece(context);
        lst_profile=view.findViewById(R.id.lst_profile);
        ll_header=view.findViewById(R.id.ll_header);
        imgv_back = view.findViewById(R.id.imgv_back);
        chg_profile = view.findViewById(R.id.chg_profile);
        txt_title = view.findViewById(R.id.txt_title);
        ll_profile=view.findViewById(R.id.ll_profile);
        ll_main=view.findViewById(R.id.ll_main);
        imgv_profile=view.findViewById(R.id.imgv_profile);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
    }

    private void setData() {
        site_token = landaNoPrefrece.getSiteToken();
        device_token = landaNoPrefrece.getDeviceToken();
        user_id = landaNoPrefrece.getUserId();
        /*loading image from Server*/
        try {
            // Loads the stored picture by appending the saved file name to the fixed upload folder
            // URL; any failure is only printed.
            imageLoader.displayImage("https://shop.example/public/uploads/members/profile_pic/"+landaNoPrefrece.getProfileName(), imgv_profile, Utility.getImageOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order of these seven entries is the contract with onItemClick, which maps positions
        // 0 to 6 to destinations; reordering or inserting an item here needs the same change
        // there.
        arrayList=new ArrayList<>();
        arrayList.add(new MoreChildData("",context.getResources().getString(R.string.id_card),R.drawable.identity_card));
        arrayList.add(new MoreChildData("",context.getResources().getString(R.string.ChangePassword),R.drawable.change_password));
        arrayList.add(new MoreChildData("",context.getResources().getString(R.string.ChnageTPassword),R.drawable.change_t_password));
        arrayList.add(new MoreChildData("","Change Mobile Number",R.drawable.change_mobile_number));
        arrayList.add(new MoreChildData("","Forgot T. Password",R.drawable.forgot_t_password));
        arrayList.add(new MoreChildData("",context.getResources().getString(R.string.AddTestimonial),R.drawable.add_testimonials));
        arrayList.add(new MoreChildData("","Bank Details",R.drawable.home));


        profileAdapter=new ProfileAdapter(width,height,context,arrayList);
        lst_profile.setAdapter(profileAdapter);



    }

    private void setLitionar() {
        imgv_back.setOnClickListener(ProfileFragment.this);
        chg_profile.setOnClickListener(ProfileFragment.this);
        lst_profile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the row index in arrayList; for example, tapping the third row (i=2) opens
                // ChangePasswordFragment with argument "2" and the transaction password title.
                if(i==0){
                    MainActivity.getInstance().setFragment(Id_CardFragment.newInstance("",context.getResources().getString(R.string.id_card)),"IdCardFragment",true);
                }else  if(i==1){
                    // Rows 1 and 2 share ChangePasswordFragment and its tag; only the first
                    // argument, "1" or "2", and the title tell them apart.
                    MainActivity.getInstance().setFragment(ChangePasswordFragment.newInstance("1",context.getResources().getString(R.string.ChangePassword)),"ChangePasswordFragment",true);
                }else if(i==2){
                    MainActivity.getInstance().setFragment(ChangePasswordFragment.newInstance("2",context.getResources().getString(R.string.ChnageTPassword)),"ChangePasswordFragment",true);
                }else if(i==3){
                    MainActivity.getInstance().setFragment(new ChangeMobileFragment(),"ChangeMobileFragment",true);
                }else if(i==4){
                    MainActivity.getInstance().setFragment(new ForgotTransPasswordFragment(),"ForgotTransPasswordFragment",true);
                }else if(i==5){
                    MainActivity.getInstance().setFragment(new AddTestimonialFragment(),"AddTestimonialFragment",true);
                }else if(i==6){
                    MainActivity.getInstance().setFragment(new BankDetailsFragment(),"BankDetailsFragment",true);
                }
            }
        });
    }

    private void setPadding() {
        // All sizes here come from calculate; the back button and chg_profile are square because
        // their width and height both use one width-based value.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_profile.getLayoutParams().width = w90;
        imgv_profile.getLayoutParams().height = w90;
        chg_profile.getLayoutParams().height = w25;
        chg_profile.getLayoutParams().width = w25;
        ll_main.setPadding(w15,0,w15,0);
        ll_profile.setPadding(0,h20+h5,0,h20+h5);

    }

    private void setColor() {

    }

    private void calculate() {
        // Each value scales a design measure from a 320 by 480 baseline to the real screen using
        // integer division, so results truncate. For example, a width of 1080 gives w90 =
        // 1080*90/320 = 303. w50 uses 37 units.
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

        // Height values use the 480 baseline; for example, a height of 1920 gives h12 =
        // 1920*12/480 = 48. h100 and h90 both use 70 units.
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 70) / 480;
        h90 = (height * 70) / 480;

    }

    private void initializ() {
        // The screen size in pixels is read once here; every w and h value derives from it.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context =getContext();
        imageLoader = ImageLoader.getInstance();
        // Loads rest.properties through LoadAssetProperties; setApi reads the upload URL parts
        // from it.
        properties = new LoadAssetProperties().loadRESTApiFile(getResources(), "rest.properties", context);
        // Initialises the shared ImageLoader with default settings before setData calls
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void onClick(View view) {
       // Views are told apart by identity against the stored fields.
       if(view==imgv_back){
            Utility.hideSoftKeyboard(txt_title,context);
             MainActivity.getInstance().setBackPressd();
       }else if(view==chg_profile){
           isSelectFront=true;
           profileDialog();
       }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_TAKE) {
                // The camera branch does not read data; it takes the captured file location from
                // Utility.camera, and nothing is uploaded if that file does not exist.
                File mFile = new File(String.valueOf(Utility.camera));
                if (mFile.exists()) {
                   setApi(mFile.getPath());
                    Log.d(TAG,"file path ::"+mFile.getPath());


                }
            } else if (requestCode == RESULT_GALLARY) {
                // For a gallery pick the image Uri arrives in data, and Utility.getRealPathFromURI
                // turns it into a file path; a null path ends the handler with no upload and no
                // message.
                Uri selectedImage = data.getData();
                try {
                    String filePath = Utility.getRealPathFromURI(context, selectedImage);
                    if (filePath == null) {
                        return;
                    }
                    File mFile = new File(filePath);
                    if (isSelectFront) {
                        if (filePath != null) {
                            final_path=filePath;
                        }

                        setApi(mFile.getPath());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void setApi(final String path) {
        // Both URL parts are read on the main thread before the thread is created; the thread then
        // sets final_path and calls change_profile_api with the joined URL.
        Urlm = properties.getProperty("UserURL");
        Url = properties.getProperty("update_profile_photo");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final_path=path;
                change_profile_api(final_path,Urlm+Url);
            }
        });

        // The progress dialog is shown and the thread started only when a network is available;
        // otherwise an error dialog is shown and the thread is never started.
        if (Utility.isNetworkAvailable(context)) {
            pb = Utility.startProgressBar(context,width,height);
            thread.start();
        }else{
            Utility.errDialog(context.getResources().getString(R.string.network), context,width,height);
        }
    }

    public  void change_profile_api(String path,String Url){



        try {
            // This runs on the upload thread, so UI work is posted to the main looper rather than
            // done here.
            MultipartUtility multipart = new MultipartUtility(Url, "UTF-8", "0");
            multipart.addFormField("site_token", site_token);
            multipart.addFormField("device_token", device_token);
            multipart.addFormField("user_id", user_id);

            // The file part is added only when both the passed path and final_path are non-empty.
            // In that case a compressed copy of final_path named profile.jpeg is sent under the
            // field name file; otherwise only the three tokens are sent.
            if(!(path.isEmpty()||final_path.equals(""))){
                File file=Utility.compressImage(final_path,context,"profile.jpeg");
                Log.d(TAG,"file ::"+file);
                multipart.addFilePart("file", file);
            }
            // Each line of the server reply returned by finish is parsed separately by
            // generateJsonObject.
            for (String s:multipart.finish()) {
                generateJsonObject(s);
            }
        } catch (final IOException ex) {
            System.err.println(ex);
            // On a network or stream failure, the posted code closes the progress dialog and shows
            // both a toast with the exception message and the network error dialog.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utility.stopProgressBar(pb);
                    // a Toast needs a Looper, so it is shown on the main thread
                    Toast.makeText(context,ex.getMessage(),Toast.LENGTH_SHORT).show();
                    Utility.errDialog(context.getResources().getString(R.string.network), context,width,height);
                }
            });
        }

    }
    /**
     * Called on the upload thread for each reply line. A status of 1 posts main-thread work that
     * clears final_path, stores the returned file name as the profile name, reloads the picture
     * and shows a success dialog. Any other status posts an error dialog with error_desc, and a
     * line that is not JSON only closes the progress dialog.
     */
    private void generateJsonObject(String response) {
        final JSONObject myJsonObject;
        try {
            myJsonObject = new JSONObject(response);
            Utility.stopProgressBar(pb);
            if (myJsonObject.getInt("status") == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            final_path="";
                            Utility.stopProgressBar(pb);
                            landaNoPrefrece.setProfileName(myJsonObject.getString("response"));
                            Log.d(TAG,"image name :: "+" generateJsonObject :: "+myJsonObject.getString("response"));
                            imageLoader.displayImage("https://shop.example/public/uploads/members/profile_pic/"+landaNoPrefrece.getProfileName(), imgv_profile, Utility.getImageOptions());
                            Utility.errDialogOkBack("Profile Successfully Updated.",context,width,height,imgv_profile);

                        } catch (Exception e) {
                            Utility.stopProgressBar(pb);
                            e.printStackTrace();
                        }
                    }
                });

            } else  {
                Utility.stopProgressBar(pb);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {

                        try {
                            Utility.stopProgressBar(pb);
                            Utility.errDialog(myJsonObject.getString("error_desc"), context,width,height);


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
    /*Code for permission*/
    private void openCamera() {
        // Camera capture needs both camera and storage read permission; when either is missing
        // both are requested, and onRequestPermissionsResult calls openCamera again once both are
        // granted.
        if (!checkIfAlreadyCameraPermission()) {
            requestForCameraPermission();
        } else {
            Utility.imgfrmcptr(context);
        }
    }


    private boolean checkIfAlreadyCameraPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int res = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && res == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * RESULT_TAKE (100) is reused as the request code, and this matches case RESULT_TAKE in
     * onRequestPermissionsResult.
     */
    private void requestForCameraPermission() {
        // The cast assumes context is the hosting Activity.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_TAKE);
    }

    private void openGallry() {
        // check permission for read storage
        boolean condition = !checkIfAlreadyStoragePermission();
        if (condition) {
            requestForStoragePermission();
        } else {
            // With storage permission present, an ACTION_PICK limited to image types is started
            // from the fragment, so the picked Uri returns to this fragment's onActivityResult
            // under RESULT_GALLARY.
            Intent intent1 = new Intent(Intent.ACTION_PICK);
            intent1.setType("image/*");
            startActivityForResult(intent1, RESULT_GALLARY);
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

        switch (requestCode) {
            case RESULT_TAKE:

                // For the camera request grantResults holds entries in the order requested, camera
                // then storage, and both must be granted before openCamera retries.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case RESULT_GALLARY:
                // After a storage grant the permission is checked again and openGallry launches
                // the picker; this case returns without calling super.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!checkIfAlreadyStoragePermission()) {
                        requestForStoragePermission();
                    } else {
                        openGallry();
                    }

                }
                return;
            default:
                // Codes that are neither camera nor gallery go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    /**
     * Builds a new picker dialog on each call; its sizes come from calculate, with the dialog
     * width set to w250.
     */
    public void profileDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_attach_dialog);
        LinearLayout ll_main_dialog = dialog.findViewById(R.id.ll_attch_dialog_main);
        TextView txt_sel_img = (TextView) dialog.findViewById(R.id.txt_sel_img_atch);
        TextView txt_open_galry = (TextView) dialog.findViewById(R.id.txt_open_gal_atch);
        TextView txt_take_pic = (TextView) dialog.findViewById(R.id.txt_take_pic_atch);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_main_dialog.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = w250;
        ll_main_dialog.setLayoutParams(layoutParams);
        txt_open_galry.setPadding(w10, h10, w10, h10);
        txt_sel_img.setPadding(w10, h10, w10, 0);
        txt_take_pic.setPadding(w10, h10, w10, h10);

        ll_main_dialog.getLayoutParams().width = w250;



        txt_take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice starts its action and then dismisses the dialog; the image itself
                // arrives later through onActivityResult.
                openCamera();

                dialog.dismiss();
            }
        });
        txt_open_galry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                openGallry();
                dialog.dismiss();
            }
        });


        dialog.show();
    }
}
