// Stand-in for the ad SDK's debugger section header (short name).
package com.applovin.impl.mediation.debugger.ui.d;

import android.text.SpannedString;

public class e extends c_2 {
    public e(String title) {
        super(ListItemType.SECTION);
        titleText = new SpannedString(title);
    }
}
