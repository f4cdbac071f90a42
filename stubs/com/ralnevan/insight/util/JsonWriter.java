/* Stand-in for the crash-report SDK's JSON file writer (com.ralnevan.insight.util.JsonWriter). */
package com.ralnevan.insight.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedWriter;
import java.io.IOException;

public final class JsonWriter {
    public static void write(JSONObject json, BufferedWriter writer) throws IOException {
        writer.write(json.toString());
    }

    public static void write(JSONArray json, BufferedWriter writer) throws IOException {
        writer.write(json.toString());
    }
}
