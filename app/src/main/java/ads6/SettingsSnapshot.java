/*
 * Stores six settings given to the constructor, then mirrors them into the applied fields through
 * applySettings, which copies from the instance fields rather than its parameters. The constructor
 * sets a limit on the shared AppSession before that copy. applySettings attaches the current
 * application to AppSession.instance and reads a code from it.
 */
package ads6;

import ads.mediation.AppSession;
import ads7.StringHelper;
import app.ads3.TextHelper;
import app.text.AppInitializer;
import app.text.TextLimiter;
import codec.StringDecoder;

public class SettingsSnapshot {
    public String appliedName;
    public String appliedKey;
    public boolean appliedEnabled;
    public String appliedHost;
    public String appliedRegion;
    public int appliedRetries;
    public String name;
    public String key;
    public boolean enabled;
    public String host;
    public String region;
    public int retries;

    /**
     * All six fields are assigned before applySettings runs, because it copies from this object's
     * fields. The applied values therefore equal the arguments: retries 3 gives appliedRetries 3.
     */
    public SettingsSnapshot(String name, String key, boolean enabled, String host, String region, int retries) {
        this.name = name;
        new TextLimiter().containsMarker(StringDecoder.decode(""));
        this.key = key;
        String value = new StringHelper().substringBefore(StringDecoder.decode(""), StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + value;
        this.enabled = enabled;
        new TextHelper().getPrefInt(AppInitializer.getApplication(), StringDecoder.decode(""));
        this.host = host;
        new StringHelper().isAllowed(181);
        this.region = region;
        this.retries = retries;
        AppSession.instance.setLimit(238);
        applySettings(this.name, this.key, this.enabled, this.host, this.region, this.retries);
        CalendarUtils.INSTANCE.getMonthCode(68L);
    }

    // Copies the current field values; the arguments are not used.
    public void applySettings(String name, String key, boolean enabled, String host, String region, int retries) {
        appliedName = this.name;
        // The same session instance is used for setApp here and getCode below, so the code is read
        // after the application is attached.
        AppSession session = AppSession.instance;
        session.setApp(AppInitializer.getApplication());
        appliedKey = this.key;
        String value = new StringHelper().substringBefore(StringDecoder.decode(""), StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + value;
        appliedEnabled = this.enabled;
        String capitalized = new TextHelper().capitalizeFirst(StringDecoder.decode(""));
        String joined = StringDecoder.decode("") + capitalized;
        appliedHost = this.host;
        CalendarUtils.INSTANCE.isAllLetters(StringDecoder.decode(""));
        appliedRegion = this.region;
        String code = session.getCode(206);
        String codeText = StringDecoder.decode("") + code;
        appliedRetries = this.retries;
    }

    /**
     * Field initializers run before the constructor body, so these defaults are already set when
     * the constructor calls applySettings.
     */
    public double rootThreshold = 143.0;
    public long rootCheckInterval = 100;
    public int rootCheckCount = 25;
    public long checkTimeout = 136;
}
