/*
 * Turns parsed VAST XML into sets of VastTracker objects and fires them as HTTP postbacks. The
 * parsing helpers walk XmlNode children and hand each element to VastTracker.parse. They collect
 * the results in HashSets, so equal trackers collapse into one. The track overloads pass each
 * tracker URL through buildUrl, which fills placeholders with a reason code, playback offset, file
 * URI, random number and timestamp, then give valid results to the SDK postback service.
 * notifyFailure ties these together: it tells the listener first and then fires the trackers
 * gathered from every node of the context. Small predicates report whether an ad has companions or
 * a playable media file.
 */
package com.applovin.impl.vast;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.PostbackRequest;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static overlay.StringDecoder.decode;

public class TrackerDispatcher {
    /**
     * Shared formatter; formatNow resets its time zone to the device default before each use, so a
     * default-zone change after class load is still picked up.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat(decode(""), Locale.US);
    /**
     * Seeded once with the class-load time; only randomCacheBuster draws from it.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    /**
     * A null SdkContext is rejected before anything else, so the listener is never called in that
     * case. The listener is optional and tracking still runs without it; a null vastContext makes
     * getMediaUris return null, which track treats as nothing to fire.
     */
    public static void notifyFailure(VastContext vastContext, AppLovinAdLoadListener adLoadListener, TrackingReason trackingReason, int errorCode, SdkContext sdkContext) {
        if (sdkContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        if (adLoadListener != null) {
            adLoadListener.failedToReceiveAd(errorCode);
        }
        track(getMediaUris(vastContext, sdkContext), trackingReason, sdkContext);
    }

    /**
     * True only when the ad, its video config and a non-empty companion list all exist; any null
     * along that chain gives false.
     */
    public static boolean hasCompanions(VastAd vastAd) {
        boolean z = false;
        if (vastAd == null) {
            return false;
        }
        VastVideoConfig vastVideoConfig = vastAd.getVastVideoConfig();
        if (!(vastVideoConfig == null)) {
            List companions = vastVideoConfig.getCompanions();
            if (!(companions == null || companions.isEmpty())) {
                z = true;
            }
        }
        return z;
    }

    /**
     * A creative counts as playable if it has either a non-null Uri or a URL string that passes
     * isValidString; a null response or creative gives false.
     */
    public static boolean hasMediaFile(VastAd vastAd) {
        boolean z = false;
        if (vastAd == null) {
            return false;
        }
        VastResponse vastResponse = vastAd.getVastResponse();
        if (!(vastResponse == null)) {
            MediaFile mediaFile = vastResponse.getCreative();
            if (!(mediaFile == null || (mediaFile.getUri() == null && !StringUtils.isValidString(mediaFile.getUrl())))) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Returns NO_MEDIA only when the ad has neither companions nor a media file, otherwise null. A
     * null ad therefore gets NO_MEDIA, since both checks return false for it.
     */
    public static TrackingReason getFailureReason(VastAd vastAd) {
        return !hasCompanions(vastAd) && !hasMediaFile(vastAd) ? TrackingReason.NO_MEDIA : null;
    }

    private static String formatNow() {
        DATE_FORMAT.setTimeZone(TimeZone.getDefault());
        return DATE_FORMAT.format(new Date());
    }

    /**
     * Throws for a null node; otherwise only the presence of the child found by findChild matters,
     * not its content.
     */
    public static boolean hasNode(XmlNode xmlNode) {
        if (xmlNode != null) {
            return !(xmlNode.findChild(decode("")) == null);
        } else {
            throw new IllegalArgumentException(decode(""));
        }
    }

    public static boolean hasChild(XmlNode xmlNode) {
        if (xmlNode != null) {
            return !(xmlNode.findChild(decode("")) == null);
        } else {
            throw new IllegalArgumentException(decode(""));
        }
    }

    /**
     * Reads only the last node in the context's list, e.g. with three nodes it looks at index 2;
     * an empty list or a missing child gives null.
     */
    public static String getLastUrl(VastContext vastContext) {
        String text;
        if (vastContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        List nodes = vastContext.getNodes();
        int size = vastContext.getNodes().size();
        if (size <= 0) {
            return null;
        }
        XmlNode urlNode = ((XmlNode) nodes.get(size - 1)).findChild(decode(""));
        if (urlNode == null) {
            return null;
        }
        text = urlNode.getText();
        return text;
    }

    /**
     * Falls back to the supplied default when the child is missing or its text fails
     * isValidString; xmlNode itself must be non-null.
     */
    public static String getChildText(XmlNode xmlNode, String str, String str2) {
        XmlNode childNode = xmlNode.getChild(str);
        if (childNode != null) {
            String text = childNode.getText();
            if (StringUtils.isValidString(text)) {
                return text;
            }
        }
        return str2;
    }

    /**
     * For each node one child name is tried, then a second; if either is found its matching
     * children are parsed, otherwise the node's own matching children are. A null context returns
     * null rather than an empty set.
     */
    private static Set<VastTracker> getMediaUris(VastContext vastContext, SdkContext sdkContext) {
        if (vastContext != null) {
            List<? extends XmlNode> nodes = vastContext.getNodes();
            // The node count is only a starting capacity; the set grows as trackers are added.
            Set<VastTracker> set = new HashSet<>(nodes.size());
            for (XmlNode node : nodes) {
                XmlNode trackersNode = node.findChild(decode(""));
                if (trackersNode == null) {
                    trackersNode = node.findChild(decode(""));
                }
                if (trackersNode != null) {
                    set = addTrackers(set, trackersNode.getChildren(decode("")), vastContext, sdkContext);
                    continue;
                }
                set = addTrackers(set, node.getChildren(decode("")), vastContext, sdkContext);
            }
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().debug(decode(""), decode("") + set.size() + decode("") + set);
            }
            return set;
        }
        return null;
    }

    /**
     * Adds into and returns the same set it was given; a null list leaves it unchanged, entries
     * that VastTracker.parse rejects are skipped, and duplicates collapse through
     * VastTracker.equals.
     */
    private static Set<VastTracker> addTrackers(Set<VastTracker> set, List<XmlNode> list, VastContext vastContext, SdkContext sdkContext) {
        if (list != null) {
            for (XmlNode parse : list) {
                VastTracker parse2 = VastTracker.parse(parse, vastContext, sdkContext);
                if (parse2 != null) {
                    set.add(parse2);
                }
            }
        }
        return set;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, with minutes wrapping at 60 because
     * MINUTES.toSeconds(1) is 60. Example: 3725 gives hours 1, minutes 62 % 60 = 2, seconds 5.
     * Zero or negative input returns a fixed string instead.
     */
    private static String formatOffset(long secondsOffset) {
        if (secondsOffset <= 0) {
            return decode("");
        }
        long hours = TimeUnit.SECONDS.toHours(secondsOffset);
        long minutes = TimeUnit.SECONDS.toMinutes(secondsOffset) % TimeUnit.MINUTES.toSeconds(1);
        long seconds = secondsOffset % TimeUnit.MINUTES.toSeconds(1);
        return String.format(Locale.US, decode(""), hours, minutes, seconds);
    }

    private static String randomCacheBuster() {
        // nextInt(89999999) yields 0 to 89999998, so adding 10000000 gives 10000000 to 99999998,
        // always eight digits.
        return Integer.toString(RANDOM.nextInt(89999999) + 10000000);
    }

    /**
     * Returns null instead of throwing when the URL fails URLUtil.isValidUrl or when any
     * substitution throws; callers skip null results. Placeholders absent from the URL are left
     * alone, since String.replace does nothing when there is no match.
     */
    public static Uri buildUrl(String url, long offset, Uri uri, TrackingReason trackingReason, SdkContext sdkContext) {
        if (URLUtil.isValidUrl(url)) {
            try {
                // A null trackingReason throws here inside the try, so it is reported and the
                // method returns null.
                String reason = Integer.toString(trackingReason.getCode());
                // insert the reason code
                String sb = url.replace(decode(""), reason)
                               .replace(decode(""), reason);
                // insert the formatted offset
                if (offset >= 0) {
                    // Only non-negative offsets are substituted; the shorter track overloads pass
                    // -1, which leaves the offset placeholder in the URL.
                    String ph = formatOffset(offset);
                    sb = sb.replace(decode(""), ph);
                }
                // insert the uri
                if (uri != null) {
                    // With no URI the placeholder stays as written.
                    sb = sb.replace(decode(""), uri.toString());
                }
                // insert a random number and the current date
                sb = sb.replace(decode(""), randomCacheBuster())
                       .replace(decode(""), formatNow());
                // Each call draws a fresh random number and timestamp, so trackers fired in one
                // track call get different values.
                return Uri.parse(sb);
            } catch (Throwable th) {
                sdkContext.getLogger();
                if (Logger.isEnabled()) {
                    sdkContext.getLogger().error(decode(""), decode("") + url, th);
                }
                // Failures are reported to the error reporter even when logging is disabled.
                sdkContext.getErrorReporter().report(decode(""), th);
                return null;
            }
        }
        sdkContext.getLogger();
        if (Logger.isEnabled()) {
            sdkContext.getLogger().warn(decode(""), decode(""));
        }
        return null;
    }

    public static void track(Set<VastTracker> set, SdkContext sdkContext) {
        // Defaults: offset -1 (no offset substitution), no URI, reason UNSPECIFIED.
        track(set, -1, null, TrackingReason.UNSPECIFIED, sdkContext);
    }

    public static void track(Set<VastTracker> set, TrackingReason trackingReason, SdkContext sdkContext) {
        track(set, -1, null, trackingReason, sdkContext);
    }

    /**
     * Requires a non-null SdkContext even when the set is empty. Each tracker URL is built
     * independently, so one that fails to build is skipped without stopping the rest. Requests are
     * built with encoding turned off.
     */
    public static void track(Set<VastTracker> set, long videoOffset, Uri trimmedVideoFileUri, TrackingReason trackingReason, SdkContext sdkContext) {
        if (sdkContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        if (!(set == null || set.isEmpty())) {
            for (VastTracker vastTracker : set) {
                Uri buildUrl = buildUrl(vastTracker.getUrl(), videoOffset, trimmedVideoFileUri, trackingReason, sdkContext);
                if (buildUrl != null) {
                    sdkContext.getPostbackService().dispatch(PostbackRequest.builder().setUrl(buildUrl.toString()).setEncodingEnabled(false).build(), false);
                }
            }
        }
    }

    /**
     * Groups parsed trackers by the value of one attribute into trackersByEvent, creating a
     * HashSet the first time a key appears and adding to it afterwards. Existing map entries are
     * extended, not replaced. A null node or null map only logs a warning, and an element without
     * a valid attribute value is logged and skipped.
     */
    public static void parseTrackerMap(XmlNode xmlNode, Map<String, Set<VastTracker>> trackersByEvent, VastContext vastContext, SdkContext sdkContext) {
        if (sdkContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        if (xmlNode == null) {
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().warn(decode(""), decode(""));
            }
        } else if (trackersByEvent == null) {
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().warn(decode(""), decode(""));
            }
        } else {
            XmlNode child = xmlNode.getChild(decode(""));
            if (child != null) {
                List<XmlNode> children = child.getChildren(decode(""));
                if (children != null) {
                    for (XmlNode next : children) {
                        String str = (String) next.getAttributes().get(decode(""));
                        if (StringUtils.isValidString(str)) {
                            VastTracker parse = VastTracker.parse(next, vastContext, sdkContext);
                            if (parse != null) {
                                Set set = (Set) trackersByEvent.get(str);
                                if (set != null) {
                                    set.add(parse);
                                } else {
                                    set = new HashSet();
                                    set.add(parse);
                                    trackersByEvent.put(str, set);
                                }
                            }
                        } else {
                            sdkContext.getLogger();
                            if (Logger.isEnabled()) {
                                sdkContext.getLogger().warn(decode(""), decode("") + next);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends every tracker that VastTracker.parse accepts to the caller's set; a null list or set
     * logs a warning and changes nothing. A null list element makes parse throw
     * IllegalArgumentException, which is not caught here.
     */
    public static void parseTrackers(List<XmlNode> list, Set<VastTracker> trackers, VastContext vastContext, SdkContext sdkContext) {
        if (sdkContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        if (list == null) {
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().warn(decode(""), decode(""));
            }
        } else if (trackers == null) {
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().warn(decode(""), decode(""));
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                VastTracker parse = VastTracker.parse((XmlNode) it.next(), vastContext, sdkContext);
                if (parse != null) {
                    trackers.add(parse);
                }
            }
        }
    }
}
