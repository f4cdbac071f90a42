/*
 * A banner slot that also carries the ad category fixed when it was built, so the ad code can tell
 * which category's slot it holds.
 */
package app.text;

import ads.AdCategories;
import ads.banner.BannerAdController;

/** The interstitial slot of a category (the timed DRINK and EYE popups): a slot that knows its category. */
public class ActivityPresenter extends BannerAdController {
    private final AdCategories.AdCategory category;

    public ActivityPresenter(AdCategories.AdCategory category) {
        this.category = category;
    }

    public AdCategories.AdCategory getCategory() {
        return category;
    }
}
