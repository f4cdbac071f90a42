// Stand-in for the ad SDK's HTTP request description and its builder (the D names; both builder names are one class chain).
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest<T> {
    public final SdkContext sdk;
    public String url, backupUrl;
    public final String method;
    public final Map<String, String> headers, parameters;
    public final JSONObject body;
    public final T emptyResponse;
    public final boolean encodingEnabled, allowRetries, testMode;
    public final int timeoutMillis, retryAttempts;
    public final boolean compress, exponentialRetry, retryOnAnyFailure;
    public final int retryDelayMillis;
    private int attemptsLeft, retryAttempt;

    protected HttpRequest(Builder<T> b) {
        sdk = b.sdk; url = b.url; backupUrl = b.backupUrl; method = b.method; headers = b.headers; parameters = b.parameters;
        body = b.body; emptyResponse = b.emptyResponse; encodingEnabled = b.encodingEnabled; allowRetries = b.allowRetries;
        testMode = b.testMode; timeoutMillis = b.timeoutMillis; retryAttempts = b.retryAttempts;
        compress = b.compress; exponentialRetry = b.exponentialRetry; retryOnAnyFailure = b.retryOnAnyFailure;
        retryDelayMillis = b.retryDelayMillis; attemptsLeft = b.retryAttempts;
    }

    public static <T> HttpRequestBuilder<T> builder(SdkContext sdk) { return new HttpRequestBuilder<>(sdk); }

    public String getUrl() { return url; }
    public String getBackupUrl() { return backupUrl; }
    public String getMethod() { return method; }
    public JSONObject getBody() { return body; }
    public Map<String, String> getHeaders() { return headers; }
    public T getEmptyResponse() { return emptyResponse; }
    public JSONObject getPostBody() { return body; }
    public Map<String, String> getParameters() { return parameters; }
    public void setUrl(String u) { url = u; }
    public void setBackupUrl(String u) { backupUrl = u; }
    public String getFallbackUrl() { return backupUrl; }
    public int getAttemptsLeft() { return attemptsLeft; }
    public void setAttemptsLeft(int n) { if (n < attemptsLeft) retryAttempt++; attemptsLeft = n; }
    public int getRetryAttempt() { return retryAttempt; }
    public long getRetryDelayMillis() { return retryDelayMillis; }
    public boolean isRetryable() { return allowRetries; }
    public boolean isRetryOnAnyFailure() { return retryOnAnyFailure; }
    public boolean isExponentialRetry() { return exponentialRetry; }
    public int getTimeoutMillis() { return timeoutMillis; }

    public static class Builder<T> {
        protected final SdkContext sdk;
        String url, backupUrl, method = "GET";
        Map<String, String> headers = new HashMap<>(), parameters = new HashMap<>();
        JSONObject body;
        T emptyResponse;
        boolean encodingEnabled = true, allowRetries = true, testMode;
        int timeoutMillis = 30000, retryAttempts = 0, retryDelayMillis = 0;
        boolean compress, exponentialRetry, retryOnAnyFailure;
        Object retryPolicy;

        public Builder(SdkContext sdk) { this.sdk = sdk; }

        public Builder<T> url(String u) { url = u; return this; }
        public Builder<T> setEndpoint(String u) { return url(u); }
        public Builder<T> setPrimaryEndpoint(String u) { return url(u); }
        public Builder<T> fallbackUrl(String u) { backupUrl = u; return this; }
        public Builder<T> setBackupEndpoint(String u) { return fallbackUrl(u); }
        public Builder<T> method(String m) { method = m; return this; }
        public Builder<T> setHttpMethod(String m) { return method(m); }
        public Builder<T> setHeaders(Map<String, String> h) { if (h != null) headers = new HashMap<>(h); return this; }
        public Builder<T> parameters(Map<String, String> p) { if (p != null) parameters = new HashMap<>(p); return this; }
        public Builder<T> body(JSONObject b) { body = b; return this; }
        public Builder<T> setBody(JSONObject b) { return body(b); }
        public Builder<T> emptyResponse(T r) { emptyResponse = r; return this; }
        public Builder<T> setEmptyResponse(T r) { return emptyResponse(r); }
        public Builder<T> setDefaultResponse(T r) { return emptyResponse(r); }
        public Builder<T> encodingEnabled(boolean on) { encodingEnabled = on; return this; }
        public Builder<T> timeout(int ms) { timeoutMillis = ms; return this; }
        public Builder<T> timeoutMillis(int ms) { return timeout(ms); }
        public Builder<T> setConnectTimeoutMillis(int ms) { return timeout(ms); }
        public Builder<T> retryAttempts(int n) { retryAttempts = n; return this; }
        public Builder<T> setRetryAttempts(int n) { return retryAttempts(n); }
        public Builder<T> setAllowRetries(boolean on) { allowRetries = on; return this; }
        public Builder<T> setRetryOnFailure(boolean on) { return setAllowRetries(on); }
        public Builder<T> setTestMode(boolean on) { testMode = on; return this; }
        public Builder<T> backupUrl(String u) { return fallbackUrl(u); }
        public Builder<T> setExpectsJson(boolean on) { return this; }
        public Builder<T> followRedirects(boolean on) { return this; }
        public Builder<T> compress(boolean on) { compress = on; return this; }
        public Builder<T> setReadTimeoutMillis(int ms) { return timeout(ms); }
        public Builder<T> setUseCache(boolean on) { return this; }
        public Builder<T> retryDelay(int ms) { retryDelayMillis = ms; return this; }
        public Builder<T> exponentialRetry(boolean on) { exponentialRetry = on; return this; }
        public Builder<T> retryOnAnyFailure(boolean on) { retryOnAnyFailure = on; return this; }
        public Builder<T> retryPolicy(Object p) { retryPolicy = p; if (p != null && p.toString().equals("EXPONENTIAL")) exponentialRetry = true; return this; }
        public Builder<T> setRetryPolicy(Object p) { return retryPolicy(p); }
        public HttpRequest<T> build() { return new HttpRequest<>(this); }
    }

    public static class HttpRequestBuilder<T> extends Builder<T> {
        public HttpRequestBuilder(SdkContext sdk) { super(sdk); }
    }
}
