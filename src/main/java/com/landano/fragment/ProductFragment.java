/*
 * Shows a searchable, pull-to-refresh list of products and their prices, and opens a detail popup
 * for a tapped row. Everything is built once in onCreate, in a fixed order: read the screen size
 * and context, find the views, then size and pad them from the screen dimensions, then create the
 * adapter and start the first load. Product rows come from APIServer.getProductList and are parsed
 * into the shared arrayList. The adapter renders that list and is notified after each change.
 * Typing in the search box filters the adapter, and tapping a row calls back into itemclick to
 * show that product's fields in a DownlineDialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.landano.Dialog.DownlineDialog;
import com.landano.Interface.ItemClickListerner;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.MyProducatAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.ProductDetailData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends Fragment implements View.OnClickListener, ItemClickListerner {

    Display display;
    int height, width;
    Context context;
    View view;
    FrameLayout ll_header;
    ImageView imgv_back;
    TextView txt_title;
    ListView lstv_bankdetail;
    /**
     * Spacing values scaled from a 320-wide baseline; they are filled by calculate().
     */
    int w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w10, w8, w7, w12, w17, w200, w15, w250;
    /**
     * Spacing values scaled from a 480-high baseline; they are filled by calculate().
     */
    int h5, h3, h2, h7, h10, h20, h100, h12, h30, h105, h170, h15;
    LandaNoPrefrece landaNoPrefrece;
    /**
     * Holds the product rows handed to the adapter in setData; getProductList clears and refills
     * it.
     */
    ArrayList<ProductDetailData> arrayList;
    APIServer apiServer;
    Dialog pb;
    PullToRefreshListView lstv_complainDetails;
    MyProducatAdapter MyProducatAdapter;
    ArrayList<DownlinePopupData> arrayListPopup;
    LinearLayout ll_search;
    EditText edt_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated here with no parent, not in onCreateView, so that every setup
        // step below can run on it before the fragment is attached.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_product_detail, null, false);
        this.setHasOptionsMenu(true);

        // The order matters: initializ supplies the context and screen size that setView and
        // calculate use, and calculate must run before setPadding reads the scaled values.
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
        // Returns the view built in onCreate rather than inflating a new one each time.
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_bankdetail = (ListView) view.findViewById(R.id.lstv_bankdetail);
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        lstv_complainDetails = (PullToRefreshListView) view.findViewById(R.id.lstv_complainDetails);
        // With PULL_FROM_END, a refresh is only triggered by pulling at the bottom of the list.
        lstv_complainDetails.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The plain list is hidden; products are shown only in the pull-to-refresh list.
        lstv_bankdetail.setVisibility(View.GONE);

    }

    private void setFontStyle() {
        txt_title.setText("Product Price List");
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    private void setData() {
        arrayList = new ArrayList<>();
        // The adapter is created before setListData runs, because getProductList calls
        // notifyDataSetChanged on it straight away.
        setPullListviewData();
        MyProducatAdapter = new MyProducatAdapter(width, height, context, arrayList,this);
        lstv_complainDetails.setAdapter(MyProducatAdapter);
        setListData();
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the adapter's filter is reapplied to the whole
                // current text each time.
                MyProducatAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setPullListviewData() {

        lstv_complainDetails.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // This guard re-checks the mode, so only a pull from the end reloads the list.
                if (lstv_complainDetails.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // With no network the request is skipped, the refresh ends and an error dialog is shown.
                    if (Utility.isNetworkAvailable(context))

                        setListData();
                    else {
                        lstv_complainDetails.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData() {
        // The progress dialog is only shown while the list is still empty, as on the first load.
        // During a pull-to-refresh, the list's own refresh indicator is used instead.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        getProductList();
    }

    private void getProductList() {
        // The old rows are removed and the adapter is notified first, so the list is blank while
        // the request is running.
        arrayList.clear();
        MyProducatAdapter.notifyDataSetChanged();
        apiServer.getProductList(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A status of 1 means success. Any other status shows the server's error_desc
                    // in an error dialog.
                    if (jsonObject.getInt("status") == 1) {
                        // Each element of the response array becomes one ProductDetailData. Every
                        // field is read with get().toString(), so numeric values arrive as
                        // strings. A missing key throws a JSONException and falls into the catch
                        // branch below.
                        for (int i = 0; i < jsonObject.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("response").getJSONObject(i);
                            // The last argument is the element's index as a string, for example
                            // "0" for the first product.
                            arrayList.add(new ProductDetailData(
                                    jsonObject1.get("product_name").toString(),
                                    jsonObject1.get("gst_rate").toString(),
                                    jsonObject1.get("gst_amount").toString(),
                                    jsonObject1.get("basic_price").toString(),
                                    jsonObject1.get("dp").toString(),
                                    jsonObject1.get("mrp").toString(),
                                    jsonObject1.get("total_pv").toString(),
                                    jsonObject1.get("bv").toString(),
                                    jsonObject1.get("product_weight").toString(),
                                    String.valueOf(i)));

                        }
                        MyProducatAdapter.notifyDataSetChanged();
                        // On every outcome, the progress dialog and the refresh indicator are both
                        // stopped, so neither stays on screen.
                        Utility.stopProgressBar(pb);
                        lstv_complainDetails.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_complainDetails.onRefreshComplete();
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_complainDetails.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String str) {
                // Any request failure shows the same slow-network message, whatever the cause.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_complainDetails.onRefreshComplete();
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "" + arrayList.size());

    }

    private void openDialog(int pos) {
        try {
            // Builds one label/value row for each field shown in the popup, taken from the product
            // at the tapped position.
            arrayListPopup = new ArrayList<>();


            arrayListPopup.add(new DownlinePopupData("product name",arrayList.get(pos).getProduct_name()));
            // A percent sign is added to the rate, so a gst_rate of "18" is shown as "18%".
            arrayListPopup.add(new DownlinePopupData("GST rate", arrayList.get(pos).getGst_rate()+"%"));
            arrayListPopup.add(new DownlinePopupData("GST Amount",arrayList.get(pos).getGst_amount()));
            arrayListPopup.add(new DownlinePopupData("Basic Price",arrayList.get(pos).getBasic_price()));
            arrayListPopup.add(new DownlinePopupData("Distributor Price  ",arrayList.get(pos).getDp()));
            arrayListPopup.add(new DownlinePopupData("MRP   ",arrayList.get(pos).getMrp()));
            arrayListPopup.add(new DownlinePopupData("Total BV",arrayList.get(pos).getBv()));
            arrayListPopup.add(new DownlinePopupData("Presentation",arrayList.get(pos).getProduct_weight()));

            fillDetailPopup("");
        } catch (Exception e) {
            // Any exception while building the rows, such as a position outside the list, is only
            // logged, and no dialog is shown.
            Log.d("DBlog", "openDialog:Error : productFragment : " + e.getMessage());
        }

    }

    private void fillDetailPopup(String str) {
        DownlineDialog dlog = new DownlineDialog(context, width, height, arrayListPopup, "", "", "");
        // The window background is made transparent so that only the dialog's own layout is
        // visible.
        dlog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The popup can't be dismissed by tapping outside it.
        dlog.setCanceledOnTouchOutside(false);
        dlog.show();
    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        lstv_complainDetails.setPadding(w10, 0, w10, 0);
        edt_search.setPadding(w20, h10, w20, h10);
        ll_search.setPadding(w15, h10, w15, h10);

        // Both the width and the height come from the width-based w45, so the back icon stays
        // square.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }

    private void calculate() {
        // Each value is the width scaled from a 320-pixel baseline, using integer division. For
        // example, with a width of 1080, w10 = 10800 / 320 = 33, with the fraction dropped.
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
        // w200 holds 260/320 of the width.
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;

        // Heights are scaled from a 480-pixel baseline in the same way. For example, with a height
        // of 1920, h12 = 23040 / 480 = 48.
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h2 = (height * 2) / 480;
        h7 = (height * 7) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        // h100 holds 70/480 of the height.
        h100 = (height * 70) / 480;
        h105 = (height * 105) / 480;
        h170 = (height * 170) / 480;
    }

    @SuppressWarnings("deprecation")
    private void initializ() {
        // Uses the pixel size of the activity's default display, read through the deprecated
        // getHeight and getWidth methods.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        if (v == imgv_back) {
            // The soft keyboard is hidden first, so it doesn't stay open after leaving this
            // screen.
            Utility.hideSoftKeyboard(txt_title, context);
            // Going back is handled by the MainActivity instance, not by this fragment.
            MainActivity.getInstance().setBackPressd();
        }
    }

    private void setColor() {
    }

    @Override
    public void itemclick(int pos) {
        openDialog(pos);
    }
}
