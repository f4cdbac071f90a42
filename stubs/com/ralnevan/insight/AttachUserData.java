/* Stand-in for the crash-report SDK's user-data hook (com.ralnevan.insight.AttachUserData). */
package com.ralnevan.insight;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
