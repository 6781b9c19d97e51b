package com.landano.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets (rest.properties holds the server URLs and paths).
 */
public class LoadAssetProperties {

    /** Never returns null: a missing or unreadable asset gives an empty Properties. */
    public Properties loadRESTApiFile(Resources res, String assetName, Context ctx) {
        Properties properties = new Properties();
        AssetManager assets = ctx != null ? ctx.getAssets() : res.getAssets();
        try (InputStream in = assets.open(assetName)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e("LoadAssetProperties", "cannot read asset " + assetName, e);
        }
        return properties;
    }
}
