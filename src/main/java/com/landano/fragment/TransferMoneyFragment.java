/*
 * Shows the money-transfer menu as a grid of six tiles and sends each tap to the matching screen
 * through MainActivity. onCreate inflates the layout itself and runs a fixed chain. initializ
 * reads the screen size and creates the list and adapter, setView finds the views and attaches
 * that adapter, and calculate turns the screen size into pixel sizes that setPadding applies.
 * setData then fills the tiles and setLitionar wires the clicks, while onCreateView only returns
 * the view built in onCreate. The My Transaction tile first calls the server and opens the
 * transaction screen only when the reply status is 1.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.TransferMoneyAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {

    /**
     * Sizes filled by calculate, each scaled from a 320-pixel-wide base; the h fields on the next
     * line are scaled from a 480-pixel-high base.
     */
    int w20, w30, w25, w40, w45, w5, w3, w70, w15, w10, w12, w17, w8, w200, w250, w50, w7, w2;
    int h5, h3, h2, h7, h105, h100, h15, h10, h12, h20, h170, h30;
    int width, height;
    Display display;
    View view;
    Context context;
    TransferMoneyAdapter transferMoneyAdapter;
    TransferMoneyAdapter transferMoneyAdapter_2;
    ArrayList<DashboardData> list, list2;
    ImageView imgv_about, imgv_my_trans, imgv_back, imgv_wonder;
    GridView grdv, grdv_2;
    TextView txt_title, txt_my_trans;
    LinearLayout ll_main, ll_my_trans, ll_imgv_my_trans;
    FrameLayout ll_header;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated in onCreate with no parent, so every view exists before the setup
        // chain below runs; onCreateView hands back this same instance.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_transfer_money, null, false);
        setHasOptionsMenu(true);
        // initializ must run first because it sets context, width, height, list and the adapter,
        // and every later step reads these.
        initializ();
        setView(view);
        setFontStyle();
        // calculate needs width and height from initializ and must come before setPadding, which
        // only applies the sizes computed here.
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

    private void setView(View v) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        txt_my_trans = (TextView) v.findViewById(R.id.txt_my_trans);
        grdv = (GridView) v.findViewById(R.id.grdv);
        // transferMoneyAdapter was already created by initializ, so the grid is bound to the same
        // list that setData fills later.
        grdv.setAdapter(transferMoneyAdapter);
        imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
        imgv_my_trans = (ImageView) v.findViewById(R.id.imgv_my_trans);
        ll_header = (FrameLayout) v.findViewById(R.id.ll_header);
        ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
        ll_my_trans = (LinearLayout) v.findViewById(R.id.ll_my_trans);
        ll_imgv_my_trans = (LinearLayout) v.findViewById(R.id.ll_imgv_my_trans);

    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    /**
     * Entry order defines grid positions 0 to 5, which onItemClick maps to screens; inserting or
     * reordering entries changes which screen each tile opens.
     */
    private void setData() {
        list.add(new DashboardData("REGISTRATION", R.drawable.registration, false));
        list.add(new DashboardData("ADD BENEFICIARY", R.drawable.benificiary, false));
        list.add(new DashboardData("MAKE PAYMENT", R.drawable.make_payment, false));
        list.add(new DashboardData("MY TRANSACTION", R.drawable.my_transaction, false));
        list.add(new DashboardData("VALIDATE REMITTER", R.drawable.remitter, false));
        list.add(new DashboardData("REFUND", R.drawable.my_transaction, false));
        // The adapter was attached to the grid while the list was still empty, so the grid must be
        // told to redraw with the six entries.
        transferMoneyAdapter.notifyDataSetChanged();
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        ll_my_trans.setOnClickListener(this);

        grdv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    MainActivity.getInstance().setFragment(new DMTRegistration1Fragment(), "DMTRegistration1Fragment", true);
                } else if (position == 1) {
                    MainActivity.getInstance().setFragment(AddBeneficiaryFragment.newInstance("1",""), "AddBeneficiaryFragment", true);
                } else if (position == 2) {
                    // A MoneyTransfer preference equal to "0", ignoring case, opens an
                    // EmptyServiceFragment titled Money Transfer. Any other value opens the
                    // beneficiary screen in mode "2".
                    if (landaNoPrefrece.getMoneyTransfer().equalsIgnoreCase("0")) {
                        MainActivity.getInstance().setFragment(EmptyServiceFragment.newInstance("Money Transfer",""), "TransferMoneyFragment", true);
                    } else {
                        MainActivity.getInstance().setFragment(AddBeneficiaryFragment.newInstance("2",""), "AddBeneficiaryFragment", true);
                    }
                } else if (position == 3) {
                    // Unlike the header link in onClick, this tile opens MyTransactionFragment
                    // only after getMyTransaction gets a reply with status 1.
                    getMyTransaction();


                } else if (position == 4) {
                    MainActivity.getInstance().setFragment(AddBeneficiaryFragment.newInstance("3",""), "AddBeneficiaryFragment", true);
                } else if (position == 5) {
                    MainActivity.getInstance().setFragment(new DmtRefundFragment(), "DmtRefundFragment", true);
                }
            }
        });

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        grdv.setPadding(0, w10, 0, w5);
        ll_main.setPadding(w10, 0, w10, 0);
        ll_header.setPadding(w3, 0, w3, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        imgv_my_trans.getLayoutParams().height = w30;
        imgv_my_trans.getLayoutParams().width = w30;
        txt_my_trans.setPadding(w5, h10, w5, w5);
        ll_imgv_my_trans.setPadding(w10, w10, w10, w10);
        ll_my_trans.setPadding(w5, w5 + h10, w5, h10);
    }


    /**
     * Integer division truncates. On a 720x1280 display, w10 = 7200/320 = 22 and h12 = 15360/480 =
     * 32. A zero width or height makes every size zero.
     */
    private void calculate() {


        // Internal Calculation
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
        w12 = (width * 12) / 320;
        w17 = (width * 17) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;


        // Internal Calculation
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h105 = (height * 105) / 480;
        h170 = (height * 170) / 480;

    }


    private void initializ() {

        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        list = new ArrayList<DashboardData>();
        transferMoneyAdapter = new TransferMoneyAdapter(width, height, context, list);
    }


    private void setColor() {


    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields found in setView, so only these two
        // registered views lead anywhere.
        if (v == imgv_back) {
            MainActivity.getInstance().setBackPressd();
        } else if (v == ll_my_trans) {
            MainActivity.getInstance().setFragment(new MyTransactionFragment(), "MyTransactionFragment", true);
        }

    }

    /**
     * Sends the stored site token, device token and user id with a final "0". Status 1 opens
     * MyTransactionFragment. Any other status shows the reply's error_desc, and a JSON error or a
     * network failure shows an error dialog. Each path stops the progress dialog held in pb.
     */
    private void getMyTransaction() {

        apiServer.getMyTransaction(new APIResponse() {

                                       public void onSuccess(JSONObject json) {
                                           try {
                                               if (json.getInt("status") == 1) {
                                                   MainActivity.getInstance().setFragment(new MyTransactionFragment(), "MyTransactionFragment", true);
                                                   Utility.stopProgressBar(pb);
                                               } else {
                                                   Utility.stopProgressBar(pb);
                                                   Utility.errDialog(json.getString("error_desc"), context, width, height);
                                               }
                                           } catch (JSONException j) {
                                               Utility.stopProgressBar(pb);
                                               Utility.errDialog(j.getMessage().toString(), context, width, height);

                                           }

                                       }

                                       public void onFailure(String message) {

                                           Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                                           Utility.stopProgressBar(pb);
                                       }

                                   }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(),
                landaNoPrefrece.getUserId(), "0");
    }

}
