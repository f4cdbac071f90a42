/*
 * Runs a list of steps one at a time; each RealChain holds the step list, the index of the next
 * step and the invocation that owns it. proceed records the incoming value as the owner's output,
 * has the registry create the step at index, initialises that step with a new RealChain one index
 * further, and invokes it. The step continues the pipeline by calling proceed on that next chain.
 * Interceptor hooks surround each invocation, and each failure is wrapped in ChainException only
 * once, so outer steps see the original cause.
 */
package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;

import java.util.List;

/**
 * 真实可执行拦截器链。
 */
public final class RealChain implements Chain {
    /**
     * 链所包含的拦截器
     */
    private List<Step> interceptors;
    /**
     * 当前索引
     */
    private int index;
    /**
     * 插件注册表
     */
    public ChainOptions registry;

    /**
     * 当前调用
     */
    private Invocation current;

    public RealChain(List<Step> steps,
                     int index,
                     ChainOptions registry,
                     Invocation current
    ) {
        this.interceptors = steps;
        this.index = index;
        this.registry = registry;
        this.current = current;
    }

    /**
     * Walks from the owner up through parents and returns the nearest invocation whose exact class
     * is clz, or null if none; subclasses do not match.
     */
    private Invocation findInvocation(Class clz) {
        Invocation invocation = current;
        while (invocation != null) {
            if (invocation.getClass() == clz) {
                break;
            }
            invocation = invocation.parent;
        }
        return invocation;
    }

    /**
     * @see Chain#proceed(Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object proceed(Object in) throws Exception {
        final Invocation parent = current;

        if (parent != null) {
            // Storing the output on the owner lets later chains find it with getOutput by class.
            parent.output = in;
            Interceptor interceptor = parent.interceptor;
            if (interceptor != null) {
                interceptor.onOutput(parent.chain,
                        parent
                );
            }
        }

        // Past the last step, the value itself is the chain's result; e.g. with two steps, the
        // chain at index 2 returns whatever step two passed in.
        if (index >= interceptors.size()) {
            return in;
        }

        Step s = interceptors.get(index);
        Class clz = s.type;
        Interceptor interceptor = s.interceptor;
        Object[] args = s.args;
        // The registry turns the step type into a fresh invocation; null means it cannot create
        // that type.
        Invocation invocation = (Invocation) registry.create(clz);

        if (invocation == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + in +
                    StringDecoder.decode("") + clz);
        }

        // The next chain is owned by the new invocation, so that step's own proceed call records
        // its output on it.
        Chain<Object> next = new RealChain(interceptors, index + 1, registry, invocation);
        // The parent is this chain's owner, which gives the new invocation the same id and adds it
        // to findInvocation's search path.
        invocation.init(next,
                parent,
                in,
                interceptor,
                args
        );

        Interceptor invocationInterceptor = invocation.interceptor;

        if (invocationInterceptor != null) {
            invocationInterceptor.before(invocation.chain,
                    invocation
            );
        }

        Object out;

        try {
            out = invocation.invoke(next, in);
        } catch (ChainException chainException) {
            Throwable e = chainException.getCause();
            if (invocation.interceptor != null) {
                invocation.interceptor.onChainError(invocation.chain,
                        invocation,
                        e
                );
            }
            throw chainException;
        } catch (Throwable e) {
            if (invocation.interceptor != null) {
                invocation.interceptor.onError(invocation.chain,
                        invocation,
                        e
                );
            }
            throw new ChainException(e);
        }

        Interceptor afterInterceptor = invocation.interceptor;
        if (afterInterceptor != null) {
            afterInterceptor.after(invocation.chain,
                    invocation
            );
        }
        return out;
    }

    @Override
    public final Object getOutput(Class clz) {
        // Throws when no invocation of that exact class lies on the parent path.
        Invocation invocation = findInvocation(clz);
        if (invocation == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + clz);
        }
        return invocation.output;
    }

    @Override
    public final Object getInput(Class clz) {
        Invocation invocation = findInvocation(clz);
        if (invocation == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + clz);
        }
        return invocation.input;
    }

    /**
     * 链执行异常
     */
    public static final class ChainException extends Exception {

        public ChainException(Throwable throwable) {
            super(throwable);
        }
    }
}
