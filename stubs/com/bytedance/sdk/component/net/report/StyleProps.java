/* Stand-in for the SDK's internal StyleProps (members written from their callers). */
package com.bytedance.sdk.component.net.report;

public class StyleProps {
}
