/*
 * Scales a view on two axes from 1 to the item's scaleX and scaleY, or from those values back to 1
 * for two lookup-matched directions, storing the scale mode under AnimationTagKeys.SCALE_MODE. The
 * constructor body runs after createAnimators. It turns off child and padding clipping on the
 * parent and on up to two further ancestors that are DynamicBaseWidgets, so the scaled view can
 * draw beyond its container.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.AnimationTagKeys;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩放
 */
public class ScaleAnimation extends BaseAnimation {

    public ScaleAnimation(View view, FrameItem info) {
        super(view, info);

        // The parent is changed whatever its type, but the climb stops at the first ancestor that
        // is missing or not a DynamicBaseWidget.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            ViewGroup parent2 = (ViewGroup) viewGroup.getParent();
            if (parent2 != null && parent2 instanceof DynamicBaseWidget) {
                parent2.setClipChildren(false);
                parent2.setClipToPadding(false);

                ViewGroup viewGroup1 = (ViewGroup) parent2.getParent();
                if (viewGroup1 != null && viewGroup1 instanceof DynamicBaseWidget) {
                    viewGroup1.setClipChildren(false);
                    viewGroup1.setClipToPadding(false);
                }
            }
        }

    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float sx = (float) info.getScaleX();
        float sy = (float) info.getScaleY();
        float ex = 1f;
        float ey = 1f;


        // With scaleX 1.2 and scaleY 0.8, the default runs X 1→1.2 and Y 1→0.8; the matched
        // directions run 1.2→1 and 0.8→1.
        if (Lookup.get("").equals(info.getDirection()) || Lookup.get("").equals(info.getDirection())) {
            ex = sx;
            ey = sy;
            sx = 1f;
            sy = 1f;
        }

        view.setTag(AnimationTagKeys.SCALE_MODE, info.getScaleMode());
        // Two separate animators share the duration and the common settings, so the axes stay in
        // step; BaseAnimation.start starts them in list order.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{ex, sx}).setDuration((int) (info.getDuration() * 1000));
        ObjectAnimator animatroY = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{ey, sy}).setDuration((int) (info.getDuration() * 1000));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animatorX));
        animatorList.add(applyCommonSettings(animatroY));
        return animatorList;
    }

}
