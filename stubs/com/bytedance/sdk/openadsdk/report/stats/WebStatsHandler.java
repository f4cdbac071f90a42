// Stand-in for the ad SDK's landing-page stats listener: counts page starts, finishes and errors.
package com.bytedance.sdk.openadsdk.report.stats;

import org.json.JSONObject;

public class WebStatsHandler {
    public int started;
    public int finished;
    public int errors;

    public void onPageStart() { started++; }

    public void onPageFinish() { finished++; }

    public void onPageError(JSONObject error) { errors++; }
}
