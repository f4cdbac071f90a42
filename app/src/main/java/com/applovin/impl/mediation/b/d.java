/*
 * Builds the JSON request bodies and a response wrapper that a mediation task uses, based on one
 * ad format and one set of adapter response parameters. The constructor maps the MaxAdFormat to an
 * AppLovinAdSize and AppLovinAdType once, and a(JSONObject) later writes both as strings around a
 * single ad. Both request builders start from a shallow copy of a template that is built lazily
 * and cached in a static field, then merge in JSON read from the adapter's server parameters. One
 * builder then adds a bid id and two network maps. The other adds a payload assembled from an a_2
 * specification by b, c, d and e. Subclasses supply a().
 */
package com.applovin.impl.mediation.b;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public abstract class d
        extends com.applovin.impl.sdk.e.d {

    public final MaxAdFormat c;
    /**
     * Its server-parameter bundle supplies the JSON string that both request builders merge over
     * their templates.
     */
    public final MaxAdapterResponseParameters b;
    /**
     * Set only in the constructor, from a(MaxAdFormat); an unmapped format throws before this is
     * assigned, so a built instance never holds null here.
     */
    private final AppLovinAdSize l;
    private final AppLovinAdType m;
    /**
     * a(JSONObject) reads this as-is; nothing in this class assigns it, so the response carries
     * whatever callers set beforehand.
     */
    public String e;
    public final JSONObject a;

    public final o_2 d;

    /**
     * Construction fails with IllegalArgumentException for any format that a(MaxAdFormat) or
     * b(MaxAdFormat) does not map.
     */
    public d(String taskName, JSONObject jsonResponse, MaxAdapterResponseParameters adapterParameters, MaxAdFormat adFormat, o_2 context) {
        super(taskName, context);
        this.b = adapterParameters;
        this.c = adFormat;
        a = jsonResponse;
        d = context;
        l = a(adFormat);
        m = b(adFormat);
    }

    /**
     * The template is cached in static i and the same instance is returned on every later call, so
     * callers must copy it before writing to it, as a(String, JSONObject, JSONObject) does with
     * shallowCopy.
     */
    private JSONObject b() {
        if ( i != null ) return i;

        final JSONObject params = new JSONObject();
        JsonUtils.putInt(params, StringDecoder.decode(""), 0);
        JsonUtils.putString(params, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putString(params, StringDecoder.decode(""), StringDecoder.decode(""));

        JsonUtils.putBoolean(params, StringDecoder.decode(""), true);
        JsonUtils.putBoolean(params, StringDecoder.decode(""), false);
        JsonUtils.putBoolean(params, StringDecoder.decode(""), true);

        JsonUtils.putString(params, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putBoolean(params, StringDecoder.decode(""), true);

        // The object from h() is one cached instance, and both templates embed it; a shallow copy
        // of a template still shares it.
        JsonUtils.putJSONObject(params, StringDecoder.decode(""), h());

        i = params;
        return params;
    }

    /**
     * The smaller template used by a(a_2), cached in static j in the same way as b().
     */
    private JSONObject c() {
        if ( j != null ) return j;

        final JSONObject params = new JSONObject();
        JsonUtils.putInt(params, StringDecoder.decode(""), 0);
        JsonUtils.putBoolean(params, StringDecoder.decode(""), true);
        JsonUtils.putString(params, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putJSONObject(params, StringDecoder.decode(""), h());

        j = params;
        return params;
    }

    private JSONObject d(a_2 specification) {
        final JSONObject network = new JSONObject();
        JsonUtils.putString(network, StringDecoder.decode(""), specification.i());
        JsonUtils.putJsonArray(network, StringDecoder.decode(""), specification.j());
        return network;
    }

    /**
     * Adds one entry for each blocked type, then one for each allowed type, so blocked entries
     * always come first. The two kinds differ only in their last integer, 1 for blocked and 2 for
     * allowed. For example, two types from l() and one from k() give three entries, ending in 1, 1
     * and 2.
     */
    private JSONArray e(a_2 specification) {
        final JSONArray adUnits = new JSONArray();

        for ( String blockedType : specification.l() ) {
            final JSONObject blocked = new JSONObject();
            JsonUtils.putString(blocked, StringDecoder.decode(""), blockedType);
            JsonUtils.putInt(blocked, StringDecoder.decode(""), 1);
            JsonUtils.putInt(blocked, StringDecoder.decode(""), 1);
            adUnits.put(blocked);
        }

        for ( String allowedType : specification.k() ) {
            final JSONObject allowed = new JSONObject();
            JsonUtils.putString(allowed, StringDecoder.decode(""), allowedType);
            JsonUtils.putInt(allowed, StringDecoder.decode(""), 1);
            JsonUtils.putInt(allowed, StringDecoder.decode(""), 2);
            adUnits.put(allowed);
        }

        return adUnits;
    }

    /**
     * Static and cached in k, so every template and every instance share this single object.
     */
    private static JSONObject h() {
        if ( k != null ) return k;

        final JSONObject params = new JSONObject();
        JsonUtils.putBoolean(params, StringDecoder.decode(""), true);
        k = params;
        return params;
    }

    /**
     * Wraps exactly one ad in a one-element array, with a fixed integer status of 200 and the
     * size, type and e strings from this instance.
     */
    public JSONObject a(JSONObject ad) {
        final JSONObject resp = new JSONObject();

        JsonUtils.putString(resp, StringDecoder.decode(""), l.toString());
        JsonUtils.putString(resp, StringDecoder.decode(""), m.toString());
        JsonUtils.putString(resp, StringDecoder.decode(""), e);
        JsonUtils.putInt(resp, StringDecoder.decode(""), 200);

        JSONArray ads = new JSONArray();
        ads.put(ad);
        JsonUtils.putJsonArray(resp, StringDecoder.decode(""), ads);

        return resp;
    }

    /**
     * Each entry pairs an integer tag (1, 8, 4, then optionally 2) with a nested object of
     * specification values. The array therefore has three or four elements.
     */
    private JSONArray c(a_2 specification) {
        final JSONArray info = new JSONArray();

        final JSONObject rv = new JSONObject();
        JsonUtils.putInt(rv, StringDecoder.decode(""), 1);
        final JSONObject adUnits = new JSONObject();
        JsonUtils.putString(adUnits, StringDecoder.decode(""), specification.c());
        JsonUtils.putJSONObject(rv, StringDecoder.decode(""), adUnits);
        info.put(rv);

        final JSONObject placement = new JSONObject();
        JsonUtils.putInt(placement, StringDecoder.decode(""), 8);
        final JSONObject placements = new JSONObject();
        JsonUtils.putString(placements, StringDecoder.decode(""), specification.d());
        JsonUtils.putJSONObject(placement, StringDecoder.decode(""), placements);
        info.put(placement);

        final JSONObject adapter = new JSONObject();
        JsonUtils.putInt(adapter, StringDecoder.decode(""), 4);
        final JSONObject versions = new JSONObject();
        JsonUtils.putString(versions, StringDecoder.decode(""), specification.e());
        JsonUtils.putJSONObject(adapter, StringDecoder.decode(""), versions);
        info.put(adapter);

        final String version = specification.f();
        // The entry tagged 2 is added only when f() returns a valid string; otherwise its g() and
        // h() values are left out entirely.
        if ( StringUtils.isValidString(version)) {
            final JSONObject sdk = new JSONObject();
            JsonUtils.putInt(sdk, StringDecoder.decode(""), 2);
            final JSONObject sdks = new JSONObject();
            JsonUtils.putString(sdks, StringDecoder.decode(""), specification.f());
            JsonUtils.putInt(sdks, StringDecoder.decode(""), specification.g());
            JsonUtils.putInt(sdks, StringDecoder.decode(""), specification.h());
            JsonUtils.putJSONObject(sdk, StringDecoder.decode(""), sdks);
            info.put(sdk);
        }

        return info;
    }

    /**
     * Server-parameter keys are merged after the template is copied, so they override template
     * keys. The bid id and both maps are written last, so they override any server key with the
     * same name.
     */
    public JSONObject a(String bidId, JSONObject networkMap, JSONObject noInitNetworkMap) {
        final JSONObject request = JsonUtils.shallowCopy(b());
        JSONObject additionalParameters = JsonUtils.deserialize(b.getServerParameters().getString(StringDecoder.decode("")));
        JsonUtils.putAll(request, additionalParameters);
        JsonUtils.putString(request, StringDecoder.decode(""), bidId);
        JsonUtils.putJSONObject(request, StringDecoder.decode(""), networkMap);
        JsonUtils.putJSONObject(request, StringDecoder.decode(""), noInitNetworkMap);

        return request;
    }

    /**
     * Nests the info object inside extras, which goes inside the returned payload.
     * specification.b() is written both into info and into the outer payload.
     */
    private JSONObject b(a_2 specification) {
        final JSONObject info = new JSONObject();

        final JSONArray infoArray = c(specification);
        JsonUtils.putJsonArray(info, StringDecoder.decode(""), infoArray);

        final JSONObject network = d(specification);
        JsonUtils.putJSONObject(info, StringDecoder.decode(""), network);

        final JSONArray adUnits = e(specification);
        JsonUtils.putJsonArray(info, StringDecoder.decode(""), adUnits);
        JsonUtils.putString(info, StringDecoder.decode(""), specification.b());

        final JSONObject extras = new JSONObject();
        JsonUtils.putJSONObject(extras, StringDecoder.decode(""), info);

        final JSONObject payload = new JSONObject();
        JsonUtils.putString(payload, StringDecoder.decode(""), specification.b());
        JsonUtils.putJSONObject(payload, StringDecoder.decode(""), extras);

        return payload;
    }

    abstract public JSONObject a();

    /**
     * Follows the same merge order as the bid-id builder: template copy, then server-parameter
     * JSON, then the bid payload written last, so it wins on a key clash.
     */
    public JSONObject a(final a_2 specification) {
        final JSONObject request = JsonUtils.shallowCopy(c());
        JSONObject additionalParameters = JsonUtils.deserialize(b.getServerParameters().getString(StringDecoder.decode("")));
        JsonUtils.putAll(request, additionalParameters);
        JSONObject bidPayload = b(specification);
        JsonUtils.putJSONObject(request, StringDecoder.decode(""), bidPayload);

        return request;
    }

    /**
     * Fullscreen is checked first, so every fullscreen format, REWARDED for example, maps to
     * INTERSTITIAL before the banner checks run.
     */
    private static AppLovinAdSize a(final MaxAdFormat adFormat) {
        if ( adFormat.isFullscreenAd() ) return AppLovinAdSize.INTERSTITIAL;
        if ( MaxAdFormat.BANNER == adFormat ) {
            return AppLovinAdSize.BANNER;
        } else if ( MaxAdFormat.LEADER == adFormat ) {
            return AppLovinAdSize.LEADER;
        } else if ( MaxAdFormat.MREC == adFormat ) {
            return AppLovinAdSize.MREC;
        } else if ( MaxAdFormat.NATIVE == adFormat ) {
            return AppLovinAdSize.NATIVE;
        }

        throw new IllegalArgumentException(StringDecoder.decode("") + adFormat);
    }

    /**
     * Any format for which isAdViewAd() is true, plus INTERSTITIAL, maps to REGULAR. The rewarded
     * variants are told apart, so REWARDED maps to INCENTIVIZED and REWARDED_INTERSTITIAL maps to
     * AUTO_INCENTIVIZED.
     */
    private static AppLovinAdType b(final MaxAdFormat adFormat) {
        if ( adFormat.isAdViewAd() || MaxAdFormat.INTERSTITIAL == adFormat ) {
            return AppLovinAdType.REGULAR;
        } else if ( MaxAdFormat.NATIVE == adFormat ) {
            return AppLovinAdType.NATIVE;
        } else if ( MaxAdFormat.REWARDED == adFormat ) {
            return AppLovinAdType.INCENTIVIZED;
        } else if ( MaxAdFormat.REWARDED_INTERSTITIAL == adFormat ) {
            return AppLovinAdType.AUTO_INCENTIVIZED;
        } else if ( MaxAdFormat.APP_OPEN == adFormat ) {
            return AppLovinAdType.APP_OPEN;
        }

        throw new IllegalArgumentException(StringDecoder.decode("") + adFormat);
    }

    /**
     * Static caches shared by all instances; each is filled on first use and then reused for the
     * life of the class.
     */
    private static JSONObject i;
    private static JSONObject j;
    private static JSONObject k;
}
