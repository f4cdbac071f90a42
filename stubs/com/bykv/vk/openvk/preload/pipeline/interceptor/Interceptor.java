// Stand-in for the ad SDK's step interceptor: the chain's hooks around a step, handed to the overridable callbacks.
package com.bykv.vk.openvk.preload.pipeline.interceptor;

import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

public abstract class Interceptor {
    public <T> void onStart(Chain<T> chain, Invocation invocation) {
    }

    public <T> void onEnd(Chain<T> chain, Invocation invocation) {
    }

    public <T> void onComplete(Chain<T> chain, Invocation invocation) {
    }

    public <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
    }

    public <T> void onEndError(Chain<T> chain, Invocation invocation, Throwable throwable) {
    }

    public final void before(Chain chain, Invocation invocation) {
        onStart(chain, invocation);
    }

    public final void after(Chain chain, Invocation invocation) {
        onEnd(chain, invocation);
    }

    public final void onOutput(Chain chain, Invocation invocation) {
        onComplete(chain, invocation);
    }

    public final void onError(Chain chain, Invocation invocation, Throwable throwable) {
        onStartError(chain, invocation, throwable);
    }

    public final void onChainError(Chain chain, Invocation invocation, Throwable throwable) {
        onEndError(chain, invocation, throwable);
    }

    public final void onFail(Chain chain, Invocation invocation, Throwable throwable) {
        onStartError(chain, invocation, throwable);
    }
}
