/*
 * Asks a named invoker for override data for an outgoing URL. It may swap the URL and add the
 * supplied headers to the request.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.client.dispatch.BaseRequest;
import com.bytedance.sdk.openadsdk.utils.SwitchUtils;
import overlay.Lookup;

import java.util.Map;
import java.util.Set;

public final class DefaultInvoker extends BaseInvoker {

	@Override
	public String getLogTag() {
		return Lookup.decode("");
	}

	/**
	 * This is what InvokerFactory returns for its one matching name. It stays null until assigned
	 * elsewhere, which makes applyOverrides return the URL unchanged.
	 */
	public static Invoker instance;

	public static String applyOverrides(BaseRequest request, String url) {
		// Each early return hands back the original URL untouched.
		if (!SwitchUtils.isOverrideEnabled()) return url;
		Invoker t = InvokerFactory.getInvoker(Lookup.decode(""));
		if (t == null) {
			return url;
		}
		// Method id 1 is expected to return a map holding an override URL and a header map. Both
		// entries are optional.
		Map<String, Object> overrideData = t.invoke(1, url);
		if (overrideData == null) {
			return url;
		}
		//check url
		String curOverrideUrl = (String) overrideData.get(Lookup.decode(""));
		if (!TextUtils.isEmpty(curOverrideUrl)) {
			url = curOverrideUrl;
		}
		//add header
		Map<String, String> headers = (Map<String, String>) overrideData.get(Lookup.decode(""));
		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (final String key : keys) {
				String value = headers.get(key);
				request.addHeader(key, value);
			}
		}
		return url;
	}

}
