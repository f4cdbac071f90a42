// Stand-in for the ad SDK's public consent-flow service: its completion callback.
package com.applovin.sdk;

public interface AppLovinCFService {
    interface OnCFCompletionCallback {
        void onFlowCompleted(AppLovinCFError error);
    }
}
