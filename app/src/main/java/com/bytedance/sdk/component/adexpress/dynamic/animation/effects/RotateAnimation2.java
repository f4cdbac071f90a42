/*
 * One animator moves a lookup-named float from 0 to 360 over the item's duration, with repeat,
 * direction, delay and timing taken from the frame item.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 旋转
 */
public class RotateAnimation2 extends BaseAnimation {


    public RotateAnimation2(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        //正方向
        ObjectAnimator animatorZ = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0, 360}).setDuration((int) (info.getDuration() * 1000));


        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animatorZ));

        return animatorList;
    }
}
