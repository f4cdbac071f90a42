// Stand-in for the OM SDK VAST properties (AppLovin namespace).
package com.iab.omid.library.applovin.adsession.media;

public final class VastProperties {
    public final boolean isSkippable, isAutoPlay;
    public final Float skipOffset;
    public final Position position;

    private VastProperties(boolean skippable, Float offset, boolean autoPlay, Position position) {
        isSkippable = skippable; skipOffset = offset; isAutoPlay = autoPlay; this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position) {
        return new VastProperties(true, skipOffset, isAutoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        return new VastProperties(false, null, isAutoPlay, position);
    }
}
