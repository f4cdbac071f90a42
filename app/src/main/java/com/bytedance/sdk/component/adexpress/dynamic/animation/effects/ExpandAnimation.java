/*
 * Reveals a view by running one float animator from 0 to 1 alongside an int animator from 0 to the
 * view's layout height or width on a HeightHolder. For an ImageView inside a DynamicBaseWidget,
 * the parent widget is animated instead. Depending on the expand direction, HeightHolder either
 * shifts the view and counter-shifts its children by translation, or writes the value into the
 * layout height. When the first animator ends, the holder is set back to the starting height.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开动画
 */
public class ExpandAnimation extends BaseAnimation {

    /**
     * Assigned in createAnimators, which runs inside the super constructor; it has no initializer,
     * so the assignment survives subclass field setup, as do startHeight and startWidth.
     */
    private HeightHolder holder;

    private float startHeight;
    private float startWidth;

    public ExpandAnimation(View view, FrameItem info) {
        super(view, info);

    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        //设置渐变动画
        if (view instanceof ImageView) {
            if (view.getParent() instanceof DynamicBaseWidget) {
                view = (View) view.getParent();
            }
        }

        // Starts fully transparent, so nothing shows before the first animator begins, including
        // during a start delay.
        view.setAlpha(0f);
        ObjectAnimator animatorZ = ObjectAnimator.ofFloat(view, Lookup.get(""), new float[]{0f, 1.0f}).setDuration((int) (info.getDuration() * 1000));


        //设置高度
        holder = new HeightHolder(view);

        // These are LayoutParams values, so a fixed 200 px height animates 0 to 200, while
        // MATCH_PARENT or WRAP_CONTENT give their negative constants.
        startHeight = view.getLayoutParams().height;
        startWidth = view.getLayoutParams().width;

        // The property name and end value default to one lookup name and the height; for two
        // matched expand directions they switch to another name and the width.
        String ps = Lookup.get("");
        int st = (int) startHeight;
        if (Lookup.get("").equals(info.getExpandDirection()) || Lookup.get("").equals(info.getExpandDirection())) {
            ps = Lookup.get("");
            st = (int) startWidth;
        }

        // Uses the same duration as the first animator, so the two finish together.
        ObjectAnimator animatorHeight = ObjectAnimator.ofInt(holder, ps, new int[]{0, st}).setDuration((int) (info.getDuration() * 1000));


        List<ObjectAnimator> animatorList = new ArrayList<>();
        animatorList.add(applyCommonSettings(animatorZ));
        animatorList.add(applyCommonSettings(animatorHeight));

        // Only the first animator gets the end listener. setHeight(startHeight) then gives zero
        // translation, or restores the full layout height.
        animatorList.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                holder.setHeight((int) startHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        return animatorList;
    }

    public class HeightHolder {

        private View target;

        public HeightHolder(View view) {
            this.target = view;
        }

        /**
         * The holder is built after the view swap, so the outer view and target are the same
         * object.
         */
        public void setHeight(int height) {


            // With startHeight 200 and a value of 50, the view moves down 150 and its children
            // move by -150, so the content stays in place while the visible edge moves; at 200
            // both offsets are 0.
            if (Lookup.get("").equals(info.getExpandDirection())) {
                //通过位移展开
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                        ((ViewGroup) view).getChildAt(i).setTranslationY(height - startHeight);
                    }
                }

                view.setTranslationY(startHeight - height);
            } else {
                //修改布局高度
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                // Other directions write the value straight into the layout height, so the view
                // grows each frame, e.g. 0 up to 200.
                layoutParams.height = height;
                target.setLayoutParams(layoutParams);

                target.requestLayout();
            }
        }
    }
}
