/*
 * Shows a full-screen splash with an animated tagline, sizes its views from the display
 * dimensions, makes sure a device token is stored, and after a two-second delay opens the next
 * screen based on saved login state. onCreate runs its steps in a fixed order: it reads the
 * display size, computes the scaled sizes, looks up the views, and only then applies the sizes.
 * The delayed routing runs on a Handler owned by the activity, and onDestroy cancels it so a
 * closed splash never launches another screen.
 */
package com.landano.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the routing Runnable in setData runs.
     */
    private static int SPLASH_TIME_OUT = 2000;
    Display display;
    int height, width;
    int h200, w200, h100, h70, w30, h105, h15;
    Context context;
    ImageView imgv_logo, imgv_about, imgv_wonder, txt_tagline;
    RelativeLayout ll_logo;
    int w225;
    int w3;
    int h17;
    String notimessage = "";
    int h90;
    int h170;
    LandaNoPrefrece landaNoPrefrece;
    private final Handler splashHandler = new Handler();
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, because Android
        // rejects a feature request made afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        context = this;
        landaNoPrefrece = new LandaNoPrefrece(context);
        initialize();
        calculate();
        setView();
        setPadding();

        setData();
    }

    private void initialize() {
        display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
    }

    private void setView() {
        imgv_logo = findViewById(R.id.imgv_logo);
        imgv_about = findViewById(R.id.imgv_about);
        imgv_wonder = findViewById(R.id.imgv_wonder);
        txt_tagline = findViewById(R.id.txt_tagline);
        ll_logo = findViewById(R.id.ll_logo);
    }

    private void setPadding() {

        // Relies on calculate and setView having run already, since the sizes start at zero and
        // the views at null.
        imgv_logo.getLayoutParams().height = h105;
        imgv_logo.getLayoutParams().width = w200;
        txt_tagline.getLayoutParams().height = h15;
        txt_tagline.getLayoutParams().width = w200;
        imgv_wonder.getLayoutParams().height = h105;
        imgv_about.getLayoutParams().height = h200;
        imgv_about.getLayoutParams().width = width;

        ll_logo.setPadding(0, 0, 0, 0);
        imgv_wonder.setPadding(w3, 0, w3, 0);


    }

    private void setData() {
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        txt_tagline.startAnimation(animation1);

        // A token is generated only when none is stored yet, so later launches keep the first one.
        if (landaNoPrefrece.getDeviceToken().equals("")) {
            landaNoPrefrece.setDeviceToken(Utility.getCurrentDateTimeForSession() + Utility.getDeviceId(context));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notimessage = extras.getString("notimessage");
        }
        Log.d("notimessage", notimessage+"");
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The order of checks decides the screen. Logged-in French users go to
                // FrenchMainActivity, logged-in users with is_first_time_login "1" go to
                // Change_Password, and other logged-in users go to MainActivity. Logged-out users
                // go to HomeActivity when both the stored email and password are empty, and to
                // VerifyDeviceActivity otherwise.
                if (landaNoPrefrece.getLogin()) {

                    if (landaNoPrefrece.getFrench()) {
                        Utility.gotoNext(context, FrenchMainActivity.class);
                    } else {

                        if (landaNoPrefrece.getis_first_time_login().equals("1")) {
                            finish();
                            Intent intent = new Intent(SplashActivity.this, Change_Password.class);
                            intent.putExtra("tabNo", "1");
                            intent.putExtra("searchKey", context.getResources().getString(R.string.ChangePassword));
                            startActivity(intent);
                            finish();
                        } else {
                            Utility.gotoNext(context, MainActivity.class);
                        }
                    }
                } else {
                    if (landaNoPrefrece.getUserEmail().equals("") && landaNoPrefrece.getPassword().equals(""))
                        Utility.gotoNext(context, HomeActivity.class);
                    else
                        Utility.gotoNext(context, VerifyDeviceActivity.class);
                }
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // Dropping every pending callback keeps the delayed routing from firing after the splash
        // is gone, for example when the user leaves during the two seconds.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Scales sizes designed for a 320x480 screen to the real display with integer math, which
     * truncates fractions. On a 720x1280 display, w200 = 200*720/320 = 450 and w3 = 2160/320 = 6.
     */
    private void calculate() {
        w225 = 225 * width / 320;
        w3 = 3 * width / 320;
        w30 = 30 * width / 320;
        w200 = 200 * width / 320;
        h15 = 15 * height / 480;
        h17 = 13 * height / 480;
        h70 = 70 * height / 480;
        h90 = 90 * height / 480;
        h100 = 100 * height / 480;
        h105 = 90 * height / 480;
        h170 = 170 * height / 480;
        h200 = 480 * height / 480;
    }
}
