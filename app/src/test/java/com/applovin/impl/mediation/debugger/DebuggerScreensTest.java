/*
 * Covers mediation debugger screens under Robolectric. One test builds a detail screen from a
 * network's JSON. Another builds the main screen and fills it from a model once the activity has
 * started. A third reads an AdUnit from JSON. Both screen tests give the activity its data before
 * or after onCreate as the comments note. They then walk the ListView adapter's items and pick
 * rows by type, so the checks follow adapter order, not the drawn views.
 */
package com.applovin.impl.mediation.debugger;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.applovin.impl.mediation.debugger.b.a.AdUnit;
import com.applovin.impl.mediation.debugger.model.MediationDebuggerDetail;
import com.applovin.impl.mediation.debugger.ui.activity.DebuggerListActivity;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.detail.NetworkListItem;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Mediation debugger: a network entry shown on the detail screen; ad-unit JSON read into the model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebuggerScreensTest {
    @Test
    public void detailScreenListsTheNetwork() throws Exception {
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        // primary_detail is the text the test later looks for inside the row's detail string.
        MediationDebuggerDetail detail = new MediationDebuggerDetail(new JSONObject()
                .put("name", "TestNetwork").put("state", "complete").put("primary_detail", "1.2.3"), sdk);

        ActivityController<DebuggerListActivity> controller = Robolectric.buildActivity(DebuggerListActivity.class);
        // controller.get() returns the activity instance without running onCreate, which runs only
        // at create() on the next line.
        controller.get().initialize(detail);       // as ActivityLauncher does when the screen is created
        DebuggerListActivity activity = controller.create().get();

        ListView list = activity.findViewById(R.id.listView);
        assertSame(sdk, activity.getSdk());
        // The loop keeps the last NetworkListItem it finds. The test needs at least one.
        NetworkListItem row = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NetworkListItem) row = (NetworkListItem) item;
        }
        assertNotNull(row);
        assertEquals("TestNetwork", row.getTitle().toString());
        assertTrue(row.isExpandable());
        // contains() rather than equals, so the row's detail may hold more text around "1.2.3".
        assertTrue(row.getDetail().toString().contains("1.2.3"));
        // The adapter must report as many view types as ListItem defines, since ListView reuses
        // row views by type.
        assertEquals(ListItem.getTypeCount(), list.getAdapter().getViewTypeCount());
    }

    @Test
    public void mainScreenListsTheNetworksOfTheDebugData() throws Exception {
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        java.util.List<com.applovin.impl.mediation.debugger.b.c.b_2> networks = new java.util.ArrayList<>();
        networks.add(new com.applovin.impl.mediation.debugger.b.c.b_2(new JSONObject().put("name", "Beta"), sdk));
        // Two networks in the order Beta then Alpha, and only Alpha has integration_status
        // "error".
        networks.add(new com.applovin.impl.mediation.debugger.b.c.b_2(new JSONObject().put("name", "Alpha").put("integration_status", "error"), sdk));
        com.applovin.impl.mediation.debugger.ui.b.b_2 model = new com.applovin.impl.mediation.debugger.ui.b.b_2(RuntimeEnvironment.getApplication());

        ActivityController<com.applovin.mediation.MaxDebuggerActivity> controller =
                Robolectric.buildActivity(com.applovin.mediation.MaxDebuggerActivity.class);
        // As with the detail screen, the adapter is set on the instance before create() runs
        // onCreate. Here start() runs as well.
        controller.get().setListAdapter(model, sdk.E());    // as the debugger does when its screen is created
        com.applovin.mediation.MaxDebuggerActivity activity = controller.create().start().get();
        // The model is filled only after the activity has started. The looper is then idled, so
        // work posted to the main thread has run before the list is read.
        model.a(networks, new java.util.ArrayList<>(), new java.util.ArrayList<>(), new java.util.ArrayList<>(),
                null, "v1", "device-1", null, sdk);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertSame(sdk, activity.getSdk());
        ListView list = activity.findViewById(R.id.listView);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only rows of type a are collected, in adapter order.
            if (item instanceof com.applovin.impl.mediation.debugger.ui.b.a.a) names.add(((ListItem) item).getTitle().toString());
        }
        // The names keep the order in which the networks were given (Beta, Alpha), not
        // alphabetical order.
        assertEquals(java.util.Arrays.asList("Beta", "Alpha"), names);
        assertEquals(1, model.j().size());                  // the network with an integration error
    }

    @Test
    public void adUnitJsonReadIntoModel() throws Exception {
        // The debug JSON's keys are hidden (empty) strings, so one "" entry serves every field here.
        AdUnit unit = new AdUnit(new JSONObject().put("", "BANNER"), new HashMap<>(), new o_2("k", RuntimeEnvironment.getApplication()));
        assertEquals("BANNER", unit.getAdUnitId());
        assertEquals("BANNER", unit.getFormatLabel());
        // The empty map gives no networks, so the network list is empty and there is no primary
        // network.
        assertTrue(unit.getNetworks().isEmpty());
        assertNull(unit.getPrimaryNetwork());
    }
}
