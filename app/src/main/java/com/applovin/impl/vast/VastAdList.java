/*
 * Collects the ads parsed from the children of one list node, each through `VastAd2.parseAd`.
 * Passing an earlier `VastAdList` appends to its ads, so several passes accumulate into one list.
 * Ads that fail to parse are skipped rather than aborting the list.
 */
package com.applovin.impl.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.y_2;

import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public class VastAdList
{
    private final List<VastAd2> ads;

    private VastAdList(final List<VastAd2> ads)
    {
        this.ads = ads;
    }

    @Nullable
    public static VastAdList parse(final aa listNode, final @Nullable VastAdList adList, final VastContext context, final o_2 sdk)
    {
        try
        {
            final List<VastAd2> currentAds;
            // The earlier list's own `ads` object is reused and mutated. The earlier `VastAdList`
            // and the new one therefore share a single list and both see the appended ads.
            if (adList != null)
            {
                currentAds = adList.getAds();
            }
            else
            {
                currentAds = new ArrayList<VastAd2>();
            }

            final List<aa> allAdNodes = listNode.a(StringDecoder.decode(""));
            for (aa adNode : allAdNodes)
            {
                final VastAd2 adObject = VastAd2.parseAd(adNode, context, sdk);
                // `parseAd` has already reported its own failure, so a null result is just dropped
                // here.
                if (adObject != null) currentAds.add(adObject);
            }

            return new VastAdList(currentAds);
        }
        catch (Throwable th)
        {
            // Reached for failures outside `parseAd`, such as a null child list. Null is returned,
            // but any ads already appended to a passed-in list stay there.
            sdk.F();
            if (y_2.a())
                sdk.F().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            sdk.ag().a(StringDecoder.decode(""), th);
            return null;
        }
    }

    public List<VastAd2> getAds() { return ads; }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastAdList)) return false;

        final VastAdList vastAdList = (VastAdList) o;

        // Equality depends only on list contents and order. `ads` is non-null here because `parse`
        // always supplies a list.
        return ads.equals(vastAdList.ads);
    }

    @Override
    public int hashCode()
    {
        return ads.hashCode();
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("") + ads +
                '\'' +
                '}';
    }
}
