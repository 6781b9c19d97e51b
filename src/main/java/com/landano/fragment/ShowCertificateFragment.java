/*
 * Displays a certificate web page picked by a tab number and can save the same URL to a file on
 * external storage. newInstance stores the URL and tab in the arguments, and onCreateView reads
 * them before running the setup steps. setData chooses the title and file name for the tab; for
 * tab "3" it replaces url with a per-user address built from the stored DB id. The download button
 * starts a DownloadFile task, which uses FileDownloader to stream url into "Sample
 * Store/<fileName>" and reports the result through a notification and a toast.
 */
package com.landano.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("ValidFragment")
public class ShowCertificateFragment extends Fragment implements View.OnClickListener{
    FrameLayout ll_header;
    TextView txt_title;
    ImageView imgv_back;
    WebView myweb;
    Context context;
    Display display;
    TextView txt_download;
    LandaNoPrefrece landaNoPrefrece;
    View view;

    int width, height;
    int w20, w30,w32,w25,w45,w50,w5,w3,w12,w200,w10,w15,w250;
    int h2, h5,h3,h15,h10,h30,h12,h20,h100;
    /**
     * fileName is set only for tab "1", "2" or "3"; for tab "3", url is overwritten in setData,
     * and the download reads the overwritten value.
     */
    String TabNo,url,fileName;
    /**
     * Request code passed to requestPermissions in setData.
     */
    public static final int PERMISSION_ALL = 200;

    public static ShowCertificateFragment newInstance(String TabNo,String url) {
        ShowCertificateFragment myFragment = new ShowCertificateFragment();

        Bundle args = new Bundle();
        // The URL goes under "searchKey" and the tab under "tabNo"; onCreateView reads the same
        // keys, so they must stay in step.
        args.putString("searchKey", url);
        args.putString("tabNo", TabNo);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the arguments from newInstance; a fragment made any other way has none.
        TabNo=getArguments().getString("tabNo");
        url=getArguments().getString("searchKey");
       View  view= inflater.inflate(R.layout.fragment_showcertificate, container, false);
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();

        return  view;
    }

    private void setView(View v) {
        myweb=v.findViewById(R.id.mywebview);
        txt_title = v.findViewById(R.id.txt_title);
        txt_download=v.findViewById(R.id.txt_download);
        imgv_back = v.findViewById(R.id.imgv_back);
        ll_header = v.findViewById(R.id.ll_header);
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        txt_download.setOnClickListener(this);
    }

    private void setData() {
        try{
            String[] permissionnew = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
            // The permission request is asynchronous, so the page load below continues without
            // waiting for the user's answer.
            if (!hasPermissions(getActivity(), permissionnew))
                ActivityCompat.requestPermissions(getActivity(), permissionnew, PERMISSION_ALL);

            landaNoPrefrece = new LandaNoPrefrece(context);
            // A null TabNo throws here, and the catch below only logs it, leaving the page
            // unloaded.
            if(TabNo.equals("1")) {
                txt_title.setText("National Trip");
                fileName="NationalTrip.png";
            }
            else if(TabNo.equals("2")){
                txt_title.setText("International Trip");
                fileName="InternationalTrip.png";
            }

            else if(TabNo.equals("3")){
                txt_title.setText("Club Rank");
                fileName="Clubrank.png";
            }

            myweb.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = myweb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            if(TabNo.equals("3")) {
                // Tab "3" ignores the URL given to newInstance and builds one from the trimmed
                // stored DB id.
                url = "https://portal.example/members/mobile_print_ack/print_clubRank/" + landaNoPrefrece.getDBid().trim();
                myweb.loadUrl(url);
            }
            else
            myweb.loadUrl(url);
        }
        catch(Exception e){
            // Any failure in setData is only logged; the screen stays with whatever had been set
            // before the exception.
            Log.d("DBlog", "setData: ShowCertificateFragment : "+e.getMessage());
        }

    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true below Android M, where permissions are granted at install, and also when
        // the context or the array is null. Otherwise it returns false at the first permission not
        // granted; e.g. a denied WRITE_EXTERNAL_STORAGE gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
        else if(view==txt_download){
            // A new task is created on each click because an AsyncTask instance can be executed
            // only once.
            DownloadFile downloadFile=new DownloadFile();
            downloadFile.execute();
        }
    }
    /**
     * Ignores its parameters and reads the outer url and fileName fields when it runs.
     */
    private class DownloadFile extends AsyncTask<String, Integer, Void> {

        NotificationCompat.Builder mBuilder;
        NotificationManager mNotifyManager;
        /**
         * Written on the background thread and read in onPostExecute once doInBackground has
         * returned.
         */
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts; the builder is reused later so the
            // same notification is updated.
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle("File Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.dropdown);

            Toast.makeText(context, "Downloading the file... The download progress is on notification bar.", Toast.LENGTH_LONG).show();

        }


        @Override
        protected Void doInBackground(String... params) {
            String fileUrl = url;
            String rootDir = Environment.getExternalStorageDirectory().toString();
            File rootFile = new File(rootDir, "Sample Store");
            // mkdir's result is ignored; it returns false when the folder already exists, and the
            // download continues either way.
            rootFile.mkdir();
            File downloadFile = new File(rootFile, fileName);
            try {
                // createNewFile returns false for an existing file; that file is then overwritten
                // by the FileOutputStream.
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // downloadFile() deletes the file when the download fails, so its presence tells
            // onPostExecute whether anything was saved.
            FileDownloader.downloadFile(fileUrl, downloadFile);
            saved = downloadFile.exists();
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(0, mBuilder.build());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!saved) {
                mBuilder.setContentText("Download failed");
                // Notification id 0 is used for every update, so each message replaces the
                // previous one.
                mNotifyManager.notify(0, mBuilder.build());
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            mBuilder.setContentText("Download complete");
            mNotifyManager.notify(0, mBuilder.build());

            Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    public static class FileDownloader {
        /**
         * Size of the read buffer: each read takes up to 1 MiB.
         */
        private static final int  MEGABYTE = 1024 * 1024;

        /**
         * The File argument named directory is opened as the output file itself, not as a folder.
         */
        public static void downloadFile(String fileUrl, File directory) {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            boolean done = false;
            try {
                URL url = new URL(fileUrl);
                urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(directory);
                urlConnection.getContentLength();
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // Copies until read returns -1 at the end of the stream, writing only the bytes
                // actually read.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();
                // done becomes true only after every byte has been written and the stream closed;
                // any exception leaves it false.
                done = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    // Closing again after a successful close has no effect under the Closeable
                    // contract.
                    try { fileOutputStream.close(); } catch (IOException ignored) { }
                }
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException ignored) { }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (!done) {
                    // The delete also removes the empty file made by createNewFile, so after a
                    // failure no file is left.
                    directory.delete();
                }
            }
        }
    }

    private void setPadding() {
        txt_title.setPadding(0, h12 ,0,h12);
        // Uses values from calculate, so calculate must run first; the back icon is square at w45.
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    private void calculate() {
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w12 = width * 12 / 320;
        // Go by the factor, not the name: w200 = width * 260 / 320, e.g. 1080 gives 877, and h100
        // = height * 70 / 480, e.g. 1920 gives 280.
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;

        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
    }


    private void initializ() {
        // Needs an attached activity; context is also captured here for the later steps and the
        // download task.
        display = (getActivity()).getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);

    }

    private void setColor() {
    }

}
