package com.bytedance.sdk.openadsdk.core.ad.xml;

import static com.bytedance.sdk.openadsdk.core.ad.loader.xml.XmlUtils.NAMESPACE;
import static com.bytedance.sdk.openadsdk.core.ad.loader.xml.XmlUtils.SKIP;
import static com.bytedance.sdk.openadsdk.core.ad.loader.xml.XmlUtils.parseList;
import static com.bytedance.sdk.openadsdk.core.ad.loader.xml.XmlUtils.readText;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ad.AdInfo;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdXmlParser {

    public static AdInfo parseAd(Context context, XmlPullParser parser, List<AdEventSender> sender, int slot, double spotRatio) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, o5.b_2.a(""));
        AdInfo adInfo = new AdInfo();
        while (true) {
            if (parser.next() == XmlPullParser.END_TAG && o5.b_2.a("").equals(parser.getName())) {
                break;
            }

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals(o5.b_2.a(""))) {
                // content and native info already known: nothing more to read here
                if (!TextUtils.isEmpty(adInfo.getUrl()) && adInfo.getNativeInfo() != null) {
                    SKIP(parser);
                    continue;
                }
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String title = parser.getName();
                    if (o5.b_2.a("").equals(title)) {
                        parseAdBody(context, parser, adInfo, slot, spotRatio);
                    } else {
                        SKIP(parser);
                    }
                }
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.getDetail().addTags(parseList(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                sender.addAll(parseList(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                while (parser.getEventType() != XmlPullParser.END_TAG || !o5.b_2.a("").equals(parser.getName())) {
                    parser.next();

                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String cln = parser.getName();
                    if (o5.b_2.a("").equals(cln)) {
                        adInfo.setViewabilityItems(MetaXmlParser.parseViewabilityItems(parser));
                    }
                }
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.setViewabilityItems(MetaXmlParser.parseViewabilityItems(parser));
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.setRequestId(readText(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.setSlotId(readText(parser, name));
            } else {
                SKIP(parser);
            }
        }

        adInfo.getDetail().attachSenders(sender);
        return adInfo;
    }

    public static void parseAdBody(Context context, XmlPullParser parser, AdInfo ad, int slot, double spotRatio) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if (o5.b_2.a("").equals(parser.getName()) &&
                    TextUtils.isEmpty(ad.getUrl())) {
                AdContentParser.parseAdContent(parser, ad,slot,spotRatio);
            } else if (o5.b_2.a("").equals(parser.getName()) && ad.getNativeInfo() == null) {
                ad.setNativeInfo(SizedAdParser.parseBestAd(context, parser));
            } else {
                SKIP(parser);
            }
        }
    }

}
