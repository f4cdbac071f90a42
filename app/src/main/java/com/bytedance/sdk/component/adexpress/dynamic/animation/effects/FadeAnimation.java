/*
 * Stores the item's fade mode on the view under AnimationTagKeys.FADE_MODE, then animates a
 * lookup-named float from 0 to 1 over the item's duration using the shared settings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.AnimationTagKeys;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变
 */
public class FadeAnimation extends BaseAnimation {


    public FadeAnimation(View view, FrameItem info) {
        super(view, info);
    }

    /**
     * Lint cannot check the property name, because it comes from Lookup.get at run time.
     */
    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The tag is set before the animator is built, so anything reading FADE_MODE during
        // playback already sees the mode.
        view.setTag(AnimationTagKeys.FADE_MODE, info.getFadeMode());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0f, 1.0f}).setDuration((int) (info.getDuration() * 1000));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animator));
        return animatorList;
    }
}
