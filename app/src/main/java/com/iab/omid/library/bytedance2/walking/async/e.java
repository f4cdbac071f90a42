/*
 * Runs as an async step whose background work returns the text of the inherited d, and whose
 * post-execute step hands that text to the ad sessions in the shared registry before the
 * superclass's a(String) sees it. Only sessions whose id is contained in c receive it, together
 * with e.
 */
package com.iab.omid.library.bytedance2.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e extends a {

    public e(b_2.b_3 listener, HashSet<String> contextChildren, JSONObject topOfViewTree, long rootWindowHash) {
        super(listener, contextChildren, topOfViewTree, rootWindowHash);
    }

    private void b(String str) {
        com.iab.omid.library.bytedance2.internal.c_2 registry = com.iab.omid.library.bytedance2.internal.c_2.c();
        // When the registry instance is null, nothing is published, but a(String) still calls the
        // superclass afterwards.
        if (registry != null) {
            for (com.iab.omid.library.bytedance2.adsession.a adSession : registry.b()) {
                if (c.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(str, e);
                }
            }
        }
    }

    @Override
    public String doInBackground(Object... objArr) {
        return a(objArr);
    }

    @Override
    public void onPostExecute(String str) {
        a(str);
    }

    public String a(Object... params) {
        return d.toString();
    }

    @Override
    public void a(String str) {
        // Sessions get the text before super.a runs.
        b(str);
        super.a(str);
    }
}
