/*
 * Builds one float animator for a view, running from the frame item's start percentage to its end
 * percentage divided by 100. For one lookup-matched direction with no positive delay, the two
 * values swap. The view gets the start value at once, and the shared BaseAnimation settings are
 * applied before the list is returned.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明度
 */
public class AlphaAnimation2 extends BaseAnimation {

    public AlphaAnimation2(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Percentages become fractions, so a start of 30 and an end of 100 give 0.3 and 1.0.
        float startAlpha = (float) info.getStartAlpha() / 100f;
        float endAlpha = (float) info.getEndAlpha() / 100f;
        // With the matched direction and a delay of 0 or less, 0.3→1.0 becomes 1.0→0.3; with a
        // positive delay no swap happens.
        if (Lookup.get("").equals(info.getDirection())) {
            if (info.getDelay() <= 0) {
                startAlpha = (float) info.getEndAlpha() / 100f;
                endAlpha = (float) info.getStartAlpha() / 100f;
            }
        }


        //设置初始透明度
        view.setAlpha(startAlpha);

        List<ObjectAnimator> animatorList = new ArrayList<>();

        // Duration is in seconds, scaled to milliseconds and truncated to int, so 0.75 becomes
        // 750.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{startAlpha, endAlpha}).setDuration((int) (info.getDuration() * 1000));
        animatorList.add(applyCommonSettings(animator));
        return animatorList;
    }
}
