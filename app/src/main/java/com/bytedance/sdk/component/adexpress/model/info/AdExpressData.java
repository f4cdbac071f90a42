/*
 * Holds one template set (id, name, url, weighted items and an optional theme) and converts it to
 * and from JSON. fromJson reads every key with the opt getters, so missing fields become empty
 * strings or zero. It builds Item and ThemeInfo objects and keeps the result only if isValid
 * passes. toJson writes the same structure back and yields null for invalid data. fromJsonString
 * wraps parsing and turns any thrown exception into null, so callers get either a valid object or
 * null.
 */
package com.bytedance.sdk.component.adexpress.model.info;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * 表示一套模版数据
 */
public class AdExpressData {

    private String id;

    private String name;

    private String url;

    /**
     * Created lazily by getItems and replaced by an empty list when setItems gets null, so callers
     * going through getItems never see null.
     */
    private List<Item> items;

    private ThemeInfo theme;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public ThemeInfo getTheme() {
        return theme;
    }

    public List<Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * All three of url, name and id must be non-empty. TextUtils.isEmpty treats null and an empty
     * string alike, and optString gives an empty string for an absent key, so parsed JSON missing
     * any of these keys fails here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getId());
    }

    /**
     * Returns null both for invalid data and when building the JSON throws. putOpt skips null
     * values, so an item with a null id or name simply lacks that key.
     */
    public String toJson() {
        if (isValid()) {
            try {
                JSONObject jsObject = new JSONObject();
                jsObject.putOpt(StringDecoder.decode(""), getId());
                jsObject.putOpt(StringDecoder.decode(""), getName());
                jsObject.putOpt(StringDecoder.decode(""), getUrl());
                // The items array is always written, even when empty, while the theme object is
                // written only when a theme is set.
                JSONArray jsItems = new JSONArray();
                if (getItems() != null) {
                    for (Item item : getItems()) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.putOpt(StringDecoder.decode(""), item.getId());
                        itemObj.putOpt(StringDecoder.decode(""), item.getName());
                        itemObj.putOpt(StringDecoder.decode(""), item.getWeight());
                        jsItems.put(itemObj);
                    }
                }
                jsObject.putOpt(StringDecoder.decode(""), jsItems);
                if (getTheme() != null) {
                    ThemeInfo themeInfo = getTheme();
                    JSONObject jsTheme = new JSONObject();
                    jsTheme.put(StringDecoder.decode(""), themeInfo.getTitle());
                    jsTheme.put(StringDecoder.decode(""), themeInfo.description);
                    JSONObject jsExtras = new JSONObject();
                    if (themeInfo.getExtras() != null) {
                        for (Pair<String, String> pair : themeInfo.getExtras()) {
                            // Extra pairs sharing a key overwrite each other, so only the last
                            // pair with that key ends up in the JSON.
                            jsExtras.put(pair.first, pair.second);
                        }
                    }
                    jsTheme.put(StringDecoder.decode(""), jsExtras);
                    jsObject.putOpt(StringDecoder.decode(""), jsTheme);
                }
                return jsObject.toString();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Null input, malformed text and exceptions thrown inside fromJson all end in null here.
     */
    public static AdExpressData fromJsonString(String jsObject) {
        if (jsObject == null) {
            return null;
        }
        try {
            return fromJson(new JSONObject(jsObject));
        } catch (Exception ignored) {
        }
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTheme(ThemeInfo theme) {
        this.theme = theme;
    }

    public void setItems(List<Item> items) {
        this.items = (items == null ? new ArrayList<Item>() : items);
    }

    /**
     * Returns null for null input or when the built object fails isValid. For example, a JSON
     * object without its url key gets url set to an empty string by optString, and so yields null
     * even when items and theme are present.
     */
    public static AdExpressData fromJson(JSONObject jsObject) {
        if (jsObject == null) {
            return null;
        }
        AdExpressData data = new AdExpressData();
        data.setId(jsObject.optString(StringDecoder.decode("")));
        data.setName(jsObject.optString(StringDecoder.decode("")));
        data.setUrl(jsObject.optString(StringDecoder.decode("")));
        JSONArray jsItems = jsObject.optJSONArray(StringDecoder.decode(""));
        List<Item> items = new ArrayList<>();
        // Each element is read with optJSONObject, and a missing weight becomes 0 through optInt.
        if (jsItems != null && jsItems.length() > 0) {
            for (int i = 0; i < jsItems.length(); i++) {
                JSONObject obj = jsItems.optJSONObject(i);
                Item item = new Item();
                item.setId(obj.optString(StringDecoder.decode("")));
                item.setName(obj.optString(StringDecoder.decode("")));
                item.setWeight(obj.optInt(StringDecoder.decode("")));
                items.add(item);
            }
        }
        data.setItems(items);
        // A theme is set only when its key holds a JSON object; any other value leaves theme null.
        if (jsObject.has(StringDecoder.decode(""))) {
            JSONObject jsonTheme = jsObject.optJSONObject(StringDecoder.decode(""));
            if (jsonTheme != null) {
                ThemeInfo theme = new ThemeInfo();
                theme.setTitle(jsonTheme.optString(StringDecoder.decode("")));
                theme.setDescription(jsonTheme.optString(StringDecoder.decode("")));
                JSONObject extras = jsonTheme.optJSONObject(StringDecoder.decode(""));
                if (extras != null) {
                    // Every extra value is read with optString, so numbers or booleans are stored
                    // as their string form, in the order keys() returns them.
                    Iterator<String> it = extras.keys();
                    List<Pair<String, String>> list = new ArrayList<>();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = extras.optString(key);
                        list.add(new Pair<>(key, value));
                    }
                    theme.setExtras(list);
                }
                data.setTheme(theme);
            }
        }
        return (data.isValid() ? data : null);
    }

    /**
     * Title, description and extra key/value pairs of a template theme. extras stays null unless
     * set, which toJson treats as having no extras. description has no getter, so toJson reads the
     * field directly.
     */
    public static class ThemeInfo {

        private String title, description;
        private List<Pair<String, String>> extras;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<Pair<String, String>> getExtras() {
            return extras;
        }

        public void setExtras(List<Pair<String, String>> extras) {
            this.extras = extras;
        }
    }

    /**
     * One entry of the template set, carrying an integer weight read from JSON.
     */
    public static class Item {
        private String id;
        private String name;
        private int weight;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Items compare by id alone, ignoring name and weight. An Item whose id is null equals no
         * Item, and comparison with a non-Item falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Item) {
                return id != null && id.equals(((Item) obj).getId());
            }
            return super.equals(obj);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
