/*
 * Pipeline interceptor around the update-check step. On end, it takes the list of UpdatePackage
 * produced by UpdateCheckTask and groups it by access key into a map, then records an empty result
 * in provider.stepResults. Start and error hooks record an empty string or throwable.toString()
 * under the invocation's simple class name plus a decoded suffix. On a start error it also reads
 * the UpdateCheckTask input.
 */
package com.bykv.vk.openvk.preload.geckox.interceptors;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.task2.UpdateCheckTask;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpdateCheckInterceptor extends Interceptor {

    public final StrategyHolder strategy;
    public final ExecutorProvider provider;

    public UpdateCheckInterceptor(StrategyHolder strategy, ExecutorProvider provider) {
        this.strategy = strategy;
        this.provider = provider;
    }

    @Override
    public final <T> void onStart(Chain<T> chain, Invocation invocation) {
        super.onStart(chain, invocation);
        try {
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
        } catch (Throwable ignored) {}
    }

    @Override
    public final <T> void onEnd(Chain<T> chain, Invocation invocation) {
        super.onEnd(chain, invocation);
        //任务包
        List<UpdatePackage> mUpdatePackages = chain.getOutput(UpdateCheckTask.class);
        chain.getInput(UpdateCheckTask.class);
        // accessKey -> packages
        Map<String, List<UpdatePackage>> packageNameUpdates = new HashMap<>();
        for (UpdatePackage p : mUpdatePackages) {
            String packageName = p.getAccessKey();
            List<UpdatePackage> packages = packageNameUpdates.get(packageName);
            if (packages == null) {
                packages = new ArrayList<>();
            }
            packages.add(p);
            // The put is needed for a newly created list. For an existing list, it just re-stores
            // the same reference.
            packageNameUpdates.put(packageName, packages);
        }

        try {
            // Recording happens only after grouping finishes, so an exception during grouping
            // leaves no end record.
            provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
        } catch (Throwable ignored) {}
    }

    @Override
    public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
        super.onStartError(chain, invocation, throwable);
        // The input read here happens unconditionally, because this interceptor has no strategy
        // check.
        chain.getInput(UpdateCheckTask.class);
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
}
