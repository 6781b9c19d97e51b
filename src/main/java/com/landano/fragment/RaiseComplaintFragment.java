/*
 * Builds a complaint form screen. On creation it inflates its layout once, scales paddings from
 * the screen size, and asks the server for the complaint types that fill the spinner. Tapping done
 * checks that the description is not empty and, when a network is available, posts that text with
 * the type last picked in the spinner and the stored site token, device token and user id. Server
 * replies are shown in dialogs, and on success the text box is cleared. The back icon hides the
 * keyboard and asks the main activity to go back.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.Custom_spinner_month_Adapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class RaiseComplaintFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    int width, height;
    Display display;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    TextView txt_title,txt_done,txt_priority,txt_high,txt_normal,txt_urgent;
    ImageView imgv_back,imgv_high,imgv_normal,imgv_urgent;
    LinearLayout ll_main,ll_radio;
    FrameLayout ll_header;
    LinearLayout ll_done;
    EditText edt_testimonials;
    Spinner edt_complain_type;
    /**
     * Set only by the spinner's selection listener, so it stays null until the spinner reports a
     * selection; the submit request sends whatever value it holds at that moment.
     */
    String complaint_type;
    String radioSelect = "Normal";

    Dialog pb;
    /**
     * Type names from the server, refilled on each successful fetch and shared with the spinner
     * adapter.
     */
    ArrayList<String> complain_types = new ArrayList<>();

    /**
     * Pixel sizes that calculate() scales from the screen against a baseline 320 wide and 480
     * high.
     */
    int w7,h7,w5,h5,w10,h10,h105,h20,w25,w15,w250,h12,w45,w12,w8,
            w70,w200,h170,w17,h100,h15,w30,w40,w20,w50,w3, w2,h30,h2,h3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in a fixed order. initializ() must come first because setView() builds the
        // preference and API helpers with the context it sets. calculate() needs that width and
        // height before setPadding() uses its results. The view is inflated here with no parent,
        // so onCreateView only hands back this one instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_raise_complaint, null, false);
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

    /**
     * Returns the view built in onCreate instead of inflating a new one, so the widgets bound
     * there are the ones on screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    /**
     * Binds the widgets and creates the preference and API helpers from the context field, which
     * initializ() must already have set.
     */
    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        txt_priority = (TextView) view.findViewById(R.id.txt_priority);

        edt_testimonials = (EditText) view.findViewById(R.id.edt_testimonials);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_radio = (LinearLayout) view.findViewById(R.id.ll_radio);
        edt_complain_type = (Spinner) view.findViewById(R.id.edt_complain_type);
    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_priority, Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context, txt_high, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_normal, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_urgent, Utility.SEMI_BOLD);

        Utility.setTypefaceEditText(context, edt_testimonials, Utility.NORMAL_FONT);

    }

    /**
     * Starts the asynchronous fetch of complaint types, and the spinner stays empty until it
     * answers.
     */
    private void setData() {
        memebrs_get_complain_type();
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);

        edt_complain_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label text of the chosen row, which is read only when the complaint
                // is sent.
                complaint_type = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        txt_priority.setPadding(w15, h7, w15, h7);
        edt_testimonials.setPadding(w8, h7, w8, h7);

        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        ll_radio.setPadding(0, h10, 0, h5);

        imgv_back.setPadding(w10, h3, w10, h3);
        // The back icon is made square by using the width-based size for both sides.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }


    /**
     * Each value is the screen size times a design size divided by the baseline, using integer
     * division. For example, a 1080-pixel-wide screen gives w15 = 1080*15/320 = 50 (50.625
     * truncated), and a 1920-pixel-high screen gives h12 = 1920*12/480 = 48.
     */
    private void calculate() {

        w20 = (this.width * 20) / 320;
        w30 = (this.width * 30) / 320;
        w40 = (this.width * 40) / 320;
        w45 = (this.width * 45) / 320;
        w25 = (this.width * 25) / 320;
        w70 = (this.width * 70) / 320;
        w50 = (this.width * 50) / 320;

        w5 = (this.width * 5) / 320;
        w3 = (this.width * 3) / 320;
        w2 = (this.width * 2) / 320;

        w8 = (this.width * 8) / 320;
        w7 = (this.width * 7) / 320;
        w12 = (this.width * 12) / 320;
        w17 = (this.width * 17) / 320;

        w200 = (this.width * 260) / 320;

        w10 = (this.width * 10) / 320;
        w15 = (this.width * 15) / 320;
        w250 = (this.width * 250) / 320;


        h5 = (this.height * 5) / 480;
        h3 = (this.height * 3) / 480;
        h2 = (this.height * 2) / 480;

        h7 = (this.height * 7) / 480;
        h15 = (this.height * 15) / 480;
        h10 = (this.height * 10) / 480;

        h30 = (this.height * 30) / 480;
        h12 = (this.height * 12) / 480;
        h20 = (this.height * 20) / 480;


        h100 = (this.height * 70) / 480;
        h105 = (this.height * 105) / 480;
        h170 = (this.height * 170) / 480;


    }


    private void initializ() {
        // Width and height are in pixels; they feed the scale math and are passed to every dialog
        // helper this screen calls.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == txt_done) {
            checkValidation();
        }
         else if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title,context);
            MainActivity.getInstance().setBackPressd();
        }

    }

    /**
     * Collects error texts into one message with a newline before each, then drops the first
     * character before showing it. With the single check here, the message is just the
     * empty-description text. The progress dialog is opened before the request so the callbacks
     * can close it.
     */
    private void checkValidation() {
        String message = "";
        boolean flag;

        // Compares the raw, untrimmed text with the empty string.
        if (edt_testimonials.getText().toString().equals("")) {
            flag = false;
            message += "\n" + getString(R.string.PEntertestimonial);
        } else {
            flag = true;
        }


        if (flag) {
            if (Utility.isNetworkAvailable(context)) {
                pb = Utility.startProgressBar(context, width, height);
                callRaisComplainApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        } else {
            Utility.errDialog(message.substring(1), context, width, height);
        }
    }

    /**
     * Sends the trimmed description and the current spinner type with the stored tokens and user
     * id. Each callback path closes the progress dialog that checkValidation() opened.
     */
    private void callRaisComplainApi() {
        apiServer.RaiseComplain(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Status is read as an int, so a missing or non-numeric status throws and
                    // falls to the catch, which shows the exception message.
                    if (jsonObject.getInt("status") == 1) {
                        // The reply text is shown with txt_done passed along, and then the
                        // description is cleared for a fresh entry.
                        Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, txt_done);
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String message) {
                // A network failure shows a fixed slow-network message, not the text the callback
                // receives.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        },landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(),
                edt_testimonials.getText().toString().trim(),complaint_type
                );
    }

    /**
     * Only the description is reset; the spinner keeps its current type.
     */
    private void clearAllEdittext(){
        edt_testimonials.setText("");
    }

    private void reseatAllImage(){
        imgv_high.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
        imgv_urgent.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
        imgv_normal.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
    }

    /**
     * Fetches the complaint types for the stored user id and rebuilds the spinner adapter from the
     * type field of each entry in the response array.
     */
    private void memebrs_get_complain_type() {
        apiServer.memebrs_get_complain_type(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    Log.d("spi_log", jsonObject+"----");
                    // Here status is compared as the string "1", unlike the int check in the
                    // submit callback.
                    if (jsonObject.getString("status").equals("1")) {

                        Utility.stopProgressBar(pb);

                        JSONArray array = jsonObject.getJSONArray("response");

                        // Clearing first keeps a repeated fetch from doubling the list.
                        complain_types.clear();
                        for (int i=0;i<array.length();i++){
                            JSONObject object = array.getJSONObject(i);
                            complain_types.add(object.getString("type"));
                        }

                        Log.d("spi_log", complain_types.toString());
                        // A new adapter is built over the shared list on each successful fetch.
                        Custom_spinner_month_Adapter adapter = new Custom_spinner_month_Adapter(getContext(), complain_types);
                        edt_complain_type.setAdapter(adapter);

                    } else {
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                        Utility.stopProgressBar(pb);
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the spinner as it was and shows no dialog.
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId());

    }



    private void setColor() {
    }

}
