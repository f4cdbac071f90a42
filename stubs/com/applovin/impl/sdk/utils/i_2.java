// Stand-in for the ad SDK's endpoint helpers (short name): a path joined to an endpoint setting.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.SdkContext;

public class i_2 {
    public static String a(String endpoint, String path, SdkContext sdk) {
        if (endpoint == null || endpoint.isEmpty()) return path;
        if (path == null || path.isEmpty()) return endpoint;
        return endpoint.endsWith("/") || path.startsWith("/") ? endpoint + path : endpoint + "/" + path;
    }
}
