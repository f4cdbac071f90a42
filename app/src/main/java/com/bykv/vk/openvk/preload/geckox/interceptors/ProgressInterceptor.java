/*
 * Pipeline interceptor that records start, end and error hooks into provider.stepResults, keyed by
 * the invocation's simple class name plus a decoded suffix. On completion, it reads the
 * ProgressStep input as a Pair and, when a strategy is present, takes its first element and its
 * second element unboxed as a Long.
 */
package com.bykv.vk.openvk.preload.geckox.interceptors;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.task2.ProgressStep;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;
import overlay.StringDecoder;

public final class ProgressInterceptor extends Interceptor {

    public final StrategyHolder strategy;
    public final ExecutorProvider provider;

    public ProgressInterceptor(StrategyHolder strategy, ExecutorProvider provider) {
        this.strategy = strategy;
        this.provider = provider;
    }

    @Override
    public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
        // Error text comes from throwable.toString(), and any exception from the map write is
        // swallowed.
        super.onStartError(chain, invocation, throwable);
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

    @Override
    public final <T> void onComplete(Chain<T> chain, Invocation invocation) {
        super.onComplete(chain, invocation);
        // The input is fetched even when strategy is null. When strategy is null, a null pair does
        // no harm, because the pair is only dereferenced inside the check.
        Pair p = chain.getInput(ProgressStep.class);
        if (strategy != null) {
            Object channel = p.first;
            // The cast requires p.second to be a Long. Anything else throws ClassCastException,
            // and null throws NullPointerException; neither is caught in this hook.
            long localVersion = (Long) p.second;
        }
    }

    @Override
    public final <T> void onStart(Chain<T> chain, Invocation invocation) {
        super.onStart(chain, invocation);
        try {
            // Start and end both store an empty string, so only the error hooks leave text behind.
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
}
