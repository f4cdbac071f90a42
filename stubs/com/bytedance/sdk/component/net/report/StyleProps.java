/* Stand-in for the event log's view of the current component task, under this package's name: the same contract as net.core's. */
package com.bytedance.sdk.component.net.report;

public interface StyleProps extends com.bytedance.sdk.component.net.core.StyleProps {
}
