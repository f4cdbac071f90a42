// Stand-in for the OM SDK script injector (Pangle namespace): puts the OM script first in the page's head.
package com.iab.omid.library.bytedance2;

public final class ScriptInjector {
    private ScriptInjector() { }

    public static String injectScriptContentIntoHtml(String script, String html) {
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        int head = html.toLowerCase().indexOf("<head");
        if (head >= 0) {
            int close = html.indexOf('>', head);
            if (close >= 0) return html.substring(0, close + 1) + tag + html.substring(close + 1);
        }
        return tag + html;
    }
}
