/*
 * Shows contact details for one of two tabs. It builds its layout once in onCreate, sizes and pads
 * the views from the screen's pixel size, then asks the server for contact data and fills the text
 * fields and icons from the reply. The tabNo argument picks both the request ("1" franchise, "2"
 * member) and which activity handles the back button. The setup steps share fields, so they must
 * run in the order onCreate calls them. Both reply handlers read the response array by position,
 * so each entry's meaning comes from its index rather than its content.
 */
package com.landano.fragment.frenchise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFrenchFragment extends Fragment implements View.OnClickListener{

    String Url = "https://shop.example/";

    View view;

    /**
     * Read in setData to choose the request and in onClick to choose the activity that handles
     * back; compared with equals, so it must not be null.
     */
    public String tabNo;
    public String searchKey;

    Context context;
    Display display;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;

    TextView txt_title,txt_head,txt_address,txt_mob_1,txt_mob_2,txt_mob_3,txt_email_1,txt_email_2;
    TextView txt_mob_1_title,txt_mob_2_title,txt_mob_3_title;
    FrameLayout ll_header;
    ImageView imgv_back;
    LinearLayout ll_detail_main,ll_main,ll_logo;
    ImageView img_wallet,img_wp_1,img_wp_2,img_call,img_mail_1,img_mail_2,imgv_wonder,imgv_about;
    ImageLoader img_wpLoader_1,img_wpLoader_2,img_callLoader,img_mailLoader_1,img_mailLoader_2;


    /**
     * Screen size in pixels from initializ; each wN or hN below is set in calculate as a fraction
     * of width over 320 or of height over 480.
     */
    int width, height;
    int w5, w3,w2 ,w12,  w10, w15, w17 , w25 ,w20 ,w30,w40,w45,w50,w70,w180 ,w200 ,w250, w7, w8;
    int h5, h3, h2, h7, h12, h15, h10,h30,h20,h90,h100,h80,h105,h170;

    /**
     * initializ must run first because it sets context, width and height, which the font, sizing
     * and request steps read. calculate must come before setPadding, or every padding and size is
     * zero. Views must be found before setData sends requests whose replies write to them.
     * getArguments is null unless the fragment was built with newInstance, and then this throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchKey = getArguments().getString("searchKey");

        tabNo = getArguments().getString("tabNo");

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and kept in a field, so onCreateView can hand back the same view
        // without building it again.
        view = inflater.inflate(R.layout.fragment_contact_us, null, false);

        setHasOptionsMenu(true);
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
        // Ignores the inflater and container it is given and returns the view already built in
        // onCreate.
        return view;
    }

    /**
     * Puts the two strings that onCreate reads into the fragment's arguments, stored as given.
     */
    public static ContactUsFrenchFragment newInstance(String currentTabId, String searchKey) {
        ContactUsFrenchFragment contactUsFragment = new ContactUsFrenchFragment ();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putString("tabNo", currentTabId);
        contactUsFragment.setArguments(bundle);
        return contactUsFragment;
    }

    /**
     * Looks up every widget the later steps pad, size, fill or listen to, so it must follow
     * inflation and come before those steps.
     */
    private void setView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_head = (TextView) view.findViewById(R.id.txt_head);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        txt_mob_1 = (TextView) view.findViewById(R.id.txt_mob_1);
        txt_mob_2 = (TextView) view.findViewById(R.id.txt_mob_2);
        txt_mob_3 = (TextView) view.findViewById(R.id.txt_mob_3);
        txt_email_1 = (TextView) view.findViewById(R.id.txt_email_1);
        txt_email_2 = (TextView) view.findViewById(R.id.txt_email_2);

        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        img_wallet = (ImageView) view.findViewById(R.id.img_wallet);
        img_wp_1 = (ImageView) view.findViewById(R.id.img_wp_1);
        img_wp_2 = (ImageView) view.findViewById(R.id.img_wp_2);
        img_call = (ImageView) view.findViewById(R.id.img_call);
        img_mail_1 = (ImageView) view.findViewById(R.id.img_mail_1);
        img_mail_2 = (ImageView) view.findViewById(R.id.img_mail_2);

        imgv_wonder = (ImageView) view.findViewById(R.id.imgv_wonder);
        imgv_about = (ImageView) view.findViewById(R.id.imgv_about);

        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_detail_main = (LinearLayout) view.findViewById(R.id.ll_detail_main);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_logo = (LinearLayout) view.findViewById(R.id.ll_logo);
    }

    /**
     * Passes context to Utility, so it depends on initializ having set that field first.
     */
    private void setFontStyle() {
        Utility.setTypefaceTextView(context,txt_title,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_head,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_address,Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context,txt_mob_1,Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context,txt_mob_2,Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context,txt_mob_3_title,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_mob_3,Utility.NORMAL_FONT);
        Utility.setTypefaceTextView(context,txt_email_1,Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context,txt_email_2,Utility.SEMI_BOLD);
    }

    /**
     * With no network it shows the network message and sends nothing. With a network, any tabNo
     * other than "1" or "2" also sends nothing, and the fields keep their layout text.
     */
    private void setData() {
        if (Utility.isNetworkAvailable(context)) {
            if (tabNo.equals("1")){
                getDataFranchiseContact();
            } else if (tabNo.equals("2")) {
                getDataMemberContact();
            }
        } else {
            Utility.errDialog(getResources().getString(R.string.network),context,width,height);
        }
    }

    private void setLitionar() {
        imgv_back.setOnClickListener(this);
    }

    /**
     * Every value here comes from calculate. For example, a width of 720 gives w12 = 720*12/320 =
     * 27 pixels of side padding on ll_main. The back button uses w45 for both its width and
     * height, so it stays square on any screen.
     */
    private void setPadding() {
        txt_title.setPadding(0,h12,w5,h12);
        ll_main.setPadding(w12,h12,w12,h12);

        ll_header.setPadding(w3,0,w10,0);

        ll_logo.setPadding(0,h7,0,h10);

        txt_head.setPadding(0,h7,0,h7);

        txt_address.setPadding(w12,h3,w12,h3);
        txt_mob_1.setPadding(w12,h3,w12,h3);
        img_wp_1.setPadding(w10,0,0,0);
        txt_mob_2.setPadding(w12,h3,w12,h3);
        img_wp_2.setPadding(w10,h3,0,h3);
        txt_mob_3.setPadding(w12,h3,w12,h3);
        img_call.setPadding(w12,0,0,0);
        img_mail_1.setPadding(w12,0,0,0);
        img_mail_2.setPadding(w12,0,0,0);
        txt_email_1.setPadding(w10,h3,w12,h3);
        txt_email_2.setPadding(w10,h3,w12,h3);

        imgv_back.setPadding(w10,h3,w10,h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        img_wallet.getLayoutParams().width = w180;
        img_wallet.getLayoutParams().height = h80;
        img_wallet.setPadding(w12,w12,w12,w12);

        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h170;
        imgv_about.getLayoutParams().width = width;
    }

    private void setColor() {
    }

    /**
     * Integer division truncates. A width of 720 gives w5 = 3600/320 = 11, not 11.25, and a height
     * of 1280 gives h12 = 15360/480 = 32.
     */
    private void calculate() {
        w20 = width * 20 / 320;

        w30 = width * 30 / 320;
        w40 = width * 40 / 320;
        w45 = width * 45 / 320;
        w25 = width * 25 / 320;
        w70 = width * 60 / 320;

        w50 = width * 50 / 320;

        w5 = width * 5 / 320;
        w3 = width * 3 / 320;
        w2 = width * 2 / 320;
        w8 = width * 8 / 320;
        w7 = width * 7 / 320;
        w12 = width * 12 / 320;
        w17 = width * 17 / 320;
        w200 = width * 260 / 320;
        w10 = width * 10 / 320;
        w15 = width * 15 / 320;
        w250 = width * 250 / 320;
        w180 = width * 180 / 320;

        h5 = height * 5 / 480;
        h3 = height * 3 / 480;
        h2 = height * 2 / 480;
        h7 = height * 7 / 480;
        h15 = height * 15 / 480;
        h10 = height * 10 / 480;
        h30 = height * 30 / 480;
        h12 = height * 12 / 480;
        h20 = height * 20 / 480;

        h100 = height * 70 / 480;
        h105 = height * 105 / 480;
        h170 = height * 170 / 480;

        h90 = height * 90 / 480;
        h80 = height * 80 / 480;
    }

    /**
     * Display width and height are in pixels. They feed calculate and every error dialog, which is
     * why this step runs first.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        context = getContext();
        apiServer = new APIServer(context);
        landaNoPrefrece = new LandaNoPrefrece(context);

        // getInstance returns the library's single shared loader, so all five loader fields refer
        // to the same object.
        img_wpLoader_1 = ImageLoader.getInstance();
        img_wpLoader_1.init(ImageLoaderConfiguration.createDefault(context));
        img_wpLoader_2 = ImageLoader.getInstance();
        img_wpLoader_2.init(ImageLoaderConfiguration.createDefault(context));

        img_callLoader = ImageLoader.getInstance();
        img_callLoader.init(ImageLoaderConfiguration.createDefault(context));
        img_mailLoader_1 = ImageLoader.getInstance();
        img_mailLoader_1.init(ImageLoaderConfiguration.createDefault(context));
        img_mailLoader_2 = ImageLoader.getInstance();
        img_mailLoader_2.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void onClick(View view) {
        if (view == imgv_back) {
            Utility.hideSoftKeyboard(txt_title,context);
            if (tabNo.equals("2")){
                MainActivity.getInstance().setBackPressd();
            } else {
                FrenchMainActivity.getInstance().setBackPressd();
            }
        }
    }

    private void getDataFranchiseContact() {
        apiServer.franchise_contact_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Any status other than 1 shows the server's error_desc. If that key is
                    // missing, the JSONException is caught below and its message is shown.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        for (int i=0; i< jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (i == 0) {
                                txt_head.setText(object.getString("0"));
                                txt_address.setText(object.getString("value"));
                            } else if (i == 1) {
                                txt_mob_1.setText(object.getString("value"));
                            } else if (i == 2) {
                                txt_mob_2.setText(object.getString("value"));
                            } else if (i == 3) {
                                txt_mob_3.setText(object.getString("value"));
                            } else if (i == 4) {
                                txt_email_1.setText(object.getString("4")+" : "+object.getString("value"));
                            } else if (i == 5) {
                                txt_email_2.setText(object.getString("5")+" : "+object.getString("value"));
                            } else if (i == 6) {
                                // Image entries catch their own JSONException, so a missing
                                // "value" here only logs, and the loop goes on to the next entry.
                                // A missing key in a text entry instead jumps to the outer catch
                                // and stops the loop.
                                try {
                                    img_wpLoader_1.displayImage(Url + object.getString("value"),img_wp_1,Utility.getImageOptions());
                                    img_wpLoader_2.displayImage(Url + object.getString("value"),img_wp_2,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == 8) {
                                try {
                                    img_callLoader.displayImage(Url + object.getString("value"),img_call,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == 7) {
                                try {
                                    img_mailLoader_1.displayImage(Url + object.getString("value"),img_mail_1,Utility.getImageOptions());
                                    img_mailLoader_2.displayImage(Url + object.getString("value"),img_mail_2,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    // Shown to the user with the exception message; the screen keeps whatever
                    // entries were filled before the error.
                    e.printStackTrace();
                    Utility.errDialog(e.getMessage(),context,width,height);
                }
            }
            @Override
            public void onFailure(String str) {
                // The failure text passed in is dropped; the dialog shows the slow-network string
                // instead.
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
            }
        },landaNoPrefrece.getUserId(),context.getResources().getString(R.string.french_token),context.getResources().getString(R.string.site_token));
    }

    /**
     * Parses the reply by the same positions as the franchise request but sends the site token,
     * device token and user id from preferences, in that order. Its outer catch shows the
     * exception message without logging it.
     */
    private void getDataMemberContact() {
        apiServer.member_contact_details(new APIResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        for (int i=0; i< jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (i == 0) {
                                txt_head.setText(object.getString("0"));
                                txt_address.setText(object.getString("value"));
                            } else if (i == 1) {
                                txt_mob_1.setText(object.getString("value"));
                            } else if (i == 2) {
                                txt_mob_2.setText(object.getString("value"));
                            } else if (i == 3) {
                                txt_mob_3.setText(object.getString("value"));
                            } else if (i == 4) {
                                txt_email_1.setText(object.getString("4")+" : "+object.getString("value"));
                            } else if (i == 5) {
                                txt_email_2.setText(object.getString("5")+" : "+object.getString("value"));
                            } else if (i == 6) {
                                try {
                                    img_wpLoader_1.displayImage(Url + object.getString("value"),img_wp_1,Utility.getImageOptions());
                                    img_wpLoader_2.displayImage(Url + object.getString("value"),img_wp_2,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == 8) {
                                try {
                                    img_callLoader.displayImage(Url + object.getString("value"),img_call,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == 7) {
                                try {
                                    img_mailLoader_1.displayImage(Url + object.getString("value"),img_mail_1,Utility.getImageOptions());
                                    img_mailLoader_2.displayImage(Url + object.getString("value"),img_mail_2,Utility.getImageOptions());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Utility.errDialog(jsonObject.getString("error_desc"),context,width,height);
                    }
                } catch (JSONException e) {
                    Utility.errDialog(e.getMessage().toString(),context,width,height);
                }
            }
            @Override
            public void onFailure(String str) {
                Utility.errDialog(context.getString(R.string.slow_network),context,width,height);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }

}
