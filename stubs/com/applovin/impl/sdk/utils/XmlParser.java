// Stand-in for the ad SDK's XML parser: turns a document into XmlNode trees (pull parser).
package com.applovin.impl.sdk.utils;

import android.util.Xml;

import com.applovin.impl.sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class XmlParser {
    public static XmlNode parse(String xml, SdkContext sdk) throws Exception {
        if (xml == null) throw new IllegalArgumentException("No xml specified");
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        p.setInput(new StringReader(xml));
        Deque<XmlNode> stack = new ArrayDeque<>();
        XmlNode root = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                XmlNode parent = stack.peek();
                aa node = new aa(p.getName(), parent);
                for (int i = 0; i < p.getAttributeCount(); i++) node.getAttributes().put(p.getAttributeName(i), p.getAttributeValue(i));
                if (parent != null) parent.addChild(node); else root = node;
                stack.push(node);
            } else if (ev == XmlPullParser.END_TAG) {
                stack.pop();
            } else if (ev == XmlPullParser.TEXT || ev == XmlPullParser.CDSECT) {
                if (!stack.isEmpty()) stack.peek().appendText(p.getText());
            }
        }
        if (root == null) throw new IllegalArgumentException("Empty document");
        return root;
    }
}
