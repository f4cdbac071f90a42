/*
 * A HandlerWrapper running on a HandlerThread's looper that can sit in a pool: release drops
 * pending messages and the listener, while quitThread stops the thread itself.
 */
package com.bytedance.sdk.component.thread;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.HandlerWrapper;

import java.lang.ref.WeakReference;

public class LooperHandler extends HandlerWrapper implements Releasable {

	private final HandlerThread thread;

	public LooperHandler(HandlerThread thread, Listener listener) {
		super(thread.getLooper(), listener);
		this.thread = thread;
	}

	@Override
	public void release() {
		removeCallbacksAndMessages(null);
		if (null != listener) {
			listener.clear();
			listener = null;
		}
	}

	public void quitThread() {
		if (null != thread) {
			thread.quit();
		}
	}

	public void setListener(Listener listener) {
		// The listener is held weakly, so a pooled handler does not keep the caller's listener
		// alive.
		this.listener = new WeakReference<Listener>(listener);
	}

}
