/*
 * Walks an XML pull parser through one ad creative block and fills an AdInfo. A duration element
 * becomes seconds stored as the score, and a tracking-event block feeds the ad's ProgressTracker.
 * A media list is scored to choose one URL and its size, an asset element becomes a VideoAdInfo,
 * and an extras block supplies a title and resume trackers. All methods share the caller's parser
 * and consume events until the end tag of the element they handle, so they expect to be entered on
 * that element's start tag. Text reading, skipping and safe integer parsing come from AdXmlParser.
 */
package com.bytedance.sdk.openadsdk.core.ad.xml;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ad.AdInfo;
import com.bytedance.sdk.openadsdk.core.ad.ProgressTracker;
import com.bytedance.sdk.openadsdk.core.ad.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.macro.ScoreCalculator;
import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.core.rule.TimeRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import overlay.StringDecoder;

/**
 * 解析广告内容
 */
public class AdXmlParser2 {
    /**
     * Event 2 is XmlPullParser.START_TAG and 3 is END_TAG; the loop ends at the end tag with the
     * decoded container name. The i and aspectRatio arguments are used only for media scoring.
     */
    public static void parseAdContent(XmlPullParser xmlPullParser, AdInfo adInfo, int i, double aspectRatio) throws IOException, XmlPullParserException {
        // Once the media list has been handled and left the URL empty, every later child start tag
        // is skipped unread, so no further fields are filled for this ad.
        boolean mediaParsed = false;
        // next() runs before the test, so the container's own start tag is never dispatched as a
        // child.
        while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(StringDecoder.decode(""))) {
            if (xmlPullParser.getEventType() == 2) {
                if (mediaParsed && TextUtils.isEmpty(adInfo.getUrl())) {
                    AdXmlParser.skipElement(xmlPullParser);
                    continue;
                }
                String name = xmlPullParser.getName();
                int index = -1;
                // The name's hash picks a case and equals confirms it; an unmatched name keeps
                // index -1 and falls through to skipElement.
                switch (name.hashCode()) {
                    case -2049897434:
                        if (name.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case -1927368268:
                        if (name.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case -385055469:
                        if (name.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case 70476538:
                        if (name.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case 611554000:
                        if (name.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    default:
                        break;
                }
                if (index == 0) {
                    // The duration in seconds is stored through setScore; a malformed duration
                    // stores 0.0.
                    adInfo.setScore(parseDuration(xmlPullParser));
                } else if (index == 1) {
                    // Tracking events go into the ProgressTracker returned by getDetail, the same
                    // one the extras branch adds resume trackers to.
                    parseTrackingEvents(xmlPullParser, adInfo.getDetail());
                } else if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            AdXmlParser.skipElement(xmlPullParser);
                        } else {
                            // Only the first non-null asset is kept; later asset elements are
                            // still parsed, so the parser moves past them, but their result is
                            // dropped.
                            VideoAdInfo videoInfo = parseVideoAsset(xmlPullParser);
                            if (videoInfo != null && adInfo.getVideoInfo() == null) {
                                adInfo.setVideoInfo(videoInfo);
                            }
                        }
                    } else {
                        // The returned URL is ignored here; pickBestMediaUrl itself writes URL,
                        // width and height when a candidate qualifies.
                        pickBestMediaUrl(xmlPullParser, i, aspectRatio, adInfo);
                        // Set even when no URL was chosen, which makes the check at the top of the
                        // loop skip every later child.
                        mediaParsed = true;
                    }
                } else {
                    parseCreativeExtras(xmlPullParser, adInfo);
                }
            }
        }
    }

    /**
     * Reads the element's text and splits it into fields; exactly three are required, read as
     * hours*3600 + minutes*60 + seconds. For example, fields "0", "1" and "30.5" give 0 + 60 +
     * 30.5 = 90.5. Hours and minutes must be whole numbers for Integer.parseInt; seconds may be
     * fractional.
     */
    public static double parseDuration(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String[] split = AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")).split(StringDecoder.decode(""));
        if (split.length != 3) {
            // Any field count other than three, e.g. a bare "90", yields 0.0.
            return 0.0d;
        }
        try {
            // 时、分、秒 换算为秒数
            return (double) ((Integer.parseInt(split[0].trim()) * 3600) + (Integer.parseInt(split[1].trim()) * 60) + Float.parseFloat(split[2].trim()));
        } catch (Exception unused) {
            return 0.0d;
        }
    }

    /**
     * Each child with the decoded tag name becomes one AdEventSender via AdXmlParser.readTextList.
     */
    private static List<AdEventSender> parseTrackerList(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        return AdXmlParser.readTextList(xmlPullParser, StringDecoder.decode(""));
    }

    /**
     * 按得分选取最佳媒体地址，并写入宽高
     */
    private static String pickBestMediaUrl(XmlPullParser xmlPullParser, int i, double aspectRatio, AdInfo adInfo) throws IOException, XmlPullParserException {
        // Width, height and score start at their minimum values, so the first candidate that
        // passes the filter always becomes the best; d holds the best score so far.
        int bestWidth = Integer.MIN_VALUE;
        String str = null;
        double d = Double.NEGATIVE_INFINITY;
        int bestHeight = Integer.MIN_VALUE;
        while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(StringDecoder.decode(""))) {
            // Only start tags with the decoded candidate name are examined. Other events are
            // passed over without skipping, so children of other elements are visited too.
            if (xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(StringDecoder.decode(""))) {
                // Attributes are read first because XmlPullParser exposes them only while on the
                // start tag, and readText below moves the parser on.
                String attributeValue = xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode(""));
                int intSafe = AdXmlParser.parseIntSafe(xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
                int intSafe2 = AdXmlParser.parseIntSafe(xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
                int intSafe3 = AdXmlParser.parseIntSafe(xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
                String text = AdXmlParser.readText(xmlPullParser, StringDecoder.decode(""));
                // A candidate counts only with width and height above zero, a type listed in
                // ScoreCalculator.defaultNames, and non-empty text. A missing or bad number from
                // parseIntSafe that is zero or less drops it.
                if (intSafe > 0 && intSafe2 > 0 && ScoreCalculator.defaultNames.contains(attributeValue) && !TextUtils.isEmpty(text)) {
                    double computeScore = ScoreCalculator.computeScore(i, aspectRatio, intSafe, intSafe2, intSafe3, attributeValue);
                    // The strict comparison keeps the earliest candidate on a tie; scores 0.8,
                    // 0.9, 0.9 select the second candidate.
                    if (computeScore > d) {
                        str = text;
                        d = computeScore;
                        bestWidth = intSafe;
                        bestHeight = intSafe2;
                    }
                }
            }
        }
        // If no candidate qualified, adInfo is left untouched and null is returned.
        if (!TextUtils.isEmpty(str)) {
            adInfo.setUrl(str);
            adInfo.setWidth(bestWidth);
            adInfo.setHeight(bestHeight);
        }
        return str;
    }

    public static VideoAdInfo parseVideoAsset(XmlPullParser parser) throws XmlPullParserException, IOException {
        VideoAdInfo video = null;

        // The exit test looks at the current event before next(), so entering on the container's
        // start tag keeps the loop running.
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decode(""))) {
            parser.next();
            // Non-matching start tags are not skipped, so the loop also walks into their children
            // and can find nested items.
            if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decode(""))) {
                continue;
            }
            int sizeWidth = AdXmlParser.parseIntSafe(parser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
            int sizeHeight = AdXmlParser.parseIntSafe(parser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
            // Only items whose width and height both lie in 1..300 are read. For example, 300x250
            // passes, while 320x50 goes to skipElement at the bottom of the loop.
            if (sizeWidth > 0 && sizeWidth <= 300 && sizeHeight > 0 && sizeHeight <= 300) {
                // The start and end attributes are turned into milliseconds by
                // TimeRule.parseTimeMillis.
                int startTime = TimeRule.parseTimeMillis(parser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
                int endTime = TimeRule.parseTimeMillis(parser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode("")));
                List<AdEventSender> nestedTrackers = new ArrayList<>();
                List<AdEventSender> directTrackers = new ArrayList<>();
                // state records the chosen resource text, its ResourceType and an Orientation
                // naming which kind of child supplied it. The wrapper branch fills nestedTrackers
                // and nestedText, and direct tracker children fill directTrackers.
                AdXmlParser.ParseState state = null;
                String nestedText = null;

                // Reads the item's children up to the item's own end tag.
                while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decode(""))) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    String name = parser.getName();
                    int index = -1;
                    switch (name.hashCode()) {
                        case -1044238411:
                            if (name.equals(StringDecoder.decode(""))) {
                                index = 4;
                            }
                            break;
                        case -375340334:
                            if (name.equals(StringDecoder.decode(""))) {
                                index = 1;
                            }
                            break;
                        case 676623548:
                            if (name.equals(StringDecoder.decode(""))) {
                                index = 2;
                            }
                            break;
                        case 1030746596:
                            if (name.equals(StringDecoder.decode(""))) {
                                index = 3;
                            }
                            break;
                        case 1928285401:
                            if (name.equals(StringDecoder.decode(""))) {
                                index = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    if (index == 0) {
                        // 已有非兜底来源时不再覆盖
                        if (state != null && state.tracking != SizeCalculator.Orientation.FALLBACK) {
                            AdXmlParser.skipElement(parser);
                        } else {
                            state = new AdXmlParser.ParseState(
                                    AdXmlParser.readText(parser, StringDecoder.decode("")),
                                    SizeCalculator.ResourceType.UNTYPED,
                                    SizeCalculator.Orientation.PREFERRED
                            );
                        }
                    } else if (index == 1) {
                        // A branch-1 child only fills an empty state and marks it FALLBACK, so a
                        // later branch-0 child can still override it.
                        if (state != null) {
                            AdXmlParser.skipElement(parser);
                        } else {
                            state = new AdXmlParser.ParseState(
                                    AdXmlParser.readText(parser, StringDecoder.decode("")),
                                    SizeCalculator.ResourceType.UNTYPED,
                                    SizeCalculator.Orientation.FALLBACK
                            );
                        }
                    } else if (index == 2) {
                        // A branch-2 child always replaces state, whatever source filled it
                        // before.
                        SizeCalculator.Placement defaultType = SizeCalculator.ResourceType.UNTYPED;
                        String rawValue = parser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode(""));
                        // A missing type attribute becomes an empty string before lowercasing, so
                        // the lookups below never see null.
                        String rawType = rawValue == null ? "" : rawValue.toLowerCase();
                        Set<String> trackingKeys = SizeCalculator.TrackingKeys;
                        // Text is read only when the type is in TrackingKeys or ExtraKeys.
                        // Otherwise title is null, the element stays unread, and the inner loop
                        // walks into its children, yet state is still replaced.
                        String title = !trackingKeys.contains(rawType) && !SizeCalculator.ExtraKeys.contains(rawType)
                                ? null : AdXmlParser.readText(parser, StringDecoder.decode(""));
                        // Types in TrackingKeys map to TRACKED; every other type, including
                        // ExtraKeys and unknown values, maps to OTHER.
                        SizeCalculator.Placement type = trackingKeys.contains(rawType)
                                ? SizeCalculator.ResourceType.TRACKED
                                : SizeCalculator.ResourceType.OTHER;

                        state = new AdXmlParser.ParseState(title, type, SizeCalculator.Orientation.TYPED);
                    } else if (index == 3) {
                        // A branch-3 wrapper is scanned to its end tag. One child kind sets
                        // nestedText, with a later one overwriting it, and another adds one
                        // tracker per occurrence to nestedTrackers.
                        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decode(""))) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                if (parser.getName().equals(StringDecoder.decode(""))) {
                                    nestedText = AdXmlParser.readText(parser, StringDecoder.decode(""));
                                    continue;
                                }
                                if (parser.getName().equals(StringDecoder.decode(""))) {
                                    nestedTrackers.add(new AdEventSender.Builder(AdXmlParser.readText(parser, StringDecoder.decode(""))).build());
                                }
                            }
                        }
                    } else if (index == 4) {
                        // Each branch-4 child adds exactly one direct tracker.
                        directTrackers.add(new AdEventSender.Builder(AdXmlParser.readText(parser, StringDecoder.decode(""))).build());
                    } else {
                        AdXmlParser.skipElement(parser);
                    }
                }

                // A VideoAdInfo is built only if some resource child set state. It replaces an
                // earlier one only when that one's payload is empty, so the first item with a
                // non-empty payload is final.
                if (state != null && (video == null || TextUtils.isEmpty(video.getPayload()))) {
                    video = new VideoAdInfo(
                            sizeWidth,
                            sizeHeight,
                            startTime,
                            endTime,
                            state.type,
                            state.tracking,
                            state.title,
                            nestedTrackers,
                            directTrackers,
                            nestedText
                    );
                    // After building, the parser is advanced to an END_TAG with the decoded name
                    // before the outer loop tests its exit condition again.
                    AdXmlParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
                }
                continue;
            }
            AdXmlParser.skipElement(parser);
        }

        // Null when no item within the size range had a resource child.
        return video;
    }

    public static void parseTrackingEvents(XmlPullParser xmlPullParser, ProgressTracker progressTracker) throws IOException, XmlPullParserException {
        while (true) {
            int next = xmlPullParser.next();
            // Returns at the end tag with the decoded container name. Each start tag with the
            // decoded event name is dispatched on its event attribute.
            if (next == 3 && xmlPullParser.getName().equals(StringDecoder.decode(""))) {
                return;
            }
            if (xmlPullParser.getEventType() != 2) {
                continue;
            }
            if (StringDecoder.decode("").equals(xmlPullParser.getName())) {
                String attributeValue = xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE, StringDecoder.decode(""));
                // An event element without the attribute is passed over up to its end tag via
                // skipUntil.
                if (TextUtils.isEmpty(attributeValue)) {
                    AdXmlParser.skipUntil(xmlPullParser, StringDecoder.decode(""), 3);
                    continue;
                }
                int index = -1;
                // The attribute's hash and equals map it to branches 0 through 11. An unknown
                // value keeps -1, and default continues without skipping, so the loop then walks
                // into that element's content.
                switch (attributeValue.hashCode()) {
                    case -1638835128:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case -1337830390:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case -934426579:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 9;
                        }
                        break;
                    case -840405966:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 11;
                        }
                        break;
                    case -599445191:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 5;
                        }
                        break;
                    case 3363353:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 10;
                        }
                        break;
                    case 3532159:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 7;
                        }
                        break;
                    case 94756344:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 6;
                        }
                        break;
                    case 106440182:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 8;
                        }
                        break;
                    case 109757538:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 560220243:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case 1778167540:
                        if (attributeValue.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    default:
                        break;
                }
                switch (index) {
                    // Branches 0 and 1 both register the element's text as an offset rule with
                    // offset 0.
                    case 0:
                    case 1:
                        progressTracker.addOffsetRule(AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")), 0L);
                        continue;
                    case 2:
                        // Branches 2, 3 and 4 register the text as timed rules with fractions
                        // 0.25, 0.5 and 0.75.
                        progressTracker.addTimedRule(AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")), 0.25f);
                        continue;
                    case 3:
                        progressTracker.addTimedRule(AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")), 0.5f);
                        continue;
                    case 4:
                        progressTracker.addTimedRule(AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")), 0.75f);
                        continue;
                    case 5:
                        // Branches 5 through 11 each read the element's child list and append it
                        // to one tracker set on the ProgressTracker, one set per branch.
                        progressTracker.addCompleteTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 6:
                        progressTracker.addSkipTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 7:
                        progressTracker.addErrorTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 8:
                        progressTracker.addPauseTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 9:
                        progressTracker.addProgressTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 10:
                        progressTracker.addStartTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    case 11:
                        progressTracker.addCloseTrackers(parseTrackerList(xmlPullParser));
                        continue;
                    default:
                        continue;
                }
            }
            if (xmlPullParser.getEventType() == 4) {
                xmlPullParser.nextTag();
                continue;
            }
            // Start tags with any other name are skipped along with their content.
            AdXmlParser.skipElement(xmlPullParser);
        }
    }

    private static void parseCreativeExtras(XmlPullParser xmlPullParser, AdInfo adInfo) throws IOException, XmlPullParserException {
        // Walks the extras element up to its end tag. One child sets the ad title, another adds
        // resume trackers to the ProgressTracker from getDetail, and any other start tag is
        // skipped whole.
        while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(StringDecoder.decode(""))) {
            if (xmlPullParser.getEventType() != 2) {
                continue;
            }
            String name = xmlPullParser.getName();
            int index = -1;
            int hashCode = name.hashCode();
            if (hashCode != -617879491) {
                if (hashCode == 2107600959 && name.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
            } else if (name.equals(StringDecoder.decode(""))) {
                index = 0;
            }
            if (index == 0) {
                adInfo.setTitle(AdXmlParser.readText(xmlPullParser, StringDecoder.decode("")));
            } else if (index == 1) {
                adInfo.getDetail().addResumeTrackers(AdXmlParser.readTextList(xmlPullParser, StringDecoder.decode("")));
            } else {
                AdXmlParser.skipElement(xmlPullParser);
            }
        }
    }
}
