/*
 * Keeps cached values read from default shared preferences and one SegmentGroup built from fixed
 * defaults, and keeps both in step by listening for preference changes. Each changed key is
 * matched against known preference keys and routed either to a cached field or to the group's flag
 * and item setters. After a handled change it logs when y_2.a() allows and calls sdk.k(). A null
 * key drops the caches and resets the groups instead. describe and getSegmentName format the
 * cached values for display.
 */
package com.applovin.impl.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.prefs.b_2;
import com.applovin.impl.sdk.c.e;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.Lookup;

public class TargetingSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final List<SegmentGroup> segments = new ArrayList<>();

    
    private final o_2 sdk;

    @Nullable
    private Integer cachedLevel;

    @Nullable
    private String cachedName;

    @Nullable
    private Integer cachedCount;

    public TargetingSettings(o_2 sdk) {
        this.sdk = sdk;
        e pm = sdk.N();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(o_2.au());
        // Only the default preferences file is watched; SegmentGroup and SegmentItem read their
        // initial texts from that same file.
        prefs.registerOnSharedPreferenceChangeListener(this);
        this.cachedLevel = pm.b(com.applovin.impl.sdk.c.d.w, null, prefs);
        this.cachedName = pm.b(com.applovin.impl.sdk.c.d.x, null, prefs);
        this.cachedCount = e.a(com.applovin.impl.sdk.c.d.y.a(), null, Integer.class, prefs);
        // Only this one group is ever added to the list in this class.
        SegmentGroup seg = new SegmentGroup(buildDefaults());
        this.segments.add(seg);
    }

    private JSONObject buildDefaults() {
        try {
            JSONObject d = new JSONObject();
            d.put(Lookup.decode(""), 755);
            d.put(Lookup.decode(""), Lookup.decode(""));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(1, 3, 4)));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(2, 7, 9, 10)));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(2, 7, 9, 10)));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(1, 2, 3, 4, 7, 9, 10)));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(1, 2, 7, 9, 10)));
            d.put(Lookup.decode(""), CollectionUtils.toJSONArray(Arrays.asList(2, 7, 9, 10)));
            return d;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
    private void reset() {
        this.cachedLevel = null;
        this.cachedCount = null;
        this.cachedName = null;
        for (SegmentGroup s : this.segments) {
            s.reset();
        }
    }

    @Nullable
    public String getSegmentName() {
        return toLabel(cachedLevel);
    }

    /**
     * Builds three lines, each led by a newline. Null values print as the text null, so with
     * nothing cached every line ends in null.
     */
    public String describe() {
        return formatPair(Lookup.decode(""), getSegmentName())
                + formatPair(Lookup.decode(""), cachedName)
                + formatPair(Lookup.decode(""), String.valueOf(cachedCount));
    }

    @Nullable
    public Integer getCount() {
        return cachedCount;
    }

    
    @Nullable
    public String getLabel() {
        return cachedName;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<SegmentGroup> getSegments() {
        return this.segments;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, @Nullable String key) {
        // A null key, which Android sends when the preferences are cleared, drops every cache and
        // resets the groups. It returns before sdk.k() is called.
        if (key == null) {
            sdk.F();
            if (y_2.a()) {
                sdk.F().b(Lookup.decode(""), Lookup.decode(""));
            }
            reset();
            return;
        }

        String value = "";

        // Exact key matches are tried before the substring test at the end, so a known key is
        // never handled as a per-item key.
        if (key.equals(com.applovin.impl.sdk.c.d.w.a())) {
            this.cachedLevel = e.a(key, null, Integer.class, sp);
            value = String.valueOf(this.cachedLevel);

        } else if (key.equals(com.applovin.impl.sdk.c.d.y.a())) {
            this.cachedCount = e.a(key, null, Integer.class, sp);
            value = String.valueOf(this.cachedCount);

        } else if (key.equals(com.applovin.impl.sdk.c.d.x.a())) {
            this.cachedName = e.a(key, null, String.class, sp);
            value = this.cachedName;
        } else if (key.equals(com.applovin.impl.sdk.c.d.A.a())) {
            value = e.a(key, null, String.class, sp);
            // The A and B texts set the flags of every group, while the C and D texts set the
            // active and pending flags of every item.
            for (SegmentGroup s : this.segments) {
                s.setActiveFromText(value);
            }
        } else if (key.equals(com.applovin.impl.sdk.c.d.B.a())) {
            value = e.a(key, null, String.class, sp);
            for (SegmentGroup s : this.segments) {
                s.setPendingFromText(value);
            }
        } else if (key.equals(com.applovin.impl.sdk.c.d.C.a())) {
            value = e.a(key, null, String.class, sp);
            for (SegmentGroup s : this.segments) {
                s.applyItemB(value);
            }
        } else if (key.equals(com.applovin.impl.sdk.c.d.D.a())) {
            value = e.a(key, null, String.class, sp);
            for (SegmentGroup s : this.segments) {
                s.applyItemC(value);
            }
        } else if (key.contains(Lookup.decode(""))) {
            value = e.a(key, null, String.class, sp);
            // Removing the marker leaves the key number: a key made of the marker and 5 gives "5".
            // The number is applied only if it is numeric and in getItem's range, but otherwise
            // the value is still logged and sdk.k() still runs.
            String keyNumber = key.replace(Lookup.decode(""), "");
            if (StringUtils.isNumeric(keyNumber)) {
                int result = Integer.parseInt(keyNumber);
                if (b_2.b_3.a.l <= result && result <= b_2.b_3.values().length) {
                    for (SegmentGroup s : this.segments) {
                        s.applyItemText(result,value);
                    }
                }
            }
        }
        else {
            // other keys are ignored
            return;
        }
        // Reached for every handled key, including a per-item key whose number was rejected.
        // Unknown keys returned earlier and skip both the log and sdk.k().
        sdk.F();
        if (y_2.a()) {
            sdk.F().b(Lookup.decode(""), Lookup.decode("") + key + Lookup.decode("") + value);
        }
        sdk.k();
    }

    @Nullable
    private String toLabel(@Nullable Integer code) {
        // Checked first because switching on a null Integer would throw NullPointerException while
        // unboxing.
        if (code == null) {
            return null;
        }
        switch (code) {
            case 2:
                return Lookup.decode("");
            case 3:
                return Lookup.decode("");
            case 5:
                return Lookup.decode("");
            case 6:
                return Lookup.decode("");
            case 7:
                return Lookup.decode("");
            case 10:
                return Lookup.decode("");
            case 21:
                return Lookup.decode("");
            case 28:
                return Lookup.decode("");
            case 31:
                return Lookup.decode("");
            case 76:
                return Lookup.decode("");
            case 90:
                return Lookup.decode("");
            case 123:
                return Lookup.decode("");
            case 300:
                return Lookup.decode("");
            case 303:
                return Lookup.decode("");
            case 306:
                return Lookup.decode("");
            case 309:
                return Lookup.decode("");
            case 348:
                return Lookup.decode("");
        }
        // Any code without a case, such as 1 or 4, also gives null.
        return null;
    }

    private String formatPair(String label, String value) {
        // Each pair begins with a newline, so describe's output starts with a line break.
        return "\n" + label + Lookup.decode("") + value;
    }
}
