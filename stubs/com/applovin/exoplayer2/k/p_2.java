// Stand-in for the ExoPlayer copy's default data source factory (short name): a context and user agent.
package com.applovin.exoplayer2.k;

import android.content.Context;

public class p_2 {
    public final Context context;
    public final String userAgent;

    public p_2(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
