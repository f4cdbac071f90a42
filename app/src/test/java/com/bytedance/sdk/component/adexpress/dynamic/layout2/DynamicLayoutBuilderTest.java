package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateConfig;
import com.bytedance.sdk.component.adexpress.render.JsonWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: a template's JSON built into nodes, measured and laid out. Every JSON key is a hidden string (empty), so a
 * node's props, children and template sections share one key: a template is one node (no child rows), and its
 * values must be empty (any non-empty text hits the hidden placeholder markers). The container size is applied by
 * hand, as DynamicLayoutBuilder.render would, because render needs the screen height from a system service whose
 * name is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicLayoutBuilderTest {
    @Test
    public void templateNodeIsMeasuredAndLaidOutInItsContainer() throws Exception {
        AdContext.init(RuntimeEnvironment.getApplication(), false, false);
        JSONObject node = new JSONObject().put("", new JSONObject().put("", ""));
        JSONObject template = new JSONObject().put("", node.toString());
        JSONObject container = new JSONObject().put("", 300);
        DynamicLayoutBuilder builder = new DynamicLayoutBuilder(new JSONObject(), new JSONObject(), container, template);

        LayoutNode2 root = builder.buildChildren(node, null);
        assertTrue(root.isLeaf());
        assertEquals("", root.getStyle().getValue());
        root.setRight(300);
        root.setBottom(200);

        LayoutCalculator calc = new LayoutCalculator(300, 0, 1, "", new JsonWriter("t1", new JSONObject(), 300, 0, 1));
        calc.setOverrides(new LayoutCalculator.Overrides());
        calc.layout(root, 0, 0);

        assertSame(root, calc.root.node);
        assertNull(calc.root.children);
        assertEquals(0f, root.getLeft(), 0f);
        assertEquals(0f, root.getTop(), 0f);
        assertEquals(300f, root.getRight(), 0f);
        assertTrue(root.getBottom() > 0 && root.getBottom() <= 200);
        assertEquals(root.getBottom(), calc.root.height, 0f);
    }

    @Test
    public void templateItemWithBadContentIsSkippedAndLaterItemsAreKept() throws Exception {
        String items = new JSONArray().put(new JSONObject().put("", "not json")).put(new JSONObject().put("", "{}")).toString();
        TemplateConfig config = TemplateConfig.parse(new JSONObject().put("", items));
        assertEquals(1, config.items.size());
        assertEquals(0, config.items.get(0).content.length());
    }
}
