/* Stand-in for the SDK's text buffer used to write canonical host text. */
package com.bytedance.sdk.component.net.host;

public final class TextBuffer {
    private final StringBuilder sb = new StringBuilder();

    public TextBuffer writeCodePoint(int cp) { sb.appendCodePoint(cp); return this; }
    public TextBuffer writeHexadecimal(long v) { sb.append(Long.toHexString(v)); return this; }
    public String readString() { return sb.toString(); }
}
