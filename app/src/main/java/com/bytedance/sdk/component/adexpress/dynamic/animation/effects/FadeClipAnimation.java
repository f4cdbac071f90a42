/*
 * Records the item's clip mode under AnimationTagKeys.CLIP_MODE and turns off child clipping on
 * three ancestor levels, so drawing can extend past the view's container. One animator runs a
 * lookup-named float from 0 to 1 with the shared settings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.AnimationTagKeys;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变（需要看图片）
 */
public class FadeClipAnimation extends BaseAnimation {


    public FadeClipAnimation(View view, FrameItem info) {
        super(view, info);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The casts below need a parent, grandparent and great-grandparent that are all
        // ViewGroups; a view attached fewer levels deep throws during construction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0f, 1.0f}).setDuration((int) (info.getDuration() * 1000));

        ((ViewGroup) view.getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent().getParent()).setClipChildren(false);


        // The tag is set before start, so it is in place for the whole animation.
        view.setTag(AnimationTagKeys.CLIP_MODE, info.getClipMode());


        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animator));
        return animatorList;
    }
}
