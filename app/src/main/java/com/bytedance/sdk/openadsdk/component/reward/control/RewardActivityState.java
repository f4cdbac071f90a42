/*
 * Carries the state of a reward video activity across launch and recreation. putLaunchExtras
 * prepares the launching intent. In multi-process mode the request info travels as a JSON extra;
 * otherwise it is handed over through the TempAdHolder singleton. restoreModel rebuilds the ad
 * model from whichever channel was used. restoreState copies intent extras and then bundle values
 * into a RewardContext. saveState writes the context back into a bundle and keeps the model in a
 * static weak-reference cache, keyed by its hash code, so a recreated activity can reuse the same
 * instance.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.TempAdHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoStateHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import overlay.StringDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RewardActivityState {

    /**
     * Keys are AdModel hash codes written by saveState. The weak references let a model be garbage
     * collected, after which restoreModel falls back to the model rebuilt from the intent or the
     * holder.
     */
    private static final SparseArray<WeakReference<AdModel>> modelCache = new SparseArray<>();

    public RewardActivityState() {}

    /**
     * The intent is read first and the bundle second, so on recreation the saved slot tag and
     * merger flag overwrite the launch values.
     */
    public static void restoreState(RewardContext rewardContext, Intent intent, Bundle state) {
        restoreFromIntent(intent, rewardContext);
        restoreFromBundle(state, rewardContext);
    }

    public static AdModel restoreModel(Intent intent, Bundle bundle, VideoStateHolder tTVideoObject) {
        AdModel adInfo = null;
        // The process mode decides where the launch data is looked for, matching the branch
        // putLaunchExtras took when writing it.
        if (MultiProcessChecker.isMultiProcess()) {
            if (intent != null) {
                try {
                    String json = intent.getStringExtra(StringDecoder.decode(""));
                    // A missing extra leaves adInfo null; malformed JSON is caught and logged,
                    // which also leaves it null.
                    if (json != null) {
                        adInfo = new VideoAdInfo(
                                AdRequestInfo.fromJson(new JSONObject(json)));
                    }
                } catch (Exception exception) {
                    Logger.logThrowable(
                        StringDecoder.decode(""),
                        "",
                        exception);
                }
            }
        } else {
            // A model already in the holder is preferred; only when there is none is one wrapped
            // from the stored request info.
            adInfo = TempAdHolder.getInstance().getAdModel();
            AdRequestInfo result = TempAdHolder.getInstance().getAdRequestInfo();
            if (adInfo == null && result != null) {
                adInfo = new VideoAdInfo(result);
            }
            if (tTVideoObject != null) {
                tTVideoObject.restoreState(bundle);
            }
            // The holder is cleared after reading, so a second call in single-process mode finds
            // nothing there.
            TempAdHolder.getInstance().clear();
        }
        // A model kept for a saved instance state takes precedence.
        if (bundle != null) {
            try {
                WeakReference<AdModel> reference = modelCache.get(
                        bundle.getInt(StringDecoder.decode("")));
                // The reference is null when the key was never cached, and its target is null
                // after collection; both cases keep the adInfo found earlier.
                AdModel kept = reference != null ? reference.get() : null;
                if (kept != null) {
                    adInfo = kept;
                }
            } catch (Throwable throwable) {
                Logger.logThrowable(
                        StringDecoder.decode(""),
                        "",
                        throwable);
            }
        }
        if (adInfo != null) {
            // Every model returned is passed back its own video data together with the fixed
            // argument 7.
            adInfo.setVideoData(adInfo.getVideoData(), 7);
        }
        return adInfo;
    }

    private static void restoreFromIntent(Intent intent, RewardContext rewardContext) {
        if (intent == null) {
            return;
        }
        // Missing extras give a disabled merger, a null slot tag and non-custom mode; custom mode
        // holds only when the int extra equals 3.
        rewardContext.jsonMerger.setEnabled(
                intent.getBooleanExtra(StringDecoder.decode(""),
                        false));
        rewardContext.slotTag = intent.getStringExtra(StringDecoder.decode(""));
        rewardContext.isCustomMode = (
                intent.getIntExtra(StringDecoder.decode(""), 0) == 3);
    }

    public static void restoreFromBundle(Bundle bundle, RewardContext rewardContext) {
        if (bundle == null) {
            return;
        }
        rewardContext.slotTag = bundle.getString(StringDecoder.decode(""));
        rewardContext.jsonMerger.setEnabled(
                bundle.getBoolean(StringDecoder.decode(""), false));
        rewardContext.autoPlay = bundle.getBoolean(StringDecoder.decode(""));
        // A saved position of zero or less is skipped, so the merger keeps its current position.
        if (bundle.getLong(StringDecoder.decode("")) > 0L) {
            rewardContext.jsonMerger.setSavedPosition(
                    bundle.getLong(StringDecoder.decode(""), 0L));
        }
        // Goes through setPlayState, so the state handler is updated together with the playing
        // field.
        rewardContext.setPlayState(bundle.getBoolean(StringDecoder.decode("")));
    }

    public static void saveState(RewardContext rewardContext, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A null adModel makes hashCode throw before anything is written; the catch logs it and
        // none of these keys reach the bundle.
        try {
            AdModel ad = rewardContext.adModel;
            // SparseArray.append with a key already present replaces that entry, so the latest
            // model with a given hash code is the one found later.
            modelCache.append(ad.hashCode(), new WeakReference<>(ad));
            bundle.putInt(StringDecoder.decode(""),
                    ad.hashCode());
            bundle.putString(StringDecoder.decode(""),
                    rewardContext.slotTag);
            bundle.putBoolean(StringDecoder.decode(""),
                    rewardContext.jsonMerger.isEnabled());
            bundle.putLong(StringDecoder.decode(""),
                    rewardContext.jsonMerger.getSavedPosition());
            bundle.putBoolean(StringDecoder.decode(""),
                    rewardContext.autoPlay);
            bundle.putBoolean(StringDecoder.decode(""),
                    rewardContext.playing);
        } catch (Throwable throwable) {
            Logger.logThrowable(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                throwable);
        }
    }

    public static void putLaunchExtras(Intent intent, Activity activity,
            boolean fullscreen, AdRequestInfo adRequestInfo, String activityTag) {
        // Rotation stays 0 when there is no activity or when reading the display fails.
        int rotation = 0;
        if (activity == null) {
            // Without an activity the intent has to start a new task.
            intent.addFlags(268435456);
            rotation = 0;
        } else {
            try {
                rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception exception) {
                Logger.logThrowable(
                        StringDecoder.decode(""),
                        "",
                        exception);
            }
        }
        intent.putExtra(StringDecoder.decode(""), rotation);
        intent.putExtra(StringDecoder.decode(""), fullscreen);
        if (MultiProcessChecker.isMultiProcess()) {
            JSONObject json = adRequestInfo.toJson();
            // If toJson returns null, the event is only logged: neither the request info nor the
            // activity tag is put on the intent, and restoreModel in the new activity will find no
            // model.
            if (json == null) {
                Logger.d(StringDecoder.decode(""));
            } else {
                intent.putExtra(StringDecoder.decode(""),
                        json.toString());
                intent.putExtra(StringDecoder.decode(""),
                        activityTag);
            }
        } else {
            // The holder is cleared before storing, so a model left from an earlier launch cannot
            // be picked up by restoreModel.
            TempAdHolder.getInstance().clear();
            TempAdHolder.getInstance().setAdRequestInfo(adRequestInfo);
        }
    }

}
