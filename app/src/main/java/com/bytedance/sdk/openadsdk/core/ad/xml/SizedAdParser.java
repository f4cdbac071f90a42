/*
 * Walks an XML pull parser through a list of sized ad candidates and returns the one whose
 * creative scores highest for the current screen. Each candidate's width and height attributes are
 * read first, and any candidate below 300x250 is skipped whole. Three kinds of resource child are
 * each scored by SizeCalculator and AdBase.computeWeight, using the screen size in dp and a
 * portrait, square or landscape orientation. A resource is stored in the candidate's ParseState
 * only if it beats both that candidate's best and the best across all candidates so far. Other
 * children add impression, click and landing URLs, and a candidate becomes the result when its
 * state has a non-empty title and a threshold at least the running best.
 */
package com.bytedance.sdk.openadsdk.core.ad.xml;

import static com.bytedance.sdk.openadsdk.core.ad.xml.AdXmlParser.NAMESPACE;
import static com.bytedance.sdk.openadsdk.core.ad.xml.AdXmlParser.skipElement;
import static com.bytedance.sdk.openadsdk.core.ad.xml.AdXmlParser.parseIntSafe;
import static com.bytedance.sdk.openadsdk.core.ad.xml.AdXmlParser.readText;
import static com.bytedance.sdk.openadsdk.core.ad.xml.AdXmlParser.skipUntil;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.ad.AdBase;
import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SizedAdParser {

    public static AdBase parseBestAd(Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        // With no context nothing can be scored, so the whole element is consumed to leave the
        // parser past it and null is returned.
        if (context == null) {
            skipElement(parser);
            return null;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Screen size is converted to dp for scoring; for example, 1080 px at density 2.625 gives
        // 411 after truncation.
        int screenWidthDp = (int) (screenWidth / displayMetrics.density);
        int screenHeightDp = (int) (screenHeight / displayMetrics.density);
        // The result is replaced each time a candidate reaches the running best ts;
        // Float.MIN_VALUE is the smallest positive float, so a candidate whose best score is zero
        // or less is never chosen.
        AdBase result = null;
        // best weight found so far among the candidates
        float ts = Float.MIN_VALUE;

        // Expects the parser on the list element's start tag and runs until that element's end
        // tag.
        while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(o5.b_2.a(""))) {
            parser.next();
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(o5.b_2.a(""))) {
                String ns = NAMESPACE;
                int width = parseIntSafe(parser.getAttributeValue(ns, o5.b_2.a("")));
                int height = parseIntSafe(parser.getAttributeValue(ns, o5.b_2.a("")));

                // candidates smaller than 300x250 are ignored
                if (width < 300 || height < 250) {
                    // skipElement consumes the candidate and its children, so none of its
                    // resources are read.
                    skipElement(parser);
                    continue;
                }

                // Each candidate gets a fresh state, so its own threshold starts over while ts
                // still carries the best from earlier candidates.
                AdXmlParser.ParseState state = new AdXmlParser.ParseState();

                // Reads the candidate's children until its end tag, acting only on start tags.
                while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(o5.b_2.a(""))) {
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String name = parser.getName();
                    if (name.equals(o5.b_2.a(""))) {
                        SizeCalculator.Orientation orientation1 = SizeCalculator.Orientation.PORTRAIT;
                        Point sz1 = SizeCalculator.calculateSize(context, width, height, orientation1);
                        // The score is computed from the candidate's dimensions before the URL is
                        // read, so it depends only on size, orientation and placement.
                        float score = AdBase.computeWeight(screenWidthDp, screenHeightDp, sz1.x, sz1.y, orientation1, SizeCalculator.Placement.DEFAULT);
                        String hUrl = readText(parser, o5.b_2.a(""));
                        // A tie loses here: if state.threshold is 0.6 and this score is 0.6, the
                        // resource is skipped and the earlier one stays.
                        if (TextUtils.isEmpty(hUrl) || score <= state.threshold || score <= ts) {
                            skipUntil(parser, o5.b_2.a(""), XmlPullParser.END_TAG);
                        } else {
                            state.threshold = score;
                            state.setFields(hUrl, SizeCalculator.Placement.DEFAULT, orientation1);
                        }
                    } else if (name.equals(o5.b_2.a(""))) {
                        Point sz2 = SizeCalculator.calculateSize(context, width, height, SizeCalculator.Orientation.SQUARE);
                        SizeCalculator.Orientation orientation2 = SizeCalculator.Orientation.SQUARE;
                        // Square resources follow the same rule as portrait ones, with the same
                        // default placement.
                        float sc2 = AdBase.computeWeight(screenWidthDp, screenHeightDp, sz2.x, sz2.y, orientation2, SizeCalculator.Placement.DEFAULT);
                        String uVert = readText(parser, o5.b_2.a(""));
                        if (TextUtils.isEmpty(uVert) || sc2 <= state.threshold || sc2 <= ts) {
                            skipUntil(parser, o5.b_2.a(""), XmlPullParser.END_TAG);
                        } else {
                            state.threshold = sc2;
                            state.setFields(uVert, SizeCalculator.Placement.DEFAULT, orientation2);
                        }
                    } else if (name.equals(o5.b_2.a(""))) {
                        SizeCalculator.Orientation orientation3 = SizeCalculator.Orientation.LANDSCAPE;
                        String resourceType = parser.getAttributeValue(ns, o5.b_2.a(""));
                        String resourcePayload = resourceType == null ? "" : resourceType.toLowerCase();
                        // A null type attribute becomes "", which is not in TrackingKeys, so the
                        // placement falls to SECONDARY.
                        SizeCalculator.Placement placement = SizeCalculator.TrackingKeys.contains(resourcePayload)
                                ? SizeCalculator.Placement.PRIMARY
                                : SizeCalculator.Placement.SECONDARY;

                        Point sz3 = SizeCalculator.calculateSize(context, width, height, orientation3);
                        // Point x then y are passed to computeWeight in the same order as in the
                        // other branches, whatever the local names say.
                        int sz3h = sz3.x;
                        int sz3w = sz3.y;
                        float sc3 = AdBase.computeWeight(screenWidthDp, screenHeightDp, sz3h, sz3w, orientation3, placement);
                        String resourceUrl = null;

                        // only the known resource types carry a usable url
                        if (SizeCalculator.TrackingKeys.contains(resourcePayload) || SizeCalculator.OTHER_KEYS.contains(resourcePayload)) {
                            resourceUrl = readText(parser, o5.b_2.a(""));
                        }

                        // Unlike the other two branches, a landscape score equal to
                        // state.threshold is accepted, so a landscape at 0.6 replaces a portrait
                        // at 0.6; ties with ts are still rejected.
                        if (TextUtils.isEmpty(resourceUrl) || sc3 < state.threshold || sc3 <= ts) {
                            skipUntil(parser, o5.b_2.a(""), XmlPullParser.END_TAG);
                        } else {
                            state.threshold = sc3;
                            state.setFields(resourceUrl, placement, orientation3);
                        }
                    } else if (name.equals(o5.b_2.a(""))) {
                        // Collects every impression child until the wrapper's end tag, adding each
                        // one's text.
                        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(o5.b_2.a(""))) {
                            if ((parser.getEventType() == XmlPullParser.START_TAG) && parser.getName().equals(o5.b_2.a(""))) {
                                state.addImpressionUrl(readText(parser, o5.b_2.a("")));
                            }
                        }
                    } else if (name.equals(o5.b_2.a(""))) {
                        // A later occurrence overwrites the earlier URL.
                        state.url = readText(parser, o5.b_2.a(""));
                    } else if (name.equals(o5.b_2.a(""))) {
                        // Click URLs accumulate in order of appearance.
                        state.addClickUrl(readText(parser, o5.b_2.a("")));
                    } else {
                        // Unknown children are skipped whole so their contents are not mistaken
                        // for candidate fields.
                        skipElement(parser);
                    }
                }

                // After a win ts moves up to this threshold, so later candidates must reach at
                // least this score.
                if (!TextUtils.isEmpty(state.title) && state.threshold >= ts) {
                    result = new AdBase(width, height, state.type, state.tracking, state.title, state.clickUrls, state.impressionUrls, state.url);
                    ts = state.threshold;
                }
            }
        }

        // Null when no candidate qualified.
        return result;
    }

}
