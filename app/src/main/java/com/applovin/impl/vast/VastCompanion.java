/*
 * Builds a companion from a node: a required resource URI, an optional click URI, and a display
 * size derived from two attributes and capped by a maximum side read through `sdk.a(b_2.fn)`. A
 * node whose resource text fails `URLUtil.isValidUrl` yields null. The two tracker sets start
 * empty and are public, so other code fills them after `create` returns. `createImageView` makes a
 * hidden, clickable, stretch-to-fit `ImageView` and passes it with the URI string to `l_2.a`.
 */
package com.applovin.impl.vast;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.vast.k_2;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.impl.sdk.y_2;

import java.util.HashSet;
import java.util.Set;

import overlay.StringDecoder;

public class VastCompanion
{
    private Uri uri;
    private Uri clickUri;

    private int width;
    private int height;

    public final Set<k_2> impressionTrackers = new HashSet<k_2>();
    public final Set<k_2> clickTrackers      = new HashSet<k_2>();

    @Nullable
    public static VastCompanion create(final aa companionNode, final o_2 sdk)
    {
        // Null arguments throw `IllegalArgumentException`, while a missing resource returns null
        // instead.
        if (companionNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        final aa staticResourceNode = companionNode.b(StringDecoder.decode(""));
        // A missing resource node or text rejected by `URLUtil.isValidUrl` both end with null, so
        // every returned companion has a non-null uri.
        if (staticResourceNode == null || !URLUtil.isValidUrl(staticResourceNode.c()))
        {
            sdk.F();
            if (y_2.a())
                sdk.F().e(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }

        final VastCompanion companion = new VastCompanion();
        companion.uri = Uri.parse(staticResourceNode.c());

        final aa companionClickCompanionNode = companionNode.c(StringDecoder.decode(""));
        // An absent or invalid click URL only leaves `clickUri` null; it does not reject the
        // companion.
        if (companionClickCompanionNode != null && URLUtil.isValidUrl(companionClickCompanionNode.c()))
        {
            companion.clickUri = Uri.parse(companionClickCompanionNode.c());
        }

        final int width, height;
        final String width1 = (String) companionNode.b().get(StringDecoder.decode(""));
        // Non-numeric text makes `Integer.parseInt` throw `NumberFormatException`, and this method
        // has no catch, so it reaches the caller. Zero or negative values fall back to 0.
        if (width1 != null && Integer.parseInt(width1) > 0)
            width = Integer.parseInt(width1);
        else width = 0;

        final String height1 = (String) companionNode.b().get(StringDecoder.decode(""));
        if (height1 != null && Integer.parseInt(height1) > 0)
            height = Integer.parseInt(height1);
        else
            height = 0;

        final int maxSide =  sdk.a(b_2.fn).intValue();

        // Example with maxSide 300: an 800 x 400 node gives ratio 2.0 and resSide min(800, 300) =
        // 300, so the size is 300 x 150. A 400 x 800 node gives ratio 0.5, height 300 and width
        // 150. Sides below maxSide are kept.
        if (width > 0 && height > 0)
        {
            // Float division avoids integer truncation of the ratio, though the int casts below
            // still truncate, so inexact ratios can lose a pixel.
            final double ratio = ((float) width) / ((float) height);

            final int xSide = Math.max(width, height);
            final int resSide = Math.min(xSide, maxSide);

            if (width >= height)
            {
                companion.width = resSide;
                companion.height = (int) (resSide / ratio);
            }
            else
            {
                companion.height = resSide;
                companion.width = (int) (resSide * ratio);
            }
        }
        else
        {
            // When either side is missing or non-positive, the companion becomes a maxSide square.
            companion.height = maxSide;
            companion.width = maxSide;
        }

        return companion;
    }

    @NonNull
    public Uri getUri() { return uri; }

    @Nullable
    public Uri getClickUri() { return clickUri; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @NonNull
    public Set<k_2> getImpressionTrackers() { return impressionTrackers; }

    @NonNull
    public Set<k_2> getClickTrackers() { return clickTrackers; }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("") + getUri() +
                StringDecoder.decode("") + getClickUri() +
                StringDecoder.decode("") + getWidth() +
                StringDecoder.decode("") + getHeight() +
                StringDecoder.decode("");
    }

    public static ImageView createImageView(final Uri uri, final Context context, final o_2 sdk)
    {
        final ImageView imageView = new ImageView(context);
        // `FIT_XY` stretches to the view bounds without keeping aspect ratio. The view starts
        // `GONE`, so the caller has to show it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setVisibility(View.GONE);

        l_2.a(imageView, uri.toString(), sdk);

        return imageView;
    }
}
