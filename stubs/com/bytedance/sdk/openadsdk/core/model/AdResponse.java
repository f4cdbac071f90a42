// Stand-in for the ad SDK's load response: its items and result code.
package com.bytedance.sdk.openadsdk.core.model;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {
    private final List<AdModel> adItems = new ArrayList<>();
    private int code;

    public List<AdModel> getAdItems() { return adItems; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    /** Drops the response's items once it has been handled. */
    public static void release(AdResponse response) {
        if (response != null) response.adItems.clear();
    }
}
