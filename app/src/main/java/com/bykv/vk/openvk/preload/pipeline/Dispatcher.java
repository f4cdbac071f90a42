/*
 * Base class for steps that choose one of several named sub-pipelines. RouteBuilder collects
 * routes by key, and its step method produces a Step whose only argument is that route map. When
 * the step runs, configure receives the map back and stores it in routes, where subclasses such as
 * KeyedChain look up the route to run.
 */
package com.bykv.vk.openvk.preload.pipeline;

import overlay.StringDecoder;
import com.bykv.vk.openvk.preload.pipeline.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Dispatcher<IN, OUT> extends Invocation<IN, OUT> {

    public Map<String, Route> routes;

    /**
     * True only when the last step's type is exactly Terminal; an empty list has no terminal.
     */
    public static boolean hasTerminal(List<Step> steps) {
        if (steps.isEmpty()) {
            return false;
        }
        return steps.get(steps.size() - 1).type == Terminal.class;
    }

    public final static class RouteBuilder {

        private Interceptor interceptor;

        private Map<String, Route> routes;

        public RouteBuilder() {
            this.routes = new HashMap<>();
        }

        public final Route route(String key) {
            // A key may be registered only once.
            if (routes.containsKey(key)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            Route route = new Route();
            routes.put(key, route);
            return route;
        }

        public final Step step(Class<? extends Dispatcher> dispatcher) {
            Step.StepBuilder builder = new Step.StepBuilder().type(dispatcher);
            // The route map becomes the step's single argument, which is the shape configure
            // requires.
            builder.args = new Object[]{routes};
            builder.interceptor = interceptor;
            return builder.build();
        }
    }

    public final static class Route {

        public List<Step> steps;

        public Route() {
            this.steps = new ArrayList<>();
        }

        public final Route addStep(Step step) {
            this.steps.add(step);
            return this;
        }

        public final Route addSteps(List<Step> steps) {
            this.steps.addAll(steps);
            return this;
        }
    }

    @Override
    public final void configure(Object... args) {
        super.configure(args);

        // Exactly one non-null argument is required; anything else throws IllegalStateException.
        if (args != null && args.length == 1 && args[0] != null) {
            try {
                // The generic cast checks only that the argument is a Map, so the catch fires for
                // other types; entry types are not verified.
                routes = (Map<String, Route>) args[0];
            } catch (ClassCastException classCastException) {
                throw new IllegalArgumentException(classCastException);
            }
        } else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
