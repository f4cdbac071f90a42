/*
 * Step that fans a list input out to an executor as one ParallelTask per element, then waits on a
 * latch counted to the list size. It throws a MergedException of any collected failures, and
 * otherwise returns the shared result list.
 */
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import overlay.StringDecoder;
import com.bykv.vk.openvk.preload.stacktrace.MergedException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * 并发调用，执行逻辑的输入为一个列表，{@link Executor} 为提供器，
 * 每一个列表当中的子 **TASK** 都将独自制作一个 {@link ParallelTask} 提交到线程池，
 * 当所有的子任务结束后，产生一个任务结果列表，该列表将作为下一步骤的输入。
 *
 */
public class ParallelInvocation<T> extends Invocation {

    /**
     * Set in configure: the single step argument, or ExecutorProvider.get() when no argument array
     * is given.
     */
    private Executor executor;

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Chain chain, Object in) throws Throwable {
        // 并且任务列表所列示的任务量
        List<T> inputs = (List<T>) in;

        // 等待所有任务执行
        CountDownLatch latch = new CountDownLatch(inputs.size());

        // 保存所有执行任务结果
        List<Object> objs = new CopyOnWriteArrayList<>();
        // 保存所有执行任务的异常
        List<Throwable> throwables = new CopyOnWriteArrayList<>();

        // All tasks share the two lists and the latch; copy-on-write lists accept concurrent adds
        // from worker threads.
        for (T input : inputs) {
            executor.execute(new ParallelTask(
                    this,
                    chain,
                    input,
                    objs,
                    throwables,
                    latch));
        }

        // An empty input list gives a zero-count latch, so await returns at once and an empty
        // result list is returned.
        latch.await();

        if (!throwables.isEmpty()) {
            throw new MergedException(throwables);
        }

        return objs;
    }

    @Override
    public final void configure(Object... args) {
        super.configure(args);

        // With an argument array present, it must hold exactly one Executor.
        if (args != null) {
            if (args.length != 1) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            if (!(args[0] instanceof Executor)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            executor = (Executor) args[0];
        } else {
            executor = ExecutorProvider.get();
        }
    }
}
