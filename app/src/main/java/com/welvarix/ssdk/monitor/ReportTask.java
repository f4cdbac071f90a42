/*
 * A Runnable posted by SecurityMonitor.postTask that passes the owner's context and its payload to
 * a.meta with code 222. When the returned bytes are null or empty it clears
 * SecurityMonitor.reportEnabled; otherwise it sends them through an Uploader, but only if the
 * string chosen by NetConfig.mode is non-empty. Every Throwable is swallowed, so a failed report
 * never reaches the Handler's thread.
 */
package com.welvarix.ssdk.monitor;

import android.text.TextUtils;

import com.welvarix.ssdk.NetConfig;
import com.welvarix.ssdk.Uploader;

import java.util.Calendar;

public class ReportTask implements Runnable {
    public final SecurityMonitor owner;
    public final String payload;

    @Override
    public void run() {
        try {
            long start = 0L;
            // Timing runs only when the owner's timingEnabled is set, and the SecurityMonitor
            // constructor sets it false.
            if (owner.timingEnabled)
                start = Calendar.getInstance().getTimeInMillis();
            byte[] result = (byte[]) a.meta(222, owner.context, payload);
            if (owner.timingEnabled) {
                long end = Calendar.getInstance().getTimeInMillis();
                Lookup.StringDecoder.decode("");
                // the elapsed time text is built but not used
                String elapsed = Lookup.StringDecoder.decode("") + (end - start);
            }
            if ((result == null) || (result.length <= 0)) {
                SecurityMonitor.reportEnabled = false;
                return;
            }
            int sendMode = NetConfig.mode;
            String on = "";
            // Any mode other than 0 or 1 leaves on empty, so the method returns without uploading.
            switch (sendMode) {
                case 0:
                    on = Lookup.StringDecoder.decode("");
                    break;
                case 1:
                    on = Lookup.StringDecoder.decode("");
                    break;
            }
            if (TextUtils.isEmpty(on))
                return;
            new Uploader(owner.context, null).send(1, 2, result);
        } catch (Throwable throwable) {
        }
    }

    public ReportTask(SecurityMonitor owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
