/*
 * Holds the four integer edges of a rectangle and serializes them into a JSONObject, one looked-up
 * key per edge.
 */
package com.bytedance.sdk.component.geometry;

import overlay.Lookup;

import org.json.JSONObject;

public class Bounds {
	public int left, top, right, bottom;

	public Bounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public JSONObject toJson() {
		JSONObject jso = new JSONObject();
		// A failing put is only printed, so the returned object may lack some edges.
		try {
			jso.put(Lookup.get(""), left);
			jso.put(Lookup.get(""), top);
			jso.put(Lookup.get(""), right);
			jso.put(Lookup.get(""), bottom);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return jso;
	}
}
