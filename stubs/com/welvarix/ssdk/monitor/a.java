/* Stand-in for the security SDK's field store (com.welvarix.ssdk.monitor.a): meta(code, ...) keeps the value under its code; code 222 builds the report bytes from the kept fields and the payload. */
package com.welvarix.ssdk.monitor;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a {
    private static final Map<Integer, Object> fields = new ConcurrentHashMap<>();

    public static Object meta(int code, Context context, Object value) {
        if (code == 222) {
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                    json.put(String.valueOf(e.getKey()), e.getValue());
                }
                json.put("payload", value);
            } catch (Exception ignored) {
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (value != null) {
            fields.put(code, value);
        }
        return fields.get(code);
    }
}
