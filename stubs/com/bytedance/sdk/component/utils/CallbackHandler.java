// Stand-in for the SDK's handler that passes messages to a callback on a looper.
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper, Handler.Callback callback) { super(looper, callback); }
}
