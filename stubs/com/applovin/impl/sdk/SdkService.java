// Stand-in for the ad SDK's small background services behind the core's accessors (context initializer, analytics, background work, session, settings cache): each remembers that it was started.
package com.applovin.impl.sdk;

import android.content.Context;

public class SdkService {
    private volatile boolean started;
    private volatile Context context;

    public void start() { started = true; }
    public void initialize(Context c) { context = c; started = true; }
    public void register(Context c) { context = c; }
    public boolean isStarted() { return started; }
    public boolean isLoaded() { return started; }
    public Context getContext() { return context; }
}
