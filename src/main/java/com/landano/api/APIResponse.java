/*
 * Callback that receives either a parsed JSON object or an error message.
 */
package com.landano.api;

import org.json.JSONObject;

public interface APIResponse {
    public void onSuccess(JSONObject object);

    public void onFailure(String error);
}
