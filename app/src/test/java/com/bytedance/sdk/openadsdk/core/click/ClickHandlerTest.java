/*
 * Robolectric tests of how click handlers act on an ad: which activity a click starts, when a
 * click is dropped, and which callbacks an open-type click makes. The click helper runs one
 * BaseClickHandler click and returns the next activity the shadow application recorded as started,
 * or null if none was started. The last boolean passed to onClick is the same flag that
 * canHandleClick weighs against the ad's skip flag.
 */
package com.bytedance.sdk.openadsdk.core.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.launch.OpenCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent click(AdModel ad) {
        new BaseClickHandler(app, ad, "slot", 1).onClick(new View(app), 1, 2, 3, 4, null, true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickOpensDeepLinkElseLandingPage() {
        AdModel ad = new AdModel();
        ad.setDeepLink(new AdModel.DeepLink("market://details?id=x", null));
        ad.setLandingUrl("https://example.com/land");
        // With a deep link set, its URI becomes the started activity's data, and the landing URL
        // is not used.
        assertEquals("market://details?id=x", click(ad).getDataString());

        // Clearing the deep link makes the click fall back to an ACTION_VIEW of the landing URL.
        ad.setDeepLink(null);
        Intent page = click(ad);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/land", page.getDataString());
    }

    @Test
    public void skipFlagDropsClicksNotMadeByTheUser() {
        AdModel ad = new AdModel();
        ad.setSkipFlag(1);
        View v = new View(app);
        // With skip flag 1 the result turns on the last argument: false drops the click, true lets
        // it through.
        assertFalse(BaseClickHandler.canHandleClick(v, ad, false));
        assertTrue(BaseClickHandler.canHandleClick(v, ad, true));
        // A landing URL is set so that a handled click would start an activity; since none starts,
        // the click was dropped.
        ad.setLandingUrl("https://example.com/land");
        new BaseClickHandler(app, ad, "slot", 1).onClick(v, 0, 0, 0, 0, null, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openClickWithoutExtraParamsOpensAndCallsBack() {
        AdModel ad = new AdModel();
        // The click callback receives the ad's interaction type, so 4 comes back as "click 4".
        ad.setInteractionType(4);
        List<String> seen = new ArrayList<>();
        NativeVideoClickHandler handler = new NativeVideoClickHandler(app, ad, "slot", 1);
        handler.setListener(new OpenCallback() {
            @Override public void setProgress(int progress) { }
            @Override public void onOpen() { seen.add("open"); }
        });
        handler.setClickCallback((v, type) -> seen.add("click " + type));
        // onOpen runs before the click callback, giving [open, click 4]; setProgress records
        // nothing.
        handler.onClick(new View(app), 1, 2, 3, 4, null, true);
        assertEquals("[open, click 4]", seen.toString());
    }
}
