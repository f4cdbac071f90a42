// Stand-in for the ad SDK's pipeline step registry: makes the step object of a step type.
package com.bykv.vk.openvk.preload.pipeline;

public interface ChainOptions {
    Object create(Class clz);

    class DefaultOptions implements ChainOptions {
        @Override
        public Object create(Class clz) {
            try {
                java.lang.reflect.Constructor c = clz.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
