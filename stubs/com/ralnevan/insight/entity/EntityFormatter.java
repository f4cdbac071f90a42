/* Stand-in for the crash-report SDK's report formatter (com.ralnevan.insight.entity.EntityFormatter): drops empty fields. */
package com.ralnevan.insight.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntityFormatter {
    public static void format(JSONObject json) {
        EntityUtils.normalize(json);
    }
}
