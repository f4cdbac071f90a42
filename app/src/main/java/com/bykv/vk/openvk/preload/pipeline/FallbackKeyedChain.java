/*
 * Routes the input by key like KeyedChain, but when the chosen route fails, it asks fallbackKey
 * for another key and runs that route instead. This repeats until a route succeeds or a key has no
 * route.
 */
package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;

import java.util.List;

public abstract class FallbackKeyedChain<IN, OUT> extends Dispatcher<IN, OUT> {

    private String lastKey;

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Chain<OUT> chain, IN input) throws Throwable {
        new ChainWrapper<>(chain);

        // lastKey is instance state holding the most recent attempt, which fallbackKey receives as
        // the previous key.
        lastKey = key(input);
        Dispatcher.Route route = routes.get(lastKey);

        while (route != null) {
            List<Step> steps = route.steps;

            try {
                Chain<OUT> realChain = ChainBuilder.build(steps, ((RealChain) chain).registry, this);
                Object out = realChain.proceed(input);

                // Because this sits inside the try, a failure in the outer chain after a Terminal
                // route also triggers a fallback.
                if (!hasTerminal(steps)) {
                    return out;
                } else {
                    return chain.proceed((OUT) out);
                }
            } catch (RealChain.ChainException chainException) {
                // RealChain wraps step failures in ChainException, so the cause is unwrapped
                // before a fallback is chosen.
                Throwable throwable = chainException.getCause();
                new ChainWrapper<>(chain);
                lastKey = fallbackKey(input, throwable, lastKey);
                route = routes.get(lastKey);
            } catch (Throwable throwable) {
                new ChainWrapper<>(chain);
                lastKey = fallbackKey(input, throwable, lastKey);
                route = routes.get(lastKey);
            }
        }

        // Reached when the first key or any fallback key maps to no route.
        throw new IllegalArgumentException(StringDecoder.decode("") + lastKey);
    }

    public abstract String key(IN in);

    public abstract String fallbackKey(IN in, Throwable throwable, String originalKey);
}
