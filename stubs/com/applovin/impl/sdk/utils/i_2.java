// Stand-in for the ad SDK's endpoint helpers (short name): endpoint URLs, the common query, error codes and response sections.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.SdkContext;

public class i_2 {
    /** The path under the endpoint (callers pass a non-null path, on which PostbackParamsUtils' join agrees). */
    public static String a(String endpoint, String path, SdkContext sdk) { return PostbackParamsUtils.buildUrl(endpoint, path, sdk); }

    /** Endpoint URLs of a path: the primary and the backup settings base. */
    public static String a(String path, SdkContext sdk) { return PostbackParamsUtils.buildUrl(path, sdk); }
    public static String b(String path, SdkContext sdk) { return PostbackParamsUtils.buildBackupUrl(path, sdk); }
    /** The common query of a request. */
    public static java.util.Map<String, String> e(SdkContext sdk) { return PostbackParamsUtils.getRequestParameters(sdk); }
    /** A failed request's code is passed on. */
    public static void a(int code, SdkContext sdk) { PostbackParamsUtils.handleErrorCode(code, sdk); }
    /** Response sections applied: settings, then overrides, then results. */
    public static void e(org.json.JSONObject response, SdkContext sdk) { PostbackParamsUtils.applyResponseSettings(response, sdk); }
    public static void d(org.json.JSONObject response, SdkContext sdk) { PostbackParamsUtils.applyResponseOverrides(response, sdk); }
    public static void f(org.json.JSONObject response, SdkContext sdk) { PostbackParamsUtils.applyResultSettings(response, sdk); }
    /** The response's mediation section applied. */
    public static void g(org.json.JSONObject response, SdkContext sdk) { PostbackParamsUtils.applyResponseSettings(response, sdk); }
}
