/*
 * Calls static methods by name through reflection, picking an overload that fits the runtime
 * classes of the arguments. toClasses and unwrapArgs turn the arguments into types and values, and
 * TypedArg can force the type used for matching. findMethod searches the declared methods of the
 * class, then each superclass. Parameters match when they are assignable or are the same primitive
 * boxed or not. invokeStaticByName loads the class by name, then logs and returns null on any
 * failure.
 */
package com.ralnevan.insight.support;

import android.util.Log;

import overlay.Lookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {
    /**
     * Both the wrapper and the primitive class map to the primitive class, so Integer.class and
     * int.class both map to int.class and compare equal.
     */
    private static final Map<Class<?>, Class<?>> primitiveToWrapper;

    static {
        primitiveToWrapper = new HashMap<>();
        primitiveToWrapper.put(Boolean.class, Boolean.TYPE);
        primitiveToWrapper.put(Byte.class, Byte.TYPE);
        primitiveToWrapper.put(Character.class, Character.TYPE);
        primitiveToWrapper.put(Short.class, Short.TYPE);
        primitiveToWrapper.put(Integer.class, Integer.TYPE);
        primitiveToWrapper.put(Float.class, Float.TYPE);
        primitiveToWrapper.put(Long.class, Long.TYPE);
        primitiveToWrapper.put(Double.class, Double.TYPE);
        primitiveToWrapper.put(Boolean.TYPE, Boolean.TYPE);
        primitiveToWrapper.put(Byte.TYPE, Byte.TYPE);
        primitiveToWrapper.put(Character.TYPE, Character.TYPE);
        primitiveToWrapper.put(Short.TYPE, Short.TYPE);
        primitiveToWrapper.put(Integer.TYPE, Integer.TYPE);
        primitiveToWrapper.put(Float.TYPE, Float.TYPE);
        primitiveToWrapper.put(Long.TYPE, Long.TYPE);
        primitiveToWrapper.put(Double.TYPE, Double.TYPE);
    }

    public static <T> T invokeStatic(Class<?> targetClass,
                                     String methodName,
                                     Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The result is cast to T without checking, so a wrong T fails with ClassCastException at
        // the caller's assignment.
        return (T) findMethod(targetClass, methodName, toClasses(args)).invoke(null, unwrapArgs(args));
    }

    public static <T> T invokeStaticByName(String targetClassName, String methodName, Object... args) {
        try {
            Class clz = Class.forName(targetClassName);
            return invokeStatic(clz, methodName, args);
        } catch (Exception e) {
            Log.w(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""
            ) + methodName + Lookup.StringDecoder.decode("") + targetClassName, e);
            return null;
        }
    }

    /**
     * getDeclaredMethods includes private methods, hence setAccessible. Interfaces are not
     * searched; reaching a class whose superclass is null throws NoSuchMethodException.
     */
    private static Method findMethod(Class<?> targetClass, String methodName, Class<?>... types)
            throws NoSuchMethodException {
        Method method = matchMethod(targetClass.getDeclaredMethods(), methodName, types);
        if (method == null) {
            if (targetClass.getSuperclass() == null) {
                throw new NoSuchMethodException();
            }
            return findMethod(targetClass.getSuperclass(), methodName, types);
        } else {
            method.setAccessible(true);
            return method;
        }
    }

    /**
     * The first method with the right name and matching parameters wins. Because
     * getDeclaredMethods has no set order, the choice among several compatible overloads is not
     * fixed.
     */
    private static Method matchMethod(Method[] methods, String methodName, Class<?>[] parameterTypes) {
        if (methodName == null) {
            throw new NullPointerException(Lookup.StringDecoder.decode(""));
        }
        for (final Method method : methods) {
            if (method.getName().equals(methodName)) {
                if (paramsMatch(method.getParameterTypes(), parameterTypes)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean paramsMatch(Class<?>[] first, Class<?>[] second) {
        // A null array counts as empty: with no arguments toClasses returns null, which then
        // matches a method that has zero parameters.
        if (first == null) {
            return second == null || second.length == 0;
        } else if (second == null) {
            return first.length == 0;
        } else if (first.length != second.length) {
            return false;
        } else {
            for (int i = 0; i < first.length; i++) {
                // Examples: a long parameter with an Integer argument is not assignable, and long
                // maps to long while Integer maps to int, so it is rejected (no widening). An int
                // parameter with an Integer argument maps to int on both sides and matches. An
                // Object parameter with an Integer argument is assignable.
                if (!first[i].isAssignableFrom(second[i])) {
                    if (!primitiveToWrapper.containsKey(first[i])
                            || !primitiveToWrapper.get(first[i]).equals(primitiveToWrapper.get(second[i]))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    private static Class<?>[] toClasses(Object... args) {
        Class<?>[] classes = null;
        if (args != null && args.length > 0) {
            classes = new Class<?>[args.length];

            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null && arg instanceof TypedArg) {
                    classes[i] = ((TypedArg) arg).type;
                } else {
                    // A null argument gets a null class, since its type can't be read; a TypedArg
                    // supplies one instead.
                    classes[i] = arg == null ? null : arg.getClass();
                }
            }
        }
        return classes;
    }

    private static Object[] unwrapArgs(Object... args) {
        Object[] unwrappedArgs = null;
        if (args != null && args.length > 0) {
            unwrappedArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null && arg instanceof TypedArg) {
                    // A TypedArg is replaced by its value, so the invoked method receives the
                    // plain value.
                    unwrappedArgs[i] = ((TypedArg) arg).value;
                } else {
                    unwrappedArgs[i] = arg;
                }
            }
        }
        return unwrappedArgs;
    }

    /**
     * Pairs a value with the type to match against. For example, type String.class with value null
     * selects a String overload for a null argument.
     */
    public static class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }
}
