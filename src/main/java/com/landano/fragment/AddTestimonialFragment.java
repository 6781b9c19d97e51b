/*
 * Builds a form for a testimonial title and text, sizes its paddings to the screen, checks both
 * fields and sends them through the API server. onCreate inflates the layout itself and runs the
 * setup steps in a fixed order. initializ must come first because setView needs its context and
 * calculate needs its display size, and calculate must come before setPadding. A submit runs
 * validation, then a network check, then an asynchronous call whose callbacks close the progress
 * dialog and show a result dialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTestimonialFragment extends Fragment implements View.OnClickListener  {
    View view;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    Dialog pb;
    TextView txt_done,txt_title;
    ImageView imgv_back;
    EditText edt_title,edt_testimonial;
    LinearLayout ll_done,ll_main;
    FrameLayout ll_header;
    /**
     * Pixel sizes set by calculate() from a 320 by 480 reference; each name's number is its
     * reference size, except h100 and w200, which calculate sets from 70 and 260.
     */
    int h100,h20,h2,w10,w12,w20,w30,w50,w5,w200,w45,w70,h3,w3,h10,h105,h7,h12,w8,w2,w7,h15,w15,h170,h5,h30,w25,w40,w17,w250;
    int height;
    int width;
    Display display;
    /**
     * The view is inflated here with no parent rather than in onCreateView, so the setup steps can
     * run on it before the fragment is attached to a container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_add_testimonial, null, false);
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
        // Returns the view built in onCreate; the inflater, container and saved state passed here
        // are not used.
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title=(TextView)view.findViewById(R.id.txt_title);
        txt_done=(TextView)view.findViewById(R.id.txt_done);
        edt_title=(EditText)view.findViewById(R.id.edt_title);
        edt_testimonial=(EditText)view.findViewById(R.id.edt_testimonial);
        imgv_back=(ImageView)view.findViewById(R.id.imgv_back);
        ll_header=(FrameLayout) view.findViewById(R.id.ll_header);
        ll_done=(LinearLayout) view.findViewById(R.id.ll_done);
        ll_main=(LinearLayout) view.findViewById(R.id.ll_main);


    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_title, Utility.NORMAL_FONT);
        Utility.setTypefaceEditText(context, edt_testimonial, Utility.NORMAL_FONT);
    }

    private void setLitionar() {
        txt_done.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_done.setPadding(w5, h7, w5, h7);
        edt_title.setPadding(w8, h7, w8, h7);
        edt_testimonial.setPadding(w8, h7, w8, h7);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(0, 0, 0, h15);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Both sides use the width unit w45, so the back icon stays square whatever the screen's
        // aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }

    /**
     * Integer division truncates: for a width of 720 pixels, w45 = 45*720/320 = 32400/320 = 101;
     * for a height of 1280, h12 = 12*1280/480 = 32.
     */
    private void calculate() {
        w20=20*width/320;
        w30=30*width/320;
        w40=40*width/320;
        w45=45*width/320;
        w25=25*width/320;
        w70=70*width/320;
        w50=50*width/320;
        w5=5*width/320;
        w3=3*width/320;
        w2=2*width/320;
        w8=8*width/320;
        w7=7*width/320;
        w12=12*width/320;
        w17=17*width/320;
        w200=260*width/320;
        w10=10*width/320;
        w15=15*width/320;
        w250=250*width/320;
        h5=5*height/480;
        h3=3*height/480;
        h2=2*height/480;
        h7=7*height/480;
        h10=10*height/480;
        h15=15*height/480;
        h30=30*height/480;
        h20=20*height/480;
        h100=70*height/480;
        h105=105*height/480;
        h12=12*height/480;
        h170=170*height/480;
    }

    private void initializ() {
        // Width and height are the default display's size in pixels, and they are the basis of
        // every value in calculate().
        display=getActivity().getWindowManager().getDefaultDisplay();
        height=display.getHeight();
        width=display.getWidth();
        context=getContext();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by reference against the two registered listeners.
        if(v==txt_done){
            checkValidation();
        }else if(v==imgv_back){
            Utility.hideSoftKeyboard(edt_testimonial,context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    /**
     * Both fields are always checked, so a single dialog can list every missing field at once.
     */
    private void checkValidation() {
        boolean flag_name=false,flag_testimonial=false;
        // Each message starts with a newline, and substring(1) drops the first one: with both
        // fields empty, "\nPlease enter title\nPlease enter testimonials" becomes two lines
        // starting "Please enter title".
        String str_err="";
        // Trimming makes a field that holds only whitespace count as empty.
        if(edt_title.getText().toString().trim().equals("")){
            str_err+="\nPlease enter title";

        }else{
            flag_name=true;
        }
        if(edt_testimonial.getText().toString().trim().equals("")){
            str_err+="\nPlease enter testimonials";

        }else{
            flag_testimonial=true;
        }
        if(flag_name&&flag_testimonial){
            // The network check runs only after both fields pass, so an offline user sees field
            // errors first.
            if (Utility.isNetworkAvailable(context)) {
                callAddTestimonuialApi();
            } else {
                Utility.errDialog(getResources().getString(R.string.network), context, width, height);
            }
        }else{
            Utility.errDialog(str_err.substring(1),context,width,height);
        }
    }

    private void callAddTestimonuialApi() {
        // The dialog is kept in pb so that each callback can close it.
        pb = Utility.startProgressBar(context, width, height);
        APIResponse apiResponse=new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Status 1 marks success: the fields are cleared, and the server's "response"
                    // text is shown through errDialogOkBack with edt_title passed along; any other
                    // status shows "error_desc".
                    if (jsonObject.getInt("status") == 1) {
                        clearAllEdittext();
                        Utility.stopProgressBar(pb);
                        Utility.errDialogOkBack(jsonObject.getString("response"), context, width, height, edt_title);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a wrong type in the reply lands here, and the parser's
                    // message is shown to the user.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }
            @Override
            public void onFailure(String jsonObject) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        };
        // Title and text are trimmed here, as in the emptiness check above.
        apiServer.addTestimonial(apiResponse,landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "0", edt_title.getText().toString().trim(), edt_testimonial.getText().toString().trim());
    }

    /**
     * The text is cleared and focus returns to the title field, ready for another entry.
     */
    private void clearAllEdittext() {
        edt_testimonial.setText("");
        edt_title.setText("");
        edt_title.requestFocus();
    }

    private void setColor() {
    }

    private void setData() {
    }
}
