// Stand-in for the OM SDK script injector (AppLovin namespace): puts the service script into an HTML page.
package com.iab.omid.library.applovin;

public final class ScriptInjector {
    public static String injectScriptContentIntoHtml(String script, String html) {
        if (script == null || html == null) throw new IllegalArgumentException("script and html must not be null");
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        int head = html.toLowerCase().indexOf("<head");
        if (head >= 0) {
            int end = html.indexOf('>', head);
            if (end > 0) return html.substring(0, end + 1) + tag + html.substring(end + 1);
        }
        return tag + html;
    }
}
