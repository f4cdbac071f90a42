/*
 * Holds one lazily created AdsManager that listens for ad settings and publishes an ad
 * configuration. init creates the static class list, and registerClasses appends ShowEventSource
 * before handing the singleton and the list to EventHub.set. When onEvent receives settings that
 * are a ShowEventSource, it wraps them in an AdController, and setAdConfig stores that in the
 * static adConfig and passes it to EventHub.setEventDelayed.
 */
package ads2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ads.AdSettings2;
import ads.banner.Listener;
import ads.mediation.ThemeHelper;
import ads4.AdController;
import app.ads3.StringTools;
import app.core.EventHub;
import app.text.AppInitializer;

public class AdsManager implements Listener {

  public static List<Class<?>> registeredClasses;
  public static volatile AdsManager instance;
  public boolean debugMode = false;
  public double bannerWidth = 198;
  public float bannerHeight = 86;
  public Bundle startupBundle = new Bundle();
  public Bundle paramsBundle = new Bundle();
  public long delayMillis = 250;
  public AdSettings2 listener;

  /**
   * registeredClasses starts null, so init must have created it before this runs.
   */
  public static void registerClasses(List<Class<?>> classList) {
    registeredClasses.add(ShowEventSource.class);
    List<Class<?>> allClasses = registeredClasses;
    EventHub.set(getInstance(), allClasses);
  }

  public static AdsManager getInstance() {
    // The volatile instance field and the second check under the class lock ensure that only one
    // AdsManager is ever created.
    if (instance == null) {
      synchronized (AdsManager.class) {
        if (instance == null) {
          instance = new AdsManager();
        }
      }
    }
    return instance;
  }

  public static void init() {
    registeredClasses = new ArrayList<>();
    registerClasses(registeredClasses);
  }

  @Override
  public void onEvent(AdSettings2 settings) {
    listener = settings;
    new ThemeHelper().apply(AppInitializer.getApplication(), 174);
    if (listener instanceof ShowEventSource) {
      setAdConfig(new AdController(null, (ShowEventSource) listener));
      new StringTools().randomColor(73, 165, 192);
    }
  }

  public static AdSettings2 adConfig;

  public static void setAdConfig(AdSettings2 adConfig) {
    AdsManager.adConfig = adConfig;
    EventHub.setEventDelayed(adConfig);
  }
}
