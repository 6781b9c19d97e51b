/*
 * Shows a scrollable list of franchise rows fetched from the server, choosing by stat between a
 * stock listing and invoice details, with pull-from-end reload and a search box that filters the
 * rows. onCreate builds the whole view once: it reads the screen size and context, finds the
 * widgets, scales paddings from a 320 by 480 baseline, creates the adapter over a shared list and
 * fires the first request; onCreateView only returns that view. Both request paths show a progress
 * dialog, fill the list in the response callback, then stop the dialog and end the refresh
 * spinner.
 */
package com.landano.fragment.frenchise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.adapter.StockFilterAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.BillData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check for a fragment without a no-argument constructor is silenced; stat and title are
 * set by the constructor below and kept in the saved state when the fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class StockFrenchFragment extends Fragment implements View.OnClickListener
{
    /**
     * Widths scaled from a 320-pixel-wide baseline by calculate(); each holds width times its
     * multiplier over 320, so a screen 720 pixels wide gives w20 = 20*720/320 = 45.
     */
    int w20,w30,w32,w25,w45,w50,w5,w3,w12,w200,w10,w15,w250;
    /**
     * Heights scaled the same way from a 480-pixel-tall baseline.
     */
    int h2,h5,h3,h15,h10,h30,h12,h20,h100;
    /**
     * Screen size in pixels, set by initializ() before anything sizes views or opens dialogs.
     */
    int width,height;
    /**
     * Inflated once in onCreate and returned unchanged by onCreateView.
     */
    View view;

    APIServer apiServer;
    Display display;
    LandaNoPrefrece landaNoPrefrece;
    Context context;
    /**
     * Progress dialog of the latest request; each setListData call replaces it, and the callbacks
     * stop whichever one is held here.
     */
    Dialog pb;

    /**
     * Built over arrayList itself, so rows added to or cleared from that list show after
     * notifyDataSetChanged.
     */
    StockFilterAdapter incentRepuchaseAdapter;
    ArrayList<BillData> arrayList;
    public String searchKey;
    /**
     * Selects the request: 1 loads stock, 2 loads invoice details, and any other value sends
     * nothing and leaves the list empty.
     */
    int stat=0;
    String title="";

    TextView txt_title;
    ImageView imgv_back;
    FrameLayout ll_header;
    PullToRefreshListView lstv_downline;

    LinearLayout ll_search;
    EditText edt_search;

    public StockFrenchFragment()
    {
    }

    /**
     * Sets the request mode and header text; with the no-argument constructor stat stays 0 and
     * nothing loads unless saved state restores a value.
     */
    @SuppressLint("ValidFragment")
    public StockFrenchFragment(int stat,String title)
    {
        this.stat=stat;
        this.title=title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values written by onSaveInstanceState take precedence over what the constructor set.
        if (savedInstanceState != null)
        {
            stat = savedInstanceState.getInt("stat");
            title = savedInstanceState.getString("title");
        }
        // Inflated with no parent; the view is kept and handed back from onCreateView.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_stock_french, null, false);
        setHasOptionsMenu(true);
        // initializ must run first because setView and the later steps use context, and calculate
        // needs width and height before setPadding reads the scaled values.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        // Creates the adapter that the search watcher in setListner filters, and starts the first
        // request.
        setData();
        setListner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stat", stat);
        outState.putString("title", title);
    }

    private void setView(View v)
    {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

        txt_title = (TextView) v.findViewById(R.id.txt_title);
        imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) v.findViewById(R.id.ll_header);

        lstv_downline = (PullToRefreshListView) v.findViewById(R.id.lstv_downline);
        // Only pulling from the bottom of the list triggers a reload.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ll_search = (LinearLayout)v.findViewById(R.id.ll_search);
        edt_search = (EditText)v.findViewById(R.id.edt_search);
    }

    private void setFontStyle()
    {
        Utility.setTypefaceTextView(context, txt_title,Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_search,Utility.NORMAL_FONT);
    }

    private void setData()
    {
        txt_title.setText(title);
        arrayList=new ArrayList<BillData>();
        setPullListviewData();
        incentRepuchaseAdapter = new StockFilterAdapter(width, height, context,arrayList,2);
        lstv_downline.setAdapter(incentRepuchaseAdapter);
        setListData();
    }

    private void setPullListviewData()
    {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
                    {
                    if (Utility.isNetworkAvailable(context))
                    {
                        setListData();
                    }
                    else
                    {
                        // Without network the spinner is ended here, since no request callback
                        // will end it, and a dialog reports the problem.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData()
    {
        // Both branches open a progress dialog sized from the screen before the request, and the
        // request callbacks close it.
        if(stat==1)
        {
            pb = Utility.startProgressBar(context, width, height);
            getDirectIncentiveApi();
        }
        else if(stat==2)
        {
            pb = Utility.startProgressBar(context, width, height);
            franchise_invoice_details();
        }
    }

    private void getDirectIncentiveApi()
    {
        // Sends the user id, the current row count as a string, and two token strings from
        // resources.
        apiServer.franchise_my_stock(new APIResponse()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                try {
                    if (response.getInt("status") == 1)
                    {
                        // Rows are appended, not cleared, and the request carries the current row
                        // count, so each pull from the end sends a larger count and adds what
                        // comes back below the rows already shown.
                        for(int i=0;i<response.getJSONArray("response").length();i++)
                        {
                            JSONObject innerObj=response.getJSONArray("response").getJSONObject(i);
                            // Remaining is total minus sold after parsing both as integers, so
                            // total "12" and sold "5" give "Remaining : 7"; the rate text is a
                            // fixed string.
                            arrayList.add(new BillData("Product Code : "+ innerObj.getString("pcode"), "Product Name : "+ innerObj.getString("product_name"),"Product Rate : null","Purchase : "+ innerObj.getString("total"),"Selling : "+ innerObj.getString("sold"),"Remaining : "+ ((Integer.parseInt(innerObj.getString("total"))-Integer.parseInt(innerObj.getString("sold"))))));
                        }
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        // The success branch, the error-status branch and the parse-error branch
                        // each stop the dialog and end the refresh, so the spinner ends whichever
                        // of them runs.
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    }
                    else
                    {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        // When status is not 1, the server's error_desc text is what the user
                        // sees.
                        Utility.errDialog(response.getString("error_desc"), context, width,height);
                    }
                } catch (JSONException e)
                {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    // Shows the JSON library's message, for example when an expected key is absent
                    // from a row.
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }
            @Override
            public void onFailure(String message)
            {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(),context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    private void franchise_invoice_details()
    {

        // Sends the user id, the static qid of ApprovedFrenchFragment and the two resource tokens;
        // qid is read when the request is built, so it must already hold the wanted value.
        apiServer.franchise_invoice_details(new APIResponse()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                try {
                    if (response.getInt("status") == 1)
                    {
                        // Unlike the stock request, a reload here replaces the rows instead of
                        // adding to them.
                        arrayList.clear();
                        for(int i=0;i<response.getJSONArray("response").length();i++)
                        {
                            JSONObject innerObj=response.getJSONArray("response").getJSONObject(i);
                            // Each refresh reloads the same list; existing rows are cleared
                            // first.
                            arrayList.add(new BillData("Product Code : "+ innerObj.getString("pcode"), "Product Name : "+ innerObj.getString("product_name"),"Total Ammount : "+ innerObj.getString("total"),"Courier Name: "+ innerObj.getString("courier_name"),"Wallet Amount : "+ innerObj.getString("walletamount"),"Remark : "+ innerObj.getString("dnote")));
                        }
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    }
                    else
                    {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(response.getString("error_desc"), context, width,height);
                    }
                } catch (JSONException e)
                {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }
            @Override
            public void onFailure(String message)
            {
                // Failure shows the slow-network message, then closes the dialog and ends the
                // refresh.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getUserId(), ApprovedFrenchFragment.qid,context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    private void setListner()
    {
        imgv_back.setOnClickListener(this);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the adapter by the whole current text, not just the changed
                // characters.
                incentRepuchaseAdapter.getFilter().filter(s.toString());
            }
        });
    }

    private void setPadding()
    {
        // A dimension resource in pixels, used for the list's top and bottom padding and its
        // divider padding.
        int listPadding=context.getResources().getDimensionPixelOffset(R.dimen.line_10_dp);
        lstv_downline.setPadding(0,listPadding,0,listPadding);
        lstv_downline.setDividerPadding(listPadding);
        lstv_downline.setClipToPadding(true);

        txt_title.setPadding(0,h12,0,h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Back icon is made a square with side w45, 45 pixels at 320 wide.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        edt_search.setPadding(w20,h10,w20,h10);
        ll_search.setPadding(w15,h10,w15,h10);

    }

    private void calculate()
    {
        // Integer division truncates: at 720 wide, w3 = 3*720/320 = 2160/320 = 6.
        w20=20*width/320;
        w30=30*width/320;
        w32=32*width/320;
        w25=25*width/320;
        w45=45*width/320;
        w50=50*width/320;
        w3=3*width/320;
        w5=5*width/320;
        w12=12*width/320;
        w200=260*width/320;
        w10=10*width/320;
        w15=15*width/320;
        w250=250*width/320;

        h2=2*height/480;
        h5=5*height/480;
        h3=3*height/480;
        h15=15*height/480;
        h10=10*height/480;
        h30=30*height/480;
        h12=12*height/480;
        h20=20*height/480;
        h100=70*height/480;
    }

    private void setColor()
    {
    }

    private void initializ()
    {
        // Pixel size of the default display, read through the host activity, so the fragment must
        // be attached when onCreate runs.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context=getContext();
    }

    @Override
    public void onClick(View view)
    {
        // Hides the keyboard first, then asks the main activity's shared instance to go back.
        if (view ==imgv_back)
        {
            Utility.hideSoftKeyboard(txt_title, context);
            FrenchMainActivity.getInstance().setBackPressd();
        }
    }
}
