/* Stand-in for the SDK's internal ProviderPinger (members written from their callers). */
package com.bytedance.sdk.component.bridge2;

public class ProviderPinger {
}
