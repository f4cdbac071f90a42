/*
 * Click handler for app-open ads, built on NativeVideoClickHandler. On each click it sets a tag
 * chosen by the clicked view's tag and merges the current PlaybackStats position into its extra
 * params. It then lets the base class handle the click and finally dispatches event 9 for the ad
 * model.
 */
package com.bytedance.sdk.openadsdk.component.appopen;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.component.video.PlaybackStats;
import com.bytedance.sdk.openadsdk.core.click.AdClickBase;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.track.exposure.LayoutStyle;

import java.util.HashMap;

import overlay.StringDecoder;

public class AppOpenExpressAd extends NativeVideoClickHandler {
    /**
     * Read on every click, so it must be non-null before the first onClick.
     */
    private final PlaybackStats callback;


    public AppOpenExpressAd(@NonNull Context context, @NonNull AdModel adModel, @NonNull String rit, int slotAdType, PlaybackStats onAppOpenAdInteractionListener) {
        super(context, adModel, rit, slotAdType);
        this.callback = onAppOpenAdInteractionListener;
    }

    @Override
    public void onClick(View view, float xDp, float yDp, float xUpDp, float yUpDp, SparseArray<AdClickBase.TouchInfo> params, boolean createClickEvent) {

        // The comparison uses ==, so it tests reference identity of the tag object, not equals.
        if (view.getTag() == StringDecoder.decode("")) {
            setTag(StringDecoder.decode(""));
        } else {
            setTag(StringDecoder.decode(""));
        }
        HashMap<String, Object> exp = new HashMap<>();
        exp.put(StringDecoder.decode(""), callback.getPosition());
        mergeExtraParams(exp);
        super.onClick(view, xDp, yDp, xUpDp, yUpDp, params, createClickEvent);
        // Runs after super.onClick returns, so this event always follows the base click handling.
        LayoutStyle.dispatchEventFor(adModel, 9);
    }
}
