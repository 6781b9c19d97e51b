/*
 * Lists the recharge plans of one category for an operator and circle. The constructor values are
 * saved in onSaveInstanceState and restored in onCreate, because a recreated fragment comes back
 * through the empty constructor. onCreate inflates the layout, binds an adapter to an empty list
 * and requests the plans. The response callback refills that same list with the entries whose
 * short description equals key, then notifies the adapter.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.adapter.MobileRechargePopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.MobileRechargePlan;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MobilePopupListviewFragment extends Fragment implements View.OnClickListener {
    Display display;
    public String searchKey, tabNo;
    Context context;
    /**
     * Scaled sizes filled in by calculate(), each a share of the width over 320 or of the height
     * over 480.
     */
    int width, height, w20, w30, w5, w3, w8, w200, w15, w250, w37, w25, w10, w12;
    int h2, h3, h5, h8, h12, h10, h30, h100, h20, h15;
    TextView txt_no_plan;
    ListView lstview_all;
    MobileRechargePopupAdapter mobileRechargePopupAdapter;
    String user_id = "", access_token = "", ids = "", key = "", operator = "", circle = "";
    boolean flag = true;
    private String TAG = "DBlog";
    ArrayList<MobileRechargePlan> arrayList;
    public static int count;
    View view;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;

    /**
     * key selects which plans are listed, while operator and circle are passed on to the plan
     * request.
     */
    @SuppressLint("ValidFragment")
    public MobilePopupListviewFragment(String searchKey, String id, String key, String opratorNumber, String circle) {
        this.searchKey = searchKey;
        this.tabNo = id;
        this.key = key;
        this.operator = opratorNumber;
        this.circle = circle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    public MobilePopupListviewFragment() {
    }

    /**
     * Saves the constructor values because the platform recreates fragments through the
     * no-argument constructor. That constructor leaves these fields at their initializer values or
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchKey", searchKey);
        outState.putString("tabNo", tabNo);
        outState.putString("key", key);
        outState.putString("operator", operator);
        outState.putString("circle", circle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before setData(), whose request reads key, operator and circle.
        if (savedInstanceState != null) {
            searchKey = savedInstanceState.getString("searchKey");
            tabNo = savedInstanceState.getString("tabNo");
            key = savedInstanceState.getString("key");
            operator = savedInstanceState.getString("operator");
            circle = savedInstanceState.getString("circle");
        }
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_mobile_popup_listview, null, false);
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate: MobilePopupListviewFragment :");
        // initializ() must come first, because setData() needs the context, the screen size and
        // apiServer from it.
        initializ();
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setListener();
        setData();
        setSize();
    }

    private void setListener() {
    }


    private void setView(View view) {
        lstview_all = (ListView) view.findViewById(R.id.lstview_all);
        txt_no_plan = (TextView) view.findViewById(R.id.txt_no_plan);
    }

    private void setPadding() {
    }

    private void initializ() {
        context = getContext();
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
    }

    /**
     * Same integer scaling as the other screens. With width 1080, w8 = 8640/320 = 27.
     */
    private void calculate() {


        w20 = (width * 20) / 320;
        w37 = (width * 37) / 320;
        w30 = (width * 36) / 320;
        w25 = (width * 25) / 320;


        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w12 = (width * 12) / 320;
        w200 = (width * 260) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w250 = (width * 250) / 320;
        w8 = (width * 8) / 320;


        h2 = (height * 2) / 480;
        h5 = (height * 5) / 480;
        h3 = (height * 3) / 480;
        h8 = (height * 8) / 480;
        h15 = (height * 15) / 480;
        h10 = (height * 10) / 480;
        h30 = (height * 30) / 480;
        h12 = (height * 12) / 480;
        h20 = (height * 20) / 480;
        h100 = (height * 140) / 480;

    }


    /**
     * The adapter receives this list instance, and getPlans() later refills that same instance
     * before notifying the adapter.
     */
    private void setData() {
        arrayList = new ArrayList<>();
        mobileRechargePopupAdapter = new MobileRechargePopupAdapter(width, height, context, arrayList);
        lstview_all.setAdapter(mobileRechargePopupAdapter);
        setUserDetailApi();
    }

    private void setFontStyle() {
    }

    private void setColor() {
    }

    private void setSize() {
        lstview_all.setFooterDividersEnabled(false);
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * When offline, only the network message is shown and the list stays empty.
     */
    public void setUserDetailApi() {

        if (Utility.isNetworkAvailable(context)) {
            getPlans();

        } else {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }
    }

    /**
     * Requests all plans for the operator and circle, passing null as the last argument.
     */
    private void getPlans() {

        apiServer.getPlan(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    Log.d(TAG, "onSuccess: getPlan : " + jsonObject.toString());
                    if (jsonObject.getInt("status") == 1) {

                        JSONArray jsonArray = jsonObject.getJSONArray("response");

                        Log.d(TAG, "onSuccess: getPlan : " + jsonArray);

                        arrayList.clear();
                        // Keeps only plans whose trimmed short description equals key exactly,
                        // letter case included. With key "Topup", " Topup " matches but "topup"
                        // does not.
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                            if (key.equals(jsonObject1.getString("recharge_short_description").trim())) {
                                Log.d(TAG, "getPlan if: " + key + " " + jsonObject1.getString("recharge_short_description"));
                                // The first two plan fields are left empty. Value, description,
                                // validity and talktime come from the response.
                                arrayList.add(new MobileRechargePlan("", "",
                                        jsonObject1.getString("recharge_value"), jsonObject1.getString("recharge_description")
                                        , jsonObject1.getString("recharge_validity"), jsonObject1.getString("recharge_talktime")));
                            }
                        }
                        mobileRechargePopupAdapter.notifyDataSetChanged();

                    } else {
                        Utility.errDialog(jsonObject.getString("error_desc"), context, width, height);
                    }
                } catch (JSONException e) {
                    // A malformed entry only logs the stack trace. Plans added before it stay in
                    // the list, but the adapter is not notified of them.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(String errorString) {
                // The failure text from the API layer is shown unchanged.
                Utility.errDialog(errorString, context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(),
                landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
                operator, circle, null);
    }


}
