package com.landano.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Started when the instance token is refreshed. There is no GCM registration in this build, so
 * it only logs the request; nothing reads a GCM token.
 */
public class GCMRegistrationIntentService extends IntentService {
    private static final String TAG = "GCMRegistration";

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "token refresh requested, no remote registration");
    }
}
