/*
 * Both flags are set once in the constructor and never change, so changing either needs a new
 * Options. Whether changes are forwarded and the starting consent are independent of each other.
 */
package appconfig;

/** The analytics options: whether consent changes are forwarded, and the consent given at start. */
public class Options {
    private final boolean tracksConsent;
    private final boolean consentGranted;

    public Options(boolean tracksConsent, boolean consentGranted) {
        this.tracksConsent = tracksConsent;
        this.consentGranted = consentGranted;
    }

    public boolean tracksConsent() {
        return tracksConsent;
    }

    public boolean isConsentGranted() {
        return consentGranted;
    }
}
