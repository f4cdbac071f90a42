/*
 * Builds a single Gson eagerly, when the class loads, and hands it out through getInstance. The
 * constructor registers the Boolean adapter for both the wrapper and the primitive boolean type.
 * It then assembles the ordered factory list itself: the registered factories reversed, then the
 * hierarchy factories reversed, then three date factories when a pattern or usable styles are set.
 */
package com.bykv.vk.openvk.preload.geckox.json;

import com.bykv.vk.openvk.preload.a.a_2;
import com.bykv.vk.openvk.preload.a.Gson;
import com.bykv.vk.openvk.preload.a.GsonBuilder;
import com.bykv.vk.openvk.preload.a.internal.bind.TypeAdapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GsonHolder {

    /**
     * Created during class initialization, so the instance exists before any caller can reach
     * getInstance.
     */
    private static GsonHolder instance = new GsonHolder();

    /**
     * Public and non-final, so every caller shares this one Gson, and assigning to the field
     * affects all of them.
     */
    public Gson gson;
    private GsonHolder(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(java.lang.Boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        // The extra capacity of 3 leaves room for the three date factories added below.
        final List tmp1 = new ArrayList<>(builder.factories.size()
                + builder.hierarchyFactories.size() + 3);
        tmp1.addAll(builder.factories);
        // Reversing puts the last-registered factory first in the list. Hierarchy factories are
        // reversed separately and placed after all the plain factories.
        Collections.reverse(tmp1);
        final List tmp2 = new ArrayList<>(builder.hierarchyFactories);
        Collections.reverse(tmp2);
        tmp1.addAll(tmp2);
        final String datePattern = builder.datePattern;
        final int dateStyle = builder.dateStyle;
        final int timeStyle = builder.timeStyle;
        a_2 dateTypeAdapter1, dateTypeAdapter2, dateTypeAdapter3;
        // A non-blank pattern takes priority. For example, a pattern made only of spaces trims to
        // empty and falls through to the style check.
        if (datePattern != null && !"".equals(datePattern.trim())) {
            dateTypeAdapter1 = new a_2(java.util.Date.class,
                    datePattern);
            dateTypeAdapter2 = new a_2(java.sql.Timestamp.class,
                    datePattern);
            dateTypeAdapter3 = new a_2(java.sql.Date.class,
                    datePattern);
            tmp1.add(TypeAdapters.newFactory(java.util.Date.class, dateTypeAdapter1));
            tmp1.add(TypeAdapters.newFactory(java.sql.Timestamp.class, dateTypeAdapter2));
            tmp1.add(TypeAdapters.newFactory(java.sql.Date.class, dateTypeAdapter3));
        } else if (dateStyle != 2 && timeStyle != 2) {
            dateTypeAdapter1 = new a_2(java.util.Date.class,
                    dateStyle, timeStyle);
            dateTypeAdapter2 = new a_2(java.sql.Timestamp.class,
                    dateStyle, timeStyle);
            dateTypeAdapter3 = new a_2(java.sql.Date.class,
                    dateStyle, timeStyle);
            tmp1.add(TypeAdapters.newFactory(java.util.Date.class, dateTypeAdapter1));
            tmp1.add(TypeAdapters.newFactory(java.sql.Timestamp.class, dateTypeAdapter2));
            tmp1.add(TypeAdapters.newFactory(java.sql.Date.class, dateTypeAdapter3));
        }
        // Passes the builder's own factory lists unchanged, plus tmp1, the assembled ordered list,
        // as the last argument.
        gson = new Gson(
                builder.excluder, builder.fieldNamingPolicy, builder.instanceCreators,
                builder.serializeNulls, builder.complexMapKeySerialization,
                builder.generateNonExecutableJson, builder.escapeHtmlChars, builder.prettyPrinting,
                builder.lenient, builder.serializeSpecialFloatingPointValues, builder.longSerializationPolicy,
                builder.datePattern, builder.dateStyle, builder.timeStyle,
                builder.factories, builder.hierarchyFactories, tmp1
        );
    }

    public static GsonHolder getInstance() {
        return instance;
    }
}
