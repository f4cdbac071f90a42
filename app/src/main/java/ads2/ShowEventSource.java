/*
 * Built through Builder. The type is fixed by the builder's constructor, and the callback is
 * optional, set by setCallback or its other name withAd. build passes the callback to the
 * AdSettings2 base.
 */
package ads2;

import ads.AdCallback;
import ads.AdSettings2;

/** A request to load or show an interstitial for the slot of its callback (the timed DRINK/EYE controllers post it). */
public class ShowEventSource extends AdSettings2 {
    public enum ShowEventType { LOAD_AD_INTERSTITIAL, SHOW_AD_INTERSTITIAL }

    private final ShowEventType type;

    /**
     * Package-private, so code outside ads2 must use Builder.
     */
    ShowEventSource(ShowEventType type, AdCallback callback) {
        super(callback);
        this.type = type;
    }

    public ShowEventType getType() { return type; }

    public static class Builder {
        private final ShowEventType type;
        private AdCallback callback;

        public Builder(ShowEventType type) { this.type = type; }

        public Builder setCallback(AdCallback callback) { this.callback = callback; return this; }
        public Builder withAd(AdCallback callback) { return setCallback(callback); }
        public ShowEventSource build() { return new ShowEventSource(type, callback); }
    }
}
