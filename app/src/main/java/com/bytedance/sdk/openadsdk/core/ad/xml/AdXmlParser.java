/*
 * Parses ad-response XML with an Android pull parser into an AdInfo, keeping a numeric result code
 * in slotHeight that is copied into the loader's Result. The string-taking parseAd opens the
 * document and calls parseRoot, which sends inline entries to the static parseAd and wrapper
 * entries to parseWrapper. A wrapper loads more XML through loadContent and calls parseAd again,
 * so one url list gathers error trackers across every level and the innermost ad receives them.
 * Static helpers read text, skip subtrees and build tracker lists; ParseState only carries fields.
 */
package com.bytedance.sdk.openadsdk.core.ad.xml;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.bytedance.sdk.openadsdk.core.ad.AdBase;
import com.bytedance.sdk.openadsdk.core.ad.AdInfo;
import com.bytedance.sdk.openadsdk.core.ad.ProgressTracker;
import com.bytedance.sdk.openadsdk.core.verification.loader.AdInfoProvider;
import com.bytedance.sdk.openadsdk.core.verification.loader.BaseAdLoader;
import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator.Orientation;
import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator.Placement;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import overlay.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdXmlParser extends BaseAdLoader {
   /**
    * Stays null, so every require call checks event types and element names but not namespaces.
    */
   public static final String NAMESPACE;

   public AdXmlParser(Context context, int i, int count) {
      super(context, i, count);
   }

   public static int parseIntSafe(String value) {
      // Empty or non-numeric text gives Integer.MIN_VALUE, so "12" gives 12 while "abc" gives
      // MIN_VALUE.
      if (TextUtils.isEmpty(value)) {
         return Integer.MIN_VALUE;
      }
      try {
         return Integer.parseInt(value);
      } catch (NumberFormatException e) {
         return Integer.MIN_VALUE;
      }
   }

   private void reportParseError(String xml) {
      if (!TextUtils.isEmpty(xml)) {
         // The error URL is reported with NO_AD_IN_WRAPPER once at least one request has been
         // counted and with NO_AD otherwise, passing -1 as the third argument.
         List list = AdEventSender.buildRequests(Collections.singletonList((new AdEventSender.Builder(xml)).build()), this.requestCount > 0 ? AdInfoProvider.NO_AD_IN_WRAPPER : AdInfoProvider.NO_AD, -1L, null);
         AdEventSender.send(list, null);
      }
   }

   private static List<AdEventSender> toConfigList(String input) {
      return toRuleList(input, false);
   }

   private static List<AdEventSender> toRuleList(String input, boolean flag) {
      // Empty input yields an empty list; otherwise a one-element list holds a sender built with
      // the given flag.
      return (List<AdEventSender>)(TextUtils.isEmpty(input) ? new ArrayList(0) : Collections.singletonList((new AdEventSender.Builder(input)).setFlag(flag).build()));
   }

   @Override
   public AdInfo parseAd(String xml, List<AdEventSender> urls) {
      // slotHeight acts as the result code: 0 at the start, -1 with no context, -2 for empty XML,
      // -3 when parsing throws, and parseRoot may set -4 to -6; the early returns for -1 and -2
      // skip updateResult, so Result keeps its earlier values.
      this.slotHeight = 0;
      Context context = this.appContext;
      InputStream stream = null;
      if (context == null) {
         this.slotHeight = -1;
         return null;
      }
      if (TextUtils.isEmpty(xml)) {
         this.slotHeight = -2;
         return null;
      }
      try {
         stream = new ByteArrayInputStream(xml.getBytes(StringDecoder.decode("")));
         XmlPullParser parser = Xml.newPullParser();
         parser.setFeature(StringDecoder.decode(""), false);
         parser.setInput(stream, StringDecoder.decode(""));
         // nextTag moves to the first element so that parseRoot's require can check it.
         parser.nextTag();
         AdInfo ad = this.parseRoot(parser, urls);
         this.updateResult(ad);
         return ad;
      } catch (Exception e) {
         this.slotHeight = -3;
         this.updateResult(null);
         return null;
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   public static String readText(XmlPullParser parser, String content) throws IOException, XmlPullParserException {
      parser.require(2, NAMESPACE, content);
      String text = "";
      // Event 4 is TEXT; an element with no text leaves an empty string, and the final require
      // demands that the parser now sits on this element's END_TAG (3).
      if (parser.next() == 4) {
         text = parser.getText().trim();
         parser.nextTag();
      }

      parser.require(3, NAMESPACE, content);
      return text;
   }

   private AdInfo parseWrapper(XmlPullParser parser, List<AdEventSender> urls) throws XmlPullParserException, IOException {
      // Once requestCount reaches 5 the wrapper element is skipped whole and yields null, so
      // parseRoot moves on to its next child.
      if (this.requestCount >= 5) {
         skipElement(parser);
         return null;
      }
      ProgressTracker tracker = new ProgressTracker(null);
      String wrapperXml = null;
      AdBase extra = null;
      // Runs until the END_TAG of the wrapper element, acting only on start tags; each case
      // consumes its own element.
      while (parser.getEventType() != 3 || !StringDecoder.decode("").equals(parser.getName())) {
         parser.next();
         if (parser.getEventType() != 2) {
            continue;
         }
         String name = parser.getName();
         // Tag names are matched by hash first, then by their decoded text
         int tag;
         switch (name.hashCode()) {
            case -587420703:
               tag = name.equals(StringDecoder.decode("")) ? 0 : -1;
               break;
            case 67232232:
               tag = name.equals(StringDecoder.decode("")) ? 1 : -1;
               break;
            case 611554000:
               tag = name.equals(StringDecoder.decode("")) ? 3 : -1;
               break;
            case 1150879268:
               tag = name.equals(StringDecoder.decode("")) ? 5 : -1;
               break;
            case 2107600959:
               tag = name.equals(StringDecoder.decode("")) ? 4 : -1;
               break;
            case 2114088489:
               tag = name.equals(StringDecoder.decode("")) ? 2 : -1;
               break;
            default:
               tag = -1;
               break;
         }
         switch (tag) {
            case 0:
               // If loadContent returns nothing, the parser is moved to the closing wrapper tag,
               // the code becomes -2 and the wrapper gives null.
               wrapperXml = this.loadContent(readText(parser, StringDecoder.decode("")), urls);
               if (TextUtils.isEmpty(wrapperXml)) {
                  skipUntil(parser, StringDecoder.decode(""), 3);
                  this.slotHeight = -2;
                  return null;
               }
               break;
            case 1:
               // These URLs go into the shared list that the innermost ad finally adds as error
               // trackers.
               urls.add(new AdEventSender.Builder(readText(parser, StringDecoder.decode(""))).build());
               break;
            case 2:
               tracker.addImpressionTrackers(readTextList(parser, name));
               break;
            case 3:
               AdXmlParser2.parseTrackingEvents(parser, tracker);
               break;
            case 4:
               tracker.addClickTrackers(readTextList(parser, StringDecoder.decode("")));
               break;
            case 5:
               extra = SizedAdParser.parseBestAd(this.appContext, parser);
               break;
            default:
               break;
         }
      }
      // The loaded XML is parsed as a new document with the same url list; on success the
      // wrapper's native info fills only a missing one and its trackers are merged into the inner
      // ad's detail.
      AdInfo ad = this.parseAd(wrapperXml, urls);
      if (ad != null) {
         if (ad.getNativeInfo() == null) {
            ad.setNativeInfo(extra);
         }
         ad.getDetail().merge(tracker);
      }
      return ad;
   }

   private void updateResult(AdInfo ad) {
      if (this.result == null) {
         this.result = new BaseAdLoader.Result();
      }
      BaseAdLoader.Result result = this.result;
      result.code = this.slotHeight;
      result.requestCount = this.requestCount;
      if (ad != null) {
         // empty is true when the ad has no impression trackers; with a null ad it keeps its
         // previous value.
         result.empty = ad.getDetail().impressionTrackers.size() <= 0;
      }
   }

   private AdInfo parseRoot(XmlPullParser parser, List<AdEventSender> urls) throws IOException, XmlPullParserException {
      parser.require(2, NAMESPACE, StringDecoder.decode(""));
      boolean adFound = false;
      String errorUrl = null;
      // Event 1 is END_DOCUMENT; top-level children other than the error element and the ad
      // element are skipped whole.
      while (parser.next() != 1) {
         if (parser.getEventType() != 2) {
            continue;
         }
         String name = parser.getName();
         if (StringDecoder.decode("").equals(name)) {
            errorUrl = readText(parser, name);
            continue;
         }
         if (StringDecoder.decode("").equals(name)) {
            // canRetry's answer on the attribute decides whether the entry is read or skipped;
            // either way adFound becomes true.
            if (canRetry(parser.getAttributeValue(NAMESPACE, StringDecoder.decode("")))) {
               while (parser.next() != 3 || !StringDecoder.decode("").equals(parser.getName())) {
                  if (parser.getEventType() != 2) {
                     continue;
                  }
                  String childName = parser.getName();
                  if (StringDecoder.decode("").equals(childName)) {
                     AdInfo ad = parseAd(this.appContext, parser, urls, this.widthDp, this.aspectRatio);
                     if (ad != null) {
                        // An inline ad that parsed but has no URL ends parsing with code -6.
                        if (TextUtils.isEmpty(ad.getUrl())) {
                           this.slotHeight = -6;
                           return null;
                        }
                        return ad;
                     }
                     continue;
                  }
                  if (StringDecoder.decode("").equals(childName)) {
                     AdInfo ad = this.parseWrapper(parser, urls);
                     if (ad != null) {
                        return ad;
                     }
                     continue;
                  }
                  skipElement(parser);
               }
            } else {
               skipElement(parser);
            }
            adFound = true;
            continue;
         }
         skipElement(parser);
      }
      // With no ad element the code becomes -4 and the error URL is reported; otherwise a
      // still-zero code becomes -5, so reaching this point always leaves a nonzero code.
      if (!adFound) {
         this.slotHeight = -4;
         this.reportParseError(errorUrl);
      }
      if (this.slotHeight == 0) {
         this.slotHeight = -5;
      }
      return null;
   }

   public static List<AdEventSender> readTextList(XmlPullParser parser, String content) throws IOException, XmlPullParserException {
      String text = readText(parser, content);
      return toConfigList(text);
   }

   public static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
      // Must start on a START_TAG. The loop counts depth from 1, adding one per nested START_TAG
      // and removing one per END_TAG, and stops on the matching END_TAG; for example <a><b/></a>
      // runs 1, 2, 1, 0.
      if (parser.getEventType() != 2) {
         throw new IllegalStateException();
      } else {
         int depth = 1;

         for(int numberOfElements = depth; numberOfElements != 0; numberOfElements = depth) {
            depth = parser.next();
            if (depth != 2) {
               if (depth == 3) {
                  --numberOfElements;
                  depth = numberOfElements;
               } else {
                  depth = numberOfElements;
               }
            } else {
               depth = numberOfElements + 1;
            }
         }

      }
   }

   public static void skipUntil(XmlPullParser parser, String tag, int event) throws XmlPullParserException, IOException {
      // Stops on the first event of the given type whose element name matches, or at END_DOCUMENT
      // without failing.
      while(parser.getEventType() != 1) {
         if (tag.equals(parser.getName()) && parser.getEventType() == event) {
            return;
         }

         parser.next();
      }

   }

   static {
      NAMESPACE = null;
   }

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
                    skipElement(parser);
                    continue;
                }
                // The inner loop ends at the first END_TAG at this level, because parseAdBody and
                // skipElement consume every nested subtree.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String title = parser.getName();
                    if (o5.b_2.a("").equals(title)) {
                        parseAdBody(context, parser, adInfo, slot, spotRatio);
                    } else {
                        skipElement(parser);
                    }
                }
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.getDetail().addImpressionTrackers(readTextList(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                // Entries go into the caller's list rather than into this ad, and become error
                // trackers at the end together with wrapper entries.
                sender.addAll(readTextList(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                // Reads until the END_TAG of this container, passing each matching child to
                // MetaXmlParser and stepping over other events one by one.
                while (parser.getEventType() != XmlPullParser.END_TAG || !o5.b_2.a("").equals(parser.getName())) {
                    parser.next();

                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String cln = parser.getName();
                    if (o5.b_2.a("").equals(cln)) {
                        adInfo.addTags(MetaXmlParser.parseViewabilityItems(parser));
                    }
                }
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.addTags(MetaXmlParser.parseViewabilityItems(parser));
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.setRequestId(readText(parser, name));
            } else if (name.equals(o5.b_2.a(""))) {
                adInfo.setSlotId(readText(parser, name));
            } else {
                skipElement(parser);
            }
        }

        // All collected error URLs, including those from enclosing wrappers, are attached once the
        // ad element closes.
        adInfo.getDetail().addErrorTrackers(sender);
        return adInfo;
    }

    public static void parseAdBody(Context context, XmlPullParser parser, AdInfo ad, int slot, double spotRatio) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            // Only the first content element fills the URL and only the first sized element fills
            // native info; later ones are skipped.
            if (o5.b_2.a("").equals(parser.getName()) &&
                    TextUtils.isEmpty(ad.getUrl())) {
                AdXmlParser2.parseAdContent(parser, ad,slot,spotRatio);
            } else if (o5.b_2.a("").equals(parser.getName()) && ad.getNativeInfo() == null) {
                ad.setNativeInfo(SizedAdParser.parseBestAd(context, parser));
            } else {
                skipElement(parser);
            }
        }
    }


   public static class ParseState {
      public final List<AdEventSender> clickUrls = new ArrayList();
      public final List<AdEventSender> impressionUrls = new ArrayList();
      public String title;
      public Placement type;
      public Orientation tracking;
      public float threshold;
      public String url;

      public ParseState() {
         // Float.MIN_VALUE is the smallest positive float, not a negative number, so an unset
         // threshold is just above 0.
         this.threshold = Float.MIN_VALUE;
      }

      public ParseState(String title, Placement type, Orientation tracking) {
         this();
         this.setFields(title, type, tracking);
      }

      public void addClickUrl(String url) {
         this.clickUrls.add((new AdEventSender.Builder(url)).build());
      }

      public void addImpressionUrl(String url) {
         this.impressionUrls.add((new AdEventSender.Builder(url)).build());
      }

      public void setFields(String title, Placement type, Orientation tracking) {
         this.title = title;
         this.type = type;
         this.tracking = tracking;
      }
   }
}
