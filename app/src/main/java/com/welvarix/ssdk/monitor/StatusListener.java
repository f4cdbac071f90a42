/*
 * A ResultCallback that SecurityMonitor.run hands to SessionClient; it keeps no state and onResult
 * ignores status, calling passThrough(true).
 */
package com.welvarix.ssdk.monitor;

import com.welvarix.ssdk.ResultCallback;

public class StatusListener implements ResultCallback {
    public StatusListener(SecurityMonitor monitor) {

    }

    @Override
    public void onResult(String status) {
        SecurityMonitor.passThrough(true);
    }
}
