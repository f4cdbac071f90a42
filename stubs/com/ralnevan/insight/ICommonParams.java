/* Stand-in for the crash-report SDK's host-app parameters (com.ralnevan.insight.ICommonParams). */
package com.ralnevan.insight;

import java.util.List;
import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getPluginInfo();

    List<String> getPatchInfo();
}
