// Stand-in for the ad SDK's HTTP client under its short name; the one client is NetworkManager. a is its per-request bookkeeping, d its callback.
package com.applovin.impl.sdk.network;

public class b_2 extends NetworkManager {
    public static class a extends NetworkManager.CallbackWrapper {
    }

    public interface d<T> extends NetworkManager.Callback<T> {
        void a(T response, int statusCode);
        void a(int errorCode, String errorMessage, T response);
        default void onSuccess(T response, int statusCode) { a(response, statusCode); }
        default void onFailure(int errorCode, String errorMessage, T response) { a(errorCode, errorMessage, response); }
    }

    public <T> void a(HttpRequest<T> request, a stats, d<T> callback) { submit(request, stats, callback); }
}
