/*
 * Checks how a Chain runs the Steps that ChainBuilder turns into Invocations. Each Invocation gets
 * the chain and its input, and it either passes a changed value on with proceed, returns, or
 * throws. A throw escapes as RealChain.ChainException with the step's error as its cause. The test
 * invocations append, throw, upper-case, and pick a route by key. The static ran list records
 * which Append steps ran, so each scenario clears it before building its chain.
 */
package com.bykv.vk.openvk.preload.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.interceptors.CallbackAdapters;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PipelineTest {
    /**
     * Static and shared by every Append instance, so it keeps entries between scenarios until
     * cleared. The synchronized wrapper lets a step add to it from whatever thread runs that step.
     */
    static final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    public static class Append extends Invocation<String, String> {
        String suffix;

        @Override
        public void configure(Object... args) {
            // Takes the first Step argument as the suffix. A step built with no args would fail
            // here with an index error, and a non-String argument would fail the cast.
            suffix = (String) args[0];
        }

        @Override
        public Object invoke(Chain<String> chain, String in) throws Throwable {
            // Records the step before proceeding, so ran lists steps in chain order, and a step
            // after a failing one never adds itself.
            ran.add(suffix);
            return chain.proceed(in + suffix);
        }
    }

    public static class Boom extends Invocation<String, String> {
        @Override
        public Object invoke(Chain<String> chain, String in) {
            throw new IllegalStateException("boom:" + in);
        }
    }

    public static class ByPrefix extends KeyedChain<String, String> {
        @Override
        public String key(String in) {
            // Routes on the first character, so "p1" goes to route "p" and "f1" to route "f". An
            // empty input would throw from substring.
            return in.substring(0, 1);
        }
    }

    public static class WithFallback extends FallbackKeyedChain<String, String> {
        @Override
        public String key(String in) {
            return "patch";
        }

        @Override
        public String fallbackKey(String in, Throwable t, String failedKey) {
            // Gives one retry only: a failure on "patch" moves to "full", and a failure on any
            // other key returns null.
            return "patch".equals(failedKey) ? "full" : null;
        }
    }

    public static class Upper extends Invocation<String, String> {
        @Override
        public Object invoke(Chain<String> chain, String in) throws Throwable {
            return chain.proceed(in.toUpperCase());
        }
    }

    static Step step(Class type, Object... args) {
        Step.StepBuilder b = new Step.StepBuilder().type(type);
        // The builder exposes args as a field rather than a setter, so the varargs array is
        // assigned directly before build.
        b.args = args;
        return b.build();
    }

    @Test
    public void stepsRunInOrderAndFailingStepStopsTheChainWithItsError() throws Exception {
        ran.clear();
        Chain<String> ok = ChainBuilder.build(Arrays.asList(step(Append.class, "a"), step(Append.class, "b")), null, null);
        // Trace: "x" becomes "xa", then "xab". Proceeding past the last step gives back the value
        // it was handed.
        assertEquals("xab", ok.proceed("x"));
        assertEquals(Arrays.asList("a", "b"), ran);

        ran.clear();
        ExecutorProvider provider = new ExecutorProvider();
        Step.StepBuilder failing = new Step.StepBuilder().type(Boom.class);
        failing.interceptor = CallbackAdapters.createLogHandler(provider);
        Chain<String> broken = ChainBuilder.build(Arrays.asList(step(Append.class, "a"), failing.build(),
                step(Append.class, "c")), null, null);
        try {
            broken.proceed("x");
            fail();
        } catch (RealChain.ChainException e) {
            // Boom receives "xa" because Append("a") ran before it, so its message is "boom:xa".
            assertEquals("boom:xa", e.getCause().getMessage());
        }
        // Append("c") comes after the throw and never runs.
        assertEquals(Arrays.asList("a"), ran);
        assertTrue(provider.stepResults.get("Boom").contains("boom:xa"));
    }

    @Test
    public void keyedFallbackAndParallelRoutingPickTheirBranches() throws Exception {
        Dispatcher.RouteBuilder keyed = new Dispatcher.RouteBuilder();
        keyed.route("p").addStep(step(Append.class, "-patch"));
        keyed.route("f").addSteps(Arrays.asList(step(Append.class, "-full"), step(Terminal.class)));
        // Only the branch that ends in Terminal carries on into Upper. "p1" becomes "p1-patch" and
        // stays lower case, while "f1" becomes "f1-full" and then "F1-FULL".
        Chain<String> chain = ChainBuilder.build(Arrays.asList(keyed.step(ByPrefix.class), step(Upper.class)), null, null);
        assertEquals("p1-patch", chain.proceed("p1"));
        assertEquals("F1-FULL", chain.proceed("f1"));
        try {
            // "z" has no route, so the keyed step fails with IllegalArgumentException, wrapped in
            // ChainException.
            chain.proceed("z");
            fail();
        } catch (RealChain.ChainException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }

        Dispatcher.RouteBuilder fallback = new Dispatcher.RouteBuilder();
        fallback.route("patch").addStep(step(Boom.class));
        fallback.route("full").addStep(step(Append.class, "+full"));
        // Trace: key "patch" runs Boom, which throws, so fallbackKey returns "full", which appends
        // "+full", and "v" becomes "v+full".
        assertEquals("v+full", ChainBuilder.build(Arrays.asList(fallback.step(WithFallback.class)), null, null).proceed("v"));

        // ParallelInvocation takes a list input and runs the following Upper step on each element,
        // gathering the results into a list.
        Chain<Object> parallel = ChainBuilder.build(Arrays.asList(new Step.StepBuilder().type(ParallelInvocation.class).build(),
                step(Upper.class)), null, null);
        List<Object> out = (List<Object>) parallel.proceed(Arrays.asList("a", "b", "c"));
        // The results are sorted before comparing, so the order they are gathered in doesn't
        // matter.
        Collections.sort((List) out);
        assertEquals(Arrays.asList("A", "B", "C"), out);
        // An empty step list holds no Terminal step.
        assertFalse(Dispatcher.hasTerminal(Collections.<Step>emptyList()));
    }
}
