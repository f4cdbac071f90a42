/*
 * Holds one key's status within a group, its own active and pending flags read from shared texts,
 * and a state taken from one digit of the key's own stored text. isEnabledFor combines these with
 * the group's flags. The constructor loads all three from default shared preferences, and
 * TargetingSettings later replaces them through the setters.
 */
package com.applovin.impl.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.prefs.b_2;
import com.applovin.impl.sdk.c.e;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;

import overlay.Lookup;

public class SegmentItem {

    private final int index; // 1-based position of the digit read by applyCharAt
    private final b_2.b_3 key;

    private final b_2.e status;
    private boolean active;
    private boolean pending;
    private b_2.c_2 state;

    public SegmentItem(b_2.b_3 key, int index, b_2.e status) {
        this.key = key;
        this.index = index;
        this.status = status;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(o_2.au());
        String value = e.a(Lookup.decode("") + key.l, null, String.class, prefs);
        String value2 = e.a(com.applovin.impl.sdk.c.d.C.a(), null, String.class, prefs);
        String value3 = e.a(com.applovin.impl.sdk.c.d.D.a(), null, String.class, prefs);
        applyCharAt(value);
        setActiveFromText(value2);
        setPendingFromText(value3);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPending() {
        return pending;
    }

    public void applyCharAt(@Nullable String text) {
        // A null text, or one shorter than index, gives state b_2.c_2.d. With index 3, "012"
        // passes digit 2 to b_2.c_2.a, while "01" gives d. A non-digit character leaves the
        // previous state untouched.
        if (text == null || index > text.length()) {
            this.state = b_2.c_2.d;
        } else {
            String ch = String.valueOf(text.charAt(index - 1));
            if (StringUtils.isNumeric(ch)) {
                int itemValue = Integer.parseInt(ch);
                this.state = b_2.c_2.a(itemValue);
            }
        }
    }

    
    /**
     * Status b_2.e.a passes before state is looked at. Otherwise a state found in status.e blocks
     * the item, and status b_2.e.d may pass by either the active or the pending route, each
     * needing both the group's flag and the item's flag.
     */
    public boolean isEnabledFor(boolean activeFresh, boolean pendingFresh) {
        // no control, segment always is active
        if (this.status == b_2.e.a) {
            return true;
        }

        // state in ignored list
        if (this.status.e.contains(this.state)) {
            return false;
        }

        boolean activeItem = this.status == b_2.e.b || this.status == b_2.e.d;
        if (activeFresh && activeItem && this.active) {
            return true;
        }

        boolean pendingItem = this.status == b_2.e.c || this.status == b_2.e.d;
        return pendingFresh && pendingItem && this.pending;
    }

    public void setActiveFromText(String text) {
        // Unlike applyCharAt, the flags use key.l minus one rather than index, so each item reads
        // its own position in the shared text.
        this.active = b_2.a(text, key.l - 1);
    }

    public void reset() {
        this.active = false;
        this.pending = false;
        this.state = b_2.c_2.d;
    }

    public void setPendingFromText(String text) {
        this.pending = b_2.a(text, this.key.l - 1);
    }

    public b_2.b_3 getKey() {
        return key;
    }

    public b_2.e getStatus() {
        return status;
    }
}
