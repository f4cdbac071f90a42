/*
 * Builds one ad value from a node: an id looked up through `b().get`, an optional title, the media
 * files that `VastMediaFile.parse` accepts, and one tracker set taken from a map that `m_2.a`
 * fills. The constructor is private, and `parseAd` is the only caller shown. `parseAd` reports any
 * `Throwable` through the sdk object and returns null, so callers such as `VastAdList.parse` must
 * skip null results. `equals` and `hashCode` cover all four fields and handle nulls.
 */
package com.applovin.impl.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.vast.k_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.y_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import overlay.StringDecoder;

public class VastAd2
{
    private final String              id;
    private final List<VastMediaFile> mediaFiles;
    private final String              title;
    /**
     * May be null: it holds whatever `trackerMap` stores under the chosen key, and a missing key
     * yields null rather than an empty set.
     */
    private final Set<k_2>            trackers;

    /**
     * Stores the references as given with no copy, so the getters hand back these same list and
     * set objects.
     */
    private VastAd2(String id, List<VastMediaFile> mediaFiles, String title, Set<k_2> trackers)
    {
        this.id = id;
        this.mediaFiles = mediaFiles;
        this.title = title;
        this.trackers = trackers;
    }

    @Nullable
    public static VastAd2 parseAd(aa adNode, final VastContext context, final o_2 sdk)
    {
        try
        {
            final String id;
            final String title;

            // Parse ID from attributes
            id = (String) adNode.b().get(StringDecoder.decode(""));

            // Parse title from xml child
            final aa titleNode = adNode.c(StringDecoder.decode(""));
            // A missing title child leaves title null instead of failing the whole ad.
            title = titleNode != null ? titleNode.c() : null;

            // Parse media files from xml list
            final List<aa> mediaFilesNodes = adNode.a(StringDecoder.decode(""));
            // Sized to the node count, but the list may end up shorter: media files that fail to
            // parse come back null and are skipped. An ad with no usable media still gets an
            // empty, non-null list.
            final List<VastMediaFile> mediaFiles = new ArrayList<VastMediaFile>(mediaFilesNodes.size());
            for (aa inlineChild : mediaFilesNodes)
            {
                final VastMediaFile mediaFile = VastMediaFile.parse(inlineChild, sdk);
                if (mediaFile != null)
                {
                    mediaFiles.add(mediaFile);
                }
            }

            // Parse trackers from xml
            final Map<String, Set<k_2>> trackerMap = new HashMap<String, Set<k_2>>();
            // `m_2.a` fills `trackerMap` in place. Only one key's set is kept and the other
            // entries are discarded; if that key is absent, trackers is null.
            m_2.a(adNode, trackerMap, context, sdk);
            final Set<k_2> trackers = trackerMap.get(StringDecoder.decode(""));

            return new VastAd2(id, mediaFiles, title, trackers);
        }
        catch (Throwable th)
        {
            // Any `Throwable` ends up here, for example a `ClassCastException` from the id lookup
            // or a `NullPointerException` if the media list lookup returns null. The error is
            // passed to `sdk.ag().a` and the caller gets null instead of an exception.
            sdk.F();
            if (y_2.a())
                sdk.F().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            sdk.ag().a(StringDecoder.decode(""), th);
            return null;
        }
    }

    public String getId() { return id; }

    public List<VastMediaFile> getMediaFiles() { return mediaFiles; }

    public String getTitle() { return title; }

    public Set<k_2> getTrackers() { return trackers; }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final VastAd2 vastAd = (VastAd2) o;

        // Compares field by field with null safety. `mediaFiles` compares by order, so the same
        // files in a different order make unequal ads.
        if (id != null ? !id.equals(vastAd.id) : vastAd.id != null) return false;
        if (mediaFiles != null ? !mediaFiles.equals(vastAd.mediaFiles) : vastAd.mediaFiles != null) return false;
        if (title != null ? !title.equals(vastAd.title) : vastAd.title != null) return false;
        return trackers != null ? trackers.equals(vastAd.trackers) : vastAd.trackers == null;

    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as `equals` with the 31 multiplier, using 0 for null, so
        // equal ads hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (mediaFiles != null ? mediaFiles.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("")
                + id + '\'' +
                StringDecoder.decode("") + mediaFiles + '\'' +
                StringDecoder.decode("") + title + '\'' +
                StringDecoder.decode("") + trackers + '\'' +
                '}';
    }
}
