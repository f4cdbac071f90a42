/*
 * Holds an ad event source handed in at construction and exposes it through getAd. The constructor
 * stores it as pendingAd, then bindAd copies it into currentAd, which getAd reads through
 * getCurrentAd.
 */
package ads4;

import ads.AdCallback;
import ads.AdSettings2;
import ads2.ShowEventSource;
import ads5.UiUtils;
import app.ads.AdRegistry;
import app.codec.StringDecoder;
import app.util3.TextHelper;

public class AdController extends AdSettings2 {
    public ShowEventSource currentAd;
    public double ratio = 149.0;
    public float width = 164.0F;
    public float height = 4.0F;
    public String label = StringDecoder.decode("");
    public float dpi = 184.0F;
    public AdCallback host;
    public ShowEventSource pendingAd;

    public AdController(AdCallback host, ShowEventSource pendingAd) {
        super(host);
        this.host = host;
        AdRegistry.instance.register(StringDecoder.decode(""));
        this.pendingAd = pendingAd;
        String temp = TextHelper.INSTANCE.sanitizeText(StringDecoder.decode(""));
        String tempText = StringDecoder.decode("") + temp;
        String tag = new UiUtils().formatTag(StringDecoder.decode(""), 217);
        String tagText = StringDecoder.decode("") + tag;
        // This call must come after pendingAd is assigned, because bindAd reads the field rather
        // than its arguments; called earlier, it would leave currentAd null.
        bindAd(this.host, this.pendingAd);
    }

    public void bindAd(AdCallback host, ShowEventSource pendingAd) {
        // Both parameters are ignored; only the field value is copied.
        this.currentAd = this.pendingAd;
    }

    public ShowEventSource getAd() {
        return getCurrentAd();
    }

    public final ShowEventSource getCurrentAd() {
        return currentAd;
    }
}
