/*
 * Immutable value describing one third-party verification script: vendor key, script URL,
 * parameters and notes. Instances come only from create or fromJson. Both return null unless the
 * API framework value matches a fixed string case-insensitively and the URL is non-empty and
 * parses as a java.net.URL. toJson writes a constant entry, the URL and each non-empty optional
 * field. equals and hashCode cover all four fields, so fromJsonArray's HashSet drops exact
 * duplicates.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校验(跟踪验证)资源
 */
public class VerificationResource {

    /**
     * 广告监测商
     */
    private final String vendorKey;

    /**
     * 跟踪脚本url
     */
    private final URL url;

    /**
     * 附带参数
     */
    private final String parameters;

    /**
     * 备注信息
     */
    private final String notes;

    /**
     * Throws MalformedURLException when the URL does not parse; both factories catch it and return
     * null.
     */
    private VerificationResource(String url, String vendorKey, String parameters, String notes) throws MalformedURLException {
        this.vendorKey = vendorKey;
        // After construction url is never null, which hashCode relies on.
        this.url = new URL(url);
        this.parameters = parameters;
        this.notes = notes;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getParameters() {
        return parameters;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * 转换为json对象
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A constant key and value are written first, then the URL as a string.
            jsonObject.put(o5.b_2.a(""), o5.b_2.a(""));
            jsonObject.put(o5.b_2.a(""), url.toString());
            // Empty or null optional fields are left out of the JSON entirely.
            if (!TextUtils.isEmpty(vendorKey)) {
                jsonObject.put(o5.b_2.a(""), vendorKey);
            }
            if (!TextUtils.isEmpty(parameters)) {
                jsonObject.put(o5.b_2.a(""), parameters);
            }
            if (!TextUtils.isEmpty(notes)) {
                jsonObject.put(o5.b_2.a(""), notes);
            }
            return jsonObject;
        } catch (Throwable ignored) {
        }
        // Any JSON failure yields null rather than a partial object.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VerificationResource)) return false;
        VerificationResource resource = (VerificationResource) o;
        // Objects.equals treats two nulls as equal, but null and an empty string differ, so a
        // resource built by create with a null vendor key does not equal one from fromJson, where
        // missing fields become "".
        if (!safeEquals(this.vendorKey, resource.vendorKey)) {
            return false;
        }
        if (!safeEquals(this.url, resource.url)) {
            return false;
        }
        if (!safeEquals(this.parameters, resource.parameters)) {
            return false;
        }
        return safeEquals(this.notes, resource.notes);
    }

    @Override
    public int hashCode() {
        int result = vendorKey != null ? vendorKey.hashCode() : 0;
        // url is hashed without a null check because the constructor always sets it or throws; 31
        // is the usual multiplier for combining field hashes.
        result = 31 * result + url.hashCode();
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        return result;
    }

    private boolean safeEquals(Object object1, Object object2) {
        return Objects.equals(object1, object2);
    }

    /**
     * @param apiStandard 接口框架类型
     * @param resourceUrl 校验脚本url
     * @param vendorKey   监测商标识
     * @param parameters  附带参数
     * @param notes       备注
     */
    public static VerificationResource create(String apiStandard, String resourceUrl, String vendorKey, String parameters, String notes) {
        // A null apiStandard also fails here, since equalsIgnoreCase(null) returns false.
        if (!o5.b_2.a("").equalsIgnoreCase(apiStandard) || TextUtils.isEmpty(resourceUrl)) {
            return null;
        }
        try {
            return new VerificationResource(resourceUrl, vendorKey, parameters, notes);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * 从json对象转为VerificationResource
     */
    public static VerificationResource fromJson(JSONObject jsonObject) {
        // A null jsonObject throws inside the try and is turned into null.
        try {
            // optString returns "" for a missing key, so absent optional fields become empty
            // strings instead of null.
            String apiFramework = jsonObject.optString(o5.b_2.a(""));
            String resourceUrl = jsonObject.optString(o5.b_2.a(""));
            if (!o5.b_2.a("").equalsIgnoreCase(apiFramework) || TextUtils.isEmpty(resourceUrl)) {
                return null;
            }
            String vendorKey = jsonObject.optString(o5.b_2.a(""));
            String parameters = jsonObject.optString(o5.b_2.a(""));
            String notes = jsonObject.optString(o5.b_2.a(""));
            return new VerificationResource(resourceUrl, vendorKey, parameters, notes);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 从json对象数组构建VerificationResource集合
     */
    public static Set<VerificationResource> fromJsonArray(JSONArray jsonArray) {
        Set<VerificationResource> resources = new HashSet<>();
        if (jsonArray == null) {
            return resources;
        }
        // getJSONObject throws on a non-object entry, which ends the loop; entries added before it
        // are kept.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A rejected entry adds null, which the HashSet keeps once, so the returned set
                // may contain a single null element.
                resources.add(fromJson(jsonObject));
            }
        } catch (Throwable ignore) {
        }
        return resources;
    }
}
