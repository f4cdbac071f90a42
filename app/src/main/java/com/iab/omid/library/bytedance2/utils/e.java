/*
 * Tracks the output-device status, which starts as UNKNOWN and is updated by a broadcast receiver
 * that a(Context) registers. a() reports the stored status only when a.a() returns
 * DeviceCategory.CTV, and UNKNOWN for any other category.
 */
package com.iab.omid.library.bytedance2.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iab.omid.library.bytedance2.adsession.DeviceCategory;
import com.iab.omid.library.bytedance2.adsession.OutputDeviceStatus;

public class e
{
    private static OutputDeviceStatus a_4;

    static {
        a_4 = OutputDeviceStatus.UNKNOWN;
    }

    public static OutputDeviceStatus a() {
        OutputDeviceStatus outputDeviceStatus;
        if (a.a() != DeviceCategory.CTV) {
            outputDeviceStatus = OutputDeviceStatus.UNKNOWN;
        }
        else {
            outputDeviceStatus = e.a_4;
        }
        return outputDeviceStatus;
    }

    public static OutputDeviceStatus a(final OutputDeviceStatus outputDeviceStatus) {
        // Stores the new status and returns it.
        return e.a_4 = outputDeviceStatus;
    }

    public static void a(@NonNull final Context context) {
        final IntentFilter intentFilter = new IntentFilter(o5.b_2.a(""));
        // Each call registers another receiver on the given context.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (TextUtils.equals(intent.getAction(), o5.b_2.a(""))) {
                    // An absent extra reads as -1 and, like any value other than 0 or 1, returns
                    // without changing the stored status. A value of 0 stores NOT_DETECTED and 1
                    // stores UNKNOWN.
                    final int intExtra = intent.getIntExtra(o5.b_2.a(""), -1);
                    OutputDeviceStatus status;
                    switch (intExtra) {
                        default:
                            return;
                        case 0:
                            status = OutputDeviceStatus.NOT_DETECTED;
                            break;
                        case 1:
                            status = OutputDeviceStatus.UNKNOWN;
                            break;
                    }
                    e.a(status);
                }
            }
        }, intentFilter);
    }
}
