/*
 * Accumulates one or more creative nodes into a single mutable response: size, media URI, a
 * creative built by `i_2.a`, a tracker set and a keyed map of tracker sets. Passing the previous
 * response merges a later node into it. Size and media URI are set only while still unset, the
 * current creative is handed to `i_2.a` each pass, and the same set and map go to `m_2.a` every
 * time. Null arguments throw `IllegalArgumentException`; other failures are reported through the
 * sdk object and yield null.
 */
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.vast.i_2;
import com.applovin.impl.vast.k_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.y_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import overlay.StringDecoder;

public class VastResponse
{
    private int                   width;
    private int                   height;
    private Uri                   mediaUri;
    private i_2                   creative;
    /**
     * Created once per response and never replaced, so every merge pass writes into the objects
     * that `getTrackers` and `getEvents` return.
     */
    private final Set<k_2>              trackers = new HashSet<k_2>();
    private final Map<String, Set<k_2>> events   = new HashMap<String, Set<k_2>>();

    private VastResponse()
    {
        // Do nothing
    }

    public static VastResponse parse(final aa creativeNode, final VastResponse existingVastResponse, final VastContext context,
                                                final o_2 sdk)
    {
        if (creativeNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try
        {
            final VastResponse response;
            // Reusing the existing response mutates it in place, so the caller sees the merged
            // state through the object it passed in.
            if (existingVastResponse != null)
            {
                response = existingVastResponse;
            }
            else // Create brand new response
            {
                response = new VastResponse();
            }

            // A 0 x 0 size means unset. Both attributes must be positive to be stored, so a 640 x
            // 0 node leaves the size unset for a later node to supply; once set, later nodes never
            // change it.
            if (response.width == 0 && response.height == 0)
            {
                final int width = StringUtils.parseInt((String) creativeNode.b().get(StringDecoder.decode("")));
                final int height = StringUtils.parseInt((String) creativeNode.b().get(StringDecoder.decode("")));

                if (width > 0 && height > 0)
                {
                    response.width = width;
                    response.height = height;
                }
            }

            // Runs on every pass and receives the current creative. Its return replaces the field,
            // so a null return clears an earlier creative.
            response.creative = i_2.a(creativeNode, response.creative, sdk);

            // Parse the media URI only when it is not yet set
            if (response.mediaUri == null)
            {
                final aa mediaFileNode = creativeNode.b(StringDecoder.decode(""));
                if (mediaFileNode != null)
                {
                    final String videoUrl = mediaFileNode.c();
                    // Strings that `StringUtils.isValidString` rejects are skipped, leaving
                    // `mediaUri` null for a later pass to fill.
                    if (StringUtils.isValidString(videoUrl))
                    {
                        response.mediaUri = Uri.parse(videoUrl);
                    }
                }
            }

            // The list read here goes to one overload of `m_2.a`, which fills the flat trackers
            // set. The node itself goes to another overload, which fills the keyed events map.
            final List<aa> trackingEvents = creativeNode.a(StringDecoder.decode(""));
            m_2.a(trackingEvents, response.trackers, context, sdk);
            m_2.a(creativeNode, response.events, context, sdk);

            return response;
        }
        catch (Throwable th)
        {
            // Fields set before the failure stay on a passed-in response even though null is
            // returned.
            sdk.F();
            if (y_2.a())
                sdk.F().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            sdk.ag().a(StringDecoder.decode(""), th);
            return null;
        }
    }

    public i_2 getCreative()
    {
        return creative;
    }

    public Uri getMediaUri()
    {
        return mediaUri;
    }

    public Set<k_2> getTrackers() { return trackers; }

    public Map<String, Set<k_2>> getEvents() { return events; }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastResponse)) return false;

        final VastResponse that = (VastResponse) o;

        // Equal only when size, media URI, creative, trackers and events all match. The null
        // branches for trackers and events never run, since both are always initialized.
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (mediaUri != null ? !mediaUri.equals(that.mediaUri) : that.mediaUri != null) return false;
        if (creative != null ? !creative.equals(that.creative) : that.creative != null) return false;
        if (trackers != null ? !trackers.equals(that.trackers) : that.trackers != null) return false;
        return events != null ? events.equals(that.events) : that.events == null;
    }

    @Override
    public int hashCode()
    {
        // Folds the same six fields as `equals`: width seeds the hash and each later field is
        // added with the 31 multiplier.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (mediaUri != null ? mediaUri.hashCode() : 0);
        result = 31 * result + (creative != null ? creative.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("") + width +
                StringDecoder.decode("") + height +
                StringDecoder.decode("") + mediaUri +
                StringDecoder.decode("") + creative +
                StringDecoder.decode("") + trackers +
                StringDecoder.decode("") + events +
                '}';
    }
}
