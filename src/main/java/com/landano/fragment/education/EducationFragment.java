/*
 * Shows the education menu: a two-tile grid whose taps open the create-application or the
 * application-list screen through MainActivity. onCreate inflates the layout once and runs a fixed
 * setup chain: read screen size, build the adapter, bind views, scale sizes and fill the tiles.
 * onCreateView returns that same view. Only the back arrow and grid taps are handled.
 */
package com.landano.fragment.education;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.TransferMoneyAdapter;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

public class EducationFragment extends Fragment implements View.OnClickListener{
    TextView txt_title;
    GridView grdv;
    TransferMoneyAdapter transferMoneyAdapter;
    ImageView imgv_back,imgv_wonder,imgv_about;
    Display display;
    FrameLayout ll_header;
    LinearLayout ll_main;
    Dialog pb;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Screen size in pixels, read in initializ; the sizes below are scaled from it against a
     * 320x480 baseline.
     */
    int width;
    int height;
    View view;
    Context context;

    int w20;
    int w30;
    int w10;
    int w5;
    int w2;
    int h5;
    int h2;
    int h10;
    int w3;
    int w8;
    int w12;
    int w15;
    int w40;
    int h7;
    int h3;
    int h15;
    int w45;
    int w50;
    int h30;
    int h12;
    int h20;
    int w70;
    int w25;
    int w250;
    int w200;
    int w7;
    int w17;
    int h105;
    int h170;

    /**
     * Tile data shared with transferMoneyAdapter and filled in setData.
     */
    ArrayList<DashboardData> list = new ArrayList<DashboardData>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflator.inflate(R.layout.fragment_education, null, false);
        setHasOptionsMenu(true);
        // initializ must run first, since setView needs the context and the adapter. calculate
        // must run before setPadding uses its values.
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
    private void setView(View view){
        landaNoPrefrece=new LandaNoPrefrece(context);apiServer=new APIServer(context);
        txt_title=(TextView)view.findViewById(R.id.txt_title);
        grdv=(GridView)view.findViewById(R.id.grdv);grdv.setAdapter(transferMoneyAdapter);
        imgv_back=(ImageView)view.findViewById(R.id.imgv_back);
        imgv_wonder=(ImageView)view.findViewById(R.id.imgv_wonder);
        imgv_about=(ImageView)view.findViewById(R.id.imgv_about);
        ll_header=(FrameLayout)view.findViewById(R.id.ll_header);
        ll_main=(LinearLayout)view.findViewById(R.id.ll_main);
    }
    private void setFontStyle(){
        Utility.setTypefaceTextView(context,txt_title, Utility.SEMI_BOLD);
    }
    private void setData(){
        // The order of these tiles fixes the positions checked in the grid click handler: 0
        // creates an application, 1 lists them.
        list.add(new DashboardData("Create Application ", R.drawable.createapplication,false));
        list.add(new DashboardData("Application List ", R.drawable.applicationlist,false));
        // The adapter already holds this list, so notifying it is enough for the tiles to appear.
        transferMoneyAdapter.notifyDataSetChanged();
    }
    private void setLitionar(){
        imgv_back.setOnClickListener(this);
        grdv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    // Each tap builds a new fragment; the tag "1" and the flag true are passed to
                    // MainActivity as they stand.
                    MainActivity.getInstance().setFragment(new CreateApplicationFragment(), Integer.toString(1), true);
                }else if (position==1){
                    MainActivity.getInstance().setFragment(new ApplicationListFragment(), Integer.toString(1), true);
                }
            }
        });

    }


    private void setPadding(){
        txt_title.setPadding(0,h12,0,h12);
        grdv.setPadding(0,w10,0,w5);
        ll_main.setPadding(w10,0,w10,0);
        ll_header.setPadding(w3,0,w3,0);
        imgv_back.setPadding(w10,h3,w10,h3);
        // The back button is a square, with both sides sized from the width.
        imgv_back.getLayoutParams().width=w45;imgv_back.getLayoutParams().height=w45;
        imgv_wonder.getLayoutParams().height=h105;
        // The about image spans the full screen width, and its height is a share of the screen
        // height.
        imgv_about.getLayoutParams().height=h170;imgv_about.getLayoutParams().width=width;
    }
    private void setColor(){
    }
    private void calculate(){
        // e.g. width 720 gives w45 = 45*720/320 = 32400/320 = 101 after truncation.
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

        h5=5*height/480;
        h3=3*height/480;
        h2=2*height/480;
        h7=7*height/480;
        h15=15*height/480;
        h10=10*height/480;
        h30=30*height/480;
        h12=12*height/480;
        h20=20*height/480;
        // e.g. height 1280 gives h105 = 105*1280/480 = 280.
        h105=105*height/480;
        h170=170*height/480;

    }
    private void initializ(){
        display=getActivity().getWindowManager().getDefaultDisplay();
        height=display.getHeight();
        width=display.getWidth();
        context=getContext();
        transferMoneyAdapter=new TransferMoneyAdapter(width,height,context,list);

    }

    @Override
    public void onClick(View item) {
        // Compared by reference, since the back arrow is the only view given this listener.
        if (item == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }
}
