/*
 * Sends a postback request and reports the result to an optional listener. A request without a
 * valid URL fails at once with code -900. When a.u() is set, a dispatch is tried first through W()
 * or the adview d class, depending on gG. Its success is forwarded to the listener, and its
 * failure falls back to a direct request. The direct request is an x_2 task tagged with type c and
 * queued on G(). A string response from a URL matching a configured prefix is parsed into sdk
 * settings, and both outcomes can also be reported to X() when a.s() is set.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.network.l_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.sdk.AppLovinPostbackListener;
import overlay.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class j_2 extends d
{
    private final l_2                      a;
    private final AppLovinPostbackListener b;
    private final r_2.b_2                  c;

    public j_2(l_2 request, r_2.b_2 taskType, o_2 sdk, AppLovinPostbackListener listener)
    {
        super(StringDecoder.decode(""), sdk);
        // The listener may be null and is checked before every use.
        if (request == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        this.a = request;
        this.b = listener;
        this.c = taskType;
    }

    @Override
    public void run()
    {

        if (!StringUtils.isValidString(a.a()))
        {
            if (y_2.a())
                h.c(g_3,
                        StringDecoder.decode(""));

            if (b != null)
            {
                // The failure carries code -900 and reports whatever a.a() returned as the URL.
                b.onPostbackFailure(a.a(), -900);
            }
            return;
        }

        if (a.u())
        {
            // A failed dispatch falls back to a direct request
            AppLovinPostbackListener listenerWrapper = new AppLovinPostbackListener()
            {
                @Override
                public void onPostbackSuccess(String postbackUrl)
                {
                    if (b != null)
                    {
                        // Success reports the request's own URL from a.a(), not the postbackUrl
                        // argument.
                        b.onPostbackSuccess(a.a());
                    }
                }

                @Override
                public void onPostbackFailure(String postbackUrl, int errorCode)
                {

                    // A dispatch failure is not passed to the listener. The listener only hears
                    // the outcome of the direct request.
                    a();

                }
            };

            if (d().a(b_2.gG).booleanValue())
            {
                d().W().a(a, listenerWrapper);
            }
            else
            {
                com.applovin.impl.adview.d.a(a, d(), listenerWrapper);
            }
        }
        else
        {
            a();
        }
    }

    private void a()
    {
        x_2<Object> postbackTask = new x_2<Object>(a, d())
        {
            // This field hides the outer a, so inside the anonymous task a is the URL string and
            // the request is j_2.this.a.
            public final String a = j_2.this.a.a();

            @Override
            public void a(Object response, int statusCode)
            {
                // Parse JSON responses of postbacks whose URL matches a configured prefix
                if (response instanceof String)
                {
                    // Every URL prefix from the be setting is checked. The first matching prefix
                    // whose response parses as JSON ends the loop. A parse failure is ignored and
                    // the loop goes on.
                    for (String url :  f.b(b_2.be))
                    {
                        if (a.startsWith(url))
                        {
                            String responseString = (String) response;

                            if (!TextUtils.isEmpty(responseString))
                            {
                                try
                                {
                                    JSONObject responseJson = new JSONObject(responseString);
                                    // These are the same three i_2 calls that k_2.b makes on an ad
                                    // response, applied with the sdk f.
                                    i_2.e(responseJson, f);
                                    i_2.d(responseJson, f);
                                    i_2.f(responseJson, f);
                                    break;
                                }
                                catch (JSONException ignored)
                                {

                                }
                            }
                        }
                    }

                }

                // The listener hears of success whether or not the response was parsed.
                if (j_2.this.b != null)
                {
                    j_2.this.b.onPostbackSuccess(a);
                }

                // When a.s() is set, the outcome goes to X() with a.t(), the URL, the status, the
                // response, a null message and true.
                if (j_2.this.a.s())
                {
                    f.X().a(j_2.this.a.t(),
                            a,
                            statusCode,
                            response,
                            null,
                            true);
                }
            }

            @Override
            public void a(int errorCode, String errorMessage, Object response)
            {
                if (y_2.a())
                    h.e(g_3,
                            StringDecoder.decode("") + errorCode + StringDecoder.decode("") + a);

                if (j_2.this.b != null)
                {
                    j_2.this.b.onPostbackFailure(a, errorCode);
                }

                if (j_2.this.a.s())
                {
                    // The failure report differs from the success report only in passing the error
                    // message and false.
                    f.X().a(j_2.this.a.t(),
                            a,
                            errorCode,
                            response,
                            errorMessage,
                            false);
                }
            }
        };
        // The task type c must be set before the task is queued on G().
        postbackTask.a(c);
        d().G().a(postbackTask);
    }
}
