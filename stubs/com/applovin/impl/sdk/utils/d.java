// Stand-in for the ad SDK's cache-load result under its short name; the one class is CacheLoadResult, a its state.
package com.applovin.impl.sdk.utils;

public class d extends CacheLoadResult {
    public static class a extends CacheLoadResult.CacheLoadState {
    }
}
