/* Stand-in for the express-ad module's click listener. */
package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickEvent;

public interface ClickListener {
    void onClick(View view, int interactionType, ClickEvent clickEvent);
}
