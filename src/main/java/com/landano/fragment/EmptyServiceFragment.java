/*
 * Shows a screen with a title, a back button and a placeholder image, sized in proportion to the
 * device display. All setup runs once in onCreate: the layout is inflated, the title is read from
 * the arguments, views are looked up, pixel sizes are scaled from a 320 by 480 reference, and
 * padding, sizes, text and the click handler are applied. onCreateView only hands back that
 * prebuilt view. The steps must run in order, because the size fields stay 0 until calculate runs.
 */
package com.landano.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;

public class EmptyServiceFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the string that later becomes the title text.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Widths in pixels, each computed in calculate as width times a factor divided by 320; the
     * factor does not always match the name's number.
     */
    int w2,
            w3,
            w5,
            w7,
            w8,
            w12,
            w17,
            w200,
            w10,
            w15,
            w250,
            w150,
            w20,
            w30,
            w40,
            w50,
            w25,
            w45,
            w70;
    /**
     * Heights in pixels, each computed as height times a factor divided by 480.
     */
    int h2,
            h3,
            h5,
            h7,
            h10,
            h12,
            h15,
            h20,
            h30,
            h100,
            h105,
            h170,
            h150;

    int height, width;
    Display display;
    String name;
    View view;
    Context context;
    TextView txt_title;
    ImageView imgv_back, imgNoServices;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EmptyServiceFragment.
     */
    public static EmptyServiceFragment newInstance(String param1, String param2) {
        // Only param1 is stored in the arguments; it is read back as the title in onCreate.
        EmptyServiceFragment fragment = new EmptyServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public EmptyServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflaterf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflaterf.inflate(R.layout.fragment_empty_service, null, false);
        setHasOptionsMenu(true);

        // Without arguments, name stays null when setData runs.
        if (getArguments() != null) {
            name = getArguments().getString(ARG_PARAM1, "");
        }
        // initializ must run first so that width and height are set before calculate. setView must
        // run before the steps that touch views.
        initializ();
        setView(view);
        calculate();
        setPadding();
        size();
        setData();
        setLitionar();
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        imgNoServices = (ImageView) view.findViewById(R.id.imgNoServices);
    }

    private void calculate() {
        // Integer division truncates. For example, a width of 1080 gives w20 = 21600 / 320 = 67.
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
        w12 = ((width * 12) / 320);
        w17 = ((width * 17) / 320);
        w200 = ((width * 260) / 320);
        w10 = ((width * 10) / 320);
        w15 = ((width * 15) / 320);
        w250 = ((width * 250) / 320);
        // For a width of 1080, w150 = 324000 / 320 = 1012, which covers most of the screen width.
        w150 = ((width * 300) / 320);

        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = ((height * 12) / 480);
        h20 = ((height * 20) / 480);
        h100 = ((height * 70) / 480);
        h105 = ((height * 105) / 480);
        h170 = ((height * 170) / 480);
        // For a height of 1920, h150 = 480000 / 480 = 1000.
        h150 = ((height * 250) / 480);
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        imgv_back.setPadding(w10, h3, w10, h3);
    }

    public void size() {
        // Both sides use w45, so the back button stays square.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgNoServices.getLayoutParams().width = w150;
        imgNoServices.getLayoutParams().height = h150;

    }

    private void setData() {
        txt_title.setText(name);
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the activity's shared instance.
                MainActivity.getInstance().setBackPressd();
            }
        });
    }

    /**
     * Returns the same view that was inflated in onCreate, so every call yields one instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout was already inflated in onCreate
        return view;
    }

}
