/*
 * Builds a LayoutNode2 tree from layout JSON, fills its text from a flattened material map, and
 * then sizes and lays out the tree. render first flattens the materials, because every value
 * lookup during building reads them. It then parses the template, merges it with the layout,
 * recurses through buildChildren and createNode, sets the root bounds from the container
 * parameters, and runs LayoutCalculator. createNode resolves values through resolveDynamicValue,
 * which tries candidate keys split from one string. resolvePlaceholders replaces a delimited key
 * inside a title with its material value.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FlatJsonMap;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.layout.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TemplateConfig;
import com.bytedance.sdk.component.adexpress.dynamic.layout.WidgetAttributes;
import com.bytedance.sdk.component.adexpress.render.JsonWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutBuilder {
    private JSONObject layoutJson;
    private JSONObject configJson;
    /**
     * Flattened view of configJson; resolveDynamicValue and getDynamicId read it, so it is only
     * usable for lookups after render has called flatten.
     */
    private FlatJsonMap materialProvider;
    private TemplateConfig templateData;
    /**
     * Container bounds parsed from containerJson; applySizeConstraints uses them for the root's
     * size and render uses them as the layout overrides.
     */
    private LayoutParams containerSize;

    /**
     * Replaced with a new merger each time buildChildren meets a template-id node, so it only
     * holds the most recent one.
     */
    private DynamicTemplateMerger resolver;

    /**
     * Maps a widget name to a dynamic id; createNode assigns the id only when the widget's parsed
     * template has no video.
     */
    private static HashMap<String, String> keyMapping;

    static {
        // Three fixed entries are added once at class load; their keys and values both come from
        // Lookup.StringDecoder.
        keyMapping = new HashMap<String, String>();
        keyMapping.put(Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""));
        keyMapping.put(Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""));
        keyMapping.put(Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""));
    }

    /**
     * Only stores the raw layout and config JSON and parses the container and template inputs;
     * nothing is flattened or built until render runs.
     */
    public DynamicLayoutBuilder(JSONObject layoutJson, JSONObject configJson, JSONObject containerJson, JSONObject templateJson) {
        this.layoutJson = layoutJson;
        this.configJson = configJson;
        this.materialProvider = new FlatJsonMap(configJson);
        this.containerSize = LayoutParams.parse(containerJson);
        this.templateData = TemplateConfig.parse(templateJson);
    }

    /**
     * Returns the laid-out root node, or null when the computed root height is exactly 65536; the
     * five arguments are passed unchanged to LayoutCalculator.
     */
    public LayoutNode2 render(double screenWidth, int bottomMargin, double rowTimes, String rowGap, JsonWriter colGap) {
        // Must come before any building, since createNode resolves every value through this map.
        materialProvider.flatten();
        JSONObject container = null;
        // If the template name is not valid JSON, the exception is printed and container stays
        // null when it is merged with layoutJson.
        try {
            container = new JSONObject(templateData.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        container = JsonMerger.merge(layoutJson, container);
        LayoutNode2 root = buildChildren(container, null);
        // Root right and bottom must be set before the layout pass, which reads them.
        applySizeConstraints(root);

        LayoutCalculator layoutCalculator = new LayoutCalculator(screenWidth, bottomMargin, rowTimes, rowGap, colGap);
        // The container's max width and height with zero margin replace the calculator's own root
        // sizing.
        LayoutCalculator.Overrides sizeOverrides = new LayoutCalculator.Overrides();
        sizeOverrides.width = this.containerSize.maxWidth;
        sizeOverrides.height = this.containerSize.maxHeight;
        sizeOverrides.margin = 0;
        layoutCalculator.setOverrides(sizeOverrides);
        layoutCalculator.layout(root, 0, 0);
        // The root is only read after reset, so the calculator's final state is what this method
        // returns.
        layoutCalculator.reset();
        LayoutNode rr = layoutCalculator.root;
        if (rr.height == 65536) {
            return null;
        }
        return rr.node;
    }

    /**
     * Sets the root's right and bottom edges from containerSize, and sets its style caption; a
     * null root is ignored.
     */
    private void applySizeConstraints(LayoutNode2 root) {
        if (root == null) {
            return;
        }

        float uiWidth, uiHeight;
        // Screen width is converted from px to dp so it is in the same unit as containerSize for
        // the cap below.
        int realWidth = DisplayUtils.pxToDp(AdContext.getContext(), DisplayUtils.getScreenWidth(AdContext.getContext()));
        int realHeight;
        // autoFit uses maxWidth as given; otherwise it is capped at the screen, e.g. maxWidth 400
        // on a 360dp screen gives 360.
        if (containerSize.autoFit) {
            uiWidth = containerSize.maxWidth;
        } else {
            uiWidth = Math.min(containerSize.maxWidth, realWidth);
        }

        // A max height of exactly 0 means adaptive height: bottom becomes 0 and a different
        // caption is set than in the fixed-height branch.
        if (containerSize.maxHeight == 0f) {
            // 设置了自适应高度
            root.setRight(uiWidth);
            root.getStyle().getParent()
                    .setCaption(Lookup.StringDecoder.decode(""));
            root.setBottom(0f);
        } else {
            root.setRight(uiWidth);
            realHeight = DisplayUtils.pxToDp(AdContext.getContext(), DisplayUtils.getScreenHeight(AdContext.getContext()));
            if (containerSize.autoFit) {
                uiHeight = containerSize.maxHeight;
            } else {
                // The same cap as the width, e.g. maxHeight 900 on an 800dp screen gives 800.
                uiHeight = Math.min(containerSize.maxHeight, realHeight);
            }
            root.setBottom(uiHeight);
            root.getStyle().getParent()
                    .setCaption(Lookup.StringDecoder.decode(""));
        }

    }

    /**
     * Recursively turns one JSON object and its nested rows into LayoutNode2 nodes linked to
     * parent; a null object yields null.
     */
    public LayoutNode2 buildChildren(JSONObject container,
            LayoutNode2 parent) {
        if (container == null) {
            return null;
        }
        // The type value read here decides both whether the template merge below runs and how
        // columns are counted.
        String n = container.optString(Lookup.StringDecoder.decode(""));
        // 设置了模版id时，先合并模版数据
        if (TextUtils.equals(n,
                Lookup.StringDecoder.decode(""))) {
            int id = container
                    .optInt(Lookup.StringDecoder.decode(""));
            if (this.templateData != null) {
                resolver = new DynamicTemplateMerger();
                JSONObject mergedJson = resolver.mergeTemplate(
                        this.templateData.items, id, container);
                // When the merger returns null, the object's own JSON is used unchanged.
                if (mergedJson != null) {
                    container = mergedJson;
                }
            }
        }
        LayoutNode2 node = createNode(container);

        LayoutNode2 display = node;
        display.setParent(parent);
        // Children are stored as an array of rows, each row an array of objects; entries that are
        // not arrays are skipped.
        JSONArray children = container
                .optJSONArray(Lookup.StringDecoder.decode(""));
        // A missing children array sets the children explicitly to null, while an empty one leaves
        // both lists untouched.
        if (children == null) {
            display.setChildren((List<LayoutNode2>) null);
            return display;
        }
        // list holds every child in row order, and rows keeps the same children grouped by row.
        List<LayoutNode2> list = new ArrayList<LayoutNode2>();
        List<List<LayoutNode2>> rows = new ArrayList<List<LayoutNode2>>();
        for (int j = 0; j < children.length(); j++) {
            JSONArray row = children.optJSONArray(j);
            if (row == null) {
                continue;
            }
            List<LayoutNode2> rowList = new ArrayList<LayoutNode2>();
            int colSize = row.length();
            // For one node type the column count comes from the style's width in dp rather than
            // the row length; indices past the row's end give a null item, which buildChildren
            // turns into null.
            if (TextUtils.equals(n,
                    Lookup.StringDecoder.decode(""))) {
                colSize = display.getStyle().getParent().getWidthDp();
            }
            for (int k = 0; k < colSize; k++) {
                JSONObject item = row.optJSONObject(k);
                LayoutNode2 child = buildChildren(item, display);
                // 查看父控件是否设置了新name，子控件则设置父控件的name
                if (AdContext.isEnabled() && Lookup.StringDecoder.decode("").equals(display.getStyle().getName())
                        && !Lookup.StringDecoder.decode("").equals(display.getName())
                        && !TextUtils.isEmpty(display.getName())) {
                    child.setName(display.getName());
                }
                list.add(child);
                rowList.add(child);
            }
            rows.add(rowList);
        }

        if (list.size() > 0) {
            display.setChildren(list);
        }
        if (rows.size() > 0) {
            display.setRows(rows);
        }

        return display;
    }

    /**
     * Creates a node from one JSON object: the node's name, position and extra value, and a
     * WidgetAttributes style whose parent and target templates come from the raw and the merged
     * props.
     */
    public LayoutNode2 createNode(JSONObject json) {
        String name = json.optString(Lookup.StringDecoder.decode(""));
        String tagName = json.optString(Lookup.StringDecoder.decode(""));
        JSONObject props = json.optJSONObject(Lookup.StringDecoder.decode(""));
        JsonUtils2.applyDefaults(name, props); // 给属性赋默认值
        // In mergeAll later objects win, so the first nested object of the array overrides the
        // config params, which override props.
        JSONObject mergedProps = JsonUtils2.mergeProps(name, JsonUtils2.getFirstNested(json.optJSONArray(Lookup.StringDecoder.decode(""))), props);

        LayoutNode2 result = new LayoutNode2();

        // Without a tag name, the instance hash code becomes the node name.
        if (TextUtils.isEmpty(tagName)) {
            result.setName(String.valueOf(result.hashCode()));
        } else {
            result.setName(tagName);
        }
        // With no props the node gets only its name and no style.
        if (props != null) {
            // optDouble returns NaN for a missing key and optInt returns 0, so absent edges become
            // NaN and absent extra becomes 0.
            result.setLeft((float) props.optDouble(Lookup.StringDecoder.decode("")));
            result.setTop((float) props.optDouble(Lookup.StringDecoder.decode("")));
            result.setRight((float) props.optDouble(Lookup.StringDecoder.decode("")));
            result.setBottom((float) props.optDouble(Lookup.StringDecoder.decode("")));
            result.setExtra(props.optInt(Lookup.StringDecoder.decode("")));

            WidgetAttributes display = new WidgetAttributes();

            display.setName(name);
            display.setValue(props.optString(Lookup.StringDecoder.decode("")));
            display.setUnit(props.optString(Lookup.StringDecoder.decode("")));
            DynamicTemplate element = DynamicTemplate.parse(props);
            display.setParent(element);

            DynamicTemplate sub = DynamicTemplate.parse(mergedProps);
            // The target falls back to the parent template when the merged props don't parse.
            if (sub == null) {
                display.setTarget(element);
            } else {
                display.setTarget(sub);
            }

            // Placeholders are resolved in both templates; a null sub is ignored by
            // resolvePlaceholders.
            resolvePlaceholders(element);
            resolvePlaceholders(sub);

            // 特定控件需要按 style id 对文本进行特殊处理
            if (TextUtils.equals(name, Lookup.StringDecoder.decode(""))) {
                if (this.configJson != null) {
                    int id = this.configJson
                            .optInt(Lookup.StringDecoder.decode(""));
                    applyFontSettings(display, id);
                }
            }

            String nm = display.getName();

            DynamicTemplate ss = display.getParent();

            if (keyMapping.containsKey(nm)) {
                if (!ss.hasVideo()) {
                    ss.setDynamicId(keyMapping.get(nm));
                }
            }

            String value;
            // Video templates keep the raw value; otherwise the value is treated as a list of
            // material keys and replaced by the first non-empty match.
            if (ss.hasVideo()) {
                value = display.getValue();
            } else {
                value = resolveDynamicValue(display.getValue());
            }

            // When the feature is on, certain widget names take their value from fixed material
            // keys instead, one of them only when autoplay is set.
            if (AdContext.isEnabled()) {
                if (TextUtils.equals(nm,
                        Lookup.StringDecoder.decode(""))
                        || TextUtils.equals(nm,
                                Lookup.StringDecoder.decode(""))) {
                    value = resolveDynamicValue(
                            Lookup.StringDecoder.decode(""));
                }

                if (TextUtils.equals(nm,
                        Lookup.StringDecoder.decode(""))
                        || TextUtils.equals(nm,
                                Lookup.StringDecoder.decode(""))
                        || TextUtils.equals(nm,
                                Lookup.StringDecoder.decode(""))) {
                    value = resolveDynamicValue(
                            Lookup.StringDecoder.decode(""));
                }
                if (Lookup.StringDecoder.decode("").equals(nm)
                        && element.isAutoPlay()) {
                    value = resolveDynamicValue(
                            Lookup.StringDecoder.decode(""));
                }
            }
            // For two widget types, a non-empty dynamic id is appended to the value after a
            // separator.
            if (!TextUtils.isEmpty(getDynamicId()) && (TextUtils.equals(
                    Lookup.StringDecoder.decode(""), name)
                    || TextUtils.equals(
                            Lookup.StringDecoder.decode(""), name))) {
                display.setValue(value
                        + Lookup.StringDecoder.decode("") + getDynamicId());
            } else {
                display.setValue(value);
            }
            result.setStyle(display);

        }
        return result;
    }

    /**
     * 按照下发的样式 id 设置默认内容
     */
    private void applyFontSettings(WidgetAttributes display, int id) {
        // Ids 5, 50, 15 and 154 share one branch, and every other id takes the default branch.
        switch (id) {
            case 5:
            case 50:
            case 15:
            case 154:
                display
                        .setName(Lookup.StringDecoder.decode(""));
                // Reads the default text from the config for a fixed widget name; this may be null
                // when no config exists.
                String slogan = JsonUtils2.getDefaultString(Lookup.StringDecoder.decode(""));
                display.getParent().setDynamicId(slogan);
                String st = JsonUtils2.getStringField(Lookup.StringDecoder.decode(""),
                        Lookup.StringDecoder.decode(""));
                // A subtitle is only applied to both templates when the config supplies a
                // non-empty one.
                if (!TextUtils.isEmpty(st)) {
                    display.getParent().setSubtitle(st);
                    display.getTarget().setSubtitle(st);
                }
                display.getTarget().setDynamicId(slogan);
                display.setValue(slogan);
                display.getParent().applyInteractionJson();
                break;
            default:
                display
                        .setName(Lookup.StringDecoder.decode(""));
                String v = JsonUtils2.getDefaultString(Lookup.StringDecoder.decode(""));
                display.getParent().setDynamicId(v);
                display.getTarget().setDynamicId(v);
                String sub = JsonUtils2.getStringField(Lookup.StringDecoder.decode(""),
                        Lookup.StringDecoder.decode(""));
                if (!TextUtils.isEmpty(sub)) {
                    display.getParent().setSubtitle(sub);
                    display.getTarget().setSubtitle(sub);
                }
                display.setValue(v);
                // A null default skips the unit. The unit is only built when the last separator is
                // found past index 0; if it sits at index 4, data is the first four characters,
                // and two material values resolved from data plus fixed suffixes form the unit
                // JSON.
                if (v != null) {
                    int index = v.lastIndexOf(Lookup.StringDecoder.decode(""));
                    if (index > 0) {
                        String data = v.substring(0, index);
                        JSONObject unit = new JSONObject();
                        try {
                            unit.put(Lookup.StringDecoder.decode(""),
                                    resolveDynamicValue(data + Lookup.StringDecoder.decode("")));
                            unit.put(Lookup.StringDecoder.decode(""),
                                    resolveDynamicValue(data + Lookup.StringDecoder.decode("")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        display.setUnit(unit.toString());
                    }
                }
                // The default branch applies the close JSON, while the other branch applies the
                // interaction JSON.
                display.getParent().applyCloseJson();
                break;
        }
    }

    /**
     * Splits value on a separator into candidate keys and returns the material value of the first
     * key whose value is non-empty; empty input gives "". For example, if the first key is absent
     * and the second maps to "x", the result is "x".
     */
    private String resolveDynamicValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String[] data = value
                .split(Lookup.StringDecoder.decode(""));
        String var = "";
        for (String k : data) {
            if (this.materialProvider.has(k)) {
                var = String.valueOf(this.materialProvider.get(k));
                if (!TextUtils.isEmpty(var)) {
                    break;
                }
            }
        }
        // When keys are found but all their values are empty, the last one found is returned,
        // which is itself empty.
        return var;
    }

    /**
     * Reads one fixed material key as text, or "" when there is no material map.
     */
    private String getDynamicId() {
        if (this.materialProvider == null) {
            return "";
        }
        return String.valueOf(this.materialProvider
                .get(Lookup.StringDecoder.decode("")));
    }

    /**
     * Replaces the delimited key in a template's video title with its material value; when the
     * feature is on, a title in the current language from extra info takes precedence.
     */
    private void resolvePlaceholders(DynamicTemplate ss) {
        if (ss == null) {
            return;
        }
        String string = ss.getVideoTitle();

        if (AdContext.isEnabled()) {
            String lang = DisplayUtils.getLanguage2(AdContext.getContext());
            // One language code is mapped to another before it is looked up in extra info.
            if (Lookup.StringDecoder.decode("").equals(lang)) {
                lang = Lookup.StringDecoder.decode("");
            }
            if (!TextUtils.isEmpty(lang) && ss.getExtraInfo() != null) {
                String languageTitle = ss.getExtraInfo().optString(lang);
                if (!TextUtils.isEmpty(languageTitle)) {
                    string = languageTitle;
                }
            }
        }

        if (TextUtils.isEmpty(string)) {
            return;
        }
        int s = string.indexOf(Lookup.StringDecoder.decode(""));
        int e = string.indexOf(Lookup.StringDecoder.decode(""));
        // A missing or reversed marker pair stores the title unchanged, so any language override
        // chosen above is still written back.
        if (s < 0 || e < 0 || e < s) {
            ss.setVideoTitle(string);
            return;
        }

        // Both markers are taken as two characters long. With the start marker at index 3 and the
        // end marker at 8, the key is characters 5 to 7, and the rest of the result is built from
        // characters 0 to 2 and 10 onward.
        String value = resolveDynamicValue(string.substring(s + 2, e));
        StringBuilder sb = new StringBuilder();
        sb.append(string.substring(0, s));
        // An empty value removes the placeholder entirely.
        if (!TextUtils.isEmpty(value)) {
            sb.append(value);
        }
        sb.append(string.substring(e + 2));
        ss.setVideoTitle(sb.toString());
    }

    /**
     * Container bounds; parsing a null object leaves 0, 0 and false, and a maxHeight of 0 selects
     * adaptive height in applySizeConstraints.
     */
    public static class LayoutParams {
        public float maxWidth;

        public float maxHeight;

        public boolean autoFit;

        public static LayoutParams parse(JSONObject json) {
            LayoutParams ds = new LayoutParams();
            if (json != null) {
                ds.maxWidth = (float) json.optDouble(Lookup.StringDecoder.decode(""));
                ds.maxHeight = (float) json.optDouble(Lookup.StringDecoder.decode(""));
                ds.autoFit = json.optBoolean(Lookup.StringDecoder.decode(""));
            }
            return ds;
        }
    }
}
