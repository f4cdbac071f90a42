package app.core;

import ads.AdCallback;
import ads.AdSettings2;

/** A banner request for the slot of its callback. */
public class BannerAdRequest extends AdSettings2 {
    public BannerAdRequest(AdCallback callback) {
        super(callback);
    }
}
