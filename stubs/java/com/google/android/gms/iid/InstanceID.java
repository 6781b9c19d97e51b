// Stand-in for Google Play services Instance ID (not served by any registry): only the members this app calls; plain behaviour.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * The identity of this app instance. Its id is made once and kept in the app's own preferences; each
 * getToken call makes a new token under that id, as after a refresh.
 */
public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** A registration token that lets authorizedEntity (the sender id) reach this instance for scope. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).apply();
        }
        return id + ":" + scope + ":" + authorizedEntity + ":" + UUID.randomUUID();
    }
}
