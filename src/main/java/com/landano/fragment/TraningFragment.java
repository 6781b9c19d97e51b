/*
 * Shows a vertical list of training videos fetched from the server, under a header with a back
 * button. onCreate inflates the layout once and runs the setup steps in a fixed order, and
 * onCreateView returns that view. setData connects a RecyclerView to a TrainingAdapter that shares
 * the trainingvideos vector, then gettraingVideo clears the vector, requests the videos, flattens
 * the nested response into it and notifies the adapter. Tapping the back button hides the keyboard
 * and asks MainActivity to perform its back action.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.TrainingAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.global.Utility;
import com.landano.model.Trainingvideos;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.Properties;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraningFragment extends Fragment implements View.OnClickListener {
    APIServer apiServer;
    Context context;
    ImageView imgv_back;
    FrameLayout ll_header;
    TextView txt_title;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;
    String url;
    TrainingAdapter trainingAdapter;
    int h2, w3, h5, w12, h12, h15, w20, h20, w15, w5, w30, w10, h10, w32, w25, w45, w50, w200, h30;
    /**
     * Pixel sizes scaled from the screen size by calculate(). They stay 0 until it runs.
     */
    int w250, h100, h3, w8, h7;
    Display display;
    int width, height;
    /**
     * Endpoint entries loaded from the rest.properties asset in initializ. They have to be present
     * before setData reads from them.
     */
    Properties properties;
    RecyclerView trainingvideolist;
    /**
     * Shared by reference with trainingAdapter. It is cleared and refilled on each fetch, so the
     * adapter only needs notifyDataSetChanged.
     */
    Vector<Trainingvideos> trainingvideos = new Vector<Trainingvideos>();
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_training, null, false);
        setHasOptionsMenu(true);
        // initializ must run first because it sets context, width, height and properties, which
        // setView, calculate and setData all depend on.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        trainingvideolist = (RecyclerView) view.findViewById(R.id.training_list);
    }

    /**
     * Takes no arguments, and the fragment reads nothing from its arguments bundle.
     */
    public static TraningFragment newInstance(){
        return new TraningFragment();
    }

    private void setColor() {
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        txt_title.setText(context.getResources().getString(R.string.training));
        // Looks up the My_stock entry in the loaded properties, which only works once initializ
        // has filled properties.
        url = properties.getProperty("My_stock");
        // Declares that content changes do not alter the RecyclerView's own size, so it can skip
        // relaying out its container when items change.
        trainingvideolist.setHasFixedSize(true);
        trainingvideolist.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same vector that gettraingVideo fills later, which is why this step
        // comes before the fetch.
        trainingAdapter =new TrainingAdapter(trainingvideos,getActivity());
        trainingvideolist.setAdapter(trainingAdapter);
        gettraingVideo();
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
    }

    private void setPadding() {
        // For example, height 1920 gives a vertical padding of h12 = 1920*12/480 = 48.
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // The width-based size is used for both sides so the button stays square. For example,
        // width 1080 gives w45 = 48600/320 = 151.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    // Scales sizes relative to a 320x480 reference screen
    private void calculate() {
        // Each size is multiplied before it is divided so integer division loses less. For
        // example, height 800 gives h12 = 9600/480 = 20. w200 is scaled from 260 and h100 from 70,
        // not from the numbers in their names.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w32 = width * 32 / 320;
        w25 = width * 25 / 320;
        w45 = width * 45 / 320;
        w50 = width * 50 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w8 = width * 8 / 320;
        w12 = width * 12 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;
        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h7 = height * 7 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h100 = height * 70 / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        Resources mResources = context.getResources();

        LoadAssetProperties asset = new LoadAssetProperties();
        // Reads the rest.properties asset through the app's Resources. setData later looks up its
        // URL from the result.
        properties = asset.loadRESTApiFile(mResources, "rest.properties", context);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. Only the back button registers this listener in setListner.
        switch (v.getId()) {

            case R.id.imgv_back:
                // The keyboard is hidden before the back action so it is not left showing after
                // the screen changes.
                Utility.hideSoftKeyboard(txt_title, context);
                (MainActivity.getInstance()).setBackPressd();
                break;
            default:
                Toast.makeText(getContext(), "in switch case problem", Toast.LENGTH_LONG);
        }
    }

    private void gettraingVideo() {
        // The dialog is shown for every fetch. Clearing the vector first means a repeat call
        // replaces the list instead of doubling it, but the adapter only hears about the change
        // when the response arrives.
        pb = Utility.startProgressBar(context, width, height);
        trainingvideos.clear();
        apiServer.getTrainingvideo(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jObj) {
                try {

                    if (jObj.getInt("status") == 1) {
                        // The response is an array of arrays of objects, and each object adds four
                        // entries read from keys vedio1 to vedio4, in that order. For example, one
                        // inner array holding two objects yields eight entries.
                        JSONArray jarray = jObj.getJSONArray("response");
                        for (int position = 0; position < jarray.length(); position++) {
                            JSONArray jObject1 = jarray.getJSONArray(position);
                            for (int i = 0; i < jObject1.length(); i++) {
                                JSONObject jObject2 = jObject1.getJSONObject(i);
                                // getString throws JSONException if a key is absent, which ends
                                // both loops. Entries already added stay in the vector, but the
                                // adapter is not notified.
                                trainingvideos.add(new Trainingvideos(jObject2.getString("vedio1")));
                                trainingvideos.add(new Trainingvideos(jObject2.getString("vedio2")));
                                trainingvideos.add(new Trainingvideos(jObject2.getString("vedio3")));
                                trainingvideos.add(new Trainingvideos(jObject2.getString("vedio4")));
                            }
                        }
                        trainingAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        // When the status is not 1, the server's error_desc text is shown. If that
                        // key is missing, getString throws and the catch below runs.
                        Utility.errDialog(jObj.getString("error_desc"), context, width, height);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String result) {
                // On network failure the vector stays empty from the clear above, and only the
                // slow-network message is shown.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }
}
