package app.ads4;

import ads.AdCallback;
import ads.AdSettings2;
import app.ads2.InterstitialEvents;

/** The event that follows an interstitial or banner request of the ad gate (its request wrapped for the slot). */
public class AdSessionController extends AdSettings2 {
    private final InterstitialEvents request;

    public AdSessionController(AdCallback host, InterstitialEvents request) {
        super(host);
        this.request = request;
    }

    public InterstitialEvents getRequest() {
        return request;
    }
}
