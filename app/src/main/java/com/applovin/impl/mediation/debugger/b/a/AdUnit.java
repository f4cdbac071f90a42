/*
 * Builds a read-only view of one mediation ad unit from a JSON object: its id, name and ad format,
 * plus one Network for each object entry in a nested array. The map of b_2 details and the sdk
 * context are not used here but are passed through to each Network, which uses the map to resolve
 * its instances. The first parsed network is kept as the primary one. Sorting AdUnit objects
 * orders them by name, ignoring case.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.model.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class AdUnit
        implements Comparable
{

    public AdUnit(JSONObject jsonobject, Map<String, b_2> map, o_2 sdkcontext)
    {
        adUnitId = JsonUtils.getString(jsonobject, StringDecoder.decode(""), "");
        name = JsonUtils.getString(jsonobject, StringDecoder.decode(""), "");
        // The format may be null, which is why getFormat is marked nullable and getFormatLabel
        // checks for null before reading a label.
        format = MaxAdFormat.formatFromString(JsonUtils.getString(jsonobject, StringDecoder.decode(""), null));
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decode(""), new JSONArray());
        // The capacity matches the array length, but entries that are not JSON objects are
        // skipped, so the list can end up shorter than the array.
        networks = new ArrayList<>(jsonarray.length());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                networks.add(new Network(jsonobject1, map, format, sdkcontext));
            }
        }

        // The first network in the list is treated as the primary one
        if (!networks.isEmpty())
        {
            primaryNetwork = networks.get(0);
        } else
        {
            // This is null when no network entry was parsed, for example when the array is missing
            // or holds no objects, so callers of getPrimaryNetwork must check for null.
            primaryNetwork = null;
        }
    }

    public int compareByName(AdUnit adunit)
    {
        // Letter case is ignored, so two units named "Banner" and "banner" compare as 0 and keep
        // no defined order between them.
        return name.compareToIgnoreCase(adunit.name);
    }

    @Override
    public int compareTo(Object obj)
    {
        // The argument is cast without a check, so comparing against anything other than an AdUnit
        // throws ClassCastException.
        return compareByName((AdUnit)obj);
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    public String getDescription()
    {
        // Joins the name, the id and the format label with fixed text between them; getFormatLabel
        // supplies fallback text when the format is null.
        return (new StringBuilder()).append(StringDecoder.decode("")).append(name).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adUnitId).append(StringDecoder.decode("")).append(getFormatLabel()).toString();
    }

    public String getFormatLabel()
    {
        if (format != null)
        {
            return format.getLabel();
        } else
        {
            return StringDecoder.decode("");
        }
    }

    @Nullable
    public MaxAdFormat getFormat()
    {
        return format;
    }

    public String getName()
    {
        return name;
    }

    public List<Network> getNetworks()
    {
        // Returns the internal list itself, so changes a caller makes to it are seen by this ad
        // unit.
        return networks;
    }

    @Nullable
    public Network getPrimaryNetwork()
    {
        return primaryNetwork;
    }

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String name;
    private final List<Network> networks;
    private final Network primaryNetwork;
}
