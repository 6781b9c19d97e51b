/*
 * Shows a logo sized to the screen. onCreate inflates the layout once, reads the display's pixel
 * size, scales it and applies the result to the logo; onCreateView returns that same view. The
 * setup steps share fields and run in the fixed order onCreate gives them.
 */
package com.landano.fragment.frenchise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landano.R;
import com.landano.api.APIServer;
import com.landano.sharedPrefrence.LandaNoPrefrece;

public class DashBoardFragment extends Fragment implements View.OnClickListener{

    View view;

    Context context;
    Display display;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;

    LinearLayout ll_logo;
    ImageView  imgv_logo;

    int w20 , w5, w3, w10 , w15,w45;
    int h3 , h5, h50 , h40, h10 ,h12,h15, h70 , h20 ;
    int height , width , totalCount , count = 0 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_dashboard_french, null, false);
        setHasOptionsMenu(true);
        // setView must run first because it sets context, which initializ passes to APIServer and
        // LandaNoPrefrece. calculate must precede setSize, or the logo gets zero size.
        setView(view);
        initializ();
        setFontStyle();
        calculate();
        setPadding();
        setSize();
        setColor();
        setListener();
        setData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }


    private void setView(View view) {
        context = getContext();
        imgv_logo = (ImageView) view.findViewById(R.id.imgv_logo);
        ll_logo = (LinearLayout) view.findViewById(R.id.ll_logo);
    }

    private void setFontStyle() {}

    private void setData() {}

    /**
     * The height is made from two separately truncated parts. A height of 800 gives h50 = 83 and
     * h40 = 66, so 149 pixels. A width of 480 gives w20 = 30, so the logo is 300 pixels wide.
     */
    private void setSize() {
        imgv_logo.getLayoutParams().height = h50+h40;
        imgv_logo.getLayoutParams().width = w20*10;
    }

    private void setPadding() { }

    private void setColor() {}

    private void setListener() {}

    /**
     * Each value is a fraction of width over 320 or of height over 480, computed in integer
     * arithmetic, so results round down.
     */
    private void calculate() {
        w20 = width * 20 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w45 = width * 45 / 320;

        h3 = height * 3 / 480;
        h5 = height * 5 / 480;
        h50 = height * 50 / 480;
        h40 = height * 40 / 480;
        h10 = height * 10 / 480;
        h12 = height * 12 / 480;
        h15 = height * 15 / 480;
        h70 = height * 70 / 480;
        h20 = height * 20 / 480;
    }

    /**
     * Reads the display size in pixels before calculate runs. It needs the context that setView
     * stored.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }

    @Override
    public void onClick(View view) { }

}
