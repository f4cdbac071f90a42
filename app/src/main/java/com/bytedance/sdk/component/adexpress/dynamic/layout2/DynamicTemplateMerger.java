/*
 * Finds the config item whose index matches the requested one and builds a new JSON object from
 * that item's content and a base template. mergeTemplate does the lookup and hands the content (as
 * target) and the base template (as source) to mergeJson. mergeJson folds one nested object of the
 * content into another, copies the remaining top-level fields into a fresh object, writes one
 * fixed field, and then lets the base template overwrite one nested section. A null result means
 * there was no list, no matching item or no content.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateConfig.ConfigItem;

import overlay.StringDecoder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模板合并类
 * 将基础模板配置与特定索引的配置进行合并，生成最终的模板配置
 */
public class DynamicTemplateMerger {
   
   
    /**
     * 合并模板配置
     * 1. 查找与指定索引匹配的配置项
     * 2. 将该配置项的内容与基础模板进行合并
     * 3. 返回合并后的最终模板配置
     * 
     * @param configItems 配置项列表
     * @param index 索引
     * @param baseTemplate 基础模板
     * @return 合并后的模板配置
     */
    public JSONObject mergeTemplate(List<ConfigItem> configItems, int index, JSONObject baseTemplate) {
        // A null or empty list yields null rather than an empty object, so callers must handle a
        // null result.
        if (configItems == null || configItems.size() <= 0) return null;
        //查找匹配的索引，生成新的模板
        ConfigItem selectedItem = null;
        // Null items are skipped, and the first item with an equal index wins, so later duplicates
        // with the same index are never used.
        for (ConfigItem ci : configItems) {
            if (ci != null && ci.index == index) {
                selectedItem = ci;
                break;
            }
        }
        if (selectedItem == null) return null;
        
        JSONObject configContent = selectedItem.content;
        if (configContent == null) return null;
        // Only the selected content decides which top-level fields appear; the base template can
        // only overwrite keys inside one nested section.
        return mergeJson(configContent, baseTemplate);
    }
   
   
    /**
     * 合并JSON对象
     * 
     * @param target 目标JSON对象（配置内容）
     * @param source 源JSON对象（基础模板）
     * @return 合并后的JSON对象
     */
    private static JSONObject mergeJson(JSONObject target, JSONObject source) {
        // The result is built as a new object, and top-level fields reach it only through the copy
        // loop below.
        JSONObject merge = new JSONObject();
        try {
            //将第二个子对象的字段并入第一个子对象
            JSONObject primary = target.optJSONObject(StringDecoder.decode(""));
            JSONObject extra = target.optJSONObject(StringDecoder.decode(""));
            // Every field of the second nested object is put into the first, replacing any
            // same-named field already there.
            Iterator<String> iterator = extra.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                primary.put(key, extra.opt(key));
            }
            //复制其余字段，并放入合并后的子对象
            Iterator<String> keys = target.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The field under this decoded key is left out of the result entirely.
                if (TextUtils.equals(key, StringDecoder.decode(""))) {
                    continue;
                }
                // Under this decoded key the result gets the combined nested object built above,
                // not the target's own value.
                if (TextUtils.equals(key, StringDecoder.decode(""))) {
                    merge.put(key, primary);
                } else {
                    merge.put(key, target.opt(key));
                }
            }
            // This pair is written after the copy loop, so it replaces any value copied under the
            // same key.
            merge.put(StringDecoder.decode(""), StringDecoder.decode(""));
            //用基础模板中对应子对象的字段覆盖合并结果
            JSONObject sourceSection = source.optJSONObject(StringDecoder.decode(""));
            JSONObject mergedSection = merge.optJSONObject(StringDecoder.decode(""));
            // The overwrite runs only when both sections exist; each source field except the one
            // under the excluded decoded key replaces the merged field with the same name.
            if (sourceSection != null && mergedSection != null) {
                Iterator<String> dataIt = sourceSection.keys();
                while (dataIt.hasNext()) {
                    String key = dataIt.next();
                    if (!StringDecoder.decode("").equals(key)) {
                        mergedSection.put(key, sourceSection.opt(key));
                    }
                }
            }
            return merge;
        } catch (JSONException ignored) {
        }
        // If a JSONException is thrown, the partly filled object is returned as it stands, not
        // null.
        return merge;
    }
   
}
