/*
 * Collects verification resources from a list element. For each entry child it reads an attribute,
 * then scans the entry for a resource child, an extra child and a detail child. It builds a
 * VerificationResource when resource text was found. Results go into a HashSet, so items equal by
 * equals appear once.
 */
package com.bytedance.sdk.openadsdk.core.ad.xml;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ad.VerificationResource;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import overlay.StringDecoder;

/**
 * 解析验证资源
 */
public class MetaXmlParser {

    /**
     * 解析验证资源列表
     *
     * @param xmlPullParser Xml解析器
     * @return 验证资源集合
     * @throws XmlPullParserException xml解析异常
     * @throws IOException            IO通道异常
     */
    public static Set<VerificationResource> parseViewabilityItems(
            XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // A null parser gives a new empty set instead of a NullPointerException.
        if (xmlPullParser == null) {
            return new HashSet<>();
        }
        Set<VerificationResource> items = new HashSet<>();
        // Ends at the first END_TAG reached at this level. Entries are consumed to their own end
        // tag and other children are skipped whole, so this is the list's end tag.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                if (StringDecoder.decode("")
                        .equals(name)) {
                    String attributeValue = xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE,
                            StringDecoder.decode(""));
                    String resource = null;
                    String detailText = null;
                    String extraText = null;
                    // The test runs before next(), so starting on the entry's start tag keeps the
                    // loop going; it stops on the entry's end tag.
                    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !StringDecoder.decode("")
                            .equals(xmlPullParser.getName())) {
                        xmlPullParser.next();
                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                            String entryName = xmlPullParser.getName();
                            int index = -1;
                            int hashCode = entryName.hashCode();
                            // The hash and equals map child names to 0 for resource, 1 for extra
                            // and 2 for detail. Other names are neither read nor skipped, so their
                            // children are visited too.
                            if (hashCode != 1335132887) {
                                if (hashCode != 1561251035) {
                                    if (hashCode == 1749252741 && entryName.equals(StringDecoder.decode(""))) {
                                        index = 2;
                                    }
                                } else if (entryName.equals(StringDecoder.decode(""))) {
                                    index = 0;
                                }
                            } else if (entryName.equals(StringDecoder.decode(""))) {
                                index = 1;
                            }
                            switch (index) {
                                case 0:
                                    // Resource text is taken only when the child's attribute
                                    // equals the expected decoded value. Otherwise the child is
                                    // left unread and a later matching child can still set it; the
                                    // last match wins.
                                    if (StringDecoder.decode("")
                                            .equals(xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE,
                                                    StringDecoder.decode("")))) {
                                        resource = AdXmlParser.readText(xmlPullParser,
                                                StringDecoder.decode(""));
                                    }
                                    break;
                                case 1:
                                    // The extra child follows the same attribute check as the
                                    // resource child.
                                    if (StringDecoder.decode("")
                                            .equals(xmlPullParser.getAttributeValue(AdXmlParser.NAMESPACE,
                                                    StringDecoder.decode("")))) {
                                        extraText = AdXmlParser.readText(xmlPullParser,
                                                StringDecoder.decode(""));
                                    }
                                    break;
                                case 2:
                                    detailText = AdXmlParser.readText(xmlPullParser,
                                            StringDecoder.decode(""));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // An entry without resource text adds nothing. create may still return null,
                    // and that result is dropped.
                    if (!TextUtils.isEmpty(resource)) {
                        VerificationResource item = VerificationResource.create(
                                StringDecoder.decode(""),
                                resource, attributeValue, detailText,
                                extraText);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    // The entry is already consumed up to its end tag, so skipElement must not run
                    // for it.
                    continue;
                }

                // Any other start tag at this level is skipped along with its content.
                AdXmlParser.skipElement(xmlPullParser);
            }
        }
        return items;
    }

}
