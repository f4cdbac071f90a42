// Stand-in for the ad SDK's video view (descriptive name): the platform VideoView (the player is the device's).
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.VideoView;

public class AppLovinVideoView extends VideoView {
    public AppLovinVideoView(Context context) {
        super(context);
    }
}
