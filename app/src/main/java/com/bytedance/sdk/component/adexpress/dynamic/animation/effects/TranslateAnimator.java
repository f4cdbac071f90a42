/*
 * Moves a view between an offset taken from the FrameItem and its resting place, using two
 * ObjectAnimators, one per axis on a decoded property name, that share one duration. The start
 * translation is applied to the view before the animators are returned, and horizontal values are
 * mirrored in right-to-left layouts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.RtlUtils;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimator extends BaseAnimation {

    public TranslateAnimator(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {

        //准备起点和终点值
        float fx = DisplayUtils.dpToPx(AdContext.getContext(), info.getTranslateX());
        float fy = DisplayUtils.dpToPx(AdContext.getContext(), info.getTranslateY());

        float tx = 0;
        float ty = 0;

        // By default the view runs from the offset back to 0; a matching direction swaps the ends,
        // so translateX 10 runs from dpToPx(10) to 0 normally and from 0 to dpToPx(10) when
        // swapped.
        if (StringDecoder.decode("").equals(info.getDirection())) {
            tx = fx;
            ty = fy;
            fx = 0;
            fy = 0;
        }

        // Only the X ends are negated, so vertical motion is the same in RTL.
        if (RtlUtils.isRtl(view.getContext())) {
            //适配RTL布局
            fx = 0 - fx;
            tx = 0 - tx;
        }

        // Putting the view at the start value now means it is already at its start position before
        // the animators begin.
        view.setTranslationX(fx);
        view.setTranslationY(fy);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), fx, tx).setDuration((int) (info.getDuration() * 1000.0));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), fy, ty).setDuration((int) (info.getDuration() * 1000.0));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(applyCommonSettings(animator1));
        list.add(applyCommonSettings(animator2));

        return list;

    }


}
