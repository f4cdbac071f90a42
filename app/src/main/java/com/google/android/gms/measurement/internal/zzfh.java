/*
 * Handles an Intent received on the main thread. A null intent is logged and ignored. Otherwise
 * the action is logged, and for one matching action a new intent naming a class in the context's
 * package is built and handed to the starter given to the constructor. A second matching action
 * only produces a log entry.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;

import com.google.android.gms.common.internal.Preconditions;

import overlay.StringDecoder;

public final class zzfh {
    private final zzfh$zza zza;

    public zzfh(zzfh$zza serviceStarter) {
        // A null starter is rejected at construction, so zza can call it without checks.
        Preconditions.checkNotNull(serviceStarter);
        this.zza = serviceStarter;
    }

    @MainThread
    public final void zza(Context context, Intent intent) {
        zzfy instance = zzfy.zzp(context, null, null);
        zzeo log = instance.zzay();
        if (intent == null) {
            log.zzk().zza(StringDecoder.decode(""));
            return;
        }
        instance.zzaw();
        String action = intent.getAction();
        log.zzj().zzb(StringDecoder.decode(""), action);
        // The constant is on the left, so a null action from getAction simply fails to match.
        if (StringDecoder.decode("").equals(action)) {
            Intent intent2 = new Intent().setClassName(context, StringDecoder.decode(""));
            intent2.setAction(StringDecoder.decode(""));
            log.zzj().zza(StringDecoder.decode(""));
            // The service is not started here; the stored starter receives the context and the new
            // intent.
            this.zza.doStartService(context, intent2);
            return;
        }
        if (StringDecoder.decode("").equals(action)) {
            log.zzk().zza(StringDecoder.decode(""));
        }
    }
}
