/*
 * Pairs a map from string keys to lists of Version with a separate flat list of versions, and
 * gives the pair value semantics through equals and hashCode. The constructor keeps the references
 * it is given, so later changes to the map or the list show through this object and change its
 * hash code. Equality between groups depends, in the end, on Version.equals, which ignores each
 * version's source and rank.
 */
package com.applovin.impl.mediation.debugger.b.b;

import java.util.List;
import java.util.Map;

import overlay.StringDecoder;

public class VersionGroups
{

    public VersionGroups(Map<String, List<Version>> map, List<Version> list)
    {
        // Neither argument is checked, so either one may be null; equals and hashCode handle null.
        versionsByNetwork = map;
        versions = list;
    }

    public boolean canEqual(Object obj)
    {
        return obj instanceof VersionGroups;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof VersionGroups))
        {
            return false;
        }
        VersionGroups versiongroups = (VersionGroups)obj;
        // The other object's canEqual is consulted as well, for the same reason as in Version, so
        // a subclass can refuse equality.
        if (!versiongroups.canEqual(this))
        {
            return false;
        }
        Map<String, List<Version>> map = getVersionsByNetwork();
        obj = versiongroups.getVersionsByNetwork();
        // Map.equals compares the entries regardless of insertion order, while List.equals is
        // order-sensitive, so the same versions in a different order count as unequal.
        if (map != null ? !map.equals(obj) : obj != null)
        {
            return false;
        }
        List<Version> list = getVersions();
        List<Version> otherlist = versiongroups.getVersions();
        if (list != null ? !list.equals(otherlist) : otherlist != null)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public List<Version> getVersions()
    {
        return versions;
    }

    public Map<String, List<Version>> getVersionsByNetwork()
    {
        return versionsByNetwork;
    }

    @Override
    public int hashCode()
    {
        // The result is (59 + h(map))·59 + h(list), with 43 for a null field; for example, if both
        // fields are null this gives (43 + 59)·59 + 43 = 6061.
        int j = 43;
        Object obj = getVersionsByNetwork();
        int i;
        if (obj == null)
        {
            i = 43;
        } else
        {
            i = obj.hashCode();
        }
        obj = getVersions();
        i = (i + 59) * 59;
        if (obj != null)
        {
            j = obj.hashCode();
        }
        return i + j;
    }

    @Override
    public String toString()
    {
        // Prints both fields by their own toString, which for each Version includes its source,
        // rank and validity.
        return (new StringBuilder()).append(StringDecoder.decode("")).append(getVersionsByNetwork()).append(StringDecoder.decode("")).append(getVersions()).append(StringDecoder.decode("")).toString();
    }

    private final Map<String, List<Version>> versionsByNetwork;
    private final List<Version> versions;
}
