/*
 * Models one ad network inside an ad unit: its name, adapter class, descriptive info and two
 * instance lists. The two lists are read from two different JSON arrays by the same parseInstances
 * routine. For each entry, parseInstances looks up a key from that entry in the map of b_2
 * details. Entries whose key is found become Instance objects. As a side effect, the routine sets
 * the debuggable flag when any matched detail reports A() as true. Because the flag is raised
 * during construction, isDebuggable is only meaningful once the constructor has finished.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.model.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class Network
{

    public Network(JSONObject jsonobject, Map<String, b_2> map, MaxAdFormat maxadformat, o_2 sdkcontext)
    {
        // The flag is reset before either parse call, and those calls can only set it to true and
        // never back to false, so it ends up as the OR over both lists.
        debuggable = false;
        name = JsonUtils.getString(jsonobject, StringDecoder.decode(""), "");
        adapterClass = JsonUtils.getString(jsonobject, StringDecoder.decode(""), null);
        info = parseInfo(jsonobject);
        instances = parseInstances(StringDecoder.decode(""), jsonobject, map, maxadformat, sdkcontext);
        bidderInstances = parseInstances(StringDecoder.decode(""), jsonobject, map, maxadformat, sdkcontext);
    }

    /**
     * Replaces the parameter with the nested info object and wraps that object in NetworkInfo2.
     */
    private NetworkInfo2 parseInfo(JSONObject jsonobject)
    {
        jsonobject = JsonUtils.getJSONObject(jsonobject, StringDecoder.decode(""));
        return new NetworkInfo2(jsonobject);
    }

    // Entries whose key has no match in the map are skipped
    private List<Instance> parseInstances(String s, JSONObject jsonobject, Map<String, b_2> map, MaxAdFormat maxadformat, o_2 sdkcontext)
    {
        List<Instance> arraylist = new ArrayList<>();
        // A missing array gives an empty list instead of null.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, s, new JSONArray());
        int i = 0;
        while (i < jsonarray.length()) 
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                b_2 detail = map.get(JsonUtils.getString(jsonobject1, StringDecoder.decode(""), ""));
                if (detail != null)
                {
                    // A single matching detail in either list is enough: with two instances where
                    // only one detail returns true from A(), the network is debuggable.
                    if (detail.A())
                    {
                        debuggable = true;
                    }
                    arraylist.add(new Instance(jsonobject1, maxadformat, detail, sdkcontext));
                }
            }
            i++;
        }
        return arraylist;
    }

    @Nullable
    public String getAdapterClass()
    {
        return adapterClass;
    }

    public List<Instance> getBidderInstances()
    {
        return bidderInstances;
    }

    public NetworkInfo2 getInfo()
    {
        return info;
    }

    public List<Instance> getInstances()
    {
        return instances;
    }

    public String getName()
    {
        return name;
    }

    public boolean isDebuggable()
    {
        return debuggable;
    }

    @Nullable
    private final String adapterClass;
    private final List<Instance> bidderInstances;
    /**
     * This field is not final because parseInstances changes it while the constructor runs.
     */
    private boolean debuggable;
    private final NetworkInfo2 info;
    private final List<Instance> instances;
    private final String name;
}
