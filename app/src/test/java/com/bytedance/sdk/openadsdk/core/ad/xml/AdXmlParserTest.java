/*
 * Robolectric tests of AdXmlParser's failure codes and its pull-parser helpers. parseAd signals
 * failure by returning null and leaving a code in slotHeight or result. skipElement and skipUntil
 * move an XmlPullParser past nested content, while canRetry and parseIntSafe judge single string
 * values.
 */
package com.bytedance.sdk.openadsdk.core.ad.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdXmlParserTest {

    @Test
    public void parseStopsAtHiddenCharsetAndRecordsTheCode() {
        AdXmlParser p = new AdXmlParser(RuntimeEnvironment.getApplication(), 640, 360);
        assertNull(p.parseAd("", new ArrayList<AdEventSender>()));
        // Empty input stops before any parse and records -2.
        assertEquals(-2, p.slotHeight);
        // the charset name is a hidden string: getBytes("") fails and the parse ends with code -3
        assertNull(p.parseAd("<a version=\"4\"><b id=\"1\"/></a>", new ArrayList<AdEventSender>()));
        assertEquals(-3, p.result.code);
        assertEquals(0, p.result.requestCount);
    }

    @Test
    public void skipsNestedElementsAndJudgesRetriesAndNumbers() throws Exception {
        XmlPullParser x = Xml.newPullParser();
        x.setInput(new StringReader("<r><s><t><u/></t><t/></s><v/></r>"));
        // Two nextTag calls place the parser on <s>, the element to skip.
        x.nextTag();
        x.nextTag();
        // skipElement leaves the parser on the matching </s>, past both <t> elements and the child
        // of the first one.
        AdXmlParser.skipElement(x);
        assertEquals(XmlPullParser.END_TAG, x.getEventType());
        assertEquals("s", x.getName());
        // skipUntil then moves on to the next END_TAG named r, passing over <v/>.
        AdXmlParser.skipUntil(x, "r", XmlPullParser.END_TAG);
        assertEquals("r", x.getName());

        AdXmlParser p = new AdXmlParser(RuntimeEnvironment.getApplication(), 0, 0);
        // Only "2" refuses a retry; null, "1" and a non-number all allow one.
        assertTrue(p.canRetry(null));
        assertTrue(p.canRetry("1"));
        assertFalse(p.canRetry("2"));
        assertTrue(p.canRetry("x"));
        assertEquals(12, AdXmlParser.parseIntSafe("12"));
        // A decimal does not parse as an int, so the MIN_VALUE marker comes back instead of a
        // truncated 1.
        assertEquals(Integer.MIN_VALUE, AdXmlParser.parseIntSafe("1.5"));
    }
}
