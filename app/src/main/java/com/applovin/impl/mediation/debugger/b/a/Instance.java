/*
 * Builds one mediation instance from JSON: an optional nested credential object, a status object
 * c_2 and a list of further credentials. The status is built from two strings in the JSON, a flag
 * for whether the nested credential object exists, and the b_2 network detail that Network
 * resolved for this entry. The format argument is accepted, but none of the code here reads it.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.model.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class Instance
{

    public Instance(JSONObject jsonobject, MaxAdFormat maxadformat, b_2 networkdetail, o_2 sdkcontext)
    {
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, StringDecoder.decode(""), null);
        if (jsonobject1 != null)
        {
            credential = new Credential(jsonobject1, sdkcontext);
        } else
        {
            credential = null;
        }
        // The third argument is true exactly when the nested credential object exists, so the
        // status and hasCredential always agree with each other.
        status = new c_2(JsonUtils.getString(jsonobject, StringDecoder.decode(""), ""), JsonUtils.getString(jsonobject, StringDecoder.decode(""), ""), jsonobject1 != null, networkdetail);
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decode(""), new JSONArray());
        // Entries in the array that are not JSON objects are skipped; a missing array gives an
        // empty list.
        credentials = new ArrayList<>(jsonarray.length());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject2 != null)
            {
                credentials.add(new Credential(jsonobject2, sdkcontext));
            }
        }

    }

    @Nullable
    public Credential getCredential()
    {
        return credential;
    }

    public List<Credential> getCredentials()
    {
        return credentials;
    }

    public c_2 getStatus()
    {
        return status;
    }

    public boolean hasCredential()
    {
        // This is true exactly when the nested credential object was found during construction.
        return credential != null;
    }

    private final Credential credential;
    @Nullable
    private final List<Credential> credentials;
    private final c_2 status;
}
