/* Stand-in for the SDK's handler that hands its messages to a weakly held listener. */
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerWrapper extends Handler {
    public interface Listener {
        void onMessage(Message msg);
    }

    protected WeakReference<Listener> listener;

    public HandlerWrapper(Looper looper, Listener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        Listener l = listener == null ? null : listener.get();
        if (l != null) l.onMessage(msg);
    }
}
