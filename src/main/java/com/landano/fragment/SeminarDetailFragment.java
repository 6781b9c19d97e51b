/*
 * Shows one seminar's title, place and description, taken from a News object, with a back button.
 * The object arrives through the constructor and is saved to the instance state under "news", then
 * read back in onCreate when the fragment is rebuilt through the no-argument constructor. onCreate
 * inflates the layout once and sizes the views from the screen dimensions, scaled to a 320x480
 * reference, before filling in the text.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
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
import com.landano.global.Utility;
import com.landano.model.News;

/**
 * The lint check is suppressed because of the constructor that takes arguments; the saved state
 * keeps the News across recreation.
 */
@SuppressLint("ValidFragment")
public class SeminarDetailFragment extends Fragment implements View.OnClickListener {
    View view;
    Context context;
    ImageView imgv_back;
    News news;
    TextView txt_title,txt_detail,txt_title_in,txt_place;
    Display display;
    int scaledWidth20,scaledWidth45,scaledWidth5,scaledWidth10,scaledWidth3,scaledWidth15;
    int scaledHeight5,scaledHeight3,scaledHeight150,scaledHeight12,scaledHeight50,scaledHeight40,scaledHeight10,scaledHeight15,scaledHeight20;
    int height,width;

    @SuppressLint("ValidFragment")
    public SeminarDetailFragment(News news) {
        this.news = news;
    }

    /**
     * Used when the fragment is recreated; news stays null until onCreate restores it.
     */
    public SeminarDetailFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable accepts only Serializable values, so News must implement it for this
        // line to compile.
        outState.putSerializable("news", news);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores news only on recreation; on a first creation the value from the constructor is
        // kept.
        if (savedInstanceState != null) {
            news = (News) savedInstanceState.getSerializable("news");
        }
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_seminar_detail, null, false);
        setHasOptionsMenu(true);
        // setView sets context before setFontStyle needs it, and initializ must come before
        // calculate, which scales its width and height.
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

    private void setColor() {
    }

    private void setView(View view){
        context = getContext();
        txt_title= (TextView) view.findViewById(R.id.txt_title);
        txt_detail= (TextView) view.findViewById(R.id.txt_detail);
        txt_title_in= (TextView) view.findViewById(R.id.txt_title_in);
        txt_place= (TextView) view.findViewById(R.id.txt_place);
        imgv_back= (ImageView) view.findViewById(R.id.imgv_back);
    }

    private void initializ(){
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title_in, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_place, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_detail, Utility.NORMAL_FONT);
    }

    // Sizes are scaled from a 320x480 reference screen.
    private void calculate(){
        scaledWidth20= width*20/320;
        scaledWidth5= width*5/320;
        scaledWidth3= width*3/320;
        scaledWidth10= width*10/320;
        scaledWidth15= width*15/320;
        scaledWidth45= width*45/320;
        scaledHeight3= height*3/480;
        scaledHeight5= height*5/480;
        scaledHeight50= height*50/480;
        scaledHeight40= height*40/480;
        scaledHeight10= height*10/480;
        scaledHeight12= height*12/480;
        scaledHeight15= height*15/480;
        scaledHeight150= height*150/480;
        scaledHeight20= height*20/480;
    }

    private void setListener(){
        imgv_back.setOnClickListener(this);
    }

    private void setSize() {
        imgv_back.getLayoutParams().width = scaledWidth45;
        imgv_back.getLayoutParams().height = scaledWidth45;
    }

    private void setPadding(){
        txt_title.setSelected(true);
        // The title's side padding matches the back image width plus a small gap on both sides; at
        // a width of 320 that is 45 + 5 = 50 pixels.
        txt_title.setPadding(scaledWidth45+scaledWidth5,scaledHeight12,scaledWidth45+scaledWidth5,scaledHeight12);
        imgv_back.setPadding(scaledWidth10,scaledHeight3,scaledWidth10,scaledHeight3);
        txt_title_in.setPadding(scaledWidth10,scaledWidth10,scaledWidth5,0);
        txt_place.setPadding(0,scaledWidth10,scaledWidth10,0);
        txt_detail.setPadding(scaledWidth10,scaledWidth10,scaledWidth10,scaledWidth10);

    }
    /**
     * Requires news and its title, description and place to be non-null, because each one is
     * dereferenced.
     */
    private void setData(){
        txt_title.setText(news.getTitle());
        txt_detail.setText(news.getDesc().toString().toString());
        txt_title_in.setText(news.getTitle().toString());
        txt_place.setText(news.getPlace().toString());
    }
    @Override
    public void onClick(View view) {
        // The only registered view is the back image, which returns through the MainActivity
        // singleton.
        if (view==imgv_back){
            MainActivity.getInstance().setBackPressd();
        }
    }
}
