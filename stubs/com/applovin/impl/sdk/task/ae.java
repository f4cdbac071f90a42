// Stand-in name: the ad SDK's reward-validation task base under its short name; the one such base is the in-tree RewardResponseTask, this maps the short names onto it.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.b.PayloadEntry;

import org.json.JSONObject;

public abstract class ae extends RewardResponseTask {
    public ae(String taskName, SdkContext sdk) { super(taskName, sdk); }

    /** Endpoint, whether the answer is ignored, the request body, the result. */
    public abstract String a();
    public abstract boolean b();
    public abstract void a(JSONObject body);
    public abstract void a(com.applovin.impl.sdk.b.c_2 result);

    @Override public String getEndpoint() { return a(); }
    @Override public boolean shouldSkipResponse() { return b(); }
    @Override public void populate(JSONObject body) { a(body); }
    @Override public void handleReward(PayloadEntry payload) { a(new com.applovin.impl.sdk.b.c_2(payload)); }
    @Override public void handleError(int code) { a(code); }

    /** A failed request. */
    public void a(int code) { super.handleError(code); }
}
