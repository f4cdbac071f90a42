/*
 * Hands out handlers bound to background HandlerThreads, reusing pooled ones when any are
 * available and starting new threads otherwise. One process-wide instance comes from the nested
 * holder class, and getHandler lazily creates one shared named handler through obtainNamedHandler.
 * Callers hand handlers back with recycle, which either pools them or quits their thread.
 */
package com.bytedance.sdk.component.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.HandlerWrapper;

import overlay.Lookup;

public class HandlerThreadPool {

	private final ObjectPool<LooperHandler> handlerPool = ObjectPool.create(2);
	private Handler handler;

	private HandlerThreadPool() {
	}

	public Handler getHandler() {
		if (handler == null) {
			synchronized (HandlerThreadPool.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each creating a handler.
				if (handler == null) {
					handler = obtainNamedHandler(Lookup.get(""));
				}
			}
		}
		return handler;
	}

	public static HandlerThreadPool getInstance() {
		return SingletonHolder.getInstance();
	}

	public static class SingletonHolder {
		private static final HandlerThreadPool instance = new HandlerThreadPool();

		public static HandlerThreadPool getInstance() {
			return instance;
		}
	}

	/**
	 * Quits the target looper once its queue is idle, otherwise checks again a second later.
	 */
	private void quitWhenIdle(final Handler target, final Handler p) {
		// MessageQueue.isIdle needs API 23 (M), so on older releases nothing happens and the
		// looper keeps running.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (target.getLooper().getQueue().isIdle()) {
				target.removeCallbacksAndMessages(null);
				target.getLooper().quit();
			} else {
				p.postDelayed(new Runnable() {
					@Override
					public void run() {
						quitWhenIdle(target, p);
					}
				}, 1000);
			}
		}
	}

	private LooperHandler createThread(HandlerWrapper.Listener listener, String threadName) {
		HandlerThread thread = new HandlerThread(threadName);
		thread.start();
		return new LooperHandler(thread, listener);
	}

	public HandlerWrapper obtainNamedHandler(final String name) {
		return obtainHandler(null, name);
	}

	public HandlerWrapper obtainHandler(HandlerWrapper.Listener listener, final String name) {
		HandlerWrapper handlerWrapper = null;
		LooperHandler childHandler = handlerPool.acquire();
		if (null != childHandler) {
			childHandler.setListener(listener);
			// Thread.currentThread() refers to the pooled thread only when run on its looper, so
			// the rename is posted rather than done here.
			childHandler.post(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName(name);
				}
			});
			handlerWrapper = childHandler;
		} else {
			// The pool is empty, so a new HandlerThread is started already carrying the name and
			// needs no rename post.
			handlerWrapper = createThread(listener, name);
		}
		return handlerWrapper;
	}

	public boolean recycle(HandlerWrapper handlerWrapper) {
		if (handlerWrapper instanceof LooperHandler) {
			LooperHandler looperHandler = (LooperHandler) handlerWrapper;
			// If the pool does not take the handler back, its thread is quit so it does not keep
			// running with no owner.
			if (!handlerPool.release(looperHandler)) {
				looperHandler.quitThread();
			}
			return true;
		}
		// Other HandlerWrapper types are not pooled; false tells the caller nothing was done.
		return false;
	}

}
