/*
 * Registers a singleton with EventHub as the subscriber for InterstitialEvents and, when such an
 * event arrives, wraps it in an AdSessionController that is stored statically and passed to
 * EventHub.setEventDelayed. init must run first, since it creates the module list that
 * registerModules fills.
 */
package ads6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ads.AdSettings2;
import ads.banner.Listener;
import ads.mediation.LogUtils;
import ads.mediation.ThemeHelper;
import app.ads2.InterstitialEvents;
import app.ads4.AdSessionController;
import app.core.EventHub;
import app.text.AppInitializer;

public class LayoutStyle implements Listener {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    public static volatile LayoutStyle instance;
    public static List<Class<?>> moduleList;
    public static AdSettings2 settings;
    public Intent intent = new Intent();
    public double density = 64.0;
    public long windowMillis = 202L;
    public int code = 56;
    public boolean enabled = false;
    public Context hostContext = AppInitializer.getApplication();
    public boolean active = true;
    public Intent launchIntent = new Intent();
    public Bundle extraBundle = new Bundle();
    public AdSettings2 currentSettings;

    public static LayoutStyle getInstance() {
        if (instance == null) {
            synchronized (LayoutStyle.class) {
                if (instance == null) {
                    instance = new LayoutStyle();
                }
            }
        }
        return instance;
    }

    public static void init() {
        moduleList = new ArrayList<>();
        registerModules(moduleList);
    }

    public static void setSettings(AdSettings2 settings) {
        LayoutStyle.settings = settings;
        applySettings(settings);
    }

    public static void registerModules(List<Class<?>> modules) {
        // Adds to the static moduleList rather than the modules argument, so init must have
        // created the list first.
        moduleList.add(InterstitialEvents.class);

        EventHub.setSubscribers(getInstance(), moduleList);
    }

    public static void applySettings(AdSettings2 settings) {
        // Reads the static field, which setSettings has just assigned, so it sees the same value
        // as its argument.
        EventHub.setEventDelayed(LayoutStyle.settings);
    }

    @Override
    public void onEvent(AdSettings2 event) {
        currentSettings = event;
        LogUtils.instance.level(195);

        // Only InterstitialEvents events are acted on; any other event is just kept in
        // currentSettings.
        if (currentSettings instanceof InterstitialEvents) {
            LayoutStyle.setSettings(new AdSessionController(null, (InterstitialEvents) currentSettings));

            ThemeHelper themeHelper = new ThemeHelper();
            themeHelper.apply(AppInitializer.getApplication(), 174);
        }
    }
}
