/*
 * Records the item's flip mode under AnimationTagKeys.FLIP_MODE and animates a lookup-named float
 * between 0 and 1. When LayoutDirectionUtils reports a right-to-left context it runs from 1 to 0,
 * so the effect plays mirrored.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.AnimationTagKeys;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;
import com.bytedance.sdk.component.adexpress.utils.LayoutDirectionUtils;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平或垂直反转
 */
public class RtlFlipAnimation extends BaseAnimation {


    public RtlFlipAnimation(View view, FrameItem info) {
        super(view, info);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        view.setTag(AnimationTagKeys.FLIP_MODE, info.getFlipMode());

        int start = 0;
        int end = 1;
        // Left-to-right plays 0→1 and right-to-left plays 1→0; with REVERSE repeat mode each one
        // then plays back to its start.
        if (view != null && LayoutDirectionUtils.isRtl(view.getContext())) {
            start = 1;
            end = 0;
        }
        // The ends are ints widened to float, so the animator sees exactly 0.0 and 1.0.
        ObjectAnimator animatorRotationY = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{start, end}).setDuration((int) (info.getDuration() * 1000));

        List<ObjectAnimator> animatorList = new ArrayList<>();

        animatorList.add(applyCommonSettings(animatorRotationY));
        return animatorList;
    }
}
