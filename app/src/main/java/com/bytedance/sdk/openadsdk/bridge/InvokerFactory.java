/*
 * Resolves an invoker by name: one encoded name returns DefaultInvoker.instance, any other name
 * returns null.
 */
package com.bytedance.sdk.openadsdk.bridge;

import overlay.Lookup;

public class InvokerFactory {

	public static Invoker getInvoker(String name) {
		if (name.equals(Lookup.decode("Kw4X"))) {
			return DefaultInvoker.instance;
		}
		return null;
	}
}
