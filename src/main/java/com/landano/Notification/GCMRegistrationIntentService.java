package com.landano.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.landano.R;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.io.IOException;

/**
 * Started when the instance token is refreshed: gets a new registration token from Instance ID and
 * stores it as the device token, which the requests post and SplashActivity keeps.
 */
public class GCMRegistrationIntentService extends IntentService {
    private static final String TAG = "GCMRegistration";

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            new LandaNoPrefrece(getApplicationContext()).setDeviceToken(token);
        } catch (IOException e) {
            Log.e(TAG, "registration failed", e);
        }
    }
}
