// Stand-in for the ad SDK's ad-request result: the ads one request brought.
package com.bytedance.sdk.openadsdk.core.model;

import java.util.ArrayList;
import java.util.List;

public class AdRequestInfo {
    private final List<AdModel> adList = new ArrayList<>();

    public List<AdModel> getAdList() { return adList; }
}
