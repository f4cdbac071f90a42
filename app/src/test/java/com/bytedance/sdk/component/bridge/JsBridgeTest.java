/*
 * Exercises the web-page bridge end to end under Robolectric. Each test builds a BridgeManager
 * over a WebView, with a JsBridge2 and a Gson-backed adapter, and registers sync, async or
 * factory-made methods. It then feeds a BridgeMessage to JsBridge2.handleMessage as if the page
 * had sent it. Outcomes are read from state the registered method captures and from the last
 * JavaScript the shadow WebView evaluated, which is where replies land. setUp runs before every
 * test, so each starts with a fresh web view, bridge and builder. The one test that sets the
 * static BridgeManager.factory clears it in a finally block.
 */
package com.bytedance.sdk.component.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.jsb.handler.VideoProgressHandler;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/** Job 3: a message from the page reaches the registered method with its access level; replies go back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    /**
     * message() passes this full URL as both origin and host, so the trust test, which only adds
     * "ads.example.test", relies on the bridge matching that host inside the URL.
     */
    private static final String PAGE = "https://ads.example.test/page";
    private WebView webView;
    private JsBridge2 bridge;
    private BridgeBuilder builder;

    @Before
    public void setUp() {
        // A new WebView per test keeps getLastEvaluatedJavascript null until a reply is sent,
        // which the async test asserts before it fails its method.
        webView = new WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl(PAGE);
        bridge = new JsBridge2();
        // The adapter builds a new Gson on every call and turns the params JSON into the method's
        // declared type, for example {"a":2,"b":3} into a Sum.
        builder = BridgeManager.builder(webView).setBridge(bridge).setNamespace("nativeBridge").setAdapter(new JsonAdapter() {
            public <T> T fromJson(String json, Type type) { return new Gson().fromJson(json, type); }

            public <T> String toJson(T data) { return new Gson().toJson(data); }
        });
    }

    /**
     * Every message carries callback id "cb1" and an empty target and extra, and one argument
     * fills both origin and host, so trust depends on that string alone.
     */
    private static BridgeMessage message(String host, String method, String params) {
        return BridgeMessage.builder().setOrigin(host).setHost(host).setMethodName(method).setParams(params)
                .setCallbackId("cb1").setTargetName("").setExtra("").build();
    }

    /**
     * Gson fills these package-private fields by name without accessors, so {"a":2,"b":3} gives
     * a=2 and b=3.
     */
    public static class Sum {
        int a, b;
    }

    @Test
    public void syncMethodAnswersATrustedPageWithItsAccessLevel() {
        // Listing the page host is what makes the call arrive with AccessLevel.TRUSTED, as
        // asserted below.
        builder.allowedOrigins.add("ads.example.test");
        // A one-element array lets the anonymous method hand the level back to the test.
        final AccessLevel[] level = new AccessLevel[1];
        BridgeManager manager = builder.build().registerMethod("sum", new SyncMethod<Sum, JSONObject>() {
            public JSONObject invoke(Sum p, InvokeContext ctx) throws Exception {
                level[0] = ctx.accessLevel;
                return new JSONObject().put("total", p.a + p.b);
            }
        });
        // 2 + 3 gives total 5, and the reply script sent to the page must contain "total":5.
        bridge.handleMessage(message(PAGE, "sum", "{\"a\":2,\"b\":3}"));
        assertEquals(AccessLevel.TRUSTED, level[0]);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"total\":5"));
        manager.release();
    }

    @Test
    public void untrustedPageIsRefusedAndNamedMethodsArePublic() {
        // Both registered methods bump this one counter, so its value shows how many calls from
        // the untrusted page got through.
        final int[] calls = new int[1];
        // The name added here is a method name: after it, "open" runs for a page that is not
        // trusted, while "secret" stays refused.
        builder.allowedSchemes.add("open");
        BridgeManager manager = builder.build();
        for (String name : new String[]{"secret", "open"}) {
            manager.registerMethod(name, new SyncMethod<JSONObject, JSONObject>() {
                public JSONObject invoke(JSONObject p, InvokeContext ctx) {
                    calls[0]++;
                    return new JSONObject();
                }
            });
        }
        // The refused call never reaches the method, yet a reply script is still sent back to the
        // page.
        bridge.handleMessage(message("https://evil.test/x", "secret", "{}"));
        assertEquals(0, calls[0]);
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
        bridge.handleMessage(message("https://evil.test/x", "open", "{}"));
        assertEquals(1, calls[0]);
    }

    @Test
    public void callIsAnsweredWhileThePermissionRulesAreNotLoaded() {
        // The rule manager gets a 4-entry cache, a storage whose load never calls its callback,
        // and an executor that runs tasks inline, so the rules stay unloaded for the whole test.
        InterceptManager rules = new InterceptManager(new InterceptConfig() {
            public int getCacheSize() { return 4; }

            public Storage getStorage() {
                return new Storage() {
                    public void load(String key, EmptyCallback callback) { }

                    public void save(String key, String value) { }
                };
            }

            public Executor getExecutor() { return Runnable::run; }
        }, Set.of(""));
        // factory is static and reaches every manager built afterwards, which is why the finally
        // block resets it to null.
        BridgeManager.factory = rules;
        try {
            builder.logEnabled = true;
            builder.build().registerMethod("secret", new SyncMethod<JSONObject, JSONObject>() {
                public JSONObject invoke(JSONObject p, InvokeContext ctx) { return new JSONObject(); }
            });
            // The host is not in allowedOrigins and the rules never load, yet the page still gets
            // a reply instead of a call left waiting.
            bridge.handleMessage(message("https://other.example.test/x", "secret", "{}"));
            assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
        } finally {
            BridgeManager.factory = null;
        }
    }

    @Test
    public void asyncMethodGetsItsParamsAndItsFailureIsReplied() {
        // With the permission check off, the method sees AccessLevel.UNRESTRICTED.
        builder.disablePermissionCheck();
        final Object[] got = new Object[2];
        // made keeps the exact instance the factory produced, so the test can later fail the same
        // object the bridge ran.
        final AsyncMethod<?, ?>[] made = new AsyncMethod[1];
        // The lambda both stores and returns the new method, so the bridge and the test share one
        // instance.
        builder.build().registerFactory("later", () -> made[0] = new AsyncMethod<JSONObject, JSONObject>() {
            public void run(JSONObject p, InvokeContext ctx) {
                got[0] = p.optString("id");
                got[1] = ctx.accessLevel;
            }

            public void cleanup() {
            }
        });
        bridge.handleMessage(message(PAGE, "later", "{\"id\":\"x7\"}"));
        assertEquals("x7", got[0]);
        assertEquals(AccessLevel.UNRESTRICTED, got[1]);
        // run returned without replying, so no script has been evaluated yet, and the reply waits
        // on the async method.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        // Failing with BridgeException(7) is what sends the reply, so a script appears only after
        // this call.
        made[0].fail(new BridgeException(7));
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void sdkVideoProgressHandlerCapsProgressAtTheAdsMaximum() {
        // The SDK handlers register under hidden (empty) names and read hidden (empty) keys.
        AdModel ad = new AdModel();
        // With the maximum at 40, a progress of 1 is kept; once the maximum is 0, the same input
        // of 1 ends as 0.
        ad.setMaxProgress(40);
        JsBridge host = new JsBridge(ad);
        builder.disablePermissionCheck();
        // The handler writes into host, which is where videoProgress is read after each message.
        VideoProgressHandler.registerVideoProgress(builder.build(), host);
        bridge.handleMessage(message(PAGE, "", "{\"\":1}"));
        assertEquals(1, host.videoProgress);
        host.getAdModel().setMaxProgress(0);
        bridge.handleMessage(message(PAGE, "", "{\"\":1}"));
        assertEquals(0, host.videoProgress);
    }

    @Test
    public void interceptManagerKeepsOneRuleStorePerKnownName() {
        // Records every key the storage is asked to load, so the test can count the loads.
        final List<String> loads = new ArrayList<>();
        InterceptManager manager = new InterceptManager(new InterceptConfig() {
            public int getCacheSize() { return 4; }

            public Storage getStorage() {
                return new Storage() {
                    public void load(String key, EmptyCallback callback) { loads.add(key); }

                    public void save(String key, String value) { }
                };
            }

            public Executor getExecutor() { return Runnable::run; }
        }, Set.of("ads"));
        InterceptManager.Listener listener = new InterceptManager.Listener() { };
        manager.addListener(listener);
        // The second lookup returns the same store, and storage load ran once, so a known name's
        // store is created and loaded on first request and cached after that.
        InterceptRuleStore store = manager.getStore("ads");
        assertSame(store, manager.getStore("ads"));
        assertEquals(1, loads.size());
        manager.removeListener(listener);
    }
}
