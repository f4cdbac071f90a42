/*
 * Parses a template description from JSON. The item list arrives as a string holding a JSON array,
 * and the content of each item is itself a JSON string. A null input gives null; otherwise a
 * config with a non-null items list is returned.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class TemplateConfig {

    public String version;
    public List<ConfigItem> items;
    public String name;
    public String description;

    public static TemplateConfig parse(JSONObject value) {
        if (value == null) {
            return null;
        }

        TemplateConfig config = new TemplateConfig();

        String itemsStr = value.optString(StringDecoder.decode(""));

        JSONArray array = null;
        List<ConfigItem> items = new ArrayList<>();

        try {
            // An items string that is not a valid array is logged and leaves the list empty, while
            // name, description and version are still read.
            array = new JSONArray(itemsStr);
            //遍历array
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    ConfigItem item = new ConfigItem();
                    // optInt gives 0 when the index is missing; items keep array order and are not
                    // sorted by index.
                    item.index = object.optInt(StringDecoder.decode(""));
                    try {
                        item.content = new JSONObject(object.optString(StringDecoder.decode("")));
                    } catch (JSONException e) {
                        // A bad item is skipped like a non-object one; the rest are still read
                        continue;
                    }
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        config.items = items;
        // optString yields an empty string, not null, for absent fields.
        config.name = value.optString(StringDecoder.decode(""));
        config.description = value.optString(StringDecoder.decode(""));
        config.version = value.optString(StringDecoder.decode(""));
        return config;
    }

    public static class ConfigItem {
        public int index;
        public JSONObject content;
    }

}
