/*
 * Receives a request's result on the UI thread, as reply or error JSON.
 */
package com.fentenix.openid.channel.network;

import org.json.JSONObject;

public interface ResponseCallback {
    public void onSuccess(JSONObject resp);

    public void onFailure(JSONObject error);
}
