// Stand-in for the ad SDK's chain wrapper: passes every call to the wrapped chain.
package com.bykv.vk.openvk.preload.pipeline;

public class ChainWrapper<T> implements Chain<T> {
    private final Chain<T> chain;

    public ChainWrapper(Chain<T> chain) {
        this.chain = chain;
    }

    @Override
    public Object proceed(Object in) throws Exception {
        return chain.proceed(in);
    }

    @Override
    public <R> R getInput(Class clz) {
        return chain.getInput(clz);
    }

    @Override
    public <R> R getOutput(Class clz) {
        return chain.getOutput(clz);
    }
}
