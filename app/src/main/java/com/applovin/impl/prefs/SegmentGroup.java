/*
 * Builds a group from a JSON definition and one SegmentItem per b_2.b_3 value, then decides which
 * level the group reaches from which items are enabled. The constructor gives each item a status
 * from three id lists and creates the items in values() order, so getItem can index them by key
 * minus one. It then loads the group's active and pending flags from two stored preference texts.
 * TargetingSettings later replaces flags and item state through the set and apply methods, and
 * getLevel reads both fresh on each call.
 */
package com.applovin.impl.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.prefs.b_2;
import com.applovin.impl.sdk.c.e;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import overlay.Lookup;

public class SegmentGroup {

    private final String name;
    private final List<Integer> firstLevelIds;
    private final List<Integer> secondLevelIds;
    private final List<Integer> thirdLevelIds;
    private final int priority;
    private final List<SegmentItem> items = new ArrayList<>();
    private boolean active;
    private boolean pending;

    public SegmentGroup(JSONObject definition) {
        this.priority = JsonUtils.getInt(definition, Lookup.decode(""), -1);
        this.name = JsonUtils.getString(definition, Lookup.decode(""), "");
        this.firstLevelIds = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        this.secondLevelIds = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        this.thirdLevelIds = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        List<Integer> activeList = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        List<Integer> pendingList = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        List<Integer> bothList = JsonUtils.getIntegerList(definition, Lookup.decode(""), new ArrayList<>());
        // Status precedence per key: bothList beats activeList, which beats pendingList, and a key
        // in none keeps b_2.e.a. For example, a key in activeList and pendingList but not bothList
        // gets b_2.e.b.
        for (b_2.b_3 key : b_2.b_3.values()) {
            b_2.e status = b_2.e.a;
            if (bothList.contains(key.l)) {
                status = b_2.e.d;
            } else if (activeList.contains(key.l)) {
                status = b_2.e.b;
            } else if (pendingList.contains(key.l)) {
                status = b_2.e.c;
            }
            // The group's priority is passed as the item's index, so every item in the group reads
            // the same character position of its per-key text.
            SegmentItem item = new SegmentItem(key, priority, status);
            items.add(item);
        }

        // load initial state pending and active
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(o_2.au());
        String value = e.a(com.applovin.impl.sdk.c.d.A.a(), null, String.class, prefs);
        String value2 = e.a(com.applovin.impl.sdk.c.d.B.a(), null, String.class, prefs);
        setActiveFromText(value);
        setPendingFromText(value2);
    }

    
    public b_2.a getLevel() {
        List<Integer> enabled = new ArrayList<>();
        for (SegmentItem item : items) {
            if (item.isEnabledFor(this.active, this.pending)) {
                enabled.add(item.getKey().l);
            }
        }

        // Levels are tested from first to third, and the first list fully covered by the enabled
        // keys wins. An empty list is always covered, so an empty firstLevelIds makes every call
        // return b_2.a.a.
        if (enabled.containsAll(firstLevelIds)) {
            return b_2.a.a;
        }

        if (enabled.containsAll(secondLevelIds)) {
            return b_2.a.b;
        }
        if (enabled.containsAll(thirdLevelIds)) {
            return b_2.a.c;
        }
        return b_2.a.d;
    }

    public b_2.e getStatus(int key) {
        SegmentItem item = getItem(key);
        return item != null ? item.getStatus() :  b_2.e.a;
    }

    public String getGroupName() {
        return this.name;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isPending() {
        return this.pending;
    }


    public b_2.d getDetail(int key) {
        SegmentItem item = getItem(key);
        return item != null ? b_2.d.a(item.isActive(), item.isPending()) : b_2.d.d;
    }

    public boolean isMatched(int key) {
        SegmentItem item = getItem(key);
        return item != null && item.isEnabledFor(this.active, this.pending);
    }

    @Nullable
    public SegmentItem getItem(int key) {
        // Accepts keys from b_2.b_3.a.l up to the number of values and maps a key to items.get(key
        // - 1), relying on the constructor's values() order; key 3 gives the third item. Other
        // keys give null.
        if (b_2.b_3.a.l <= key && key <= b_2.b_3.values().length) {
            return items.get(key - 1);
        }
        return null;
    }

    public void setPendingFromText(String text) {
        // Passes priority minus one, so a priority of 755 passes 754 and the default -1 passes -2.
        this.pending = b_2.a(text, this.priority -1);
    }

    public void applyItemC(String text) {
        for (SegmentItem item : items) {
            item.setPendingFromText(text);
        }
    }

    /**
     * After this, only items with status b_2.e.a count as enabled, since the other statuses need
     * an item flag and every item flag is now false.
     */
    public void reset() {
        active = false;
        pending = false;
        for (SegmentItem item : items) {
            item.reset();
        }
    }

    public void applyItemB(String text) {
        for (SegmentItem item: items) {
            item.setActiveFromText(text);
        }
    }

    
    /**
     * Checks the lists in the reverse of getLevel's order, so a key listed in several lists
     * reports the third level before the second or first.
     */
    public b_2.a getLevelFor(int key) {
        if (this.thirdLevelIds.contains(key)) {
            return b_2.a.c;
        }
        if (this.secondLevelIds.contains(key)) {
            return b_2.a.b;
        }
        if (this.firstLevelIds.contains(key)) {
            return b_2.a.a;
        }
        return b_2.a.d;
    }

    public void setActiveFromText(String text) {
        this.active = b_2.a(text, this.priority - 1);
    }

    public void applyItemText(int key, String text) {
        SegmentItem item = getItem(key);
        if (item != null) {
            item.applyCharAt(text);
        }
    }
}
