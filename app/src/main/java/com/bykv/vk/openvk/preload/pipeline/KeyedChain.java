/*
 * Dispatcher that runs the single route named by key(input) as a sub-chain sharing the outer
 * chain's registry; if that route ends in a Terminal step, its output continues down the outer
 * chain.
 */
package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;

import java.util.List;

public abstract class KeyedChain<IN, OUT> extends Dispatcher<IN, OUT> {

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Chain<OUT> chain, IN input) throws Throwable {
        new ChainWrapper<>(chain);

        String key = key(input);
        Dispatcher.Route route = routes.get(key);
        // An unknown key is an error here, with no fallback.
        if (route == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + key);
        }

        List<Step> steps = route.steps;
        Chain<OUT> realChain = ChainBuilder.build(steps, ((RealChain) chain).registry, this);
        Object out = realChain.proceed(input);

        if (!hasTerminal(steps)) {
            return out;
        } else {
            return chain.proceed((OUT) out);
        }
    }

    public abstract String key(IN in);
}
