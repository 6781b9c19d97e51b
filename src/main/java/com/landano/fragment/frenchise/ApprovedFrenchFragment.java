/*
 * Shows one of four franchise lists in a pull-to-refresh list, choosing the server call by the
 * stat value given at construction. onCreate builds the whole view up front and onCreateView only
 * returns it. The setup steps must run in their order because each one reads fields set by the
 * ones before it. Every list request sends the count of rows already held and appends the returned
 * rows to arrayList, which the adapter shares, so each pull from the bottom grows the list.
 * Tapping a row either fetches details into a DownlineDialog (stat 1 and 2) or stores the row id
 * in the static qid and opens PendingRepurchaseFrenchActivity (stat 3 and 4).
 */
package com.landano.fragment.frenchise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.PendingRepurchaseFrenchActivity;
import com.landano.adapter.ApprovedFrenchAdapter;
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
 * The lint check is silenced because the fragment has a constructor with arguments. Android
 * recreates fragments through the no-argument constructor, so stat and title survive only through
 * the saved-state Bundle.
 */
@SuppressLint("ValidFragment")
public class ApprovedFrenchFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Set in initializ from getContext() and used by every view, API and dialog call afterwards,
     * so it must be assigned before setView runs.
     */
    Context context;
    Display display;
    /**
     * Screen size in pixels from the default display; calculate scales every padding value from
     * these two numbers.
     */
    int height, width;
    /******
     * W
     *************/
    int w20, w30, w32, w25, w45, w50, w5, w3, w12, w200, w10, w15, w250;
    /******
     * H
     *************/
    int h2, h5, h10, h3, h15, h20, h30, h12, h100;
    public static String id = "";
    /**
     * Holds the id of the last tapped row in the stat 3 or 4 lists, as a string; it is "0" until
     * such a tap happens. It is public static so code outside this instance can read it, and
     * nothing in this class reads it back.
     */
    public static String qid = "0";
    TextView txt_title;
    ImageView imgv_back;
    PullToRefreshListView lstv_downline;
    FrameLayout ll_header;
    /**
     * Label/value rows for the detail dialog, rebuilt from scratch by each detail request.
     */
    ArrayList<DownlinePopupData> arrayListPopup;

    public String searchKey;
    /**
     * Backing list shared with the adapter: rows are only ever appended, never cleared. Its size
     * doubles as the paging count sent with each list request.
     */
    ArrayList<IncentRepurchaseData> arrayList;
    /**
     * The one progress dialog shared by list and detail requests; every success, error and failure
     * path stops it.
     */
    Dialog pb;
    /**
     * Selects the list: 1 to 4 map to the four request methods in setListData; any other value
     * loads nothing and makes row taps do nothing.
     */
    int stat = 0;
    String title = "";
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    ApprovedFrenchAdapter incentRepuchaseAdapter;

    /**
     * Used when the host creates the tab directly; the values are copied to the Bundle in
     * onSaveInstanceState so a recreated instance gets them back.
     */
    public ApprovedFrenchFragment(int stat, String title) {
        this.stat = stat;
        this.title = title;
    }

    /**
     * Called by the system on recreation; stat and title then come only from the saved Bundle in
     * onCreate.
     */
    public ApprovedFrenchFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back.
        outState.putInt("stat", stat);
        outState.putString("title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Bundle is present only on recreation, where the fields still hold their defaults (0
        // and ""), so the saved values must overwrite them before any setup step reads stat.
        if (savedInstanceState != null) {
            stat = savedInstanceState.getInt("stat");
            title = savedInstanceState.getString("title");
        }
        // The layout is inflated here with no parent rather than in onCreateView, so the view
        // exists before the setup calls below look up children in it.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_down_left_right_line, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets context, width and height; setView needs context;
        // calculate needs width and height; setPadding needs calculate's values; setData starts
        // the first request using the views and sizes.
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
        // Hands back the view built in onCreate.
        return view;
    }

    /**
     * Creates the API and preference helpers with the context set in initializ, then looks up the
     * header, back button and list in the inflated layout.
     */
    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
        // Only pulling from the bottom is enabled, so a refresh always means loading more rows
        // after the ones already shown.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void setColor() {

    }

    private void setFontStyle() {
        // Applies the shared semi-bold typeface to the title.
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);


    }

    /**
     * The refresh listener and adapter are attached before the first request, so rows returned by
     * setListData land in a list that is already bound.
     */
    private void setData() {
        txt_title.setText(title);
        arrayList = new ArrayList<>();
        setPullListviewData();
        // The adapter gets the same arrayList instance, which is why the request callbacks only
        // need notifyDataSetChanged after appending. stat goes in as a string, e.g. "3".
        incentRepuchaseAdapter = new ApprovedFrenchAdapter(width, height, context, arrayList,stat+"");
        lstv_downline.setAdapter(incentRepuchaseAdapter);
        setListData();
    }

    private void setPullListviewData() {
        lstv_downline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a bottom pull loads more; other modes fall through without calling
                // onRefreshComplete.
                if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (Utility.isNetworkAvailable(context))
                        setListData();
                    else {
                        // Without this the pull indicator would keep spinning, since no request
                        // callback will arrive to end it.
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(getResources().getString(R.string.network), context, width, height);
                    }
                }
            }
        });
    }

    /**
     * Routes to the request for the current stat; it serves both the first load and each later
     * pull.
     */
    private void setListData() {
        // The blocking progress dialog is shown only for the first load, when the list is still
        // empty. Later pulls rely on the list's own pull indicator.
        if (arrayList.size() == 0)
            pb = Utility.startProgressBar(context, width, height);
        if (stat == 1) {
            getDirectIncentiveApi();
        } else if (stat == 2) {
            franchise_approved_topup();
        } else if (stat == 3) {
            franchise_pending_repurchase();
        } else if (stat == 4) {
            franchise_deliver_repurchase();
        }
    }

    private void getDirectIncentiveApi() {
        // Each list request sends the user id, the current row count as a string ("0" on first
        // load, "20" once twenty rows are held) and two tokens from string resources. The returned
        // rows are appended after the existing ones.
        apiServer.franchise_pending_mtopup(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // status 1 means success. Any other status shows the server's error_desc text,
                    // and a missing key lands in the JSONException branch.
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject object = json.getJSONArray("response").getJSONObject(i);
                            // Every field of IncentRepurchaseData is filled here. Only
                            // transaction_id, amount and date are taken from their own keys, and
                            // every other slot receives the id value.
                            arrayList.add(new IncentRepurchaseData(object.get("id").toString(), object.get("transaction_id").toString(), object.get("amount").toString(), object.get("id").toString(), object.get("id").toString(), object.get("date").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString(), object.get("id").toString()));
                        }
                        // The adapter is notified once after the loop, not per row. The progress
                        // dialog and pull spinner are then closed.
                        incentRepuchaseAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * Same paging flow as the stat 1 request but through the approved top-up call.
     */
    private void franchise_approved_topup() {
        apiServer.franchise_approved_mtopup(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject object = json.getJSONArray("response").getJSONObject(i);
                            // Only id, transaction_id, amount and date are read, and the other
                            // slots are left as empty strings.
                            arrayList.add(new IncentRepurchaseData(object.get("id").toString(), object.get("transaction_id").toString(), object.get("amount").toString(), "", "", object.get("date").toString(), "", "", "", "", "", "", "", "", ""));
                        }
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();

                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }


            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * Same paging flow through the pending invoice call. These rows carry user_name and total
     * instead of transaction_id and amount.
     */
    private void franchise_pending_repurchase() {
        apiServer.franchise_pending_rinvoice(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject object = json.getJSONArray("response").getJSONObject(i);
                            // user_name and total fill the second and third slots, so the adapter
                            // shows them where stat 2 rows show transaction and amount.
                            arrayList.add(new IncentRepurchaseData(object.get("id").toString(), object.get("user_name").toString(), object.get("total").toString(), "", "", object.get("date").toString(), "", "", "", "", "", "", "", "", ""));
                        }
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }


            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * Identical in parsing to the stat 3 request but through the delivered invoice call.
     */
    private void franchise_deliver_repurchase() {
        apiServer.franchise_deliver_rinvoice(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {
                    if (json.getInt("status") == 1) {
                        for (int i = 0; i < json.getJSONArray("response").length(); i++) {
                            JSONObject object = json.getJSONArray("response").getJSONObject(i);
                            arrayList.add(new IncentRepurchaseData(object.get("id").toString(), object.get("user_name").toString(), object.get("total").toString(), "", "", object.get("date").toString(), "", "", "", "", "", "", "", "", ""));
                        }
                        incentRepuchaseAdapter.notifyDataSetChanged();

                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                }


            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), "" + arrayList.size(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * The back image uses this fragment's onClick, and row taps branch on stat the same way
     * setListData does.
     */
    private void setListner() {
        imgv_back.setOnClickListener(this);
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stat == 1) openDialogIncentiveStatment(position);
                else if (stat == 2) openDialogRepuchaseStatement(position);
                else if (stat == 3) {
                    // Stored before opening the next activity so it can be read once that screen
                    // is shown.
                    qid = arrayList.get(position).getId();
                    Utility.stopProgressBar(pb);
                    Utility.gotoNext(context, PendingRepurchaseFrenchActivity.class);
                } else if (stat == 4) {
                    qid = arrayList.get(position).getId();
                    Utility.stopProgressBar(pb);
                    Utility.gotoNext(context, PendingRepurchaseFrenchActivity.class);
                }
            }
        });
    }

    /**
     * Loads details for the tapped stat 2 row by its id and shows them in the dialog.
     */
    private void openDialogRepuchaseStatement(int pos) {
        // A fresh list each time, so rows from an earlier popup never carry over.
        arrayListPopup = new ArrayList<>();

        // Always shown here, unlike the list requests, since this request starts from a tap rather
        // than a pull.
        pb = Utility.startProgressBar(context, width, height);
        apiServer.franchise_approved_mtopup_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {

                try {
                    if (json.getInt("status") == 1) {
                        // Only the first element of the response array is read. An empty array
                        // throws JSONException and ends in the catch branch.
                        JSONObject jsnobject = json.getJSONArray("response").getJSONObject(0);
                        arrayListPopup.add(new DownlinePopupData("Member Id", jsnobject.getString("user_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Member Name", jsnobject.getString("fname").toString()));
                        arrayListPopup.add(new DownlinePopupData("PType", jsnobject.getString("ptype").toString()));
                        arrayListPopup.add(new DownlinePopupData("Ammount", jsnobject.getString("amount").toString()));
                        arrayListPopup.add(new DownlinePopupData("Bank", jsnobject.getString("bank_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Remark", jsnobject.getString("note").toString()));
                        // The date string is passed on and split into day and month-year parts in
                        // fillDetailPopup.
                        fillDetailPopup(jsnobject.getString("date").toString());
                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                lstv_downline.onRefreshComplete();
                Utility.stopProgressBar(pb);
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), arrayList.get(pos).getId(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * The stat 1 counterpart of openDialogRepuchaseStatement. It calls the pending top-up details
     * endpoint and builds the same six label/value rows.
     */
    private void openDialogIncentiveStatment(int pos) {
        arrayListPopup = new ArrayList<>();

        pb = Utility.startProgressBar(context, width, height);
        apiServer.franchise_pending_mtopup_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {
                        JSONObject jsnobject = json.getJSONArray("response").getJSONObject(0);
                        arrayListPopup.add(new DownlinePopupData("Member Id", jsnobject.getString("user_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Member Name", jsnobject.getString("fname").toString()));
                        arrayListPopup.add(new DownlinePopupData("PType", jsnobject.getString("ptype").toString()));
                        arrayListPopup.add(new DownlinePopupData("Ammount", jsnobject.getString("amount").toString()));
                        arrayListPopup.add(new DownlinePopupData("Bank", jsnobject.getString("bank_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Remark", jsnobject.getString("note").toString()));
                        fillDetailPopup(jsnobject.getString("date").toString());
                        Utility.stopProgressBar(pb);

                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
            }
        }, landaNoPrefrece.getUserId(), arrayList.get(pos).getId(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * Builds the same six-row popup from the invoice details call, keyed by the id of the row at
     * pos.
     */
    private void franchise_invoice_details(int pos) {
        arrayListPopup = new ArrayList<>();
        pb = Utility.startProgressBar(context, width, height);
        apiServer.franchise_invoice_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {
                        JSONObject jsnobject = json.getJSONArray("response").getJSONObject(0);
                        arrayListPopup.add(new DownlinePopupData("Member Id", jsnobject.getString("user_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Member Name", jsnobject.getString("fname").toString()));
                        arrayListPopup.add(new DownlinePopupData("PType", jsnobject.getString("ptype").toString()));
                        arrayListPopup.add(new DownlinePopupData("Ammount", jsnobject.getString("amount").toString()));
                        arrayListPopup.add(new DownlinePopupData("Bank", jsnobject.getString("bank_name").toString()));
                        arrayListPopup.add(new DownlinePopupData("Remark", jsnobject.getString("note").toString()));
                        fillDetailPopup(jsnobject.getString("date").toString());
                        Utility.stopProgressBar(pb);
                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(json.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        }, landaNoPrefrece.getUserId(), arrayList.get(pos).getId(), context.getResources().getString(R.string.french_token), context.getResources().getString(R.string.site_token));
    }

    /**
     * Builds and shows the dialog from whatever arrayListPopup holds, with the date given as day
     * and month-year parts from Utility; the last argument is an empty string.
     */
    private void fillDetailPopup(String date) {
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup, Utility.getOnlyDate(date), Utility.getOnlyMonthYear(date), "");
        Window window = downlineDialog.getWindow();
        // Color 0 is fully transparent, so only the dialog layout's own drawing shows around its
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Taps outside do not close the dialog, so only controls inside it can.
        downlineDialog.setCanceledOnTouchOutside(false);
        downlineDialog.show();
    }

    /**
     * Uses the scaled sizes from calculate. The back image is made square at w45 on both sides so
     * it keeps its shape on any screen width.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        lstv_downline.setPadding(w15, 0, w15, 0);
    }

    /**
     * Scales each size from a 320 by 480 base layout to the actual screen. Multiplying before the
     * integer division keeps precision: with width 1080, w45 = 45*1080/320 = 48600/320 = 151,
     * while 45*(1080/320) would give 135.
     */
    private void calculate() {
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w32 = 32 * width / 320;
        w25 = 25 * width / 320;
        w45 = 45 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w12 = 12 * width / 320;
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;

        // Heights scale against 480 the same way: with height 1920, h12 = 12*1920/480 = 48.
        h2 = 2 * height / 480;
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
    }

    /**
     * Needs the fragment to be attached to its activity, which holds during onCreate. It fills the
     * size and context fields every later setup step reads.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        // These Display getters report the usable app area in pixels, which may leave out system
        // bars.
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is wired to this listener. The keyboard is hidden first, then the
        // host activity's singleton handles the back step.
        if (v == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            FrenchMainActivity.getInstance().setBackPressd();
        }
    }
}
