/*
 * Loads a list of reward entries from the server into a ListView and opens a detail dialog when a
 * row is tapped. The layout is inflated once in onCreate and handed back unchanged by
 * onCreateView. onCreate runs its setup steps in a fixed order: find views, read the screen size
 * and build helpers, derive scaled sizes, apply them, attach listeners, then bind the adapter and
 * start the request. The adapter and the dialog both read the same list, which the request
 * callback fills.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.RewardCalculatorAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.RewardCalculator;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardCalculatorFragment extends Fragment implements View.OnClickListener {

    View view;
    Context context;
    APIServer apiServer;
    LandaNoPrefrece landaNoPrefrece;
    Dialog pb;

    TextView txt_title;
    ImageView imgv_back;
    ListView list_reward;


    /**
     * Pixel sizes derived in calculate: the w values scale from the screen width and the h values
     * from the height. Each stays 0 until calculate runs, so setPadding, setSize and the dialog's
     * padding depend on that call having happened first.
     */
    int w45, w20, w10, w15, w3;
    int width, height;
    int w5, h70;
    int h50, h40, h10, h20;
    int h5, h3, h12, h15;
    Display display;

    FrameLayout ll_header;

    /**
     * The adapter keeps this same list, so rows appended here only appear after
     * notifyDataSetChanged. A row index from the ListView is used directly as an index into this
     * list.
     */
    ArrayList<RewardCalculator> rewardCalculatorArrayList = new ArrayList<>();
    RewardCalculatorAdapter rewardCalculatorAdapter;
    int count = 0, totalCount = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating in onCreate with no parent means the view exists before onCreateView asks for
        // it. With a null root, layout params declared on the XML root are not applied.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_reward_calculate, null, false);
        setHasOptionsMenu(true);
        // setView must run before initializ because it assigns context, which the API and
        // preference helpers are built with. calculate must run before setPadding and setSize,
        // which read its results.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }


    private void setView(View view) {

        context = getContext();
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        list_reward = (ListView) view.findViewById(R.id.list_reward);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);

    }


    private void initializ() {

        // These deprecated getters return the default display's size in pixels, and calculate
        // scales from them.
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

    }


    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }


    // Scales dimensions relative to a 320x480 reference screen.
    private void calculate() {

        // Integer division truncates: on a 720-pixel-wide screen, w20 = 720*20/320 = 45 and w45 =
        // 32400/320 = 101.
        w20 = (width * 20) / 320;
        w5 = (width * 5) / 320;
        w3 = (width * 3) / 320;
        w10 = (width * 10) / 320;
        w15 = (width * 15) / 320;
        w45 = (width * 45) / 320;

        // On a 1280-pixel-tall screen, h12 = 1280*12/480 = 32.
        h3 = (height * 3) / 480;
        h5 = (height * 5) / 480;
        h50 = (height * 50) / 480;
        h40 = (height * 40) / 480;
        h10 = (height * 10) / 480;
        h12 = (height * 12) / 480;
        h15 = (height * 15) / 480;
        h70 = (height * 70) / 480;
        h20 = (height * 20) / 480;

    }

    private void setListener() {

        imgv_back.setOnClickListener(this);
        list_reward.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                opnrewareddialogue(position);
            }
        });

    }

    private void setColor() {
    }


    private void setSize() {

        // Both sides use the width-based w45, so the back icon stays square whatever the screen's
        // aspect ratio.
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }


    private void setPadding() {

        txt_title.setPadding(0, h12, 0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

    }


    private void setData() {

        // The adapter starts with the empty list, so the ListView shows nothing until the response
        // arrives.
        rewardCalculatorAdapter = new RewardCalculatorAdapter(width, height, context, rewardCalculatorArrayList);
        list_reward.setAdapter(rewardCalculatorAdapter);

        // Without a network connection no request is made and the list stays empty behind the
        // error dialog.
        if (Utility.isNetworkAvailable(context)) {
            RewardAPICall();
        } else {
            Utility.errDialog(getResources().getString(R.string.network), context, width, height);
        }

    }


    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(list_reward, context);
            MainActivity.getInstance().setBackPressd();
        }

    }

    public void RewardAPICall() {
        // The progress dialog opens before the request, and the success, error-status, parse-error
        // and failure paths each stop it.
        pb = Utility.startProgressBar(context,width,height);
        apiServer.getRewards(new APIResponse() {

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    Log.d("objdata", "" + object);
                    // Only a status of 1 is treated as success. Any other value shows the server's
                    // error_desc text instead.
                    if (object.getInt("status") == 1) {

                        JSONArray jsonArray = object.getJSONArray("response");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws JSONException when a key is absent, which ends the
                            // loop and jumps to the catch below. Entries added before that point
                            // stay in the list.
                            String img = jsonObject.getString("img");
                            String pair = jsonObject.getString("pair");
                            String rewardName = jsonObject.getString("reward_name");
                            String aleft = jsonObject.getString("aleft");
                            String aright = jsonObject.getString("aright");
                            String rleft = jsonObject.getString("rleft");
                            String rright = jsonObject.getString("rright");
                            String rday = jsonObject.getString("rday");
                            String note = jsonObject.getString("note");

                            // Only the image, pair, reward name and the six detail strings come
                            // from the response. Every other constructor argument is an empty
                            // string.
                            rewardCalculatorArrayList.add(new RewardCalculator("", img, "", "", pair, "", "", "", rewardName, aleft, aright, rleft, rright, rday, note, "", ""));
                        }

                        // The adapter is notified once, after all rows have been added, instead of
                        // once per row.
                        rewardCalculatorAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);


                    } else {
                        Utility.stopProgressBar(pb);
                        Utility.errDialog(object.getString("error_desc"), context,width,height);

                    }

                } catch (JSONException e) {
                    // A parse error only logs the stack trace and shows no dialog to the user.
                    Utility.stopProgressBar(pb);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Utility.stopProgressBar(pb);
                // The callback's message is ignored, and a fixed slow-network string is shown
                // instead.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
            }
        },landaNoPrefrece.getUserId(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getSiteToken());
    }




    private void opnrewareddialogue(final int position) {
        // A new dialog is built on every tap. Its window attributes are copied and then widened to
        // full screen width and centered.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.rewared_dialogue);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        TextView aleft = (TextView) dialog.findViewById(R.id.aleft);
        TextView aright = (TextView) dialog.findViewById(R.id.aright);
        TextView rleft = (TextView) dialog.findViewById(R.id.rleft);
        TextView rright = (TextView) dialog.findViewById(R.id.rright);
        TextView rday = (TextView) dialog.findViewById(R.id.rday);
        TextView status = (TextView) dialog.findViewById(R.id.status);
        TextView ok = (TextView) dialog.findViewById(R.id.txt_ok);

        ok.setPadding(w45, h5, w45, h5);
        Utility.setTypefaceTextView(context,ok,Utility.BOLD_FONT);

        // The tapped position reads the matching entry from the shared list. These six fields are
        // the ones filled from the response's detail keys.
        aleft.setText(rewardCalculatorArrayList.get(position).getAleft());
        aright.setText(rewardCalculatorArrayList.get(position).getAright());
        rleft.setText(rewardCalculatorArrayList.get(position).getRleft());
        rright.setText(rewardCalculatorArrayList.get(position).getRright());
        rday.setText(rewardCalculatorArrayList.get(position).getRday());
        // The entry's note is displayed in the view with the id status.
        status.setText(rewardCalculatorArrayList.get(position).getNote());


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing only closes this dialog and leaves the list and its data untouched.
                dialog.dismiss();
            }

        });
        dialog.show();
    }


}
