/*
 * One animator moves a lookup-named float through 0, amplitude, 0, amplitude, 0, giving two pulses
 * per duration that start and end at 0.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 脉冲
 */
public class PulseAnimation extends BaseAnimation {


    public PulseAnimation(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The five values are evenly spaced in animated fraction: with amplitude 10, the value is
        // 10 at fractions 0.25 and 0.75 and 0 at 0.5 and 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0, info.getAmplitude(), 0, info.getAmplitude(), 0}).setDuration((int) (info.getDuration() * 1000));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animator));
        return animatorList;
    }
}
