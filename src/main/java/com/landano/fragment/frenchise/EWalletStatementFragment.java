/*
 * Shows one of three franchise lists in a pull-to-refresh list, chosen by stat: 1 for the account
 * statement, 2 for approved top-ups and 3 for bills. onCreate inflates the layout once and runs
 * the setup steps in a fixed order, reading screen size and context first because every later step
 * uses them. setListData sends the request for the current stat with arrayList.size() as the
 * offset, and each successful response appends rows to the shared arrayList, so pulling past the
 * end of the list fetches the next page. Item clicks read back from the same arrayList to open a
 * detail dialog for stat 2 or the bill screen for stat 3.
 */
package com.landano.fragment.frenchise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.BillDetailsActivity;
import com.landano.activity.FrenchMainActivity;
import com.landano.adapter.IncentRepuchaseAdapter;
import com.landano.adapter.IncentRepuchaseAdapterf;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.IncentRepurchaseData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint is silenced because the class has a constructor with arguments; when the system recreates
 * the fragment it uses the no-argument constructor, so stat and title are carried through the
 * saved-state Bundle instead.
 */
@SuppressLint("ValidFragment")
public class EWalletStatementFragment extends Fragment implements View.OnClickListener {

    /**
     * Screen size in pixels, read in initializ; calculate scales all padding from it.
     */
    int height, width;
    Context context;

    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    Display display;

    //TextView
    TextView txt_title;

    PullToRefreshListView lstv_downline;

    //Imageview
    ImageView imgv_back;

    //FrameLayout
    FrameLayout ll_header;

    View view;

    //Variable
    public String searchKey;
    /**
     * Set to the tapped bill's id just before BillDetailsActivity is started; being static, it
     * keeps the last value written across fragment instances.
     */
    static public String id = "";

    /**
     * Rows from every page loaded so far; its size is the offset sent with each request, and item
     * clicks index into it by position.
     */
    ArrayList<IncentRepurchaseData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;

    /**
     * Only built in the stat 1 response handler, replacing the IncentRepuchaseAdapterf that
     * setData installs and that stays in use for stats 2 and 3.
     */
    IncentRepuchaseAdapter incentRepuchaseAdapter1;
    IncentRepuchaseAdapterf incentRepuchaseAdapter;

    /**
     * Started in setListData only while no rows are loaded; every response path passes it to
     * stopProgressBar.
     */
    Dialog pb;

    /**
     * Selects the endpoint, the mode string given to the adapters and the click behaviour; it
     * stays 0 when the no-argument constructor is used and no state was saved.
     */
    int stat = 0;
    String title = "";

    public EWalletStatementFragment(int stat, String title) {
        this.stat = stat;
        this.title = title;
    }

    public EWalletStatementFragment() {
    }

