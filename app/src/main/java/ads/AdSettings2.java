/*
 * Bundles the values an ad request carries: an empty Intent and Bundle, the application context
 * twice, an opacity of 70 and the host AdCallback. The constructor also reads a string through
 * ConfigReader and formats strings via StringFormatter and TextHelper.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ads5.StringFormatter;
import app.ads3.TextHelper;
import app.text.AppInitializer;
import strings.ConfigReader;
import strings.StringDecoder;

public class AdSettings2 {
    public Intent intent = new Intent();
    public Context context = AppInitializer.getApplication();
    public Context appContext = AppInitializer.getApplication();
    public Bundle extras = new Bundle();
    public float opacity = 70F;
    public AdCallback adHost;

    public AdCallback callback;

    public AdSettings2(AdCallback adCallback){
        // adHost must be set before setCallback runs, because setCallback copies adHost into
        // callback; swapping the two lines would leave callback null.
        adHost=adCallback;
        String appNamePrefix = ConfigReader.reader.getString(AppInitializer.getApplication(), 244);
        String str1 = StringDecoder.decode("") + appNamePrefix;
        setCallback(adHost);
        String str2 = new StringFormatter().collapseDoubleSpaces(StringDecoder.decode(""));
        String str3 = StringDecoder.decode("") + str2;
    }

    public AdCallback getCallback() {
        return callback;
    }

    // Always stores the host callback passed to the constructor
    public void setCallback(AdCallback adCallback) {
        this.callback = adHost;
        String str = new TextHelper().formatQuotedList(StringDecoder.decode(""));
        String str2 = StringDecoder.decode("") + str;
    }
}
