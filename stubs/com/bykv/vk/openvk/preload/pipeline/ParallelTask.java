// Stand-in for the ad SDK's parallel sub-task: runs the rest of the chain for one input and collects result or error.
package com.bykv.vk.openvk.preload.pipeline;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class ParallelTask implements Runnable {
    private final Chain chain;
    private final Object input;
    private final List<Object> results;
    private final List<Throwable> errors;
    private final CountDownLatch latch;

    ParallelTask(Invocation owner, Chain chain, Object input, List<Object> results, List<Throwable> errors,
                 CountDownLatch latch) {
        this.chain = chain;
        this.input = input;
        this.results = results;
        this.errors = errors;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            results.add(chain.proceed(input));
        } catch (Throwable t) {
            errors.add(t);
        } finally {
            latch.countDown();
        }
    }
}
