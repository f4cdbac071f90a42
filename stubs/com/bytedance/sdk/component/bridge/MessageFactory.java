/* Stand-in for the bridge's reply builder: a JSON object written out as text. */
package com.bytedance.sdk.component.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFactory {
    private final JSONObject json = new JSONObject();

    public static MessageFactory newBuilder() { return new MessageFactory(); }

    public MessageFactory put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String build() { return json.toString(); }
}
