/*
 * Sets the view's translationX to its layout width, then runs one animator on a lookup-named
 * property from that width to 0 and a second on a lookup-named float from 0 to 1. Both use the
 * same duration and shared settings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 消除
 */
public class SlideAnimation extends BaseAnimation {


    public SlideAnimation(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // This is the LayoutParams width, so a fixed 300 px gives an offset of 300, while
        // MATCH_PARENT or WRAP_CONTENT give their negative constants.
        int width = view.getLayoutParams().width;
        //设置位移
        view.setTranslationX(width);
        // The offset is applied before the animator starts, so the view stays displaced during any
        // start delay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{width, 0f}).setDuration((int) (info.getDuration() * 1000));

        //设置渐变透明度
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0f, 1.0f}).setDuration((int) (info.getDuration() * 1000));
        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animator));
        animatorList.add(applyCommonSettings(animator2));

        return animatorList;
    }
}
