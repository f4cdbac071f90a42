package com.bytedance.sdk.component.bridge;

import com.bytedance.component.sdk.annotation.CallSuper;

import overlay.StringDecoder;

/**
 * An asynchronous native bridge method.
 *
 * @param <P> Parameter type
 * @param <R> Result type
 */
public abstract class AsyncMethod<P, R> extends BridgeMethod<P, R> {
    /**
     * Provides the context this method was called in; the context can be {@code null}.
     */
    private InvokeContext bridgeContext;
    /**
     * Whether this method is still alive.
     * <p>
     * After finishing through {@link #fail(Throwable)}, or after {@link #release},
     * using the method again is reported.
     */
    private boolean alive = true;
    private AsyncMethod.ErrorCallback errorCallback;

    private boolean isAlive() {
        if (!this.alive) {
            BridgeLog.rethrowIfEnabled(new IllegalStateException(StringDecoder.decode("") + this.getName() + StringDecoder.decode("") + this.hashCode()));
            return false;
        }

        return true;
    }

    /**
     * Cancel dispatching this method.
     * <p>
     * Calling this method tells JavaScript that the method call was cancelled by the client.
     *
     * @see #fail(Throwable)
     */
    public final void cancel() {
        this.fail(null);
    }

    /**
     * Report the error to JavaScript through the error callback and release this method.
     * <p>
     * Does nothing once the method has been released.
     *
     * @see #release()
     */
    public final void fail(Throwable e) {
        if (this.isAlive()) {
            this.errorCallback.onError(e);
            this.release();
        }
    }

    /**
     * Release native runtime resources.
     */
    @CallSuper
    public void release() {
        this.alive = false;
        this.bridgeContext = null;
    }

    /**
     * Close this bridge call.
     */
    public void close() {
        this.cleanup();
        this.release();
    }

    /**
     * Release other runtime resources.
     */
    public abstract void cleanup();

    /**
     * Invoke the asynchronous method.
     *
     * @param param              Request parameters
     * @param context            Bridge context
     * @param errorCallback      Error callback
     */
    public void execute(final P param, final InvokeContext context, final ErrorCallback errorCallback) throws Exception {
        this.bridgeContext = context;
        this.errorCallback = errorCallback;
        this.run(param, context);
    }

    /**
     * Execute {@link AsyncMethod}.
     * <p>
     * The dispatcher keeps a reference to this instance
     * until it reports an error or the dispatcher is destroyed.
     *
     * @param param   Request parameters
     * @param context Bridge context
     */
    public abstract void run(P param, InvokeContext context) throws Exception;

    /**
     * Method plugin factory.
     */
    public interface MethodFactory {
        /**
         * Factory method for the method plugin.
         *
         * @return New plugin
         */
        AsyncMethod create();
    }

    /**
     * Asynchronous error callback.
     * <p>
     * Used to report a native error back to JavaScript.
     */
    public interface ErrorCallback {

        /**
         * Report an error.
         */
        void onError(Throwable e);
    }
}
