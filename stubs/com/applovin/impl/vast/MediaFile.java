// Stand-in for the ad SDK's VAST media file (descriptive name; i_2 is its short name): URI/URL and type of the creative's media.
package com.applovin.impl.vast;

import android.net.Uri;

public class MediaFile {
    protected Uri uri;
    protected String url;
    protected String type;

    public Uri getUri() { return uri; }
    public String getUrl() { return url; }
    public String getType() { return type; }
    public void setUri(Uri u) { uri = u; }
}
