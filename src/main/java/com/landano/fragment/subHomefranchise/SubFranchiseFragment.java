/*
 * Shows a grid menu of franchise report entries and opens the report screen for the tapped entry.
 * The newInstance factory stores a tab code in the arguments. onCreate reads that code, inflates
 * the layout once and runs the setup steps in a fixed order: initializ gets the screen size,
 * context and adapter, setView binds the widgets and attaches that adapter, calculate and
 * setPadding size them, setData fills the shared list and the title, and setLitionar wires the
 * clicks. Each grid tap hands MainActivity a new fragment built from the tapped position and the
 * same tab code, while the back icon asks MainActivity to go back.
 */
package com.landano.fragment.subHomefranchise;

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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.TransferMoneyAdapter;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

public class SubFranchiseFragment extends Fragment implements View.OnClickListener {
    TextView                                txt_title;
    Display                                 display;
    int                                     height, width;
    /**
     * Pixel sizes that calculate scales from the screen size; setPadding reads them, so calculate
     * must run before it.
     */
    int                                     w10, w12, w15, w200, w5, w3, w2, w8, w7, w17, w20, w25, h12, h3, w30, w40, w50, w70, h2, h5, h7, h10, h30, w45, h20, h105, h170, h15 ;
    View                                    view;
    Context                                 context;
    FrameLayout                             ll_header;
    ImageView                               imgv_back;
    LandaNoPrefrece                    landaNoPrefrece;
    APIServer                               apiServer;
    Dialog                                  pb                      ;
    GridView                                grdsub ;
    TransferMoneyAdapter transferMoneyAdapter  ;
    /**
     * Backing list shared with the adapter made in initializ; setData appends to it and then
     * notifies the adapter, so the grid shows whatever this list holds.
     */
    ArrayList<DashboardData> list = new ArrayList<DashboardData>();
    LinearLayout ll_main ;
    /**
     * Tab code from the arguments: "0" sets the sub-franchise title, "1" sets the home-franchise
     * title and adds a ninth entry, and any other value sets no title text.
     */
    private String tabNo = "";


