/* Stand-in for the SDK's template merger: a copy of the base template with the layout's own keys put over it. */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {
    public static JSONObject merge(JSONObject layout, JSONObject base) {
        if (base == null) {
            return layout;
        }
        if (layout == null) {
            return base;
        }
        try {
            JSONObject out = new JSONObject(base.toString());
            for (Iterator<String> it = layout.keys(); it.hasNext(); ) {
                String key = it.next();
                out.put(key, layout.opt(key));
            }
            return out;
        } catch (JSONException e) {
            return layout;
        }
    }
}
