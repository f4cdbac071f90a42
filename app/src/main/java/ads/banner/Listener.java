/*
 * The default onEvent ignores the event, so overriding is optional.
 */
package ads.banner;

import ads.AdSettings2;

/** A subscriber of the ad event hub. */
public interface Listener {
    default void onEvent(AdSettings2 event) {
    }
}
