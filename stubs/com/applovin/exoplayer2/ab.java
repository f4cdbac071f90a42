// Stand-in for the ExoPlayer copy's media item (short name): the URI to play.
package com.applovin.exoplayer2;

import android.net.Uri;

public class ab {
    public final Uri uri;

    private ab(Uri uri) {
        this.uri = uri;
    }

    public static ab a(Uri uri) {
        return new ab(uri);
    }
}
