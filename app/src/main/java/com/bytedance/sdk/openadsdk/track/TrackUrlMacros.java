/*
 * Expands placeholder macros in lists of tracking URLs and returns a new list, leaving the input
 * unchanged. Both public methods replace a timestamp macro pair and a device-id macro pair in each
 * URL. replaceMacrosWithAd also fills ad-specific macros: ad id, a normalized ad type, an id from
 * IdProvider, a fixed decoded value and URL-encoded client info. When the caller asks, each URL
 * then passes through replaceRandomMacros, which inserts a random long and another timestamp.
 */
package com.bytedance.sdk.openadsdk.track;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.com.bytedance.overseas.sdk.identity.IdProvider;
import overlay.StringDecoder;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class TrackUrlMacros {

    /**
     * 替换链接列表中的宏值
     * @param list 链接列表
     * @return 返回替换后的链接
     */
    public static List<String> replaceMacros(List<String> list, boolean isNeedRandom) {
        // The device id is fetched once per call, before the null check, and reused for every URL
        // in the list.
        String oaid = DeviceIdHelper.getDeviceId(AppContextHolder.getContext());
        // A null list yields a new empty list rather than null.
        if (list == null) {
            return new ArrayList<>();
        }
        List<String> replaceList = new ArrayList<>();
        for (String trackUrl : list) {
            // Both timestamp variants get the same millisecond value, read once per URL, so they
            // match within that URL while later URLs may get later values.
            if (trackUrl.contains(StringDecoder.decode("")) || trackUrl.contains(StringDecoder.decode(""))) {
                long now = System.currentTimeMillis();
                trackUrl = trackUrl.replace(StringDecoder.decode(""), String.valueOf(now))
                        .replace(StringDecoder.decode(""), String.valueOf(now));
            }
            // When the device id is empty these macros are left in place, so the URL keeps the raw
            // placeholder.
            if ((trackUrl.contains(StringDecoder.decode("")) || trackUrl.contains(StringDecoder.decode(""))) && !TextUtils.isEmpty(oaid)) {
                trackUrl = trackUrl.replace(StringDecoder.decode(""), oaid)
                        .replace(StringDecoder.decode(""), oaid);
            }
            if (isNeedRandom) {
                trackUrl = replaceRandomMacros(trackUrl);
            }
            replaceList.add(trackUrl);
        }
        return replaceList;
    }

    /**
     * A new SecureRandom is created per URL. Any exception is logged and the URL is returned with
     * whatever replacements were already made.
     */
    private static String replaceRandomMacros(String trackUrl) {
        if (!TextUtils.isEmpty(trackUrl)) {
            try {
                SecureRandom secureRandom = new SecureRandom();
                // nextLong can be negative, for example -42, so the inserted text may begin with a
                // minus sign.
                trackUrl = trackUrl.replace(StringDecoder.decode(""), String.valueOf(secureRandom.nextLong()));
                trackUrl = trackUrl.replace(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(""), e.getMessage());
            }
        }
        return trackUrl;
    }

    public static List<String> replaceMacrosWithAd(List<String> list, boolean isNeedRandom, AdModel ad) {
        String oaid = DeviceIdHelper.getDeviceId(AppContextHolder.getContext());
        if (list == null) {
            return new ArrayList<>();
        }
        List<String> replaceList = new ArrayList<>();
        for (String trackUrl : list) {
            if (trackUrl.contains(StringDecoder.decode("")) || trackUrl.contains(StringDecoder.decode(""))) {
                long now = System.currentTimeMillis();
                trackUrl = trackUrl.replace(StringDecoder.decode(""), String.valueOf(now))
                        .replace(StringDecoder.decode(""), String.valueOf(now));
            }
            if ((trackUrl.contains(StringDecoder.decode("")) || trackUrl.contains(StringDecoder.decode(""))) && !TextUtils.isEmpty(oaid)) {
                trackUrl = trackUrl.replace(StringDecoder.decode(""), oaid)
                        .replace(StringDecoder.decode(""), oaid);
            }
            // Each ad macro is skipped when its source is missing: a null ad or an empty ad id
            // leaves the placeholder unchanged.
            if (trackUrl.contains(StringDecoder.decode("")) && ad != null && !TextUtils.isEmpty(ad.getAdId())) {
                trackUrl = trackUrl.replace(StringDecoder.decode(""), ad.getAdId());
            }
            if (trackUrl.contains(StringDecoder.decode("")) && ad != null) {
                // The type goes through normalizeAdType, so 15 becomes 5 and an unlisted type such
                // as 7 becomes -1.
                int adLabel = normalizeAdType(ad.getAdType());
                trackUrl = trackUrl.replace(StringDecoder.decode(""), String.valueOf(adLabel));
            }
            if (trackUrl.contains(StringDecoder.decode(""))) {
                // Unlike the ad macros above, this one is filled whether or not ad is null, since
                // it depends only on IdProvider.
                trackUrl = trackUrl.replace(StringDecoder.decode(""), IdProvider.getInstance().getId());
            }
            if (trackUrl.contains(StringDecoder.decode(""))) {
                trackUrl = trackUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (trackUrl.contains(StringDecoder.decode(""))) {
                // Client info is URL-encoded with the single-argument overload, which uses the
                // platform default charset, because it is placed inside a URL.
                trackUrl = trackUrl.replace(StringDecoder.decode(""), URLEncoder.encode(ActionUtils.getClientInfo()));
            }
            if (isNeedRandom) {
                trackUrl = replaceRandomMacros(trackUrl);
            }
            replaceList.add(trackUrl);
        }
        return replaceList;
    }

    /**
     * Types 2, 3 and 4 pass through unchanged, 5 and 15 both map to 5, and anything else becomes
     * -1.
     */
    private static int normalizeAdType(int adType) {
        switch (adType) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
            case 15:
                return 5;
            default:
                return -1;
        }
    }
}
