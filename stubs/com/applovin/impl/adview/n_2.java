// Stand-in for the ad SDK's countdown/skip button view (short name): a clickable view in its style.
package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

public class n_2 extends View {
    private final int style;

    public n_2(int style, Context context) {
        super(context);
        this.style = style;
        setClickable(true);
    }
}
