package app.ads2;

import ads.AdCallback;
import ads.AdSettings2;

/** A request to load or show an interstitial or a banner for the slot of its callback. */
public class InterstitialEvents extends AdSettings2 {
    public enum EventType { LOAD_AD_INTERSTITIAL, SHOW_AD_INTERSTITIAL, LOAD_AD_BANNER, SHOW_AD_BANNER }

    private final EventType type;

    InterstitialEvents(EventType type, AdCallback callback) {
        super(callback);
        this.type = type;
    }

    public EventType getType() { return type; }

    public static class Builder {
        private final EventType type;
        private AdCallback callback;

        public Builder(EventType type) { this.type = type; }

        public Builder setCallback(AdCallback callback) { this.callback = callback; return this; }
        public Builder setAd(AdCallback callback) { return setCallback(callback); }
        public InterstitialEvents build() { return new InterstitialEvents(type, callback); }
    }
}
