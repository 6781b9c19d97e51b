/*
 * Shows a pull-to-refresh transaction list for a search key and tab number given to its
 * constructor. onCreate restores those two values from saved state when present, inflates the
 * layout itself, binds the list, reads the screen size, wires the refresh listener and builds a
 * fresh adapter; onCreateView returns that prebuilt view. Both a refresh and setData check network
 * availability and show an error dialog when it is missing; setTrasactionAPI then notifies the
 * adapter of the list's current contents.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landano.R;
import com.landano.adapter.TransactionAdapter;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.Transaction;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SubTransactionFragment extends Fragment implements View.OnClickListener {
    View view;
    PullToRefreshListView list_transcation;
    Display display;
    ArrayList<Transaction> transactionArrayList;
    TransactionAdapter transactionAdapter;
    Dialog pb;
    APIServer apiServer;
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Public and read by nothing else in this class; kept across recreation by
     * onSaveInstanceState.
     */
    public String searchKey, tabNo;

    /**
     * searchKey and tabNo are held in fields set by this constructor and kept in the saved state.
     * No Bundle arguments are used.
     */
    @SuppressLint("ValidFragment")
    public SubTransactionFragment(String searchKey, String tabNo) {
        this.searchKey = searchKey;
        this.tabNo = tabNo;
    }

    int w20, h70, w15, h50, w3, h3, w5, h5, w10, h10, w45, h40, h12, height, width, h15, h20;
    int count = 0;
    int totalCount = 0;

    /**
     * Used when the system recreates the fragment; both fields start null and onCreate fills them
     * from saved state.
     */
    public SubTransactionFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchKey", searchKey);
        outState.putString("tabNo", tabNo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation; a new instance keeps the values its constructor set.
        if (savedInstanceState != null) {
            searchKey = savedInstanceState.getString("searchKey");
            tabNo = savedInstanceState.getString("tabNo");
        }
        LayoutInflater Inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated here with no parent so the list exists before setListener and setData run.
        view = Inflater.inflate(R.layout.fragment_sub_transaction, null, false);
        setHasOptionsMenu(true);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        context = getContext();
        list_transcation = (PullToRefreshListView) view.findViewById(R.id.list_transcation);
        // Refresh is triggered only by pulling past the end of the list.
        list_transcation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
    }

    /**
     * Scaled from a 320x480 reference with truncation, e.g. height 960 gives h70 140 and h12 24.
     */
    private void calculate() {
        w20 = (width * 20) / 320;
        h70 = (height * 70) / 480;
        w5 = (width * 5) / 320;
        h5 = (height * 5) / 480;
        w3 = (width * 3) / 320;
        h3 = (height * 3) / 480;
        h50 = (height * 50) / 480;
        w15 = (width * 15) / 320;
        w10 = (width * 10) / 320;
        h10 = (height * 10) / 480;
        h40 = (height * 40) / 480;
        w45 = (width * 45) / 320;
        h12 = (height * 12) / 480;
        h15 = (height * 15) / 480;
        h20 = (height * 20) / 480;
    }

    private void setColor() {
    }

    private void setFontStyle() {
    }

    private void setPadding() {

    }

    private void setSize() {

    }

    @Override
    public void onClick(View v) {


    }

    private void setListener() {
        list_transcation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (list_transcation.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (!Utility.isNetworkAvailable(context)) {
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }

                // The refresh indicator is ended right away whether or not the network check
                // passed; nothing is loaded in this callback.
                list_transcation.setRefreshing(false);
                list_transcation.onRefreshComplete();
            }
        });
    }

    private void setData() {

        // A new list and adapter are built on every onCreate, so the list starts empty.
        transactionArrayList = new ArrayList<>();
        transactionAdapter = new TransactionAdapter(width, height, context, transactionArrayList);
        list_transcation.setAdapter(transactionAdapter);
        // The offline dialog does not stop setTrasactionAPI from running.
        if (!Utility.isNetworkAvailable(context)) {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
        setTrasactionAPI();
    }


    private void setTrasactionAPI() {

        transactionAdapter.notifyDataSetChanged();

    }


}
