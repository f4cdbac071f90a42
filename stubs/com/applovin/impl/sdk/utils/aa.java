// Stand-in for the ad SDK's parsed-XML node under its short name; the one node class is XmlNode (every parsed node is an aa).
package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class aa extends XmlNode {
    public aa(String name, XmlNode parent) {
        super(name, parent);
    }

    /** Name. */
    public String a() { return getName(); }
    /** Attributes. */
    public Map<String, String> b() { return getAttributes(); }
    /** Text. */
    public String c() { return getText(); }

    /** Direct children of the given name. */
    public List<aa> a(String childName) {
        List<aa> out = new ArrayList<>();
        for (XmlNode n : getChildren(childName)) out.add((aa) n);
        return out;
    }
    /** First direct child of the given name. */
    public aa b(String childName) { return (aa) getChild(childName); }
    /** First descendant of the given name. */
    public aa c(String childName) { return (aa) findChild(childName); }
}
