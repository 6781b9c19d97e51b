/*
 * Shows a searchable list of operators for one bill category, picked by a tab number passed in the
 * fragment arguments. onCreate builds the whole screen up front: it reads the arguments, measures
 * the display, binds the widgets, scales paddings from a 320 by 480 base, then asks APIServer for
 * the operators of that category. Each success callback appends the returned operators to a list
 * shared with ElectricityBoardAdapter and refreshes it, and typing in the search box filters that
 * adapter. The back image hides the keyboard and passes back navigation to MainActivity.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.ElectricityBoardAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.ElectricityBoard;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardListFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares these two layouts; setView overwrites them with the newest
     * instance's views, and onDestroy clears them only when they still belong to this instance.
     */
    public static LinearLayout ll_search, ll_main;
    public String searchKey,tabNo;
    int height, width;
    /**
     * Height-scaled sizes filled in by calculate; they stay zero until calculate runs, so
     * setPadding must come after it.
     */
    int h5, h15, h10, h2, h7, h12, h100, h105, h170, h3, h30, h20;// vertical
    int w20, w15, w25, w70, w30, w50, w5, w40, w10, w45, w8, w7, w2, w3, w12, w17,
            w200, w250;// horizontal
    Context context;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    TextView txt_title;
    EditText edt_search;
    ImageView imgv_back;
    ListView list_electricity;
    ElectricityBoardAdapter electricityBoardAdapter;
    /**
     * Created once per instance and handed to the adapter by reference; every success callback
     * appends to it and never clears it.
     */
    ArrayList<ElectricityBoard> electricityBoardArrayList=new ArrayList<>();
    Display display;
   View view;
    /**
     * Assigned only by setElectricityData and setDTHData, so for tabs 3 to 5 it keeps whatever
     * value it already had.
     */
    Dialog pb;


    /**
     * Packs both values into the arguments Bundle, which onCreate reads back under the same keys.
     */
    public static BoardListFragment newInstance(String tabNo, String searchKey) {
        BoardListFragment myFragment = new BoardListFragment();

        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        args.putString("tabNo",tabNo);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment coming from newInstance; without arguments getArguments() returns
        // null and this line throws.
        searchKey = getArguments().getString("searchKey");
        tabNo= getArguments().getString("tabNo");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        // Inflated here rather than in onCreateView, so the widgets exist while onCreate runs the
        // setup steps below, and onCreateView can simply return this view.
        view = inflater.inflate(R.layout.fragent_board_list, null, false);
        setHasOptionsMenu(true);
        // Order matters: initializ supplies context, width and height to setView and calculate,
        // setView binds the widgets that the later steps use, and setLitionar needs the adapter
        // that setView creates.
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

        // The container and saved state are ignored; the view built in onCreate is returned as is.
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drop the shared references only if they still hold this instance's views.
        if (view != null && ll_search == view.findViewById(R.id.ll_search)) {
            ll_search = null;
        }
        if (view != null && ll_main == view.findViewById(R.id.ll_main)) {
            ll_main = null;
        }
    }

    private void setView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        list_electricity = (ListView) view.findViewById(R.id.list_electricity);
        // Uses the width, height and context set by initializ, and the same list object the API
        // callbacks append to.
        electricityBoardAdapter = new ElectricityBoardAdapter(width, height, context, electricityBoardArrayList,tabNo);
        list_electricity.setAdapter(electricityBoardAdapter);
        list_electricity.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));


    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_search, Utility.NORMAL_FONT);

    }

    private void setData() {

        txt_title.setText(searchKey);
        // Tab "1" is electricity, "2" DTH, "3" water, "4" gas and "5" insurance; any other value
        // sets only the title and leaves the list empty.
        if (tabNo.equals("1")){
            setElectricityData();

        }
        else if (tabNo.equals("2")){
            setDTHData();
        }
        else if (tabNo.equals("3")){
            // Unlike tabs 1 and 2, tabs 3 to 5 send the request directly, with no network check
            // and no progress dialog started.
            getOperatorWater();
        }
        else if (tabNo.equals("4")){

            getOperatorGas();
        }
        else if (tabNo.equals("5")){
            getOperatorInsurance();
        }



    }
    private void setLitionar() {
        imgv_back.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and filters with the full current text, so clearing the box
                // passes an empty string to the adapter's filter.
                electricityBoardAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void setElectricityData() {
        // With no network the request is skipped and only an error dialog using the network string
        // resource is shown.
        if (Utility.isNetworkAvailable(context)) {
            pb = Utility.startProgressBar(context, width, height);
            getOperatorElectric();
        } else { Utility.errDialog(getResources().getString(R.string.network), context, width, height); }
    }
    private void setDTHData() {
        if (Utility.isNetworkAvailable(context)) {
            pb = Utility.startProgressBar(context, width, height);
            getOperatorD2h();
        } else { Utility.errDialog(getResources().getString(R.string.network), context, width, height); }
    }

    private void getOperatorElectric() {
        // Sends the stored site token, device token and user id with the category "electricity";
        // the result arrives in one of the two callbacks below.
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Utility.stopProgressBar(pb);
                try {
                    Utility.stopProgressBar(pb);
                    // Only status 1 counts as success; any other status shows the server's
                    // error_desc text.
                    if (result.getInt("status") == 1) {
                        JSONArray operatorListJA = result.getJSONArray("response");
                        for (int i = 0; i < operatorListJA.length(); i++) {
                            JSONObject operatorListObj = operatorListJA.getJSONObject(i);
                            // Each element must carry string fields id, image and op_name. For
                            // example, if the third element lacks op_name, a JSONException jumps
                            // to the catch: the first two items stay in the list but
                            // notifyDataSetChanged is never called.
                            electricityBoardArrayList.add(new ElectricityBoard(operatorListObj.getString("id"),operatorListObj.getString("image"),operatorListObj.getString("op_name")));
                        }
                        // Tells the ListView to redraw after the whole array has been appended.
                        electricityBoardAdapter.notifyDataSetChanged();
                        } else {
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                    Utility.stopProgressBar(pb);

                } catch (JSONException e) {
                    // A parse failure dismisses the dialog and logs the trace only, so the user
                    // sees no message.
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error string from APIServer is shown as is in an error dialog.
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);


            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "electricity");
    }
    private void getOperatorD2h() {
        // Same parsing and error handling as getOperatorElectric, with the category "dth".
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Utility.stopProgressBar(pb);
                try {
                    Utility.stopProgressBar(pb);
                    if (result.getInt("status") == 1) {
                        JSONArray operatorListJA = result.getJSONArray("response");
                        for (int i = 0; i < operatorListJA.length(); i++) {
                            JSONObject operatorListObj = operatorListJA.getJSONObject(i);
                            electricityBoardArrayList.add(new ElectricityBoard(operatorListObj.getString("id"),operatorListObj.getString("image"),operatorListObj.getString("op_name")));
                        }
                        electricityBoardAdapter.notifyDataSetChanged();
                    } else {
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                    Utility.stopProgressBar(pb);

                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);


            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "dth");
    }
    private void getOperatorWater() {
        // Same flow as getOperatorElectric, with the category "WATER".
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Utility.stopProgressBar(pb);
                try {
                    Utility.stopProgressBar(pb);
                    if (result.getInt("status") == 1) {
                        JSONArray operatorListJA = result.getJSONArray("response");
                        for (int i = 0; i < operatorListJA.length(); i++) {
                            JSONObject operatorListObj = operatorListJA.getJSONObject(i);
                            electricityBoardArrayList.add(new ElectricityBoard(operatorListObj.getString("id"),operatorListObj.getString("image"),operatorListObj.getString("op_name")));
                        }
                        electricityBoardAdapter.notifyDataSetChanged();
                    } else {
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                    Utility.stopProgressBar(pb);

                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);


            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "WATER");
    }
    private void getOperatorGas() {
        // Same flow as getOperatorElectric, with the category "GAS".
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Utility.stopProgressBar(pb);
                try {
                    Utility.stopProgressBar(pb);
                    if (result.getInt("status") == 1) {
                        JSONArray operatorListJA = result.getJSONArray("response");
                        for (int i = 0; i < operatorListJA.length(); i++) {
                            JSONObject operatorListObj = operatorListJA.getJSONObject(i);
                            electricityBoardArrayList.add(new ElectricityBoard(operatorListObj.getString("id"),operatorListObj.getString("image"),operatorListObj.getString("op_name")));
                        }
                        electricityBoardAdapter.notifyDataSetChanged();
                    } else {
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                    Utility.stopProgressBar(pb);

                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);


            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "GAS");
    }
    private void getOperatorInsurance() {
        // Same flow as getOperatorElectric, with the category "INSURANCE".
        apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                Utility.stopProgressBar(pb);
                try {
                    Utility.stopProgressBar(pb);
                    if (result.getInt("status") == 1) {
                        JSONArray operatorListJA = result.getJSONArray("response");
                        for (int i = 0; i < operatorListJA.length(); i++) {
                            JSONObject operatorListObj = operatorListJA.getJSONObject(i);
                            electricityBoardArrayList.add(new ElectricityBoard(operatorListObj.getString("id"),operatorListObj.getString("image"),operatorListObj.getString("op_name")));
                        }
                        electricityBoardAdapter.notifyDataSetChanged();
                    } else {
                        Utility.errDialog(result.getString("error_desc"), context, width, height);
                    }

                    Utility.stopProgressBar(pb);

                } catch (JSONException e) {
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);


            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(), "INSURANCE");
    }
    /**
     * Empty; onCreate calls it, but it sets nothing.
     */
    private void setColor() {


    }

    private void setPadding() {
        // The pixel values come from calculate, so the padding scales with the screen size.
        txt_title.setPadding(0, h12, 0, h12);
        edt_search.setPadding(w20, h10, w20, h10);
        ll_search.setPadding(w15, h10, w15, h10);
        list_electricity.setPadding(w20, h10, w20, h10);
        imgv_back.setPadding(w10, h3, w10, h3);
        // Width and height both use the width-based w45, so the back icon stays square whatever
        // the screen aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }

    private void calculate() {
        // Each wN is N/320 of the screen width with integer division; on a 1080-pixel-wide screen,
        // w20 = 20 * 1080 / 320 = 21600 / 320 = 67, rounded down from 67.5.
        w20 = 20 * width / 320;
        w30 = 30 * width / 320;
        w40 = 40 * width / 320;
        w45 = 45 * width / 320;
        w25 = 25 * width / 320;
        w70 = 70 * width / 320;
        w50 = 50 * width / 320;
        w5 = 5 * width / 320;
        w3 = 3 * width / 320;
        w2 = 2 * width / 320;
        w8 = 8 * width / 320;
        w7 = 7 * width / 320;
        w12 = 12 * width / 320;
        w17 = 17 * width / 320;
        // w200 is computed from 260, giving 260/320 of the width.
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;

        // Each hN is N/480 of the screen height; on a 1920-pixel-high screen, h10 = 10 * 1920 /
        // 480 = 40.
        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        // h100 is computed from 70, giving 70/480 of the height.
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    private void initializ() {
        // Requires the fragment to be attached, since getActivity() supplies the window manager;
        // height and width are the default display's size in pixels.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
        // Both helpers take the fragment's context, so later requests and preference reads depend
        // on this call having run first.
        landaNoPrefrece = new LandaNoPrefrece(context);
        apiServer = new APIServer(context);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity, so only the bound back image reacts; no other view gets this
        // listener.
        if (view==imgv_back){
            // The keyboard is hidden before navigation so it does not stay open on the screen that
            // comes next.
            Utility.hideSoftKeyboard(edt_search, context);
            MainActivity.getInstance().setBackPressd();
        }
    }
}
