/*
 * Abstract base for tasks that request ads for the spec a_5. run builds a network request with
 * query parameters, an optional JSON body, timeouts and a retry policy taken from settings, and
 * queues an x_2 task on G(). Only an HTTP 200 reply counts as success. It is stamped with two
 * timing values and passed to b(JSONObject), which applies the response to sdk settings and queues
 * whatever task the subclass returns from a(JSONObject). Other outcomes go to a(int, String). A
 * shared stats object records when requests began, and run checks it before each request.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.tracking.f_2;
import com.applovin.impl.sdk.tracking.g;
import com.applovin.impl.sdk.network.c_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.mediation.adapter.MaxAdapterError;
import overlay.StringDecoder;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class k_2 extends d
{
    public final com.applovin.impl.sdk.ad.d a_5;

    public k_2(com.applovin.impl.sdk.ad.d adSpec, String taskName, o_2 sdk)
    {
        super(taskName, sdk);

        this.a_5 = adSpec;
    }

    private Map<String, String> i()
    {
        // i() and a() build the same map from a_5. The first entry is always present and the
        // others only when c() or d() is non-null. i() feeds the builder's b(...), and a() feeds
        // the context parameters.
        Map<String, String> adParams = new HashMap<>( 3 );

        adParams.put( StringDecoder.decode(""), a_5.a() );

        if ( a_5.c() != null )
        {
            adParams.put( StringDecoder.decode(""), a_5.c().getLabel() );
        }

        if ( a_5.d() != null )
        {
            adParams.put( StringDecoder.decode(""), a_5.d().getLabel() );
        }

        return adParams;
    }

    public Map<String, String> a()
    {
        Map<String, String> adParams = new HashMap<>( 4 );
        adParams.put( StringDecoder.decode(""), a_5.a() );
        if ( a_5.c() != null )
        {
            adParams.put( StringDecoder.decode(""), a_5.c().getLabel() );
        }
        if ( a_5.d() != null )
        {
            adParams.put( StringDecoder.decode(""), a_5.d().getLabel() );
        }

        return adParams;
    }

    public void b(JSONObject response)
    {
        i_2.e(response, f);
        i_2.d(response, f);
        i_2.f(response, f);
        com.applovin.impl.sdk.ad.d.a(response);

        f.G().a(a(response));
    }

    public com.applovin.impl.sdk.ad.b_2 h()
    {
        // e() true selects b_2.b, and false selects b_2.c.
        return a_5.e() ? com.applovin.impl.sdk.ad.b_2.b : com.applovin.impl.sdk.ad.b_2.c;
    }

    @Override
    public void run()
    {
        if (y_2.a())
            h.b(g_3, StringDecoder.decode("") + a_5);

        // This check only writes a log line and has no other effect.
        if ( f.a(b_2.eu) && w_2.d() )
        {
            if (y_2.a())
                h.b(g_3, StringDecoder.decode(""));
        }

        // Record the time when the first ad request starts
        g stats = f.J();
        stats.a( f_2.a );
        // f_2.d is written only while it is zero, so the earliest request keeps its start time
        // until a(g) resets a stale one.
        if ( stats.b( f_2.d ) == 0 )
        {
            stats.b( f_2.d, System.currentTimeMillis() );
        }

        try
        {
            // The custom body is fetched and reset on every run, whichever branch follows, so each
            // custom body is used at most once.
            JSONObject customPostBody = f.v().getAndResetCustomPostBody();

            Map<String, String> query;
            JSONObject requestBody;
            String contentType;
            com.applovin.impl.sdk.utils.r_2.a retryPolicy;

            // With dL on, the context parameters become a JSON body merged with any custom body,
            // and retries come from fG. With dL off, they go into the query instead, the body is
            // only the custom body, and retries come from fH.
            if ( f.a(b_2.dL) )
            {
                contentType = StringDecoder.decode("");
                retryPolicy = com.applovin.impl.sdk.utils.r_2.a.a(f.a(b_2.fG).intValue());

                Map<String, Object> contextParameters = (f.M() != null ? f.M().a(a(), false, true) : f.K().a(a(), false, true));
                JSONObject postBody = new JSONObject(contextParameters);

                query = new HashMap<>();

                // The random UUID is added only when both fP and fL are off.
                if ( !f.a(b_2.fP) && !f.a(b_2.fL) )
                {
                    query.put( StringDecoder.decode(""), UUID.randomUUID().toString() );
                }

                if ( !f.a(b_2.fx) )
                {
                    query.put( StringDecoder.decode(""), f.ax() );
                }

                if ( customPostBody != null )
                {
                    JsonUtils.putAll( postBody, customPostBody );
                }

                requestBody = postBody;
            }
            else
            {
                // On this branch the content type changes only when a custom body exists.
                query = w_2.a(f.M() != null ? f.M().a(a(), false, false) : f.K().a(a(), false, false));

                contentType = StringDecoder.decode("");
                if ( customPostBody != null )
                {
                    contentType = StringDecoder.decode("");
                }
                requestBody = customPostBody;

                retryPolicy = com.applovin.impl.sdk.utils.r_2.a.a(f.a(b_2.fH).intValue());
            }

            // Custom query parameters are fetched and reset only when w_2.g(f()) is true.
            // Otherwise they stay pending for a later run.
            if ( w_2.g( f() ) )
            {
                query.putAll( f.v().getAndResetCustomQueryParams() );
            }

            // The stats window is checked before the request goes out.
            a(stats);

            c_2.a requestBuilder = ((c_2.a) c_2.a(f)
                    .a(b()).c(c()).a(query).b(contentType).b(i()))
                    .a((Object) new JSONObject()).a(f.a(b_2.dz).intValue())
                    .a(f.a(b_2.dA).booleanValue()).b(f.a(b_2.dB).booleanValue())
                    .b(f.a(b_2.dy).intValue()).a(retryPolicy).e(true);

            // The body is null only on the dL-off path without a custom body. In that case no body
            // is set and fZ is not applied.
            if ( requestBody != null )
            {
                requestBuilder.a(requestBody);
                requestBuilder.f(f.a(b_2.fZ).booleanValue());
            }

            x_2<JSONObject> task = new x_2<JSONObject>(requestBuilder.a(), f) {

                @Override
                public void a(JSONObject response, int responseCode)
                {
                    // Any code other than 200, such as 204, is treated as a no-fill error.
                    if ( responseCode == HttpURLConnection.HTTP_OK )
                    {
                        // The two timing values from e_3 are added to the response before b
                        // handles it.
                        JsonUtils.putLong( response, StringDecoder.decode(""), e_3.a() );
                        JsonUtils.putLong( response, StringDecoder.decode(""), e_3.b() );
                        k_2.this.b( response );
                    }
                    else
                    {
                        k_2.this.a( responseCode, MaxAdapterError.NO_FILL.getErrorMessage() );
                    }
                }

                @Override
                public void a(int errorCode, String errorMessage, JSONObject errorResponse)
                {
                    k_2.this.a( errorCode, errorMessage );
                }
            };
            task.a(b_2.bh);
            task.b(b_2.bi);
            f.G().a(task);
        }
        catch (Throwable th)
        {
            if (y_2.a())
                h.b(g_3,
                        StringDecoder.decode("") + a_5, th);

            // Any exception while building the request is reported as error 0 with the exception's
            // message.
            a( 0, th.getMessage() );
        }
    }

    public void a(int errorCode, String errorMessage)
    {
        if (y_2.a())
        {
            h.e(g_3,
                    StringDecoder.decode("") + a_5 + StringDecoder.decode("") + errorCode);
        }

        // Error code -800 additionally records f_2.j in the stats.
        if ( errorCode == -800 )
        {
            f.J().a( f_2.j );
        }
    }

    public abstract String b();
    public abstract String c();
    public abstract d a(JSONObject response);

    private void a(g statsManager)
    {
        long statsStartTime = statsManager.b(f_2.d);
        long nowTime = System.currentTimeMillis();

        // If more than dV minutes have passed since f_2.d, the start time is reset to now and c is
        // called for f_2.e and f_2.f. For example, with dV at 30 and a start 40 minutes ago, the
        // window is reset.
        if ( nowTime - statsStartTime > TimeUnit.MINUTES.toMillis( f.a(b_2.dV) ) )
        {
            statsManager.b( f_2.d, nowTime );
            statsManager.c( f_2.e );
            statsManager.c( f_2.f );
        }
    }
}
