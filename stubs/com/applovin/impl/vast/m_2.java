// Stand-in for the ad SDK's VAST tracker parsing/firing under its short name; the one class doing it is TrackerDispatcher.
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.aa;

import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
public class m_2 extends TrackerDispatcher {
    public static void a(List<aa> nodes, Set<k_2> trackers, VastContext context, SdkContext sdk) {
        parseTrackers((List) nodes, (Set) trackers, context, sdk);
    }

    public static void a(aa node, Map<String, Set<k_2>> trackersByEvent, VastContext context, SdkContext sdk) {
        parseTrackerMap(node, (Map) trackersByEvent, context, sdk);
    }

    /** Fires trackers at a play offset with the media URI for macros; c: whether a VAST ad has a video to skip. */
    public static void a(Set<k_2> trackers, long offsetSeconds, android.net.Uri mediaUri, com.applovin.impl.c.f_2 reason, SdkContext sdk) {
        track((Set) trackers, offsetSeconds, mediaUri, reason.reason, sdk);
    }

    public static boolean c(com.applovin.impl.c.a ad) { return ad.bb(); }

    public static void a(Set<k_2> trackers, SdkContext sdk) {
        track((Set) trackers, sdk);
    }
}
