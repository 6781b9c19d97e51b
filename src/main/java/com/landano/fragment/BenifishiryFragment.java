/*
 * Shows a list of beneficiaries that the server returns for a search key. Callers build it through
 * newInstance, which stores tabNo and searchKey as arguments; onCreate reads them back, inflates
 * the layout and runs the setup steps in order. The callback appends each beneficiary to
 * beneficiary_data_list, which the adapter shares, then refreshes the list. arrayList is created
 * but never filled in this class, so it only drives the progress-dialog check.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.BeneficiaryListAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;
import com.landano.model.Beneficiary_data;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BenifishiryFragment extends Fragment implements  View.OnClickListener{
    View view;
    int width, height;
    int w5, h5, w3, h3, w2, h2, w7, h7, w10, h10, w12, h12, w15, h15, w20, h20, w25, h30, w40, w30, w50, w70, h100, w45, w8, w17, w200, h105, h170, w250;
    ListView lstv_bankdetail;
    Display display;
    ImageView imgv_back;
    Context context;
    APIServer apiServer;
    BeneficiaryListAdapter bankDetailAdapter;
    /**
     * Only its size is read, in setListData; nothing in this class adds to it.
     */
    ArrayList<BankDetailData> arrayList;
    FrameLayout ll_header;
    TextView txt_title;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;
    /**
     * Set from the fragment arguments in onCreate; searchKey is sent with the beneficiary request.
     */
    public String searchKey;
    public String tabNo;
    /**
     * Created at field time so the adapter and the callback work on the same list instance.
     */
    ArrayList<Beneficiary_data> beneficiary_data_list = new ArrayList<Beneficiary_data>();


    /**
     * onCreate reads the Bundle through getArguments(), so an instance created without arguments
     * would get null there and fail.
     */
    public static BenifishiryFragment newInstance(String tabNo, String searchKey) {
        BenifishiryFragment mBenifishiryFragment = new BenifishiryFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("searchKey", searchKey);
        mBundle.putString("tabNo", tabNo);
        mBenifishiryFragment.setArguments(mBundle);
        return mBenifishiryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any setup step, so searchKey is ready when the request is
        // built in setData().
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_benifishry_list, null, false);
        setHasOptionsMenu(true);
        // Same order rule: context and screen size first, then views, scaling, padding, adapter
        // and request.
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
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_bankdetail = (ListView) view.findViewById(R.id.lstv_bankdetail);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setColor() {
    }

    private void setData() {
        arrayList = new ArrayList<>();
        setPullListviewData();
        // The adapter is bound to beneficiary_data_list, not to arrayList.
        bankDetailAdapter = new BeneficiaryListAdapter(width, height, context, beneficiary_data_list);
        lstv_bankdetail.setAdapter(bankDetailAdapter);
        setListData();


    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
    }

    private void setPullListviewData() {
    }

    private void setListData() {
        // arrayList is always empty here, so the progress dialog opens on every call.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        callBankApi();
    }

    private void callBankApi() {
        // Sends the site token, device token and user id from preferences, plus searchKey, which
        // may be null if the argument was missing.
        apiServer.getViewBenificiary(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.d("mydata",""+response );
                    if (response.getInt("status") == 1) {
                         // The payload's "response" object holds a "beneficiary" array and one
                         // "remitter" string; every row gets that same remitter.
                         for (int i = 0; i <  response.getJSONObject("response").getJSONArray("beneficiary").length(); i++) {
                             JSONObject jsonArray = response.getJSONObject("response").getJSONArray("beneficiary").getJSONObject(i);
                             String remitter=response.getJSONObject("response").getString("remitter");
                             // get() throws JSONException when a key is missing, so one incomplete
                             // entry stops the loop and lands in the catch, keeping the rows
                             // already added.
                             beneficiary_data_list.add(new Beneficiary_data(remitter,jsonArray.get("id").toString(),
                                         jsonArray.get("name").toString(),
                                         jsonArray.get("mobile").toString(),
                                         jsonArray.get("account").toString(),
                                         jsonArray.get("bank").toString(),
                                         jsonArray.get("status").toString(),
                                         jsonArray.get("last_success_date").toString(),
                                         jsonArray.get("last_success_name").toString(),
                                         jsonArray.get("last_success_imps").toString(),
                                         jsonArray.get("ifsc").toString(),
                                         jsonArray.get("imps").toString()));
                            }
                            // A single refresh after the loop shows every appended row.
                            bankDetailAdapter.notifyDataSetChanged();
                            Utility.stopProgressBar(pb);
                        } else {
                            Utility.stopProgressBar(pb);
                            Utility.errDialog(response.getString("error_desc"), context, width, height);
                        }
                    } catch(JSONException e){
                        // The progress dialog is closed before the error dialog opens, the same
                        // order as the status-failure branch.
                        e.printStackTrace();
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(e.getMessage().toString(), context, width, height);
                    }
                }

                @Override
                public void onFailure(String error){
                    // Any transport failure shows the same slow-network message, whatever the
                    // error text.
                    Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), searchKey);
        }

        private void setPadding() {
            txt_title.setPadding(0, h12, w5, h12);
            ll_header.setPadding(w3, 0, w10, 0);
            // Horizontal padding comes from the width and vertical padding from the height, so the
            // icon keeps its share of the screen on any size.
            imgv_back.setPadding(w10, h3, w10, h3);
            imgv_back.getLayoutParams().width = w45;
            imgv_back.getLayoutParams().height = w45;
        }

        private void calculate() {
            // For example, width 1080 gives w45 = 48600/320 = 151 after truncation, and that is
            // the size of each side of the back icon.
            w20 = width * 20 / 320;
            w30 = width * 30 / 320;
            w40 = width * 40 / 320;
            w45 = width * 45 / 320;
            w25 = width * 25 / 320;
            w70 = width * 70 / 320;
            w50 = width * 50 / 320;
            w5 = width * 5 / 320;
            w3 = width * 3 / 320;
            w2 = width * 2 / 320;
            w8 = width * 8 / 320;
            w7 = width * 7 / 320;
            w12 = width * 12 / 320;
            w17 = width * 17 / 320;
            // Uses 260, not 200, whatever the name says.
            w200 = width * 260 / 320;
            w10 = width * 10 / 320;
            w15 = width * 15 / 320;
            w250 = width * 250 / 320;

            h5 = height * 5 / 480;
            h3 = height * 3 / 480;
            h2 = height * 2 / 480;
            h7 = height * 7 / 480;
            h15 = height * 15 / 480;
            h10 = height * 10 / 480;
            h30 = height * 30 / 480;
            h12 = height * 12 / 480;
            h20 = height * 20 / 480;
            // Uses 70, not 100; for example, height 1920 gives 134400/480 = 280.
            h100 = height * 70 / 480;
            h105 = height * 105 / 480;
            h170 = height * 170 / 480;
        }

        private void initializ() {
            // Raw pixel size of the default display, read once; calculate() depends on it.
            display = getActivity().getWindowManager().getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
            context = getContext();
        }


        @Override
        public void onClick (View v){
            // Reference check against the stored back icon, which is the only view given this
            // listener.
            if (v == imgv_back) {
                Utility.hideSoftKeyboard(txt_title, context);
                MainActivity.getInstance().setBackPressd();
            }
        }
    }
