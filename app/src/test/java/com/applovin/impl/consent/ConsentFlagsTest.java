/*
 * Stores the three consent flags through ConsentFlagManager in the Robolectric application's
 * preferences and reads them back. Each setter returns true only when the stored value actually
 * changed. setUp clears the two static fields of the preference store before every test, so a test
 * never reads preferences tied to an earlier test's application.
 */
package com.applovin.impl.consent;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Consent: the consent flags stored, read back and reported as changed only on a real change.
 * (The consent-flow state machine itself, ConsentFlowManager, reads server setting integerSetting108 when made,
 * and the server-setting registry cannot load its hidden (empty) names: README "Hidden strings".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsentFlagsTest {
    /**
     * Set again in setUp, so each test gets the application Robolectric built for it.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(com.applovin.impl.sdk.c.e.class, "a", null);   // the preference store keeps the first app's preferences in statics
        ReflectionHelpers.setStaticField(com.applovin.impl.sdk.c.e.class, "b", null);
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void flagsChangeOnlyWhenTheValueDoes() {
        // Before any write, readValue gives null rather than false, so "never set" can be told
        // apart from "set to false".
        assertNull(ConsentFlagManager.getPrimaryFlag().readValue(ctx));
        // Writing the same value again returns false, while a real change returns true. The
        // sequence unset → true → true → false shows both cases.
        assertTrue(ConsentFlagManager.setPrimaryFlag(true, ctx));      // unset -> true
        assertFalse(ConsentFlagManager.setPrimaryFlag(true, ctx));     // no change
        assertTrue(ConsentFlagManager.setPrimaryFlag(false, ctx));     // true -> false
        assertEquals(Boolean.FALSE, ConsentFlagManager.getPrimaryFlag().readValue(ctx));

        assertTrue(ConsentFlagManager.setSecondaryFlag(true, ctx));
        assertEquals(Boolean.TRUE, ConsentFlagManager.getSecondaryFlag().readValue(ctx));
        assertNull(ConsentFlagManager.getTertiaryFlag().readValue(ctx));   // flags are independent
        assertFalse(ConsentFlagManager.setPrimaryFlag(true, null));        // no context, nothing stored
    }
}
