/*
 * Singleton that turns one FrameItem into a BaseAnimation subclass by comparing the item's type
 * against a chain of Lookup.get values, where the first match wins. Before choosing, it turns off
 * child clipping on the view's parent and grandparent so the effect can draw outside the view's
 * bounds. Each subclass constructor calls createAnimators, so picking a class here also builds its
 * animators and may change the view's starting state, such as alpha or translation.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

public class AnimationFactory {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile AnimationFactory instance;

    private AnimationFactory() {

    }

    /**
     * The unsynchronized null test skips locking after the instance exists; the second test inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static AnimationFactory getInstance() {
        if (instance == null) {
            synchronized (AnimationFactory.class) {
                if (instance == null) {
                    instance = new AnimationFactory();
                }
            }
        }
        return instance;
    }

    public BaseAnimation createAnimation(View view, FrameItem info) {
        BaseAnimation animation = null;

        // A null item yields null, which AnimationManager skips; the view itself is used without a
        // null check below.
        if (info == null) {
            return null;
        }

        // Clipping is changed before any constructor runs, so subclasses such as
        // ImageClipAnimation, which turn clipping back on, have the final say.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }

        if (view.getParent() != null && view.getParent().getParent() != null) {
            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }


        // A type that matches no branch falls through and returns null, so the caller adds nothing
        // for it.
        if (Lookup.get("").equals(info.getType())) {
            return new ScaleAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new TranslateAnimator(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new FadeClipAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new FadeAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new ShakeAnimator(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new RtlFlipAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new PulseAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new AlphaAnimation2(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new ExpandAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new RotateAnimation2(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new SlideAnimation(view, info);
        } else if (Lookup.get("").equals(info.getType())) {
            return new ImageClipAnimation(view ,info);
        }

        return animation;
    }


}
