/*
 * Stamps a composite session string, built from the current session id, the crash time and the
 * crash type, into either a header's custom data or the crash JSON itself. fillHeaderFromEntity
 * only unwraps the entity's JSON and hands it to fillHeader.
 */
package com.ralnevan.insight.util;

import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHeaders {
    public static void fillHeaderFromEntity(CrashEntity channelEntity, Header header, CrashType crashType) {
        if (channelEntity == null) {
            return;
        }

        JSONObject json = channelEntity.getJson();

        fillHeader(json, header, crashType);
    }

    public static void fillHeader(JSONObject json, Header header, CrashType crashType) {
        if(json == null || crashType == null){
            return;
        }

        // optLong yields 0 when the key is missing or not numeric, and that case is rejected by
        // the crashTime <= 0 check below.
        long crashTime = json.optLong(o5.b_2.a(""));
        String sessionId = AppContext.getHeaderInfo().getSessionId();

        if (crashTime <= 0 || TextUtils.isEmpty(crashType.getName())) {
            return;
        }

        try {
            // The crash type is appended by string concatenation, so its toString value is used
            // here, not getName.
            String newSessionId = o5.b_2.a("") + sessionId + o5.b_2.a("");
            newSessionId += crashTime + o5.b_2.a("") + crashType;

            // With a header, the value goes only into its custom data, and a header without custom
            // data gets nothing written. Without a header, the value is written back into the
            // crash JSON.
            JSONObject appInfos = null;
            if (header != null) {
                appInfos = header.getCustomData();
                if (appInfos == null) {
                    return;
                }
            }

            if (appInfos != null) {
                appInfos.put(o5.b_2.a(""), newSessionId);
            } else {
                json.put(o5.b_2.a(""), newSessionId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
