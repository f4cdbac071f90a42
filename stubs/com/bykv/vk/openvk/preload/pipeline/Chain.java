// Stand-in for the ad SDK's pipeline chain interface: hands a value to the next step and looks up earlier steps.
package com.bykv.vk.openvk.preload.pipeline;

public interface Chain<T> {
    Object proceed(Object in) throws Exception;

    <R> R getInput(Class clz);

    <R> R getOutput(Class clz);
}
