/* Stand-in for the crash-report SDK's digesting stack writer (com.ralnevan.insight.util.LayoutStyle): prints the lines a filter accepts and digests them. */
package com.ralnevan.insight.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.security.MessageDigest;

public class LayoutStyle extends PrintWriter {
    public interface Callback {
        boolean accept(String line);
    }

    public static class StackFilter implements Callback {
        @Override
        public boolean accept(String line) {
            return true;
        }
    }

    private final PrintStream out;
    private final MessageDigest digest;
    private final Callback callback;

    public LayoutStyle(PrintStream out, MessageDigest digest, Callback callback) {
        super(out);
        this.out = out;
        this.digest = digest;
        this.callback = callback;
    }

    @Override
    public void println(Object x) {
        println(String.valueOf(x));
    }

    @Override
    public void println(String line) {
        out.println(line);
        if (digest != null && (callback == null || callback.accept(line))) {
            digest.update(line.getBytes());
        }
    }

    @Override
    public void close() {
        out.flush();
    }
}
