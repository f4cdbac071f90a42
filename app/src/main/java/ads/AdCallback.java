/*
 * Contract for an ad slot: its loading and ready state, the ad object, its result and load time,
 * plus the container view and activity, held only through weak references.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.ads4.PlaceholderHandler;

public interface AdCallback {
    void setLoading(boolean isLoading);

    boolean isLoaded();

    void setAd(Object ad);

    void setAdResult(PlaceholderHandler data);

    Object getAd();

    void setViewGroup(WeakReference<ViewGroup> viewGroupWeakReference);

    WeakReference<ViewGroup> getViewGroup();

    void setVisible(boolean visible);

    PlaceholderHandler getAdResult();

    WeakReference<Activity> getActivityRef();

    boolean isReady();

    long getLoadTime();
}
