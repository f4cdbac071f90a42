/* Stand-in for the security SDK's result callback (com.welvarix.ssdk.ResultCallback). */
package com.welvarix.ssdk;

public interface ResultCallback {
    void onResult(String status);
}
