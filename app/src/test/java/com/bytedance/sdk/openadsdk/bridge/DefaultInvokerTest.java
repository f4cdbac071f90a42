/*
 * Checks that DefaultInvoker.invoke gives null for method id 1 with an ad page URL, a method the
 * invoker does not hold.
 */
package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultInvokerTest {
    @Test
    public void invokeOfAMethodItDoesNotHaveGivesNull() {
        assertNull(new DefaultInvoker().invoke(1, "https://example.com/ad"));
    }
}
