/*
 * Registers a fixed set of event kinds, each a key and label pair, while the class initializes.
 * Every key is recorded in a shared set, so no two kinds can share one. Seven keys are reserved
 * first in a static block, then 29 public constants are created. An empty key or label, or a
 * repeated key, throws IllegalArgumentException during class initialization. That fails the class
 * load (ExceptionInInitializerError), and the class cannot be used afterwards.
 */
package com.applovin.impl.sdk.tracking;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import overlay.StringDecoder;

public class EventKind {
    /**
     * Must be declared above the static block and the constants. Java runs static initializers in
     * textual order, and create would see a null set if this line came later. Sized 32, so it
     * grows once the 36 keys registered here exceed its load factor.
     */
    private static final Set<String> registeredKeys = new HashSet<>(32);

    // Keys reserved without a public constant; registered before the constants below.
    static {
        // These run before the constants below, so a constant reusing one of these keys fails at
        // class load. The instances created here are discarded; only their keys stay registered.
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
        create(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Each constant is created in declaration order, so a duplicate is reported at the later of
     * the two declarations.
     */
    public static final EventKind kindA = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindB = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindC = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindD = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindE = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindF = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindG = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindH = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindI = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindJ = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindK = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindL = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindM = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindN = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindO = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindP = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindQ = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindR = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindS = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindT = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindU = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindV = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindW = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindX = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindY = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindZ = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindUpperA = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindUpperB = create(StringDecoder.decode(""), StringDecoder.decode(""));
    public static final EventKind kindUpperC = create(StringDecoder.decode(""), StringDecoder.decode(""));

    private final String key;
    private final String label;

    /**
     * Private, so every instance comes from create and its checks. There is no equals override, so
     * two kinds compare by identity.
     */
    private EventKind(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Checks run in a set order: empty key, then duplicate key, then empty label. A key is
     * recorded only after all three pass, so a rejected call leaves no key registered.
     */
    private static EventKind create(String key, String label) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // A duplicate is reported with the key appended to the message, which names the offending
        // entry in the initializer error.
        if (registeredKeys.contains(key)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + key);
        }
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registeredKeys.add(key);
        return new EventKind(key, label);
    }

}
