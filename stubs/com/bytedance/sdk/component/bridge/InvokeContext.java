/* Stand-in for the context a bridge call runs with. */
package com.bytedance.sdk.component.bridge;

import android.content.Context;

public class InvokeContext {
    public String bridgeName;
    public Context context;
    public MethodDispatcher dispatcher;
    public AccessLevel accessLevel;
}
