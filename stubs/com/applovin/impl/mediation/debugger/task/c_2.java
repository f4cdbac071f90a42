// Stand-in name: the mediation debugger's data request under its short name; the one task is the in-tree MediationInfoTask, this takes the short-named callback.
package com.applovin.impl.mediation.debugger.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.NetworkClient;

import org.json.JSONObject;

public class c_2 extends MediationInfoTask {
    public c_2(final com.applovin.impl.sdk.network.b_2.d<JSONObject> callback, SdkContext sdk) {
        super(new NetworkClient.ResponseCallback<JSONObject>() {
            @Override public void onSuccess(JSONObject response, int code) { callback.a(response, code); }
            @Override public void onFailure(int code, String message, JSONObject response) { callback.a(code, message, response); }
        }, sdk);
    }
}
