/*
 * Tracks whether an output device is attached, reporting it only on devices in the CTV category. A
 * broadcast receiver registered by registerOutputDeviceReceiver updates a static status from an
 * integer extra on matching intents. getOutputDeviceStatus returns that status only when
 * DeviceCategoryProvider reports CTV, and UNKNOWN otherwise. The status starts as UNKNOWN, so
 * readers see UNKNOWN until a matching broadcast arrives.
 */
package com.iab.omid.library.applovin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import overlay.StringDecoder;

public class OutputDeviceMonitor {

    /**
     * Written by the receiver callback through setOutputDeviceStatus and read by
     * getOutputDeviceStatus.
     */
    private static OutputDeviceStatus outputDeviceStatus = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus getOutputDeviceStatus() {
        DeviceCategory deviceCategory = DeviceCategoryProvider.getDeviceCategory();
        // Any category other than CTV ignores the stored status entirely.
        if (deviceCategory != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return outputDeviceStatus;
    }

    public static void registerOutputDeviceReceiver(@NonNull final Context context) {
        IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
        // Each call registers a new receiver instance on the given context.
        context.registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The action is checked again inside the callback before the extra is
                        // read.
                        if (StringDecoder.decode("").equals(intent.getAction())) {
                            // A missing extra defaults to -1, which falls through to default and
                            // leaves the status unchanged. A value of 0 maps to NOT_DETECTED and 1
                            // maps back to UNKNOWN.
                            int state = intent.getIntExtra(StringDecoder.decode(""), -1);
                            switch (state) {
                                case 0:
                                    OutputDeviceMonitor.setOutputDeviceStatus(OutputDeviceStatus.NOT_DETECTED);
                                    break;
                                case 1:
                                    OutputDeviceMonitor.setOutputDeviceStatus(OutputDeviceStatus.UNKNOWN);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                },
                filter);
    }

    /**
     * Returns the status it stored.
     */
    public static OutputDeviceStatus setOutputDeviceStatus(OutputDeviceStatus status) {
        outputDeviceStatus = status;
        return status;
    }
}
