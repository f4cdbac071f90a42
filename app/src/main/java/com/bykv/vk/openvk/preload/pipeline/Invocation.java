/*
 * Base state for one step execution: RealChain creates an instance per step, calls init with the
 * next chain, the caller's invocation, the input, the interceptor and the step arguments, and then
 * calls invoke. The parent link lets later steps look up earlier inputs and outputs.
 */
package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Invocation<IN, OUT> {

    /**
     * Shared counter that gives each root invocation a new id; child invocations copy their
     * parent's id, so a whole run shares one id.
     */
    private static AtomicLong generator = new AtomicLong();

    /**
     * 唯一 ID
     */
    public long id;

    /**
     * 输入值
     */
    public IN input;

    /**
     * 输出值
     */
    public OUT output;

    /**
     * 拦截器
     */
    public Interceptor interceptor;

    /**
     * 上一个拦截器调用
     */
    public Invocation parent;

    /**
     * 链
     */
    public Chain chain;

    public final void init(Chain chain,
                           Invocation parent,
                           IN input,
                           Interceptor interceptor,
                           Object[] args
    ) {
        this.chain = new ChainWrapper(chain);
        this.parent = parent;
        this.input = input;
        this.interceptor = interceptor;

        if (parent != null) {
            id = parent.id;
        } else {
            id = generator.getAndIncrement();
            // Guards against the counter wrapping past Long.MAX_VALUE into negative values.
            if (id < 0) {
                throw new RuntimeException(StringDecoder.decode(""));
            }
        }

        // configure runs last, so subclasses can rely on all the other fields being set.
        configure(args);
    }

    public void configure(Object... args) {
    }

    /**
     * Reports a failure to the interceptor without throwing; does nothing when no interceptor is
     * set.
     */
    public final void fail(Throwable e) {
        if (interceptor == null) {
            return;
        }
        interceptor.onFail(chain, this, e);
    }

    /**
     * 步骤主逻辑。
     *
     * @param chain 链
     * @param input 输入
     * @return 结果
     */
    public abstract Object invoke(Chain<OUT> chain, IN input) throws Throwable;
}
