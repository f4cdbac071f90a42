// Stand-in for the ad SDK's request listener types (descriptive name): what a JSON request hands back.
package com.applovin.impl.sdk.network;

public class NetworkClient {
    public interface ResponseListener<T> extends NetworkManager.Callback<T> {
    }

    public interface ResponseCallback<T> extends NetworkManager.Callback<T> {
    }
}
