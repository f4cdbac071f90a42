/*
 * Creates and caches one Analytics object that wraps the measurement SDK handle returned by
 * zzee.zzg(...).zzd(). getInstance checks its arguments, then builds the object once under the
 * class lock. When the options track consent, it first subscribes to ConsentEvent on the event
 * registry and puts the current consent value in the startup bundle. Later consent events pass
 * their granted flag to appMeasurement.zza.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import appconfig.ConsentEvent;
import appconfig.Options;

import overlay.StringDecoder;

import typed.holder.EventRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of {@link Analytics}
 */
public class AnalyticsManager implements Analytics {

  @VisibleForTesting public final AppMeasurementSdk appMeasurement;

  @VisibleForTesting public final Map listeners;

  public AnalyticsManager(AppMeasurementSdk appMeasurement) {
    Preconditions.checkNotNull(appMeasurement);

    this.appMeasurement = appMeasurement;
    this.listeners = new ConcurrentHashMap();
  }

  @NonNull
  @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
      "android.permission.WAKE_LOCK"})
  @KeepForSdk
  public static Analytics getInstance(
        @NonNull Options options,
        @NonNull Context context,
        @NonNull EventRegistry eventBus) {

    Preconditions.checkNotNull(options);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(eventBus);
    // The application context must also be non-null, not only the given context.
    Preconditions.checkNotNull(context.getApplicationContext());

    if (instance == null) {
      synchronized (AnalyticsManager.class) {
        if (instance == null) {

          // The capacity is 1 because at most the single consent value is put in the bundle.
          Bundle bundle = new Bundle(1);
          if (options.tracksConsent()) {

            // Forward consent changes to the measurement SDK.
            eventBus.subscribe(ConsentEvent.class, Runnable::run, event -> {
                  boolean granted = ((ConsentEvent) event.getPayload()).granted;
                  // Runnable::run runs the handler on the publishing thread. The class lock makes
                  // it wait for an instance that is being built, and checkNotNull throws if no
                  // instance exists yet.
                  synchronized (AnalyticsManager.class) {
                    ((AnalyticsManager) Preconditions.checkNotNull(instance))
                        .appMeasurement.zza(granted);
                  }
                });

            bundle.putBoolean(StringDecoder.decode(""), options.isConsentGranted());
          }

          // instance is assigned only after the bundle and the subscription are set up, and the
          // volatile field declared at the end of the class publishes it to other threads.
          instance =
              new AnalyticsManager(
                  zzee.zzg(context, null, null, null, bundle)
                      .zzd());
        }
      }
    }

    return instance;
  }

  public static volatile Analytics instance;
}
