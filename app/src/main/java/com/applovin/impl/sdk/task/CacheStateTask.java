/*
 * Runs as a task that reads a cache state from f.K().l() and passes it to the listener given at
 * construction, calling it once per run on the thread that runs the task.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.task.d;
import overlay.StringDecoder;

public class CacheStateTask extends d {
    private CacheStateListener callback;

    public CacheStateTask(final com.applovin.impl.sdk.o_2 sdk, final CacheStateListener callback) {
        super(StringDecoder.decode(""), sdk, true);
        this.callback = callback;
    }

    @Override
    public void run() {
        final com.applovin.impl.sdk.utils.d.a cacheState = f.K().l();
        callback.onResult(cacheState);
    }

    /**
     * Receives the value read in run; each execution of run makes exactly one call to onResult.
     */
    public interface CacheStateListener {
        void onResult(com.applovin.impl.sdk.utils.d.a cacheLoadState);
    }
}
