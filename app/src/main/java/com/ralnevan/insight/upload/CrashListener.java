/*
 * Delivers one crash report to the listeners in a static queue, then discards the queue, so only
 * the first notifyListeners call reaches any listener. For LAUNCH crashes a CrashEvent takes its
 * payload from the first element of an array inside the object, and otherwise it uses the object
 * itself. Its getters read that payload, with null or -1 as the defaults.
 */
package com.ralnevan.insight.upload;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public abstract class CrashListener {
    private static ConcurrentLinkedQueue<CrashListener> listeners =
            new ConcurrentLinkedQueue<CrashListener>();

    public abstract void onEvent(CrashType type, CrashEvent crash);

    public static void notifyListeners(CrashType type, JSONObject object) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        final CrashEvent event = new CrashEvent(object, type);
        while (!listeners.isEmpty()) {
            // poll removes each listener as it is taken, so each one is called once, in queue
            // order.
            final CrashListener listener = listeners.poll();
            if (listener == null) {
                continue;
            }
            listener.onEvent(type, event);
        }
        // Later calls then return at the null check above.
        listeners = null;
    }

    public static class CrashEvent {
        private CrashType type;

        private JSONObject payload;

        private JSONObject extra;

        public CrashEvent(JSONObject object, CrashType type) {
            this.type = type;
            if(type == CrashType.LAUNCH){
                JSONArray array = (JSONArray) object.opt(StringDecoder.decode(""));
                payload = array.optJSONObject(0);
            } else {
                payload = object;
            }
            // extra comes from the outer object, even for LAUNCH.
            extra = object.optJSONObject(StringDecoder.decode(""));
        }

        @Nullable
        public String getMessage() {
            return payload.optString(StringDecoder.decode(""), null);
        }

        public long getTimestamp() {
            return payload.optLong(StringDecoder.decode(""), -1);
        }

        @Nullable
        public String getDetail() {
            // Types other than JAVA, NATIVE and LAUNCH give null.
            switch (type) {
                case JAVA:
                case NATIVE:
                    return payload.optString(StringDecoder.decode(""), null);
                case LAUNCH:
                    return payload.optString(StringDecoder.decode(""), null);
            }
            return null;
        }

    }
}
