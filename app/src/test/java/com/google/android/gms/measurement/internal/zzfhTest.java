/*
 * Checks that zzfh's zza hands an intent to the injected starter only for one awaited action. A
 * null intent and any other action start nothing, and the started intent names this app's package
 * as its component. A null starter is rejected at construction with a NullPointerException.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class zzfhTest {

    @Test
    public void startsTheServiceOnlyForTheAwaitedAction() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        // The lambda records each intent instead of starting anything, so the list shows exactly
        // what zza passed on.
        zzfh receiver = new zzfh((c, i) -> started.add(i));
        receiver.zza(context, null);
        receiver.zza(context, new Intent("other.action"));
        assertTrue(started.isEmpty());
        // the awaited action's name is hidden (empty here), so an intent with an empty action takes that branch
        receiver.zza(context, new Intent(""));
        assertEquals(1, started.size());
        assertEquals(context.getPackageName(), started.get(0).getComponent().getPackageName());
        assertThrows(NullPointerException.class, () -> new zzfh(null));
    }
}
