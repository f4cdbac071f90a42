/*
 * Builds one BaseAnimation per FrameItem for a single view through AnimationFactory, dropping
 * items that give null, then starts or cancels all of them together. An exception thrown by one
 * animation is swallowed, so the rest still start or cancel.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.AnimationCancelable;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import java.util.ArrayList;
import java.util.List;

public class AnimationManager implements AnimationCancelable {

    /**
     * Kept in input order and public, so entries added later also take part in startAll and
     * cancel.
     */
    public List<BaseAnimation> animations;

    public AnimationManager(View view, List<FrameItem> list) {
        this.animations = new ArrayList<>();
        // The list must be non-null; an empty list gives a manager whose startAll and cancel do
        // nothing.
        for (int i = 0; i < list.size(); i++) {
            FrameItem item = list.get(i);
            BaseAnimation baseAnimation = AnimationFactory.getInstance().createAnimation(view, item);
            if (baseAnimation != null) {
                animations.add(baseAnimation);
            }
        }
    }

    public void startAll() {
        for (BaseAnimation animation : animations) {
            try {
                animation.start();
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void cancel() {
        for (BaseAnimation animation : animations) {
            try {
                animation.cancel();
            } catch (Exception e) {

            }
        }
    }


}
