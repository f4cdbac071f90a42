/*
 * Holds one attribute of a dynamic template, with its name, value and unit plus parent and target
 * templates, and turns the name into an integer type code. The codes come from the static
 * ATTRIBUTE_TYPES table, and getType handles one name specially. WidgetStyle reads the code once
 * in its constructor and branches on it, so the numbers in this table decide which text, title and
 * click type a widget gets.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import overlay.StringDecoder;

public class WidgetAttributes {


    /**
     * Many names share a code. HashMap.put replaces, so if two entries decode to the same name,
     * the later one wins; names not in the table make getType return -1.
     */
    public static final Map<String, Integer> ATTRIBUTE_TYPES = new HashMap<>();

    static {
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 8);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 17);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 23);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 4);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 5);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 9);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 3);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 3);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 3);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 22);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 12);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 1);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 2);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 24);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 26);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 25);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 7);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 7);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 7);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 7);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 10);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 11);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 19);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 21);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 13);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 20);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 14);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 13);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 15);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 27);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 13);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 16);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 6);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 18);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
        ATTRIBUTE_TYPES.put(StringDecoder.decode(""), 0);
    }


    /**
     * parent and target are both optional here; WidgetStyle picks one of them as its style source,
     * and getDepth needs parent.
     */
    private DynamicTemplate parent;
    private DynamicTemplate target;
    private String name;
    private String value;
    private String unit;

    /**
     * The result is chosen in order: an empty or null name gives 0, the special-name path may give
     * 4 or 5, then the table lookup runs, and anything else gives -1.
     */
    public int getType() {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (name.equals(StringDecoder.decode(""))) {
            // The field itself is rewritten to name plus value, so getName and any later getType
            // call see the joined string and no longer take this branch; a null value appends the
            // text null.
            name = name + value;
            // When neither substring is found, the joined string falls through to the table lookup
            // below.
            if (name.contains(StringDecoder.decode(""))) {
                return 4;
            } else if (name.contains(StringDecoder.decode(""))) {
                return 5;
            }
        }

        // Map.get returns null for unknown names, which becomes -1 here before any unboxing.
        if (ATTRIBUTE_TYPES.get(name) != null) {
            return ATTRIBUTE_TYPES.get(name);
        }
        return -1;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public DynamicTemplate getParent() {
        return parent;
    }

    /**
     * Reads from parent, so it throws NullPointerException when no parent is set.
     */
    public int getDepth(){
        return parent.getMarginTop();
    }

    public DynamicTemplate getTarget() {
        return target;
    }

    @Override
    public String toString() {
        // parent and target are joined in through their own toString, and a null one prints as
        // null.
        return StringDecoder.decode("") + name + '\'' +
                StringDecoder.decode("") + value + '\'' +
                StringDecoder.decode("") + parent +
                StringDecoder.decode("") + target +
                StringDecoder.decode("") + unit + '\'' +
                '}';
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTarget(DynamicTemplate target) {
        this.target = target;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(DynamicTemplate parent) {
        this.parent = parent;
    }
}
