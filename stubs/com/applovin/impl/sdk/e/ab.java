// Stand-in name: the ad SDK's JSON-posting task under its short name; the one such task is the in-tree BaseTask, this maps the short names onto it.
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.task.BaseTask;

import org.json.JSONObject;

public abstract class ab extends BaseTask {
    public ab(String taskName, SdkContext sdk) { super(taskName, sdk); }

    /** The endpoint path. */
    public abstract String a();
    /** The number of retries. */
    public abstract int h();

    @Override public String getEndpoint() { return a(); }
    /** Fills the request body. */
    public abstract void a(JSONObject requestBody);

    @Override public void populate(JSONObject requestBody) { a(requestBody); }
    @Override public int getRetryCount() { return h(); }

    /** The request body with the identifiers filled in. */
    public JSONObject i() { return buildRequestBody(); }

    public void a(int errorCode) { handleError(errorCode); }

    public void a(JSONObject body, final com.applovin.impl.sdk.network.b_2.d<JSONObject> listener) {
        postRequest(body, new NetworkClient.ResponseListener<JSONObject>() {
            @Override public void onSuccess(JSONObject response, int statusCode) { listener.onSuccess(response, statusCode); }
            @Override public void onFailure(int errorCode, String errorMessage, JSONObject response) { listener.onFailure(errorCode, errorMessage, response); }
        });
    }
}
