/*
 * Keeps at most one preloaded launch client per creative id for an ad, and reports creatives that
 * differ from the base ad. preload turns the nested JSON object into an AdModel via buildAdModel,
 * then preloadAd creates a LaunchClient flagged as preload, unless that creative already has one
 * or the scene has no name. discardAd removes the client for the matching creative and sends an
 * event through the reporter; clear removes them all. launchAd opens a new client for the ad given
 * at creation, without the preload flag.
 */
package com.bytedance.sdk.openadsdk.preload2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdEventHelper;
import com.bytedance.sdk.openadsdk.core.model.AdCreative;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.com.bytedance.overseas.sdk.launch.LaunchClient;
import com.com.bytedance.overseas.sdk.launch.OpenHandlerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * 预加载
 */

public class PreloadManager implements PreloadListener {

    /**
     * Keyed by creative id. A repeat preload for the same creative does nothing until that entry
     * is discarded or cleared.
     */
    private final Map<String, LaunchClient> clients = new HashMap<>();
    private final AdEventReporter reporter;
    private final AdModel ad;

    private PreloadManager(AdEventReporter reporter, AdModel ad) {
        this.reporter = reporter;
        this.ad = ad;
    }

    public static PreloadManager create(AdEventReporter reporter, AdModel ad) {
        return new PreloadManager(reporter, ad);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void clear() {
        clients.clear();
    }

    /**
     * Chooses the model to use for a recipe. It returns null when there is no recipe, and the
     * parsed recipe when there is no base ad. It returns the base ad itself when the recipe has no
     * creative id or its id matches the base creative. Otherwise it reports the mismatch and
     * returns the recipe.
     */
    private AdModel buildAdModel(JSONObject recipeInfo, String adId) {
        if (recipeInfo == null) {
            return null;
        }
        AdModel recipeAd = AdModel.newInstance();
        recipeAd.parseJson(recipeInfo);
        // An empty id leaves whatever ad id parseJson produced.
        if (!TextUtils.isEmpty(adId)) {
            recipeAd.setAdId(adId);
        }
        if (ad == null) {
            return recipeAd;
        }
        String recipeId = recipeAd.getCreative() != null ? recipeAd.getCreative().getId() : null;
        if (TextUtils.isEmpty(recipeId)) {
            return ad;
        }
        AdCreative adCreative = ad.getCreative();
        if (adCreative != null && recipeId.equals(adCreative.getId())) {
            return ad;
        }

        // Carries both creative ids for the mismatch event: the base id (or a decoded default when
        // the base has no creative) and the recipe id.
        JSONObject creative = new JSONObject();
        try {
            creative.put(StringDecoder.decode(""), adCreative != null ? adCreative.getId() : StringDecoder.decode(""));
            creative.put(StringDecoder.decode(""), recipeId);
        } catch (JSONException e) {
            //ignore
        }
        AdEventHelper.reportEvent(ad, ActionUtils.getTag(ad), -5, creative);
        // When the recipe id contains one decoded substring and lacks another, the recipe takes
        // the base creative's id. preloadAd and discardClient then key it under the base id.
        if (adCreative != null && recipeId.contains(StringDecoder.decode(""))
                && !recipeId.contains(StringDecoder.decode(""))) {
            recipeAd.getCreative().setId(adCreative.getId());
        }
        return recipeAd;
    }

    @Override
    public void onConfigChanged(JSONObject config) {
    }

    @Override
    public void preload(Context context, JSONObject data, String realId, int scene, boolean debug) {
        if (context == null || data == null) {
            return;
        }
        JSONObject recipeInfo = data.optJSONObject(StringDecoder.decode(""));
        if (recipeInfo == null) {
            return;
        }
        // This local ad shadows the field. A non-empty realId replaces the parsed ad id but not
        // the creative id used as the map key.
        AdModel ad = buildAdModel(recipeInfo, realId);
        preloadAd(context, ad, recipeInfo, scene, debug);
    }

    private void preloadAd(Context context, AdModel recipeInfo, JSONObject extra, int scene, boolean debug) {
        if (context == null || recipeInfo == null || recipeInfo.getCreative() == null
                || extra == null || reporter == null) {
            return;
        }
        // This creative was already preloaded, so the existing client is kept and no second one is
        // built.
        LaunchClient client = clients.get(recipeInfo.getCreative().getId());
        if (client != null) {
            return;
        }
        // If the scene maps to no name, the preload is abandoned and nothing is stored.
        String open = ActionUtils.getSceneName(scene);
        if (TextUtils.isEmpty(open)) {
            return;
        }
        client = createClient(context, recipeInfo, extra, open, debug);
        clients.put(recipeInfo.getCreative().getId(), client);
    }

    @Override
    public void launchAd(Context context, JSONObject data, String realId) {
        startAd(context, ad, realId);
    }

    /**
     * The client opens immediately. When the context is also a VideoController, it is told the ad
     * opened only after open() returns.
     */
    private void startAd(Context context, AdModel recipeInfo, String realId) {
        if (context == null || recipeInfo == null) {
            return;
        }
        LaunchClient client = OpenHandlerFactory.create(context, recipeInfo, realId);
        client.open();
        if (context instanceof VideoController) {
            ((VideoController) context).onAdOpened();
        }
    }

    @Override
    public void discardAd(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject recipeInfo = data.optJSONObject(StringDecoder.decode(""));
        if (recipeInfo == null) {
            return;
        }
        // realId only affects the ad id, never the creative id, so passing null still finds the
        // client that preload stored. A creative mismatch is reported here too.
        discardClient(buildAdModel(recipeInfo, null), recipeInfo);
    }

    private void discardClient(AdModel recipeInfo, JSONObject extra) {
        if (reporter == null || recipeInfo == null || recipeInfo.getCreative() == null) {
            return;
        }
        String recipeId = recipeInfo.getCreative().getId();
        // Only an existing client leads to removal and the event; discarding an unknown creative
        // does nothing.
        if (clients.containsKey(recipeId)) {
            clients.remove(recipeId);
            try {
                JSONObject reportExtra = new JSONObject();
                reportExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                reportExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                reportExtra.put(StringDecoder.decode(""), extra);
                this.reporter.sendEvent(StringDecoder.decode(""), reportExtra);
            } catch (JSONException e) {
                Logger.e(StringDecoder.decode(""), e.getMessage());
            }

        }
    }

    /**
     * Unlike startAd, this passes the scene name to the factory as its third argument and flags
     * the client as preload before preloadAd stores it.
     */
    private LaunchClient createClient(@NonNull Context context, @NonNull AdModel recipeInfo, @NonNull JSONObject extra, @NonNull String open, boolean debug) {
        LaunchClient client = OpenHandlerFactory.create(context, recipeInfo, open);
        client.setPreload(true);
        return client;
    }
}
