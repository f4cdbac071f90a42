/*
 * Holds one tracking URL parsed from an XML element, with an optional threshold given either in
 * seconds or as a percentage. parse is the only way to build one, so url is never null afterwards,
 * and equals and hashCode rely on that. Both offset fields use -1 for unset, and shouldFire checks
 * whichever threshold is set. Equality covers every field, so duplicate elements collapse in the
 * HashSets that TrackerDispatcher fills.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static overlay.StringDecoder.decode;

public class VastTracker implements k_2 {
    private String type;
    private String id;
    private String url;
    /**
     * -1 means no time threshold; only the segmented form of the offset attribute sets it.
     */
    private long offsetSeconds = -1;
    /**
     * -1 means no percentage threshold; it is first derived from the id, then the offset attribute
     * may override it.
     */
    private int offsetPercent = -1;

    private VastTracker() {
    }

    /**
     * A null node or null context throws IllegalArgumentException before the try. Any failure
     * inside the try is logged and reported, and the method returns null. An element whose text
     * fails isValidString also yields null, with a warning.
     */
    public static VastTracker parse(XmlNode xmlNode, VastContext vastContext, SdkContext sdkContext) {
        if (xmlNode == null) {
            throw new IllegalArgumentException(decode(""));
        }
        if (sdkContext == null) {
            throw new IllegalArgumentException(decode(""));
        }
        try {
            String trimmedText = xmlNode.getText();
            if (StringUtils.isValidString(trimmedText)) {
                VastTracker vastTracker = new VastTracker();
                vastTracker.url = trimmedText;
                vastTracker.type = (String) xmlNode.getAttributes().get(decode(""));
                vastTracker.id = (String) xmlNode.getAttributes().get(decode(""));
                String trackingOffset;
                // Set before the offset attribute is read, so an explicit offset takes precedence
                // over the id-derived percentage.
                vastTracker.offsetPercent = parsePercent(vastTracker.getId(), vastContext);
                trackingOffset = (String) xmlNode.getAttributes().get(decode(""));
                if (StringUtils.isValidString(trackingOffset)) {
                    trackingOffset = trackingOffset.trim();
                    if (trackingOffset.contains(decode(""))) {
                        // Treats the last character as the marker and parses everything before it
                        // as the percentage.
                        int percentOffset = StringUtils.parseInt(trackingOffset.substring(0, trackingOffset.length() - 1));
                        vastTracker.offsetPercent = percentOffset;
                    } else if (trackingOffset.contains(decode(""))) {
                        // Segments are read from the right: the last counts as seconds, the one
                        // before as minutes, the one before that as hours, and any further left
                        // add nothing. Example: segments 01, 02, 03 give 3 + 120 + 3600 = 3723.
                        // Non-numeric segments are skipped.
                        List<String> timeSegments = CollectionUtils.explode(trackingOffset, decode(""));
                        long totalSeconds = 0L;
                        int segmentCount = timeSegments.size();
                        if (segmentCount > 0) {
                            // the last segment holds seconds, the one before minutes, the one before that hours
                            for (int i = segmentCount - 1; i >= 0; i--) {
                                String segment = (String) timeSegments.get(i);
                                if (StringUtils.isNumeric(segment)) {
                                    // A numeric segment too large for an int throws
                                    // NumberFormatException, which the outer catch turns into a
                                    // null result.
                                    int value = Integer.parseInt(segment);
                                    long seconds = 0L;
                                    if (i == segmentCount - 1) {
                                        seconds = (long) value;
                                    } else if (i == segmentCount - 2) {
                                        seconds = TimeUnit.MINUTES.toSeconds((long) value);
                                    } else if (i == segmentCount - 3) {
                                        seconds = TimeUnit.HOURS.toSeconds((long) value);
                                    }
                                    totalSeconds += seconds;
                                }
                            }
                            vastTracker.offsetSeconds = totalSeconds;
                            // A time offset clears any id-derived percentage, so only one
                            // threshold stays active.
                            vastTracker.offsetPercent = -1;
                        }
                    }
                }
                return vastTracker;
            }
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().warn(decode(""), decode(""));
            }
            return null;
        } catch (Throwable th) {
            sdkContext.getLogger();
            if (Logger.isEnabled()) {
                sdkContext.getLogger().error(decode(""), decode(""), th);
            }
            sdkContext.getErrorReporter().report(decode(""), th);
            return null;
        }
    }

    /**
     * Maps five fixed id strings, compared case-insensitively, to 0, 25, 50, 75 and a fifth value;
     * that fifth value is the context's getDuration() when a context is present, else 95. Any
     * other id, including null, gives -1.
     */
    private static int parsePercent(String str, VastContext vastContext) {
        if (decode("").equalsIgnoreCase(str)) {
            return 0;
        }
        if (decode("").equalsIgnoreCase(str)) {
            return 25;
        }
        if (decode("").equalsIgnoreCase(str)) {
            return 50;
        }
        if (decode("").equalsIgnoreCase(str)) {
            return 75;
        }
        if (!decode("").equalsIgnoreCase(str)) {
            return -1;
        }
        if (vastContext != null) {
            return vastContext.getDuration();
        }
        return 95;
    }

    public String getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * True once either active threshold is reached; a negative field disables its own check, so a
     * tracker with both fields at -1 never fires.
     */
    public boolean shouldFire(long videoOffsetMillis, int percentPlayed) {
        long j = this.offsetSeconds;
        boolean z = j >= 0 && videoOffsetMillis >= j;
        z |= this.offsetPercent >= 0 && percentPlayed >= this.offsetPercent;
        return z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VastTracker)) {
            return false;
        }
        VastTracker vastTracker = (VastTracker) obj;
        if (this.offsetSeconds != vastTracker.offsetSeconds) {
            return false;
        }
        if (this.offsetPercent != vastTracker.offsetPercent) {
            return false;
        }
        if (this.type != null ? !this.type.equals(vastTracker.type) : vastTracker.type != null) {
            return false;
        }
        if (this.id != null ? !this.id.equals(vastTracker.id) : vastTracker.id != null) {
            return false;
        }
        return this.url.equals(vastTracker.url);
    }

    @Override
    public int hashCode() {
        return ((((this.type != null ? this.type.hashCode() : 0) * 31 + (this.id != null ? this.id.hashCode() : 0)) * 31 + this.url.hashCode()) * 31 + (int) (this.offsetSeconds ^ (this.offsetSeconds >>> 32))) * 31 + this.offsetPercent;
    }

    @Override
    public String toString() {
        return decode("") + this.type +
                '\'' + decode("") + this.id +
                '\'' + decode("") + this.url +
                '\'' + decode("") + this.offsetSeconds +
                decode("") + this.offsetPercent +
                '}';
    }
}
