/*
 * Picks the controller for a reward ad by testing the ad type in a fixed order. The first match
 * wins, and DefaultController is used when nothing matches, so the result is never null.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;

public class RewardControllerFactory {

    @NonNull
    public static RewardBaseTemplate create(RewardContext mContext) {
        AdModel ad = mContext.adModel;
        // Only a VideoAdInfo flagged as express reward takes this branch. Other VideoAdInfo ads
        // fall through to the checks below.
        if (ad instanceof VideoAdInfo) {
            if (((VideoAdInfo) ad).isExpressReward()) {
                return new RewardFullController(mContext);
            }
        }
        // This runs before the template check, so an ad that is both an HTML playable and
        // template-supported gets PlayableController.
        if (AdTypeUtils.isHtmlPlayable(ad)) {
            return new PlayableController(mContext);
        }
        if (EndCardTemplate.isTemplateSupported(ad)) {
            return new EndCardTemplate(mContext);
        }
        // Only reached when the express, HTML-playable and template checks have all failed.
        if (FullInteractionController.isFullInteractionAd(ad)) {
            return new FullInteractionController(mContext);
        }
        if (PlayableController.isPlayableAd(ad)) {
            return new PlayableController(mContext);
        }
        if (RewardLayoutHelper.isSupported(ad)) {
            return new RewardLayoutHelper(mContext);
        }

        return new DefaultController(mContext);
    }
}
