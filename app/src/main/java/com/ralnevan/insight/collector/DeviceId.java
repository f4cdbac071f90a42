/*
 * Produces one device identifier per process as a UUID string. The private constructor fills a
 * static UUID under a class lock, checking for null before and after taking the lock. It prefers a
 * value already in SettingsStore. Otherwise it derives a name-based UUID from a secure-settings
 * string, or falls back to a random one, and writes the result back. getDeviceId builds an
 * instance only while its cached string is empty.
 */
package com.ralnevan.insight.collector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.SettingsStore;

import java.util.UUID;

import overlay.StringDecoder;

public class DeviceId {

    /**
     * Stays empty until a non-null UUID appears, so getDeviceId retries the constructor on every
     * call until then.
     */
    private static String cachedDeviceId = "";

    /**
     * volatile so the unlocked null check in the constructor sees a UUID published by another
     * thread.
     */
    private static volatile UUID uuid;


    @SuppressLint({"MissingPermission", "HardwareIds"})
    private DeviceId(Context context) {
        if (uuid == null) {
            synchronized (DeviceId.class) {
                String rawId;
                if (uuid == null) {
                    SettingsStore settingsStore = SettingsStore.getInstance();
                    String storedId = settingsStore.getValue(null);
                    // Once a value is stored, later runs reuse it. A malformed stored string makes
                    // UUID.fromString throw out of the constructor.
                    if (storedId != null) {
                        uuid = UUID.fromString(storedId);
                    } else {
                        try {
                            rawId = Settings.Secure
                                    .getString(context.getContentResolver(),
                                            StringDecoder.decode(""));
                        } catch (Throwable e) {
                            rawId = null;
                        }
                        try {
                            // nameUUIDFromBytes maps equal bytes to an equal UUID, so an unchanged
                            // setting yields the same id. A null setting gives a fresh random
                            // UUID.
                            UUID uuid = rawId != null ? UUID.nameUUIDFromBytes(rawId.getBytes(StringDecoder
                                    .decode(""))) : UUID.randomUUID();
                            DeviceId.uuid = uuid;
                        } catch (Throwable e) {
                        }
                        try {
                            SettingsStore.getInstance().setValue(uuid.toString());
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        }
    }

    public static synchronized String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)){
            UUID uuid = new DeviceId(context).getUuid();
            if (uuid != null) {
                cachedDeviceId = uuid.toString();
            }
        }
        return cachedDeviceId;
    }

    public UUID getUuid() {
        return uuid;
    }
}
