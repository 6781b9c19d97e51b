/*
 * Shows the current wallet balance, read from the stored profile, beside a field for an amount to
 * add. As in the other screens, the layout is inflated once in onCreate, its sizes are scaled from
 * the display in calculate, and onCreateView hands back that same View. Taps on the add-money text
 * go to openNext, and the back icon hides the keyboard and returns through MainActivity.
 */
package com.landano.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;

public class AddMoneyFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText edt_enter_amount;
    TextView txt_title, txt_add_money_wallet, txt_enter_amount, txt_rs, txt_title_bal, txt_balance;
    FrameLayout ll_header;
    LandaNoPrefrece landaNoPrefrece;
    LinearLayout ll_main, ll_row, ll_done, ll_row_inner;
    ImageView imgv_back, img_wallet;
    Display display;
    Context context;
    /**
     * Scaled pixel sizes set by calculate from the display's pixel width and height, using a
     * 320-unit width and a 480-unit height as the reference.
     */
    int w10, w17, w45, w70, w50, w30, w2, w3, w12, w7, h7, w40, w25, w5, h5, h3, w15, w200, w250;
    int width, h30, h10, h2, h20, h15, w20, h12, w8, h100, h105, height, h170;

    public AddMoneyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_add_money, null, false);
        setHasOptionsMenu(true);
        // initializ runs first because setView needs context for the preferences, and calculate
        // must precede setPadding, which reads the scaled sizes.
        initializ();
        setView(view);
        setFontStyle();

        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    private void setView(View view) {
        landaNoPrefrece=new LandaNoPrefrece(context);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_add_money_wallet = (TextView) view.findViewById(R.id.txt_add_money_wallet);
        txt_enter_amount = (TextView) view.findViewById(R.id.txt_enter_amount);
        txt_rs = (TextView) view.findViewById(R.id.txt_rs);
        txt_title_bal = (TextView) view.findViewById(R.id.txt_title_bal);
        txt_balance = (TextView) view.findViewById(R.id.txt_balance);
        edt_enter_amount = (EditText) view.findViewById(R.id.edt_enter_amount);
        imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
        img_wallet = (ImageView) view.findViewById(R.id.img_wallet);
        ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
        ll_done = (LinearLayout) view.findViewById(R.id.ll_done);
        ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
        ll_row_inner = (LinearLayout) view.findViewById(R.id.ll_row_inner);
    }

    private void setColor() {

    }

    private void setFontStyle() {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_add_money_wallet, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_rs, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_enter_amount, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_title_bal, Utility.SEMI_BOLD);
        Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
        Utility.setTypefaceEditText(context, edt_enter_amount, Utility.SEMI_BOLD);
    }

    /**
     * The rupee symbol from resources prefixes both the label and the balance. If the stored
     * profile has no wallet_amt string, the JSONException is only printed and the balance view
     * keeps its layout text.
     */
    private void setData() {
        txt_rs.setText(context.getResources().getString(R.string.rs_symbol) + " ");
        txt_title_bal.setText("Current Wallet Balance");
        try {
            txt_balance.setText(context.getResources().getString(R.string.rs_symbol) + " "+landaNoPrefrece.getProfile().getString("wallet_amt").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setLitionar() {
        txt_add_money_wallet.setOnClickListener(this);
        imgv_back.setOnClickListener(this);
    }

    /**
     * The wallet icon is a square of w50 pixels with w12 padding on each side. On a 720-wide
     * display that is 112 (112.5 truncated) with 27 padding, leaving a 58-pixel image area.
     */
    private void setPadding() {
        txt_title.setPadding(0, h12, w5, h12);
        txt_add_money_wallet.setPadding(w5, h7, w5, h7);
        txt_enter_amount.setPadding(0, h12, 0, h7);
        txt_title_bal.setPadding(w5, 0, w3, 0);
        ll_main.setPadding(w15, h15, w15, h15);
        ll_header.setPadding(w3, 0, w10, 0);
        ll_done.setPadding(w8, h12, w8, 0);
        ll_row.setPadding(w8, h12, w8, 0);
        ll_row_inner.setPadding(w10, w10, w5, w10);
        imgv_back.setPadding(w10, h3, w10, h3);
        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;
        img_wallet.getLayoutParams().width = w50;
        img_wallet.getLayoutParams().height = w50;
        img_wallet.setPadding(w12, w12, w12, w12);
    }

    /**
     * Results truncate toward zero, so on a 320-wide display each plain w-value equals its factor.
     * On displays under 160 pixels wide, w2 drops to 0.
     */
    private void calculate() {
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
        w200 = 260 * width / 320;
        w10 = 10 * width / 320;
        w15 = 15 * width / 320;
        w250 = 250 * width / 320;

        h5 = 5 * height / 480;
        h3 = 3 * height / 480;
        h2 = 2 * height / 480;
        h7 = 7 * height / 480;
        h15 = 15 * height / 480;
        h10 = 10 * height / 480;
        h30 = 30 * height / 480;
        h12 = 12 * height / 480;
        h20 = 20 * height / 480;
        h100 = 70 * height / 480;
        h105 = 105 * height / 480;
        h170 = 170 * height / 480;
    }

    /**
     * Raw display size in pixels; context is saved here for setView and the font and data helpers
     * that follow it.
     */
    private void initializ() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        context = getContext();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the stored fields. The back tap hides the
        // keyboard of the amount field before going back through MainActivity.
        if (view == txt_add_money_wallet) {
            openNext();
        } else if (view == imgv_back) {
            Utility.hideSoftKeyboard(edt_enter_amount, context);
            MainActivity.getInstance().setBackPressd();
        }
    }

    private void openNext() {

    }
}
