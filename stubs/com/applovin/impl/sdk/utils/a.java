// Stand-in for the ad SDK's activity-lifecycle callbacks under their short name; the one class is ActivityLifecycleAdapter.
package com.applovin.impl.sdk.utils;

public abstract class a extends ActivityLifecycleAdapter {
}
