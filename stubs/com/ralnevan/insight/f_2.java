/* Stand-in for the crash-report SDK's trace-file callback (com.ralnevan.insight.f_2): maps a changed file in a folder to the text to report. */
package com.ralnevan.insight;

public interface f_2 {
    String a(String dir, String path);
}
