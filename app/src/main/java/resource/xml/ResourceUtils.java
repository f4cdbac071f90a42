/*
 * Resource helpers. One opens a compiled XML resource, moves to its first element, checks that
 * element's name against the expected root, and returns an AttributeSet over the parser at that
 * point. The other builds a color filter from a tint list and mode, using the drawable's current
 * state.
 */
package resource.xml;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;

import java.io.IOException;

import overlay.StringDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ResourceUtils {

  @NonNull
  public static AttributeSet getAttributeSetFromXml(@NonNull Context context,
      @XmlRes int resId, @NonNull CharSequence rootName) {
    try {
      XmlPullParser parser = context.getResources().getXml(resId);
      // Skip to the first start tag or the end of the document
      int type;
      // Skips whatever comes before the first element, stopping either at a start tag or at the
      // end of the document.
      do {
        type = parser.next();
      } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

      if (type != XmlPullParser.START_TAG) {
        throw new XmlPullParserException(StringDecoder.decode(""));
      }
      // TextUtils.equals compares characters, so any CharSequence with the same text as the tag
      // name matches.
      if (!TextUtils.equals(parser.getName(), rootName)) {
        throw new XmlPullParserException(StringDecoder.decode("") + rootName
            + StringDecoder.decode(""));
      }

      // The AttributeSet reads from the parser's current position, so it exposes the root
      // element's attributes.
      return Xml.asAttributeSet(parser);
    } catch (XmlPullParserException | IOException ex) {
      // Parse and I/O failures are rethrown as NotFoundException carrying the id in hex, with the
      // original exception as the cause; for example, id 0x7f0f0000 appears as 7f0f0000.
      Resources.NotFoundException e =
          new Resources.NotFoundException(StringDecoder.decode("")
              + Integer.toHexString(resId));
      e.initCause(ex);
      throw e;
    }
  }

  @Nullable
  public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable, @Nullable ColorStateList tintList, @Nullable PorterDuff.Mode mode) {
    // No filter is returned unless both a tint list and a mode are given.
    if (tintList == null || mode == null) {
      return null;
    }
    // A state with no matching color falls back to transparent.
    int tintColor = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(tintColor, mode);
  }
}
