/*
 * Shows one franchise bill or order report in a pull-to-refresh list, fetched from a REST endpoint
 * whose address is read from the rest.properties asset. onCreate inflates the layout and runs a
 * fixed setup chain: initializ reads screen size, context and properties; setView binds views;
 * calculate scales sizes; setData creates the adapter over arrayList and starts the first request
 * through setListData. getsubfranchiesallapi clears arrayList, calls the API with the stored
 * tokens and optional dates, then rebuilds the rows and stops the shared progress dialog pb. The
 * date filter panel, the search button and the item action sheet all reuse myurl, so setListData
 * must run before any of them.
 */
package com.landano.fragment.subHomefranchise;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.DelivarRepurchasetopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.fragment.Show_pdf;
import com.landano.global.Utility;
import com.landano.model.DelivaryRepurchageTopupData;
import com.landano.model.DownlinePopupData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method handles the back, start-date, end-date, search and filter-icon clicks,
 * telling them apart by view id.
 */
public class PackageSubFranchiseFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreate and handed back by onCreateView, so each onCreateView call returns
     * this same hierarchy.
     */
    View view;
    Display display;
    /**
     * setListData sets both fields to the chosen endpoint; only myurl is read again, by search and
     * by closing the filter panel.
     */
    String url, myurl;

    /**
     * Pixel sizes scaled from a 320 by 480 reference grid; calculate fills them from width and
     * height, so they are zero until it runs.
     */
    int width, height, w200, w30, w20, w5, w3, w8, w25, w32, w50, w12, w10, w15,
            h10, h2, h5, h7, h3, h15, h30, h20, h12, h100, w45, w250;

    /**
     * Both come from the arguments bundle: tabNo picks the report, and searchKey "0" or "1" picks
     * between two sets of endpoint keys.
     */
    public String searchKey, tabNo;
    Button btn_search;
    TextView txt_title, edt_edate, edt_sdate, txt_sdate, txt_edate;
    DatePickerDialog dialog;
    Context context;
    Properties properties;
    /**
     * Tells onDateSet which field receives the picked date: 0 is the start date, 1 is the end
     * date.
     */
    int date_status;
    Calendar cal;
    ImageView imgv_back, imgv_sdate;
    FrameLayout ll_header;
    LinearLayout ll_sdate;
    PullToRefreshListView lstv_downline;
    DelivarRepurchasetopupAdapter delivarRepurchasetopupAdapter;
    /**
     * Rows behind the adapter; the adapter holds this same list, so it must be cleared and
     * refilled in place and never reassigned.
     */
    ArrayList<DelivaryRepurchageTopupData> arrayList;
    ArrayList<DownlinePopupData> arrayListPopup;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * True while the filter panel is closed; the filter icon click flips it.
     */
    boolean sdate_status = true;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    /**
     * Progress dialog shared by every load path; each success, error and failure branch of the API
     * callback stops it.
     */
    Dialog pb;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance, or had
        // arguments set some other way.
        searchKey = getArguments().getString("searchKey");
        tabNo = getArguments().getString("tabNo");
        // The layout is inflated here, with no parent, so every view exists before the setup
        // methods below touch it.
        view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_subfranchisepackage,null,false);
        setHasOptionsMenu(true);
        // Order matters: initializ sets the context, width, height and properties that setView,
        // calculate and setData use, and calculate must run before setPadding reads the scaled
        // sizes.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        // setData starts the first network request, so pb and myurl are already set before
        // setListner attaches the click handlers.
        setData();
        setListner();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }
    private void setView(View view) {
        apiServer = new APIServer(context);
        landaNoPrefrece=new LandaNoPrefrece(context);
        txt_title = (TextView)view.findViewById(R.id.txt_title);
        edt_edate = (TextView)view.findViewById(R.id.edt_enddate);
        edt_sdate = (TextView)view.findViewById(R.id.edt_startdate);
        txt_sdate = (TextView)view.findViewById(R.id.txt_startdate);
        txt_edate = (TextView)view.findViewById(R.id.txt_enddate);
        imgv_back = (ImageView)view.findViewById(R.id.imgv_back);
        imgv_sdate = (ImageView)view.findViewById(R.id.iv_sdate);
        ll_header = (FrameLayout)view.findViewById(R.id.ll_header);
        btn_search = (Button)view.findViewById(R.id.btn_search);
        ll_sdate = (LinearLayout)view.findViewById(R.id.ll_sdate);
        lstv_downline = (PullToRefreshListView)view.findViewById(R.id.lstv_downline);
        // Only the pull gesture at the bottom of the list is enabled; each API callback calls
        // onRefreshComplete to end that indicator.
        lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * The two values go into the arguments bundle so they survive re-creation of the fragment;
     * note that tabNo comes first here, but the keys are stored by name.
     */
    public static PackageSubFranchiseFragment newInstance(String tabNo, String searchKey) {

        PackageSubFranchiseFragment bFragment = new PackageSubFranchiseFragment();
        Bundle args = new Bundle();
        args.putString("searchKey",searchKey);
        args.putString("tabNo",tabNo);
        bFragment.setArguments(args);
        return bFragment;
    }
    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        arrayList = new ArrayList<>();
        setPullListviewData();
        // The adapter gets the screen size and a fixed tag string along with the shared list.
        delivarRepurchasetopupAdapter = new DelivarRepurchasetopupAdapter(width, height, context, arrayList, "PackageSubFranchiseFragment");
        lstv_downline.setAdapter(delivarRepurchasetopupAdapter);
        setListData(); //in this method url passes
    }

    private void setPullListviewData() {
    }

    private void setListData() {
        // setData has just created the list, so on first load it is empty and the progress dialog
        // is always shown.
        if (arrayList.size()==0) {
            pb = Utility.startProgressBar(context, width, height);
        }
        // Each tab sets a title and an endpoint, then loads with no dates. For example, tabNo "2"
        // with searchKey "1" shows My_Repurchase_Bills and requests
        // homefranchise_sales_repurchase_bills.
        if(tabNo.equals("1")) {
            txt_title.setText(context.getResources().getString(R.string.My_Top_Up_Sales_Bills));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("SalesTopupBills");
                // Empty start and end dates ask for the report with no date filter.
                getsubfranchiesallapi(myurl,"", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_sales_topup_bills");
                getsubfranchiesallapi(myurl,"", "");
            }
        }
        else if(tabNo.equals("2")) {
            txt_title.setText(context.getResources().getString(R.string.My_Repurchase_Bills));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("SalesRepurchaseBills");
                getsubfranchiesallapi(myurl, "", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_sales_repurchase_bills");
                getsubfranchiesallapi(myurl,"", "");
            }
        }
        else if(tabNo.equals("3")) {
            txt_title.setText(context.getResources().getString(R.string.My_Purchase_bill));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("MyPurchasebill");
                getsubfranchiesallapi(myurl,"", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_my_pur_bills");
                getsubfranchiesallapi(myurl, "", "");
            }
        }
        else if(tabNo.equals("5")) {
            txt_title.setText(context.getResources().getString(R.string.DeliverOrderTopupReport));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("DeliverOrderTopupReport");
                getsubfranchiesallapi(myurl, "", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_my_dtopup_bills");
                getsubfranchiesallapi(myurl, "", "");
            }
        }
        else if(tabNo.equals("6")) {
            txt_title.setText(context.getResources().getString(R.string.DeliverOrderRepurchaseReport));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("DeliverOrderRepurchaseReport");
                getsubfranchiesallapi(myurl, "", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_my_drepurchase_bills");
                getsubfranchiesallapi(myurl, "", "");
            }
        }
        else if(tabNo.equals("7")) {
            txt_title.setText(context.getResources().getString(R.string.PandingOrderTopupReport));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("TopupPandingorderreport");
               getsubfranchiesallapi(myurl,"", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_ptbill_report");
                getsubfranchiesallapi(myurl,"","");
            }
        }
        else if(tabNo.equals("8")) {
            txt_title.setText(context.getResources().getString(R.string.PandingOrderRepurchaseReport));
            if (searchKey.equals("0")) {
                myurl = url = properties.getProperty("RepurchasePandingorderreport");
                getsubfranchiesallapi(myurl,"", "");
            } else if (searchKey.equals("1")) {
                myurl = url = properties.getProperty("homefranchise_prbill_report");
                getsubfranchiesallapi(myurl, "", "");
            }
        }
        else if(tabNo.equals("9")) {
            // Tab 9 makes no request; with key "1" it only stops the progress dialog and shows a
            // notice.
            txt_title.setText(context.getResources().getString(R.string.myproductcomission));
            if (searchKey.equals("1")) {
                Utility.stopProgressBar(pb);
                Toast.makeText(context,"Working in progress..",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Utility.stopProgressBar(pb);
            Toast.makeText(context,"Contact to admin",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The list is emptied and redrawn before the request goes out, so old rows disappear at once;
     * the callback then adds the new rows.
     */
    private void getsubfranchiesallapi(String url,String sdate,String edate) {
        arrayList.clear();
        delivarRepurchasetopupAdapter.notifyDataSetChanged();
        apiServer.getsubfranchiseapi(new APIResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONObject jsonObject;
                    DelivaryRepurchageTopupData jObj;
                    Log.d("DBlog", "onSuccess: getsubfranchiesallapi [home franchise response] :"+object.toString());
                    // A status of 1 means success. Any other status shows the server's error_desc
                    // text in an error dialog.
                    if (object.getInt("status")==1) {
                        // Rows are appended in response order, so list position i is response
                        // element i, which the item click relies on.
                        for (int i = 0; i < object.getJSONArray("response").length(); i++) {
                            jsonObject = object.getJSONArray("response").getJSONObject(i);
                            // Only the fields this report returns are read. The rest are filled
                            // with the literal string "null"; the franchise name goes in the
                            // franchise_id slot, which the popup shows as "Franchise Name". A missing
                            // key throws JSONException and lands in the catch below, which leaves
                            // the list as built so far.
                            arrayList.add(jObj = new DelivaryRepurchageTopupData(jsonObject.get("id").toString(), "null",
                                    jsonObject.get("date").toString(), jsonObject.get("total").toString(),
                                    "null",  "null", "null", jsonObject.get("podno").toString(),
                                    jsonObject.get("dnote").toString(), jsonObject.get("fname").toString(), jsonObject.get("user_name").toString(),
                                    jsonObject.get("in_num").toString(),
                                    "null", "null", jsonObject.get("dstatus").toString(), jsonObject.get("franchise_name").toString()));
                        }
                        // The adapter is notified once, after all rows are added; then the
                        // progress dialog and the pull indicator are ended.
                        delivarRepurchasetopupAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                    } else {
                        Utility.stopProgressBar(pb);
                        lstv_downline.onRefreshComplete();
                        // If error_desc is absent, getString throws and the catch below stops the
                        // dialog again.
                        Utility.errDialog(object.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);
                    lstv_downline.onRefreshComplete();
                    Log.d("p_sub_log ", "Error occur: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a network failure the list stays empty, because it was cleared before the
                // request.
                Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
                Utility.stopProgressBar(pb);
                lstv_downline.onRefreshComplete();
            }
        },landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),sdate,edate,url);
    }

    private void setListner() {
        imgv_back.setOnClickListener(this);
        imgv_sdate.setOnClickListener(this);
        edt_sdate.setOnClickListener(this);
        edt_edate.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,int dayOfMonth) {
                String sday = String.valueOf(dayOfMonth);
                // DatePicker months run from 0 to 11, hence the +1; day and month are padded to
                // two digits. For example, day 5 and month index 2 become "05" and "03".
                String smonth = String.valueOf(month + 1);
                if (sday.length() == 1) {
                    sday = "0" + sday;
                }
                if (smonth.length() == 1) {
                    smonth = "0" + smonth;
                }
                // The dd/MM/yyyy form is shown in the edit field; the yyyy-MM-dd form goes into
                // txt_sdate or txt_edate, which the search button sends to the API.
                String sdate = sday + "/" + smonth + "/" + year;
                String sdate1 = year + "-" + smonth + "-" + sday;
                if (date_status == 0) {
                    edt_sdate.setText(sdate);
                    txt_sdate.setText(sdate1);
                } else if (date_status == 1) {
                    edt_edate.setText(sdate);
                    txt_edate.setText(sdate1);
                }
                // After any date is picked, the end-date click opens the picker (date_status 1)
                // instead of the "Please select start date" toast in onClick, so the toast only
                // shows before the first pick.
                edt_edate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        date_status = 1;
                        setdate();
                    }
                });
            }
        };
        lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes arrayList directly to find the row for the action
                // sheet.
                openMainDialog(arrayList.get(position));
            }

            // Bottom sheet with view-report, PDF and dismiss actions; it cannot be cancelled by
            // back or by an outside touch, so only its three buttons close it.
            private void openMainDialog(final DelivaryRepurchageTopupData delivaryRepurchageTopupData) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogue_main);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                // copyFrom keeps the window's current attributes and overrides only size, gravity
                // and animation.
                wlmp.copyFrom(dialog.getWindow().getAttributes());
                wlmp.width =WindowManager.LayoutParams.FILL_PARENT;
                wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wlmp.gravity= Gravity.BOTTOM;
                wlmp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(wlmp);
                TextView txt_view_report = (TextView)dialog.findViewById(R.id.txt_show_report);
                TextView txt_pdf = (TextView)dialog.findViewById(R.id.txt_PDf);
                TextView txt_dismiss = (TextView)dialog.findViewById(R.id.txt_Dissmis);

                txt_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                txt_view_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail dialog opens before this sheet is dismissed, so the two never
                        // leave the screen empty in between.
                        openDialog(delivaryRepurchageTopupData);
                        dialog.dismiss();
                    }
                });
                txt_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The PDF screen gets the row id, the same id the detail dialog receives.
                        MainActivity.getInstance().setFragment(new Show_pdf(delivaryRepurchageTopupData.getId()), "Show_pdf", true);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Label and value pairs in fixed display order. "Franchise Name" reads franchise_id, which the
     * response parser filled with franchise_name.
     */
    private void openDialog(DelivaryRepurchageTopupData delivaryRepurchageTopupData) {
        arrayListPopup = new ArrayList<>();
        arrayListPopup.add(new DownlinePopupData("Franchise Name", delivaryRepurchageTopupData.getFranchise_id()));
        arrayListPopup.add(new DownlinePopupData("Name", delivaryRepurchageTopupData.getFname()));
        arrayListPopup.add(new DownlinePopupData("Order No", delivaryRepurchageTopupData.getIn_num()));
        arrayListPopup.add(new DownlinePopupData("Total Ammount", delivaryRepurchageTopupData.getTotal()));
        arrayListPopup.add(new DownlinePopupData("Way Bill No", delivaryRepurchageTopupData.getPodno()));
        arrayListPopup.add(new DownlinePopupData("Tracking No", delivaryRepurchageTopupData.getDnote()));
        arrayListPopup.add(new DownlinePopupData("Status", delivaryRepurchageTopupData.getDel_status()));
        // The row date is split into day and month-year for the dialog header, and the row id is
        // passed along.
        DownlineDialog downlineDialog = new DownlineDialog(context, width, height,arrayListPopup, Utility.getOnlyDate(delivaryRepurchageTopupData.getDate()), Utility.getOnlyMonthYear(delivaryRepurchageTopupData.getDate()), delivaryRepurchageTopupData.getId());
        downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downlineDialog.show();
    }
    private void setPadding() {
        // All sizes come from calculate. For example, with width 720, w45 = 720*45/320 = 101
        // pixels for the icon boxes.
        txt_title.setPadding(0,h12,0,h12);
        ll_header.setPadding(w3,0,w10,0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width=w45;
        imgv_back.getLayoutParams().height=w45;
        imgv_sdate.setPadding(w12,h5,w12,h5);
        imgv_sdate.getLayoutParams().width=w45;
        imgv_sdate.getLayoutParams().height=w45;
        lstv_downline.setPadding(w15,0,w15,0);
        edt_edate.setPadding(w8,h7,w8,h7);
        edt_sdate.setPadding(w8,h7,w8,h7);
        btn_search.setPadding(w8,h7,w8,h7);
    }

    private void setColor() {
    }

    /**
     * Integer math truncates: width 720 gives w45 = 32400/320 = 101, and height 1280 gives h12 =
     * 15360/480 = 32.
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
        w8 = width * 8 / 320;
        w12 = width * 12 / 320;
        w200 = width * (200+60) / 320;  //260
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * (200+50) / 320;  //250
        h2 = height * 2 / 480;
        h5 = height * 5 / 480;
        h7 = height * 7 / 480;
        h3 = height * 3 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        // h100 uses 70 reference units, not 100: height 1280 gives 1280*70/480 = 186.
        h100 = height * (50+20) / 480;
    }

    private void initializ() {
        // Needs the fragment attached to its activity during onCreate; the width and height are
        // the display size in pixels.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        Resources resources = context.getResources();
        // Loads rest.properties from the app resources; setListData reads the endpoint keys from
        // it.
        properties=new LoadAssetProperties().loadRESTApiFile(resources,"rest.properties",context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.imgv_back:
                // Hides the keyboard, then leaves back navigation to MainActivity.
                Utility.hideSoftKeyboard(txt_title, context);
                MainActivity.getInstance().setBackPressd();
                break;
            case R.id.edt_startdate:
                date_status=0;
                setdate();
            break;
            case R.id.edt_enddate:
                // The first end-date click only warns; onDateSet later replaces this listener with
                // one that opens the picker.
                Toast t = Toast.makeText(context, "Please select start date", Toast.LENGTH_SHORT);
                final View view = t.getView();
                // A text toast has no view of its own from Android 11 (target 30+): only one that has
                // it is restyled.
                if (view != null) {
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    t.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.toast_back_round_corner_yellow));
                    text.setPadding(25,0,25,0);
                    text.setTextColor(getResources().getColor(R.color.white));
                }
                t.show();
            break;
            case R.id.btn_search:
                String sdate,edate;
                // These are the yyyy-MM-dd strings, or empty if no date was picked, and empty
                // means no filter.
                sdate=txt_sdate.getText().toString();
                edate=txt_edate.getText().toString();
                // The progress dialog is shown here without a check, because the list is usually
                // not empty at this point.
                pb = Utility.startProgressBar(context,width,height);
                getsubfranchiesallapi(myurl,sdate,edate);
                break;
            case R.id.iv_sdate:
                    // The first tap opens the date panel and swaps in the cancel icon. The next
                    // tap closes it, restores the filter icon and reloads with no dates. The
                    // picked date texts stay as they are for the next search.
                    if (sdate_status) {
                        sdate_status = false;
                        imgv_sdate.setImageDrawable(getResources().getDrawable(R.drawable.filter_cancel));
                        showview(ll_sdate,R.anim.slide_down_in);
                    }
                    else {
                        pb = Utility.startProgressBar(context,width,height);
                        sdate_status = true;
                        hideView(ll_sdate,R.anim.slide_up_out);
                        imgv_sdate.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                        getsubfranchiesallapi(myurl,"","");
                    }
                break;
            default:
                Toast.makeText(getContext(), "in switch case problem", Toast.LENGTH_LONG);
                break;
        }
    }
    private void setdate() {
        // Holds the current time; it sets the picker's start value and its maximum, so future
        // dates cannot be chosen.
        cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        // The current hour, minute and second are appended to the start date below so the text
        // fits the hh:mm:ss pattern.
        int mHour=cal.get(Calendar.HOUR);
        int mMinute =cal.get(Calendar.MINUTE);
        int mSec=cal.get(Calendar.SECOND);

        // The holo light theme gives the spinner-style picker whose child layout the loop below
        // walks.
        dialog = new DatePickerDialog(context, android.app.AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, mYear, mMonth, mDay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        // Relies on that layout: the first child's first child holds the day, month and year
        // pickers, and each is cast to NumberPicker.
        LinearLayout l1 = (LinearLayout) dialog.getDatePicker().getChildAt(0);
        LinearLayout l2 = (LinearLayout) l1.getChildAt(0);
        for (int i = 0; i < l2.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) l2.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // recolour the picker's private selection divider via reflection
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, getResources().getDrawable(R.drawable.np_numberpicker_selection_divider_orange));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        // Fresh parameters rather than copyFrom, so any field not set here takes its default.
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.width = WindowManager.LayoutParams.FILL_PARENT;
        wlmp.height = WindowManager.LayoutParams.FILL_PARENT;
        wlmp.gravity = Gravity.BOTTOM;
        wlmp.windowAnimations = R.style.DialogAnimation;
        // A centred white-on-orange "SELECT DATE" view replaces the default dialog title.
        TextView tv = new TextView(getActivity());
        tv.setPadding(10, 20, 15, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setText("SELECT DATE");
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setBackgroundColor(Color.parseColor("#ffaa17"));
        dialog.setCustomTitle(tv);
        dialog.getWindow().setAttributes(wlmp);
        // For the end date, the earliest selectable day is the chosen start date, so the range
        // cannot run backward. With no start date, or a failed parse, there is no minimum.
        if (date_status==1) {
            if (edt_sdate.getText().toString().length()!=0) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
                Date d1;
                try {
                    // For example, a start text of "05/03/" plus the year, with the time " 4:7:9"
                    // appended, is parsed by "dd/MM/yyyy hh:mm:ss".
                    d1 = formatter.parse(edt_sdate.getText().toString() + " " + mHour + ":" + mMinute + ":" + mSec);
                    cal.setTime(d1);
                    dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dialog.show();
    }

    //animation
    private void hideView(final View view, int i) {
        // The animation resource is loaded, then its duration is forced to 600 ms. The view is set
        // to GONE only at the end, so the slide-out stays visible while it plays.
        Animation aniFade = AnimationUtils.loadAnimation(context,i);
        aniFade.setDuration(600);
        aniFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(aniFade);
    }

    private void showview(final View view, int i) {
        // Same 600 ms override as hideView.
        Animation aniFade = AnimationUtils.loadAnimation(context,i);
        aniFade.setDuration(600);
        aniFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start, so the slide-in is drawn from its first
                // frame.
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(aniFade);
    }
}
