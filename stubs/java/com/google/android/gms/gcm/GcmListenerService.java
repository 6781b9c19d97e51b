// Stand-in for Google Play services GCM (not served by any registry): only the members this app calls; plain behaviour.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base for the service that receives push messages. Nothing delivers messages here, so
 * onMessageReceived is only called by subclasses or tests.
 */
public abstract class GcmListenerService extends Service {

    /** Called with the sender and the message's key/value data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
