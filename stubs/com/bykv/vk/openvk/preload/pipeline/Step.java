// Stand-in for the ad SDK's pipeline step description: the step type, its interceptor and its configure arguments.
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;

public final class Step {
    public final Class type;
    public final Interceptor interceptor;
    public final Object[] args;

    Step(StepBuilder b) {
        type = b.type;
        interceptor = b.interceptor;
        args = b.args;
    }

    public static final class StepBuilder {
        Class type;
        public Interceptor interceptor;
        public Object[] args;

        public StepBuilder type(Class type) {
            this.type = type;
            return this;
        }

        public Step build() {
            return new Step(this);
        }
    }
}
