// Stand-in for the ad SDK's parsed-XML node (both of its names: XmlNode and aa): name, attributes, text, children, lookups.
package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlNode {
    public static final XmlNode EMPTY = new aa("", null);

    private final String name;
    private final XmlNode parent;
    private final Map<String, String> attributes = new HashMap<>();
    private final List<XmlNode> children = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();

    public XmlNode(String name, XmlNode parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() { return name; }
    public XmlNode getParent() { return parent; }
    public Map<String, String> getAttributes() { return attributes; }
    public String getText() { return text.toString().trim(); }
    public List<XmlNode> getChildren() { return Collections.unmodifiableList(children); }

    /** Direct children of the given name. */
    public List<XmlNode> getChildren(String childName) {
        List<XmlNode> out = new ArrayList<>();
        for (XmlNode c : children) if (c.name.equalsIgnoreCase(childName)) out.add(c);
        return out;
    }

    /** First direct child of the given name, or null. */
    public XmlNode getChild(String childName) {
        for (XmlNode c : children) if (c.name.equalsIgnoreCase(childName)) return c;
        return null;
    }

    /** First descendant of the given name (depth first), or null. */
    /** The first direct child of that name (same as getChild). */
    public XmlNode getChildNode(String childName) { return getChild(childName); }

    public XmlNode findChild(String childName) {
        for (XmlNode c : children) {
            if (c.name.equalsIgnoreCase(childName)) return c;
            XmlNode d = c.findChild(childName);
            if (d != null) return d;
        }
        return null;
    }

    // building (XmlParser)
    public void addChild(XmlNode child) { children.add(child); }
    public void appendText(String s) { text.append(s); }

    @Override public String toString() {
        return "XmlNode{name='" + name + "', text='" + getText() + "', attributes=" + attributes + "}";
    }
}
