/*
 * Commits a TCF consent string to the default shared preferences before TargetingSettings is
 * built, so whatever it reads sees the value. It then checks the single segment group's status,
 * detail, match and item for single purposes.
 */
package com.applovin.impl.prefs;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.applovin.impl.sdk.o_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TCF: the consent strings in the default preferences turned into the segment group's purpose states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TargetingSettingsTest {
    @Test
    public void readsPurposeConsentsIntoSegments() {
        // The TCF preference names are hidden (empty) strings, so the consent and legitimate-interest
        // strings share one key here; purposes 2 and 10 are set in it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("", "0100000001").commit();
        TargetingSettings settings = new TargetingSettings(new o_2("test-key", RuntimeEnvironment.getApplication()));

        assertEquals(1, settings.getSegments().size());
        SegmentGroup group = settings.getSegments().get(0);
        assertEquals(b_2.e.d, group.getStatus(2));        // purpose 2 is in the default lists
        assertEquals(b_2.e.a, group.getStatus(1));        // purpose 1 is not: no control
        assertEquals(b_2.d.a, group.getDetail(2));        // consented and legitimate interest
        assertEquals(b_2.d.a, group.getDetail(10));
        assertEquals(b_2.d.d, group.getDetail(7));        // neither
        assertTrue(group.isMatched(1));                   // uncontrolled purposes always match
        // Purpose 11 lies past the ten-character string and has no item.
        assertNull(group.getItem(11));
    }
}
