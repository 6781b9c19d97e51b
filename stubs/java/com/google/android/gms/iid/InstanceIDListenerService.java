// Stand-in for Google Play services Instance ID (not served by any registry): only the members this app calls; plain behaviour.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the service told when the instance token must be refreshed. Nothing triggers it here.
 */
public abstract class InstanceIDListenerService extends Service {

    /** Called when the token should be fetched again. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