    /**
     * Stores the request under the "tabNo" key, which onCreate reads back from the arguments.
     */
    public static SubFranchiseFragment newInstance(String request) {
            SubFranchiseFragment fragmentSubHome = new SubFranchiseFragment();
        Bundle args = new Bundle();
            args.putString("tabNo", request);
            fragmentSubHome.setArguments(args);

            return fragmentSubHome;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tab code is read from the arguments, so the fragment must be built through
            // newInstance.
            tabNo = getArguments().getString("tabNo");

        // The layout is inflated here with no parent, so it exists before onCreateView and every
        // onCreateView call returns this same view.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate your fragment layout here
        view = inflater.inflate(R.layout.fragment_sub_franchise, null, false);
            setHasOptionsMenu(true);
            // Order matters: initializ supplies the context, screen size and adapter that the
            // later steps use, setPadding needs the values from calculate, and setData needs
            // txt_title from setView.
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

    private void setView(View view) {

        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        grdsub = (GridView) view.findViewById(R.id.grdsub);
        // The adapter is attached before setData fills the list, which is why setData has to
        // notify it afterwards.
        grdsub.setAdapter(transferMoneyAdapter);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_main = (LinearLayout)view.findViewById(R.id.ll_main) ;
    }

    private void setFontStyle() {

        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        Log.d("DBlog", "setData: tabNo sub franchise : " + tabNo);

        // These eight entries always come first, and their order fixes which screen each grid
        // position opens in setLitionar.
        list.add(new DashboardData("My Top Up Sales Bills ", R.drawable.topup_bill,false));
        list.add(new DashboardData("My Repurchase Bills ", R.drawable.repurchase_bill,false));
        list.add(new DashboardData("My Purchase Bills" , R.drawable.purchase_bill,false));
        list.add(new DashboardData("My Stock ", R.drawable.mystock,false));
        list.add(new DashboardData("Top Up Delivery Order Report",R.drawable.deliveryorder_topup,false));
        list.add(new DashboardData("Repurchase Delivery Order Report",R.drawable.deliveryorder_repurchase,false));
        list.add(new DashboardData("Top Up Pending Order Report" ,R.drawable.pendingtopuporder,false));
        list.add(new DashboardData("Repurchase Pending Order Report",R.drawable.pendingrepurchaseorder,false));
        // The ninth entry is added only for tab "1", so grid position 8 exists only there.
        if(tabNo.equals("0")) {
            txt_title.setText(getString(R.string.subFranchise));
        }else if(tabNo.equals("1")){
            txt_title.setText(getString(R.string.homeFranchise));
            list.add(new DashboardData("My Product Comission",R.drawable.productcomission,false));
        }
        transferMoneyAdapter.notifyDataSetChanged();
    }

    private void setColor() {

    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        grdsub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions map to request codes. Positions 0 to 2 send "1" to "3", and positions 4 to
            // 7 send "5" to "8", so position 5 opens the package screen with "6". Position 3
            // instead opens the stock screen with only the tab code.
            if(position == 0){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("1",tabNo), "PackageSubFranchiseFragment", true);
            }else if(position == 1){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("2",tabNo), "PackageSubFranchiseFragment", true);

            }else if(position == 2){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("3",tabNo), "PackageSubFranchiseFragment", true);

            }else if (position == 3){
                MainActivity.getInstance().setFragment(new subHomeFranchisestockFragment().newInstance(tabNo), "subHomeFranchisestockFragment", true);
            }else if(position == 4){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("5",tabNo), "PackageSubFranchiseFragment", true);

            }else if(position == 5){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("6",tabNo), "PackageSubFranchiseFragment", true);
            }else if(position == 6){
                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("7",tabNo), "PackageSubFranchiseFragment", true);

            }else if(position == 7){

                MainActivity.getInstance().setFragment(new PackageSubFranchiseFragment().newInstance("8",tabNo), "PackageSubFranchiseFragment", true);

            }else if(position == 8){
                // Reached only for tab "1", where the ninth entry exists; it only shows a toast.
                Toast.makeText(context, "Working in progress..", Toast.LENGTH_SHORT).show();
            }

            }
        });
    }

    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        grdsub.setPadding(0,w10,0,w5);
        ll_main.setPadding(w10,0,w10,0);
        ll_header.setPadding(w3,0,w3,0);

        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
    }

    /**
     * Scales sizes from a base of 320 wide by 480 high using integer division, so fractions are
     * dropped. On a 1080 by 1920 screen, w10 = 10800 / 320 = 33 and h12 = 23040 / 480 = 48.
     */
    private void calculate() {
        w20 = ((width * 20) / 320);
        w30 = ((width * 30) / 320);
        w40 = ((width * 40) / 320);
        w45 = ((width * 45) / 320);
        w25 = ((width * 25) / 320);
        w70 = ((width * 70) / 320);
        w50 = ((width * 50) / 320);
        w5 = ((width * 5) / 320);
        w3 = ((width * 3) / 320);
        w2 = ((width * 2) / 320);
        w8 = ((width * 8) / 320);
        w7 = ((width * 7) / 320);
        w12 = ((width * 12) / 320);
        w17 = ((width * 17) / 320);
        w200 = ((width * 260) / 320);
        w10 = ((width * 10) / 320);
        w15 = ((width * 15) / 320);

        h5 = ((height * 5) / 480);
        h3 = ((height * 3) / 480);
        h2 = ((height * 2) / 480);
        h7 = ((height * 7) / 480);
        h15 = ((height * 15) / 480);
        h10 = ((height * 10) / 480);
        h30 = ((height * 30) / 480);
        h12 = ((height * 12) / 480);
        h20 = ((height * 20) / 480);
        h105 = ((height * 105) / 480);
        h170 = ((height * 170) / 480);
    }

    private void initializ() {
        // The full display size in pixels becomes the base that calculate scales from.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        transferMoneyAdapter = new TransferMoneyAdapter(width,height,context,list) ;
    }


    @Override
    public void onClick(View v) {

        // Only the back icon is registered with this listener, in setLitionar.
        if (v == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        }
    }
}