    /**
     * Stores stat and title so onCreate can restore them after recreation through the no-argument
     * constructor.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stat", stat);
        outState.putString("title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            stat = savedInstanceState.getInt("stat");
            title = savedInstanceState.getString("title");
        }
        // The view is inflated here with no parent rather than in onCreateView, so all setup can
        // finish in onCreate; onCreateView then returns this same view.
        view = ((LayoutInflater) (getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // initializ must run first because it sets context and the screen size used by setView,
        // calculate and the API calls; calculate must precede setPadding, which reads its results,
        // and setData needs the widgets found in setView.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setListner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

        txt_title = (TextView) view.findViewById(R.id.txt_title);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);

        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only pulling past the end triggers a refresh, which the listener set in
        // setPullListviewData treats as a request for the next page.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    private void setFontStyle() {

        // setting font type to text view
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    private void setData() {
        txt_title.setText(title);

        arrayList = new ArrayList<>();
        setPullListviewData();

        // The adapter is given arrayList itself, which the response handlers append to before
        // calling notifyDataSetChanged.
        incentRepuchaseAdapter = new IncentRepuchaseAdapterf(width, height, context, arrayList, "" + stat);
        lstv_downline.setAdapter(incentRepuchaseAdapter);
        // First page load, sent with offset 0 because arrayList was just created.
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end loads the next page
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Offline pulls end the refresh animation at once so the list does not stay in
                    // the refreshing state.
                    if (Utility.isNetworkAvailable(context)) {
                        setListData();
                    } else {
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    private void setListData() {

        // The progress dialog appears only for the first page; later pages rely on the
        // pull-to-refresh indicator.
        if (arrayList.size() == 0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        // Any other stat value sends no request.
        if (stat == 1) {
            getDirectIncentiveApi();
        } else if (stat == 2) {
            franchise_approved_topup();
        } else if (stat == 3) {
            franchise_my_bills();
        }
    }

    private void getDirectIncentiveApi() {
        Log.d("fuser_id", landaNoPrefrece.getUserId() + "--");

        // Arguments after the callback are the user id from preferences, the offset as a decimal
        // string (for example "20" once twenty rows are loaded) and two tokens from string
        // resources.
        apiServer.franchise_acc_statement(new APIResponse() {
            @Override
            public void onSuccess(JSONObject myobj) {

                try {
                    if (myobj.getInt("status") == 1) {


                        // JSONObject.get throws JSONException for any missing key, which stops the
                        // loop, leaves rows already appended in arrayList and shows the exception
                        // message from the catch block.
                        for (int i = 0; i < myobj.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = myobj.getJSONArray("response").getJSONObject(i);

                            arrayList.add(new IncentRepurchaseData(jsonObject.get("id").toString(),
                                    jsonObject.get("user_id").toString(),
                                    jsonObject.get("credits").toString(),
                                    jsonObject.get("debits").toString(),
                                    jsonObject.get("note").toString(),
                                    jsonObject.get("date").toString(),
                                    jsonObject.get("type").toString(),
                                    jsonObject.get("wallet").toString(),
                                    jsonObject.get("tds").toString(),
                                    jsonObject.get("admincharge").toString(),
                                    jsonObject.get("repurchase").toString(),
                                    jsonObject.get("per").toString(),
                                    jsonObject.get("pancard").toString(),
                                    jsonObject.get("current_bal").toString(),
                                    jsonObject.get("status").toString()));

                        }

                        // A new adapter over the same arrayList is set on every successful page,
                        // so it shows all rows loaded so far.
                        incentRepuchaseAdapter1 = new IncentRepuchaseAdapter(width, height, context, arrayList, "" + stat);
                        lstv_downline.setAdapter(incentRepuchaseAdapter1);

                        incentRepuchaseAdapter1.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        // A status other than 1 carries its message in error_desc; if that key is
                        // absent, getString throws and the catch block shows the exception message
                        // instead.
                        Utility.errDialog(myobj.getString("error_desc"), context, width, height);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String stringResponse) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                // On transport failure the response text is ignored and a fixed slow-network
                // message is shown.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(),context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));

    }

    private void franchise_approved_topup() {

        apiServer.franchise_approved_topup(new APIResponse() {
            @Override
            public void onSuccess(JSONObject myobj) {

                try {
                    Log.d("myobj", myobj + "");

                    if (myobj.getInt("status") == 1) {


                        for (int i = 0; i < myobj.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = myobj.getJSONArray("response").getJSONObject(i);

                            // Top-ups fill the first eight slots with their own keys, so amount
                            // sits where the statement keeps user_id, ptype where it keeps credits
                            // and transaction_id where it keeps debits; the last seven slots are
                            // empty strings.
                            arrayList.add(new IncentRepurchaseData(jsonObject.get("id").toString(),
                                    jsonObject.get("amount").toString(),
                                    jsonObject.get("ptype").toString(),
                                    jsonObject.get("transaction_id").toString(),
                                    jsonObject.get("note").toString(),
                                    jsonObject.get("date").toString(),
                                    jsonObject.get("bank_name").toString(),
                                    jsonObject.get("status_f").toString(),
                                    "","","","","","",""));

                        }

                        // The list already shows IncentRepuchaseAdapterf over arrayList, so
                        // notifying it is enough to display the new rows.
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(myobj.getString("error_desc"), context, width, height);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String stringResponse) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));

    }

    private void franchise_my_bills() {

        apiServer.franchise_my_bills(new APIResponse() {
            @Override
            public void onSuccess(JSONObject myobj) {

                try {
                    if (myobj.getInt("status") == 1) {


                        for (int i = 0; i < myobj.getJSONArray("response").length(); i++) {
                            JSONObject jsonObject = myobj.getJSONArray("response").getJSONObject(i);

                            // Bills reuse the same slots with their own keys, and id fills all
                            // seven trailing slots; the stat 3 click handler reads only getId.
                            arrayList.add(new IncentRepurchaseData(jsonObject.get("id").toString(),
                                    jsonObject.get("total").toString(),
                                    jsonObject.get("podno").toString(),
                                    jsonObject.get("fname").toString(),
                                    jsonObject.get("dnote").toString(),
                                    jsonObject.get("date").toString(),
                                    jsonObject.get("user_name").toString(),
                                    jsonObject.get("in_num").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString(),
                                    jsonObject.get("id").toString()));

                        }

                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(myobj.getString("error_desc"), context, width, height);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String stringResponse) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));

    }


    private void setListner() {
        imgv_back.setOnClickListener(this);

        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Statement rows (stat 1) have no click action.
                if (stat != 1) {
                    if (stat == 2) {
                        openDialogRepuchaseStatement(position);
                    } else if (stat == 3) {
                        // The bill id is written to the static field before BillDetailsActivity is
                        // started.
                        EWalletStatementFragment.id = arrayList.get(position).getId();
                        Utility.gotoNext(context, BillDetailsActivity.class);

                    }
                }
            }
        });

    }

    /**
     * Pairs labels with getters by slot, matching where franchise_approved_topup stored
     * transaction_id, ptype, amount, bank_name, note and status_f.
     */
    private void openDialogRepuchaseStatement(int position) {
        arrayListPopup = new ArrayList<>();
        arrayListPopup.add(new DownlinePopupData("Trans.No.", arrayList.get(position).getDebits()));
        arrayListPopup.add(new DownlinePopupData("P.Type", arrayList.get(position).getCredits()));
        arrayListPopup.add(new DownlinePopupData("Amount", arrayList.get(position).getUser_id()));
        arrayListPopup.add(new DownlinePopupData("Bank", arrayList.get(position).getType()));
        arrayListPopup.add(new DownlinePopupData("Remark", arrayList.get(position).getNote()));
        arrayListPopup.add(new DownlinePopupData("Status", arrayList.get(position).getWallet()));

        // The raw date goes to the dialog separately from the label/value rows.
        fillDetailPopup(arrayList.get(position).getDate());
    }

