// Stand-in for the ad SDK's OMID friendly obstruction (short name): a view, its purpose and a reason.
package com.applovin.impl.sdk.a;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

public class d {
    public final View view;
    public final FriendlyObstructionPurpose purpose;
    public final String reason;

    public d(View view, FriendlyObstructionPurpose purpose, String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }
}
