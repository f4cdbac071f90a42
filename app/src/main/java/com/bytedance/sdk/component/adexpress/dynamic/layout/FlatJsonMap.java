/*
 * Turns one JSONObject into a single-level HashMap so that nested fields can be looked up by one
 * compound key. The constructor only stores the JSON: values stays empty, and get and has find
 * nothing, until flatten has run. flatten picks a branch for each top-level key: two reserved key
 * names get special expansion, other object values are opened one level, and everything else is
 * stored as is.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class FlatJsonMap {

    private HashMap<String, Object> values = new HashMap<>();
    private JSONObject json;

    public FlatJsonMap(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing key gives null rather than an exception.
     */
    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return null;
    }

    public boolean has(String key){
        return values.containsKey(key);
    }

    public void flatten() {
        //准备扁平化
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.opt(key);
            //数组里的每个对象按下标展开
            if (TextUtils.equals(StringDecoder.decode(""), key)) {
                if (value instanceof JSONArray) {
                    // The fields of each object element go under key, separator, index, separator,
                    // field name, so element 0 with field f yields key+sep+0+sep+f. Elements that
                    // are not objects are skipped.
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        JSONObject object = ((JSONArray) value).optJSONObject(i);
                        if (object != null) {
                            Iterator<String> iterator2 = object.keys();
                            while (iterator2.hasNext()) {
                                String key2 = iterator2.next();
                                Object value2 = object.opt(key2);
                                values.put(key + StringDecoder.decode("") + i + StringDecoder.decode("") + key2, value2);
                            }
                        }
                    }
                }
            }
            //字符串形式的json，解析后展开
            else if (TextUtils.equals(StringDecoder.decode(""), key)) {
                if (value instanceof String) {
                    JSONObject object = null;
                    try {
                        // If the string is not valid JSON, the constructor throws before any put,
                        // so the key is left out entirely rather than stored raw.
                        object = new JSONObject((String) value);
                        Iterator<String> iterator2 = object.keys();
                        while (iterator2.hasNext()) {
                            String key2 = iterator2.next();
                            Object value2 = object.opt(key2);
                            // Arrays, except those under two excluded names, are spread into one
                            // entry per element with the index last, so a 3-element array gives
                            // three keys ending in 0, 1 and 2.
                            if (value2 instanceof JSONArray && !TextUtils.equals(key2, StringDecoder.decode(""))
                                    && !TextUtils.equals(key2, StringDecoder.decode(""))
                            ) {
                                for (int i = 0; i < ((JSONArray) value2).length(); i++) {
                                    values.put(key + StringDecoder.decode("") + key2 + StringDecoder.decode("") + i, ((JSONArray) value2).opt(i));
                                }
                            } else {
                                values.put(key + StringDecoder.decode("") + key2, value2);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            //嵌套对象展开一层
            else if (value instanceof JSONObject) {
                if (value != null) {
                    Iterator<String> iterator2 = ((JSONObject) value).keys();
                    while (iterator2.hasNext()) {
                        String key2 = iterator2.next();
                        Object value2 = ((JSONObject) value).opt(key2);
                        values.put(key + StringDecoder.decode("") + key2, value2);
                    }
                }
            }
            //只要不是其他的乱七八糟的，都是正常的值，放进value就行
            else {
                values.put(key, value);
                if (value instanceof String) {
                    values.put(key, value);
                }
            }
        }
    }
}
