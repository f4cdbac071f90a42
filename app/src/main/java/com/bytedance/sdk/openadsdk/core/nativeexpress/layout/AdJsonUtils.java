/*
 * Serialises ad models into JSON objects. buildAdJson writes the render size and then either a
 * single ad's data plus image fields, or, for a multi-ad video model, its video config and a list
 * of per-item entries. Each entry's data comes from buildAdDataJson, and image URLs fall back to
 * TemplateCache when the model has none. getParamValue and getParamMap read the model's extra
 * parameters by key, and both builders return null instead of throwing when any step fails.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.layout;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ExtraParam;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.model.video.VideoConfig;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonUtils {

    /**
     * Returns null if any put or model call throws, so callers get either a complete object or
     * nothing.
     */
    public static JSONObject buildAdJson(float width, float height, boolean needChangeDpi, @NonNull AdModel adModel) {
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject subJson = new JSONObject();
            // Width and height are written as given. The extra flag key is present only when
            // needChangeDpi is true and is never written as false.
            subJson.put(StringDecoder.decode(""), width);
            subJson.put(StringDecoder.decode(""), height);
            if (needChangeDpi) {
                subJson.put(StringDecoder.decode(""), true);
            }
            json.put(StringDecoder.decode(""), subJson);

            if (adModel instanceof VideoAdInfo && ((VideoAdInfo) adModel).isMultiAd()) {
                JSONObject adJson = new JSONObject();
                // adJson is attached before it is filled. The JSON object keeps the reference, so
                // the later put still appears in the result.
                json.put(StringDecoder.decode(""), adJson);
                VideoConfig videoConfig = ((VideoAdInfo) adModel).getVideoConfig();
                JSONObject videoConfigJson = videoConfig.toJson();
                // When the video config has no image URL of its own, getImageUrl supplies one,
                // possibly from the template cache.
                if (TextUtils.isEmpty(videoConfig.getImageUrl())) {
                    videoConfigJson.put(StringDecoder.decode(""), getImageUrl(videoConfig));
                }
                adJson.put(StringDecoder.decode(""), videoConfigJson);

                JSONArray jsonArray = new JSONArray();
                json.put(StringDecoder.decode(""), jsonArray);

                for (AdModel itemModel : ((VideoAdInfo) adModel).getAdModels()) {
                    JSONObject listJson = buildAdDataJson(false, itemModel);
                    // Items whose data cannot be built are skipped, so the array can hold fewer
                    // entries than getAdModels returns.
                    if (listJson == null) {
                        continue;
                    }
                    listJson.put(StringDecoder.decode(""), getImageUrl(itemModel.getImage()));
                    listJson.put(StringDecoder.decode(""), getImageDesc(itemModel.getImage()));
                    jsonArray.put(listJson);
                }
            } else {
                json.put(StringDecoder.decode(""), buildAdDataJson(false, adModel));
                json.put(StringDecoder.decode(""), getImageUrl(adModel.getImage()));
                json.put(StringDecoder.decode(""), getImageDesc(adModel.getImage()));
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty string for a null image. Otherwise it returns the model URL, replaced by
     * the cached entry's URL only when the model URL is empty and the cache has an entry, so the
     * result can still be null or empty.
     */
    private static String getImageUrl(AdModel.AdModelImage adModelImage) {
        String imageUrl = "";
        if (adModelImage == null) {
            return imageUrl;
        }

        imageUrl = adModelImage.getImageUrl();
        if (TextUtils.isEmpty(imageUrl) && TemplateCache.get(adModelImage.getCacheKey()) != null) {
            imageUrl = TemplateCache.get(adModelImage.getCacheKey()).getUrl();
        }
        return imageUrl;
    }

    private static String getImageDesc(AdModel.AdModelImage adModelImage) {
        String imageDesc = "";
        if (adModelImage == null) {
            return imageDesc;
        }
        imageDesc = adModelImage.getImageDesc();
        return imageDesc;
    }

    /**
     * Returns null on any exception. buildAdJson then skips the item in the multi-ad list, or, in
     * the single-ad case, puts null, which removes that key.
     */
    public static JSONObject buildAdDataJson(boolean dynamicFlag, @NonNull AdModel adModel) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), adModel.getButtonText());
            // The icon key appears only when an icon exists, and it holds an empty string when the
            // icon's URL is empty.
            if (adModel.getIcon() != null) {
                if (adModel.getIcon() != null && !TextUtils.isEmpty(adModel.getIcon().getUrl())) {
                    json.put(StringDecoder.decode(""), adModel.getIcon().getUrl());
                } else {
                    json.put(StringDecoder.decode(""), "");
                }
            }

            // The parameter array is always written, even when the list is null or empty, with one
            // object per parameter holding its name, type and key.
            JSONArray jsonArray = new JSONArray();
            if (adModel.getExtraParams() != null) {
                for (int i = 0; i < adModel.getExtraParams().size(); i++) {
                    ExtraParam extraParam = adModel.getExtraParams().get(i);
                    JSONObject paramJson = new JSONObject();
                    paramJson.put(StringDecoder.decode(""), extraParam.getName());
                    paramJson.put(StringDecoder.decode(""), extraParam.getType());
                    paramJson.put(StringDecoder.decode(""), extraParam.getKey());
                    jsonArray.put(paramJson);
                }
            }

            json.put(StringDecoder.decode(""), jsonArray);
            json.put(StringDecoder.decode(""), adModel.getImageMode());
            json.put(StringDecoder.decode(""), adModel.getInteractionType());
            json.put(StringDecoder.decode(""), adModel.getInteractionMethod());
            json.put(StringDecoder.decode(""), AdJsonUtils.isEnabled());
            json.put(StringDecoder.decode(""), adModel.getTitle());
            json.put(StringDecoder.decode(""), adModel.getDescription());
            json.put(StringDecoder.decode(""), adModel.getSource());
            // App fields are written only when app info exists, so consumers must tolerate their
            // absence.
            if (adModel.getAppInfo() != null) {
                json.put(StringDecoder.decode(""), adModel.getAppInfo().getCommentCount());
                json.put(StringDecoder.decode(""), adModel.getAppInfo().getScore());
                json.put(StringDecoder.decode(""), adModel.getAppInfo().getAppSize());
                json.put(StringDecoder.decode(""), adModel.getAppInfo().getAppName());
            }
            VideoSourceInfo videoSourceInfo = adModel.getVideoSourceInfo();
            if (videoSourceInfo != null) {
                JSONObject videoSourceJson = videoSourceInfo.toJson();
                // Adds one field holding duration multiplied by thread count, for example 15 and 3
                // give 45.
                videoSourceJson.put(StringDecoder.decode(""), videoSourceInfo.getDuration() * videoSourceInfo.getThreadCount());
                json.put(StringDecoder.decode(""), videoSourceJson);
            }

            if (adModel.getImage() != null) {
                String imageDesc = adModel.getImage().getImageDetail();
                json.put(StringDecoder.decode(""), imageDesc);
            }

            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the value of the first parameter whose key equals key, skipping null entries.
     * TextUtils.equals lets a null key match a null parameter key. Returns null when the model is
     * null or no key matches.
     */
    public static String getParamValue(AdModel adModel, String key) {
        if (adModel == null) {
            return null;
        }
        List<ExtraParam> list = adModel.getExtraParams();
        if (list != null && list.size() > 0) {
            for (ExtraParam item : list) {
                if (item == null) {
                    continue;
                }

                if (TextUtils.equals(key, item.getKey())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty map, when the model is null or has no parameters. With duplicate
     * keys, the later parameter's value wins.
     */
    public static Map<String, String> getParamMap(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        List<ExtraParam> list = adModel.getExtraParams();
        Map<String, String> map = null;
        if (list != null && list.size() > 0) {
            map = new HashMap<>();
            for (ExtraParam item : list) {
                if (item == null) {
                    continue;
                }
                map.put(item.getKey(), item.getValue());
            }
        }
        return map;
    }

    public static boolean isEnabled() {
        return true;
    }
}
