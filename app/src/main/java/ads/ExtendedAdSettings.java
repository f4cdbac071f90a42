/*
 * Extends AdSettings2 with a tag, a ratio, a retry count, a second Intent and two trigger-keyed
 * StatsHolder maps. Building one also enables ConfigManager.manager and runs
 * FileEncoder.approximateCurve as side effects.
 */
package ads;

import android.content.Intent;
import android.util.ArrayMap;

import ads4.StatsHolder;
import ads5.FileEncoder;
import app.ads.ConfigManager;
import app.util3.AdStateDispatcher;
import strings.StringDecoder;

public class ExtendedAdSettings extends AdSettings2 {
    public String tag = StringDecoder.decode("");
    public double ratio = 247;
    public int  maxRetries = 35;
    public AdCallback hostCallback;

    public ExtendedAdSettings(AdCallback adCallback){
        super(adCallback);
        this.hostCallback = adCallback;
        ConfigManager.manager.setEnabled(true);
        FileEncoder fileEncoder = new FileEncoder();
        fileEncoder.approximateCurve(22.0F);
    }

    public Intent pendingIntent = new Intent();

    public ArrayMap<AdStateDispatcher.TriggerType, StatsHolder> activeSettings;
    public ArrayMap<AdStateDispatcher.TriggerType, StatsHolder> pendingSettings;

    public void setSettings(ArrayMap<AdStateDispatcher.TriggerType, StatsHolder> settings){
        // Both fields end up pointing at the same ArrayMap instance, so a change made through
        // either one is seen through the other.
        pendingSettings = settings;
        activeSettings = pendingSettings;
    }


}
