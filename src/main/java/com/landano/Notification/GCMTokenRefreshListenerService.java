/*
 * Reacts to a GCM instance ID token refresh by starting GCMRegistrationIntentService with an
 * intent carrying no extras.
 */
package com.landano.Notification;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMTokenRefreshListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh()
    {
        Intent intent = new Intent(this, GCMRegistrationIntentService.class);
        startService(intent);
    }


}
