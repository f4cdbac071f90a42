/*
 * Pipeline interceptor that records each hook into provider.stepResults, keyed by the invocation's
 * simple class name plus a decoded suffix. Empty strings are stored for start, end and complete,
 * and throwable.toString() for errors. On a start error with a strategy present, it also reads the
 * channel of the UpdatePackage produced by PackageHandler.
 */
package com.bykv.vk.openvk.preload.geckox.interceptors;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.task2.PackageHandler;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;
import overlay.StringDecoder;

public final class PackageReportInterceptor extends Interceptor {

    /**
     * Controls only whether the start-error hook inspects the PackageHandler output. A null value
     * is allowed.
     */
    public final StrategyHolder strategy;
    /**
     * Read inside each try block, so a null provider makes recording a silent no-op.
     */
    public final ExecutorProvider provider;

    public PackageReportInterceptor(StrategyHolder strategy, ExecutorProvider provider) {
        this.strategy = strategy;
        this.provider = provider;
    }

    @Override
    public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
        super.onStartError(chain, invocation, throwable);
        // This cast and the getChannel call sit outside the try. A null output or an output that
        // is not an UpdatePackage throws from this hook, after super has already run.
        if (strategy != null) {
            ((UpdatePackage) chain.getOutput(PackageHandler.class)).getChannel();
        }
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
        } catch (Throwable ignored) {}
    }

    @Override
    public final <T> void onEndError(Chain<T> chain, Invocation invocation, Throwable throwable) {
        super.onEndError(chain, invocation, throwable);
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
        } catch (Throwable ignored) {}
    }

    /**
     * Both onComplete and onEnd write an empty string, so the hook that runs last decides what
     * remains under an identical key.
     */
    @Override
    public final <T> void onComplete(Chain<T> chain, Invocation invocation) {
        super.onComplete(chain, invocation);
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
        } catch (Throwable ignored) {}
    }

    @Override
    public final <T> void onEnd(Chain<T> chain, Invocation invocation) {
        super.onEnd(chain, invocation);
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
        } catch (Throwable ignored) {}
    }

    @Override
    public final <T> void onStart(Chain<T> chain, Invocation invocation) {
        super.onStart(chain, invocation);
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
        } catch (Throwable ignored) {}
    }
}
