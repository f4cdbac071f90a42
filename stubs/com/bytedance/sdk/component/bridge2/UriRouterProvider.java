/* Stand-in for the SDK's internal UriRouterProvider (members written from their callers). */
package com.bytedance.sdk.component.bridge2;

public class UriRouterProvider {
}
