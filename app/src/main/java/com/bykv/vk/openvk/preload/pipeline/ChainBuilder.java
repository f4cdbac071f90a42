package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainBuilder {

    /**
     * 构造一个可执行的拦截器链。
     *
     * @param steps 拦截器步骤列表
     * @param options 插件注册表
     * @param currentInvocation 当前步骤的 {@link Invocation} 对象
     * @param <IN>  输入
     * @return 链
     */
    public static <IN> Chain<IN> build(List<Step> steps,
                                       ChainOptions options,
                                       Invocation currentInvocation
    ) {
        if (steps == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (options == null) {
            options = new ChainOptions.DefaultOptions();
        }
        return new RealChain(Collections.unmodifiableList(new ArrayList<>(steps)),
                0,
                options,
                currentInvocation
        );
    }
}
