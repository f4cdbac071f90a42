/*
 * Animates a lookup-named float from 0 to 1 with the shared settings. For an ImageView wrapped by
 * a DynamicImageView, the wrapper is animated instead. Clipping is turned on for the wrapper and
 * its parent, reversing what AnimationFactory turned off, so the effect stays inside the wrapper's
 * bounds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪切，显示图片
 *
 */
public class ImageClipAnimation extends BaseAnimation {

    public ImageClipAnimation(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        if (view instanceof ImageView) {
            if (view.getParent() instanceof DynamicImageView) {
                // The view field itself is replaced, so start, cancel and the visibility listener
                // act on the wrapper from here on.
                view = (View) view.getParent();
                ((ViewGroup)view).setClipChildren(true);
                ((ViewGroup)view.getParent()).setClipChildren(true);
            }
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0f, 1.0f}).setDuration((int) (info.getDuration() * 1000));

        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animator));
        return animatorList;
    }
}
