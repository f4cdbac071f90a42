/*
 * A node in a layout tree that holds a name, position and size values, a style, links to its
 * parent and children, integer-keyed attributes read from JSON, and an optional grouping of nodes
 * into rows. Margins, padding, border width, kind, value, identifier and position offsets all come
 * from the style's parent template, so setStyle must be called before any of those getters,
 * updateStyleValue or buildId. Each inset adds margins, padding on both sides and the border width
 * counted twice. buildId joins the style type, name, template identifier and a caller-supplied
 * index into one string.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.Lookup;

public class LayoutNode2 {

  private String name;
  private float left;
  private float top;
  private float right;
  private float height;
  private float width;
  private float bottom;
  /**
   * Set only through setExtra and read here only by toString.
   */
  private float extra;

  private WidgetAttributes style;
  private List<LayoutNode2> children;
  private LayoutNode2 parent;
  private Map<Integer, String> attributes = new HashMap();
  private String content;
  /**
   * May hold null or empty rows until removeEmptyRows runs.
   */
  private List<List<LayoutNode2>> rows;

  public String getContent() {
    return this.content;
  }

  public Map<Integer, String> getAttributes() {
    return this.attributes;
  }

  public String getName() {
    return this.name;
  }

  public float getWidth() {
    return this.width;
  }

  public float getHeight() {
    return this.height;
  }

  public float getLeft() {
    return this.left;
  }

  public float getTop() {
    return this.top;
  }

  public float getRight() {
    return this.right;
  }

  public float getBottom() {
    return this.bottom;
  }

  public WidgetAttributes getStyle() {
    return this.style;
  }

  public List<LayoutNode2> getChildren() {
    return this.children;
  }

  public LayoutNode2 getParent() {
    return this.parent;
  }

  /**
   * Margins are ints, so the sum is exact; left 4 and right 6 give 10.
   */
  public int getHorizontalMargin() {
    DynamicTemplate props = this.style.getParent();
    return props.getMarginLeft() + props.getMarginRight();
  }

  public int getVerticalMargin() {
    DynamicTemplate props = this.style.getParent();
    return props.getMarginTop() + props.getMarginBottom();
  }

  /**
   * Example: margins 4 and 6, padding 2 and 2, border 1 give 10 + 4 + 2 = 16.
   */
  public float getHorizontalInset() {
    DynamicTemplate props = this.style.getParent();
    return getHorizontalMargin() + props.getPaddingLeft() + props.getPaddingRight() + props.getBorderWidth() * 2.0F;
  }

  public float getVerticalInset() {
    DynamicTemplate props = this.style.getParent();
    return getVerticalMargin() + props.getPaddingTop() + props.getPaddingBottom() + props.getBorderWidth() * 2.0F;
  }

  public List<List<LayoutNode2>> getRows() {
    return this.rows;
  }

  /**
   * A null list and an empty list both count as a leaf.
   */
  public boolean isLeaf() {
    return this.children == null || this.children.size() <= 0;
  }

  // Drops null and empty rows.
  public void removeEmptyRows() {

    if (this.rows == null || this.rows.size() <= 0) {
      return;
    }
    // Surviving rows keep their order in a new list, so the list given to setRows is not modified.
    List<List<LayoutNode2>> realRows = new ArrayList<>();
    for (List<LayoutNode2> row : this.rows) {
      if (row == null || row.size() <= 0) {
        continue;
      }
      realRows.add(row);
    }
    this.rows = realRows;
  }

  public boolean hasMatchingKind() {
    // TextUtils.equals also returns true when both sides are null.
    return TextUtils.equals(this.style.getParent().getKind(), Lookup.decode(""));
  }

  @Override
  public String toString() {
    return Lookup.decode("") + this.name + '\'' +
        Lookup.decode("") + this.left +
        Lookup.decode("") + this.top +
        Lookup.decode("") + this.right +
        Lookup.decode("") + this.bottom +
        Lookup.decode("") + this.extra +
        Lookup.decode("") + this.style +
        Lookup.decode("") + this.children +
        '}';
  }

  public String getStyleValue() {
    return this.style.getParent().getValue();
  }

  public boolean hasNegativePosition() {
    // True if any one of the four offsets is below zero; left 0 and top -1 already give true.
    return style.getParent().getPositionLeft() < 0 || style.getParent().getPositionTop() < 0
        || style.getParent().getPositionRight() < 0
        || style.getParent().getPositionBottom() < 0;
  }

  public void setContent(String str) {
    this.content = str;
  }

  public void setName(String str) {
    this.name = str;
  }

  public void setLeft(float f) {
    this.left = f;
  }

  public void setTop(float f) {
    this.top = f;
  }

  public void setRight(float f) {
    this.right = f;
  }

  public void setBottom(float f) {
    this.bottom = f;
  }

  public void setExtra(float f) {
    this.extra = f;
  }

  /**
   * Each array element supplies an integer key and a string value; a repeated key overwrites the
   * earlier entry, and missing fields fall back to org.json's opt defaults.
   */
  public void setAttributes(JSONArray jSONArray) {
    try {
      if (jSONArray == null || jSONArray.length() == 0) {
        return;
      }
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject jSONObject = jSONArray.optJSONObject(i);
        this.attributes.put(jSONObject.optInt(Lookup.decode("")),
            jSONObject.optString(Lookup.decode("")));
      }
    } catch (Throwable th) {
    }
  }

  public void setHeight(float f) {
    this.height = f;
  }

  /**
   * The new value is stored on the template, not on this node, and getStyleValue reads it back
   * from there.
   */
  public void updateStyleValue(String str) {
    this.style.getParent().updateValue(str);
  }

  public void setRows(List<List<LayoutNode2>> list) {
    this.rows = list;
  }

  public void setWidth(float f) {
    this.width = f;
  }

  public void setStyle(WidgetAttributes layoutStyle) {
    this.style = layoutStyle;
  }

  public void setChildren(List<LayoutNode2> list) {
    this.children = list;
  }

  public void setParent(LayoutNode2 layoutNode2) {
    this.parent = layoutNode2;
  }

  public String buildId(int i) {
    StringBuilder sb = new StringBuilder();
    sb.append(this.style.getType());
    sb.append(Lookup.decode(""));
    sb.append(this.name);
    // Only the template is null-checked; a null style fails before this, at getType.
    if (this.style.getParent() != null) {
      sb.append(Lookup.decode(""));
      sb.append(this.style.getParent().getIdentifier());
    }
    // The index always comes last, so nodes with the same type, name and template get distinct ids
    // by passing different values of i.
    sb.append(Lookup.decode(""));
    sb.append(i);
    return sb.toString();
  }
}
