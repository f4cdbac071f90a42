/*
 * Wraps one media file as a name looked up through `b().get` and a URL from the node's `c()`
 * value. Null arguments throw `IllegalArgumentException`. Any `Throwable` while reading is
 * reported through the sdk object and turned into null, which `VastAd2.parseAd` drops.
 */
package com.applovin.impl.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.y_2;

import overlay.StringDecoder;

public class VastMediaFile
{
    private final String name;
    private final String url;

    private VastMediaFile(final String name, final String url)
    {
        this.name = name;
        this.url = url;
    }

    @Nullable
    public static VastMediaFile parse(final aa mediaFileNode, final o_2 sdk)
    {
        if (mediaFileNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try
        {
            final String name = (String) mediaFileNode.b().get(StringDecoder.decode(""));
            // Neither value is checked, so a media file may carry a null or empty name or URL.
            final String url = mediaFileNode.c();

            return new VastMediaFile(name, url);
        }
        catch (Throwable th)
        {
            sdk.F();
            if (y_2.a())
                sdk.F().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            sdk.ag().a(StringDecoder.decode(""), th);
            return null;
        }
    }

    public String getName() { return name; }

    public String getUrl() { return url; }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final VastMediaFile that = (VastMediaFile) o;

        // Null-safe on both fields: two files with the same name and URL are equal wherever they
        // came from.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as `equals`, combined with the 31 multiplier.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("") + name + '\'' +
                StringDecoder.decode("") + url + '\'' +
                '}';
    }
}
