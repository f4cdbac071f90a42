// Stand-in for the ad SDK's ad-request task base (descriptive name): sends the ad request (GET with the ad parameters) to the primary URL, falls back to the backup URL, and hands the JSON answer to the follow-up task.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.network.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AdRequestTask extends Task {
    public final AdSpec adSpec;

    public AdRequestTask(AdSpec adSpec, String taskName, SdkContext sdk) {
        super(taskName, sdk);
        this.adSpec = adSpec;
    }

    public abstract BaseTask2 createFollowUpTask(JSONObject response);
    public abstract String getPrimaryUrl();
    public abstract String getBackupUrl();

    /** How the ad was asked for: by its own spec unless a subclass says otherwise. */
    public AdType getAdType() { return AdType.of(adSpec); }

    /** The ad parameters of the request. */
    public Map<String, String> getAdParams() {
        Map<String, String> p = new HashMap<>();
        if (adSpec.getZoneId() != null) p.put("zone_id", adSpec.getZoneId());
        p.put("size", adSpec.getSize().getLabel());
        p.put("type", adSpec.getType().getLabel());
        return p;
    }

    public void handleError(int errorCode, String reason) {
        if (Logger.isDebugEnabled()) logger.error(taskName, "Ad request failed: " + errorCode + " " + reason);
    }

    @Override
    public void run() {
        Map<String, String> params = com.applovin.impl.sdk.utils.PostbackParamsUtils.getRequestParameters(sdk);
        params.putAll(getAdParams());
        HttpRequest<JSONObject> request = HttpRequest.<JSONObject>builder(sdk)
                .url(getPrimaryUrl()).fallbackUrl(getBackupUrl()).method("GET").parameters(params)
                .emptyResponse(new JSONObject()).build();
        RetryingRequestTask<JSONObject> task = new RetryingRequestTask<JSONObject>(request, sdk) {
            @Override public void onSuccess(JSONObject response, int code) { sdk.getTaskManager().submit(createFollowUpTask(response)); }
            @Override public void onFailure(int code, String message, JSONObject response) { handleError(code, message); }
        };
        sdk.getTaskManager().submit(task);
    }
}
