/*
 * Posts one entry to an API and routes the outcome to subclass hooks. run asks the subclass for an
 * entry through b(). When an entry is present, it builds a JSON body from i() plus the entry's
 * fields, sends it, and passes success to b(JSONObject) and failure to a(int). When b() returns
 * null, no request is sent and c() is called instead.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.b.c_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import static overlay.Lookup.decode;

public abstract class z_2 extends ab {

    public z_2(final String taskName, final o_2 sdk) {
        super(taskName, sdk);
    }

    /**
     * Starts from the object i() returns and adds the entry's b() string; the nested parameter
     * object is added only when a() is non-null, so an entry without parameters omits that key.
     */
    private JSONObject a(final c_2 entry) {
        final JSONObject jsonObject = i();
        JsonUtils.putString(jsonObject, decode(""), entry.b());

        final Map<String, String> params = entry.a();
        if (params != null) {
            JsonUtils.putJSONObject(jsonObject, decode(""), new JSONObject(params));
        }

        return jsonObject;
    }

    @Override
    public int h() {
        return f.a(com.applovin.impl.sdk.c.b_2.bM).intValue();
    }

    @Override
    public void run() {
        // b() is called once per run, and its result alone decides between sending and skipping.
        final c_2 entry = b();

        if (entry != null) {
            if (com.applovin.impl.sdk.y_2.a()) {
                h.b(g_3, decode("") + entry + decode(""));
            }

            // On success the response code is dropped; on failure only the error code reaches
            // a(int), so the message and error body are not passed on.
            a(a(entry), new com.applovin.impl.sdk.network.b_2.d<JSONObject>() {
                @Override
                public void a(final JSONObject jsonObject, final int responseCode) {
                    z_2.this.b(jsonObject);
                }

                @Override
                public void a(final int errorCode, final String errorMessage, final JSONObject errorResponse) {
                    z_2.this.a(errorCode);
                }
            });
        } else {
            if (com.applovin.impl.sdk.y_2.a()) {
                h.e(g_3, decode(""));
            }
            // Only this branch reaches c(); neither network callback runs when there is nothing to
            // submit.
            c();
        }
    }

    /**
     * Child may supply data to submit.
     *
     * @return Data to submit. If null this task will be skipped.
     */
    public abstract c_2 b();

    /**
     * Api has responded with data.
     *
     * @param jsonObject Response object.
     */
    public abstract void b(final JSONObject jsonObject);

    /**
     * This is called when there is no request to make.
     */
    public abstract void c();
}
