/* Stand-in for the crash-report SDK's upload filter (com.ralnevan.insight.runtime.CrashFilter): drops crashes whose digest was already sent this run. */
package com.ralnevan.insight.runtime;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class CrashFilter {
    private final Set<String> seen = new HashSet<>();

    public CrashFilter(Context context) {
    }

    public boolean accept(String digest) {
        return seen.add(digest);
    }

    public void release() {
        seen.clear();
    }
}
