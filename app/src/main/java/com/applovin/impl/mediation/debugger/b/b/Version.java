/*
 * Parses a version string by splitting it on a separator, then keeps the trimmed major, minor,
 * patch and build parts, along with the source text and a rank. The version counts as valid only
 * when the split gives three or four parts; otherwise every part is an empty string. Equality and
 * the hash code depend only on the four parts, so the source, rank and validity never affect
 * whether two versions are equal.
 */
package com.applovin.impl.mediation.debugger.b.b;

import overlay.StringDecoder;

public class Version
{

    public Version(String s)
    {
        // With no rank supplied, the rank is -1.
        this(s, -1);
    }

    public Version(String s, int i)
    {
        source = s;
        rank = i;
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings, which changes the part count that decides validity.
        String[] parts = s.split(StringDecoder.decode(""));
        boolean flag;
        if (parts.length == 3 || parts.length == 4)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        valid = flag;
        if (flag)
        {
            major = normalize(parts[0]);
            minor = normalize(parts[1]);
            patch = normalize(parts[2]);
            if (parts.length == 4)
            {
                build = normalize(parts[3]);
            } else
            {
                // A three-part version gets an empty build, so it equals a four-part version only
                // if that version's fourth part is empty after normalizing.
                build = "";
            }
        } else
        {
            // All invalid versions get empty parts, so any two invalid versions are equal no
            // matter what source text they came from.
            major = "";
            minor = "";
            patch = "";
            build = "";
        }
    }

    // Turns soft hyphens into spaces and trims the result
    private String normalize(String s)
    {
        return s.replace('\u00ad', ' ').trim();
    }

    public boolean canEqual(Object obj)
    {
        // Checking this on the other object keeps equals symmetric: a subclass that narrows
        // canEqual can refuse to be equal to a plain Version.
        return obj instanceof Version;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof Version))
        {
            return false;
        }
        Version version = (Version)obj;
        if (!version.canEqual(this))
        {
            return false;
        }
        String s = getMajor();
        obj = version.getMajor();
        if (s != null ? !s.equals(obj) : obj != null)
        {
            return false;
        }
        s = getMinor();
        obj = version.getMinor();
        if (s != null ? !s.equals(obj) : obj != null)
        {
            return false;
        }
        s = getPatch();
        obj = version.getPatch();
        if (s != null ? !s.equals(obj) : obj != null)
        {
            return false;
        }
        s = getBuild();
        obj = version.getBuild();
        if (s != null ? !s.equals(obj) : obj != null)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public String getBuild()
    {
        return build;
    }

    public String getMajor()
    {
        return major;
    }

    public String getMinor()
    {
        return minor;
    }

    public String getPatch()
    {
        return patch;
    }

    public int getRank()
    {
        return rank;
    }

    public String getSource()
    {
        return source;
    }

    @Override
    public int hashCode()
    {
        // Unrolled, this gives (((59 + h(major))·59 + h(minor))·59 + h(patch))·59 + h(build), with
        // 43 standing in for a null part; int overflow wraps. It uses the same four fields as
        // equals, so equal versions hash alike.
        int j = 43;
        Object obj = getMajor();
        int i;
        if (obj == null)
        {
            i = 43;
        } else
        {
            i = obj.hashCode();
        }
        obj = getMinor();
        i = (i + 59) * 59;
        int k;
        if (obj == null)
        {
            k = 43;
        } else
        {
            k = obj.hashCode();
        }
        obj = getPatch();
        k = (i + k) * 59;
        if (obj == null)
        {
            i = 43;
        } else
        {
            i = obj.hashCode();
        }
        obj = getBuild();
        i = (k + i) * 59;
        if (obj != null)
        {
            j = obj.hashCode();
        }
        return i + j;
    }

    public boolean isEmpty()
    {
        // Only the major part is compared against a fixed string; the minor, patch and build parts
        // are ignored.
        return major.equals(StringDecoder.decode(""));
    }

    public boolean isValid()
    {
        return valid;
    }

    @Override
    public String toString()
    {
        // Unlike equals, this output includes the source, rank and validity, so two equal versions
        // can print differently.
        return (new StringBuilder()).append(StringDecoder.decode("")).append(getMajor()).append(StringDecoder.decode("")).append(getMinor()).append(StringDecoder.decode("")).append(getPatch()).append(StringDecoder.decode("")).append(getBuild()).append(StringDecoder.decode("")).append(getSource()).append(StringDecoder.decode("")).append(getRank()).append(StringDecoder.decode("")).append(isValid()).append(StringDecoder.decode("")).toString();
    }

    private final String build;
    private final String major;
    private final String minor;
    private final String patch;
    private final int rank;
    private final String source;
    private final boolean valid;
}
