/*
 * Saves boolean, int, long and string-set values with e.a through one shared editor and commits
 * them. It reads each value back with a typed e.a call that falls back to the given default when a
 * key is missing. It then writes a raw boolean under a SettingKey2 key name and reads it through
 * PreferencesManager.get. Clearing the static fields first keeps this test from reading
 * preferences tied to an earlier application.
 */
package com.applovin.impl.sdk.c;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.cache.PreferencesManager;
import com.applovin.impl.sdk.cache.SettingKey2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings: values saved to the preference store and read back, typed, with defaults for what is missing.
 * (The server settings of c.b_2 cannot load: their hidden names are all empty and the registry refuses a
 * second "" key — README "Hidden strings". For the same reason a save without the caller's editor is dropped
 * once an SDK core has made its store: it first reads setting b_2.gl.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesStoreTest {
    @Test
    public void savesAndReadsBackTypedValues() throws Exception {
        ReflectionHelpers.setStaticField(e.class, "a", null);   // the store keeps the first app's preferences in statics
        ReflectionHelpers.setStaticField(e.class, "b", null);
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = ctx.getSharedPreferences("store", Context.MODE_PRIVATE);
        // One editor is used for all four writes. Edits become readable only after the commit
        // below, so every read has to come after it.
        SharedPreferences.Editor editor = prefs.edit();
        e.a("flag", Boolean.TRUE, prefs, editor);
        e.a("count", 3, prefs, editor);
        e.a("stamp", 12L, prefs, editor);
        Set<String> set = new HashSet<>();
        set.add("x");
        e.a("set", set, prefs, editor);
        editor.commit();

        // The read overload takes a Class argument where the write overload takes the editor. The
        // FALSE default is ignored because "flag" exists.
        assertEquals(Boolean.TRUE, e.a("flag", Boolean.FALSE, Boolean.class, prefs));
        assertEquals(Integer.valueOf(3), e.a("count", 0, Integer.class, prefs));
        assertEquals(Long.valueOf(12L), e.a("stamp", 0L, Long.class, prefs));
        // The raw Set.class with a null default still gives back a set equal to the one saved,
        // containing "x".
        assertEquals(set, e.a("set", null, Set.class, prefs));
        // "missing" was never written, so the given default comes back.
        assertEquals("dflt", e.a("missing", "dflt", String.class, prefs));

        // The descriptive key names read through the same store (its file name is a hidden, empty string).
        ctx.getSharedPreferences("", 0).edit().putBoolean(SettingKey2.booleanSetting3.a(), true).commit();
        assertEquals(Boolean.TRUE, PreferencesManager.get(SettingKey2.booleanSetting3, null, ctx));
        // booleanSetting4 was never written, so the null default is returned.
        assertNull(PreferencesManager.get(SettingKey2.booleanSetting4, null, ctx));
    }
}
