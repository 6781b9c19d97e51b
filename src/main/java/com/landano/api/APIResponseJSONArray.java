/*
 * Callback that receives either a parsed JSON array or an error message.
 */
package com.landano.api;

import org.json.JSONArray;

public interface APIResponseJSONArray {
    public void onSuccess(JSONArray object);

    public void onFailure(String error);
}
