/*
 * Shows six verification items for the logged-in user and opens a fragment for the tapped item.
 * The view is inflated and set up once in onCreate, and setData binds an empty list to the
 * adapter. Each onResume clears that list and refills it from the chk_verification API, so coming
 * back from an item screen shows fresh statuses. Row positions 0 to 5 match the order in which
 * getVerifyList adds the rows, and each opened fragment receives that row's status.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.VerifyCenterAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.verificationcenter;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCenterFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView txt_title;
    FrameLayout ll_header;
    int width, height;
    Display display;
    int w10, w20, w30, w40, w45, w25, w70, w50, w5, w3, w2, w8, w7, w12, w17, w15;
    int h20, h30, h5, h3, h2, h7, h15, h10, h105, h170, h12;
    Context context;
    ImageView imgv_back, imgv_wonder, imgv_about;
    ListView lstv_verification;
    /**
     * Filled only in getVerifyList; its row order must stay in step with the position checks in
     * setLitionar.
     */
    ArrayList<verificationcenter> arrayList;
    VerifyCenterAdapter verifyCenterAdapter;
    APIServer apiServer;
    Dialog pb;
    LandaNoPrefrece landaNoPrefrece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.fragment_verification_center, null, false);

        setHasOptionsMenu(true);

        // Same order rule as the transfer screen: initializ supplies context and display size to
        // every later step, and calculate must come before setPadding.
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
        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);
        lstv_verification = (ListView) view.findViewById(R.id.lstv_verification);
    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
    }

    private void setData() {
        arrayList = new ArrayList<>();
        // The adapter is created with the empty arrayList; getVerifyList later fills that list and
        // notifies this adapter.
        verifyCenterAdapter = new VerifyCenterAdapter(width, height, context, arrayList);
        lstv_verification.setAdapter(verifyCenterAdapter);
        setListData();
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);

        lstv_verification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order in getVerifyList: 0 Form, 1 Address Proof, 2
                // Passbook, 3 Pancard, 4 Phone no., 5 E-mail address. Any other position opens
                // nothing.
                if (position == 0) {
                    MainActivity.getInstance().setFragment(new VerificationFormFragment(arrayList.get(position).getStatus()), "VerificationFormFragment", true);
                } else if (position == 1) {
                    MainActivity.getInstance().setFragment(new VerificationAddressProofFragment(arrayList.get(position).getStatus()), "VerificationAddressProofFragment", true);
                } else if (position == 2) {
                    MainActivity.getInstance().setFragment(new VerificationPassbookFragment(arrayList.get(position).getStatus()), "VerificationPassbookFragment", true);
                } else if (position == 3) {
                    MainActivity.getInstance().setFragment(new VerificationPancardFragment(arrayList.get(position).getStatus()), "VerificationPancardFragment", true);
                } else if (position == 4) {
                    MainActivity.getInstance().setFragment(new VerificationPhoneFragment(arrayList.get(position).getStatus()), "VerificationPhoneFragment", true);
                } else if (position == 5) {
                    MainActivity.getInstance().setFragment(new VerificationEmailFragment(arrayList.get(position).getStatus()), "VerificationEmailFragment", true);
                }
            }
        });

    }

    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        // Image heights scale against a 480 baseline; on an 800 pixel tall display h105 =
        // 84000/480 = 175 and h170 = 136000/480 = 283 after truncation.
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        // The about image spans the full display width in pixels.
        imgv_about.getLayoutParams().width = width;
    }

    private void calculate() {
        // Integer scaling against a 320 baseline; a 720 pixel wide display gives w45 = 32400/320 =
        // 101.
        w20 = width * 20 / 320;
        w30 = width * 30 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w12 = width * 12 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;
    }

    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    private void setColor() {

    }

    private void setListData() {

    }

    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the return from an item fragment, so statuses
        // changed there show up.
        getVerifyList();
    }

    private void getVerifyList() {
        // Each callback path below stops this progress dialog.
        pb = Utility.startProgressBar(context, width, height);
        // Clearing and notifying before the request empties the list on screen while it loads, so
        // rows do not pile up across resumes.
        arrayList.clear();
        verifyCenterAdapter.notifyDataSetChanged();
        // The request sends only the stored user id.
        apiServer.chk_verification(new APIResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject object;
                    if (result.getInt("status") == 1) {
                        // Only the first array element is read, and each row's status comes from
                        // its own key.
                        object = result.getJSONArray("response").optJSONObject(0);
                        arrayList.add(new verificationcenter("", "Form", object.getString("form_proof")));
                        arrayList.add(new verificationcenter("", "Address Proof", object.getString("add_proof")));
                        arrayList.add(new verificationcenter("", "Passbook", object.getString("pass_proof")));
                        arrayList.add(new verificationcenter("", "Pancard", object.getString("pan_proof")));
                        arrayList.add(new verificationcenter("", "Phone no.", object.getString("phone_proof")));
                        arrayList.add(new verificationcenter("", "E-mail address", object.getString("mail_proof")));
                        verifyCenterAdapter.notifyDataSetChanged();
                        Utility.stopProgressBar(pb);
                    } else {
                        // Any status other than 1 leaves the list empty.
                        Utility.stopProgressBar(pb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows are added one at a time, so rows added before a missing key stay in the
                    // list and are shown.
                    verifyCenterAdapter.notifyDataSetChanged();
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed request leaves the list empty apart from closing the progress dialog.
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getUserId());
    }

}
