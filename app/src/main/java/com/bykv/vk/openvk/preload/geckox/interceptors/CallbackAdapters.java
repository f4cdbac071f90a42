/*
 * Builds anonymous pipeline interceptors that record the outcome of each pipeline step into
 * provider.stepResults. Each record is keyed by the invocation's simple class name plus a decoded
 * suffix, with an empty string stored on start or end and throwable.toString() stored on error.
 * When a StrategyHolder is supplied, some hooks also read the chain's input or output registered
 * under PatchUpdateTask. Each hook calls its super method first. Every put is wrapped in a catch
 * of Throwable, so a null provider or a failing map write never reaches the pipeline.
 */
package com.bykv.vk.openvk.preload.geckox.interceptors;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.task2.PatchUpdateTask;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;
import overlay.StringDecoder;

public final class CallbackAdapters {

    /**
     * Returns null when strategy is null, so callers must check before adding the result to a
     * chain. The handler overrides only onStartError and onEnd, and it writes nothing to
     * stepResults.
     */
    public static Interceptor createHandler(StrategyHolder strategy) {
        if (strategy == null) {
            return null;
        }
        // With a non-null strategy, the hooks only read the PatchUpdateTask input on a start error
        // and the PatchUpdateTask output on end.
        return new Interceptor() {

            @Override
            public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
                super.onStartError(chain, invocation, throwable);
                chain.getInput(PatchUpdateTask.class);
            }

            @Override
            public final <T> void onEnd(Chain<T> chain, Invocation invocation) {
                super.onEnd(chain, invocation);
                chain.getOutput(PatchUpdateTask.class);
            }
        };
    }

    /**
     * Records all four hooks. A null strategy skips only the chain reads, not the recording, and
     * provider is read inside each try, so a null provider is swallowed.
     */
    public static Interceptor createReportingHandler(final StrategyHolder strategy, final ExecutorProvider provider) {
        return new Interceptor() {
            @Override
            public final <T> void onStart(Chain<T> chain, Invocation invocation) {
                super.onStart(chain, invocation);
                if (strategy != null) {
                    chain.getInput(PatchUpdateTask.class);
                }
                try {
                    // For an invocation of class Foo, the key is "Foo" followed by the decoded
                    // suffix. A later put with an identical key replaces the earlier value.
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
                } catch (Throwable ignored) {}
            }

            @Override
            public final <T> void onEnd(Chain<T> chain, Invocation invocation) {
                super.onEnd(chain, invocation);
                if (strategy != null) {
                    chain.getOutput(PatchUpdateTask.class);
                }
                try {
                provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
                } catch (Throwable ignored) {}
            }

            @Override
            public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
                super.onStartError(chain, invocation, throwable);
                if (strategy != null) {
                    chain.getInput(PatchUpdateTask.class);
                }
                try {
                    // The stored value is throwable.toString(), normally the exception class name
                    // followed by its message. A null throwable throws inside the try and is
                    // ignored.
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
                } catch (Throwable ignored) {}
            }

            @Override
            public final <T> void onEndError(Chain<T> chain, Invocation invocation, Throwable throwable) {
                // Unlike the other three hooks here, onEndError does no strategy-gated chain read.
                super.onEndError(chain, invocation, throwable);
                try {
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
                } catch (Throwable ignored) {}
            }
        };
    }

    /**
     * Records the same values as createReportingHandler, but reads the PatchUpdateTask input only
     * in onStartError, and only when strategy is non-null.
     */
    public static Interceptor createTrackingHandler(final StrategyHolder strategy, final ExecutorProvider provider) {
        return new Interceptor() {
            @Override
            public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
                super.onStartError(chain, invocation, throwable);
                if (strategy != null) {
                    chain.getInput(PatchUpdateTask.class);
                }
                try {
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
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
            public final <T> void onEndError(Chain<T> chain, Invocation invocation, Throwable throwable) {
                super.onEndError(chain, invocation, throwable);
                try {
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), throwable.toString());
                } catch (Throwable ignored) {}
            }

            @Override
            public final <T> void onStart(Chain<T> chain, Invocation invocation) {
                super.onStart(chain, invocation);
                try {
                    provider.stepResults.put(invocation.getClass().getSimpleName() + StringDecoder.decode(""), "");
                } catch (Throwable ignored) {}
            }
        };
    }

    /**
     * Needs no strategy and touches no chain data. It only records empty strings on start or end,
     * and throwable text on errors.
     */
    public static Interceptor createLogHandler(final ExecutorProvider provider) {
        return new Interceptor() {
            @Override
            public final <T> void onStartError(Chain<T> chain, Invocation invocation, Throwable throwable) {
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
            public final <T> void onStart(Chain<T> chain, Invocation invocation) {
                super.onStart(chain, invocation);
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
        };
    }
}
