/*
 * Builds one ObjectAnimator that swings the view's decoded float property through 0, +20, 0, -20
 * and back to 0, with the offsets sized by DisplayUtils.dpToPx, and returns it in a list after
 * applyCommonSettings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimation {

    public ShakeAnimator(View view, FrameItem info) {
        super(view, info);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The duration is read in seconds and scaled to milliseconds for setDuration, then cut to
        // an int: 0.75 gives 750 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0, DisplayUtils.dpToPx(AdContext.getContext(), 20), 0, 0 - DisplayUtils.dpToPx(AdContext.getContext(), 20), 0) // 设置初始值和结束值
                .setDuration((int) (info.getDuration() * 1000.0));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(applyCommonSettings(animator1));

        return list;
    }
}