    private void fillDetailPopup(String date) {
        // Utility splits the raw date into the day and month-year parts that DownlineDialog
        // receives.
        DownlineDialog dialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDate(date), Utility.getOnlyMonthYear(date), "");
        // A transparent window background leaves only the dialog's own layout visible, and touches
        // outside it do not dismiss it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void setColor() {

    }

    private void setPadding() {

        // Every padding value comes from calculate, so spacing scales with the screen.
        txt_title.setPadding(0, h12, 0, h12);

        ll_header.setPadding(w3, 0, w10, 0);

        imgv_back.setPadding(w10, h3, w10, h3);

        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        lstv_downline.setPadding(w15, 0, w15, 0);

    }

    int w20, w30, w25, w5, w3, w12, w200, w10, w15, w45, w250, w50, w32;
    int h5, h3, h15, h10, h30, h12, h20, h100, h2;

    /**
     * Scales each value from a 320 x 480 baseline with integer division, which truncates: on a
     * 1080-pixel-wide screen w45 = 1080 * 45 / 320 = 151, and on a 1920-pixel-tall screen h12 =
     * 1920 * 12 / 480 = 48.
     */
    private void calculate() {

        w20 = width * 20 / 320;

        w30 = width * 30 / 320;

        w32 = width * 32 / 320;

        w25 = width * 25 / 320;

        w45 = width * 45 / 320;

        w50 = width * 50 / 320;

        w5 = width * 5 / 320;

        w3 = width * 3 / 320;

        w12 = width * 12 / 320;

        w200 = width * 260 / 320;

        w10 = width * 10 / 320;

        w15 = width * 15 / 320;

        w250 = width * 250 / 320;

        h2 = height * 2 / 480;

        h5 = height * 5 / 480;

        h3 = height * 3 / 480;

        h15 = height * 15 / 480;

        h10 = height * 10 / 480;

        h30 = height * 30 / 480;

        h12 = height * 12 / 480;

        h20 = height * 20 / 480;

        h100 = height * 70 / 480;

    }

    private void initializ() {
        // Size is read in pixels from the activity's default display; getActivity is non-null here
        // because onCreate runs only once the fragment is attached.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();

    }

    @Override
    public void onClick(View view) {

        // Hides the keyboard through the title view's window, then leaves through
        // FrenchMainActivity's own back handling.
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            FrenchMainActivity.getInstance().setBackPressd();
        }
    }
}
