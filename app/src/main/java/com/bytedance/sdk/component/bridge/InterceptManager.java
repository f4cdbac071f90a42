/*
 * Keeps one InterceptRuleStore per rule name in a concurrent map, each built on first request from
 * the cache size, storage and executor the InterceptConfig supplies. getStore admits only names in
 * the known-name collection or equal to one fixed name, then goes through getOrCreateStore, which
 * reuses an existing store or creates one, and pushes a non-null preset into a store that already
 * exists. Listeners sit in their own set, which the add and remove methods only change.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Bridge 安全白名单管理器
 */
public class InterceptManager {
    private final InterceptConfig config;
    private final Collection<String> knownNames;
    private final Map<String, InterceptRuleStore> stores = new ConcurrentHashMap<>();

    /**
     * A set, so adding the same listener twice keeps one entry; copy-on-write lets threads add and
     * remove without extra locking.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public InterceptManager(InterceptConfig config, Collection<String> knownNames) {
        this.config = config;
        this.knownNames = knownNames;
    }

    /**
     * 根据规则名获取
     */
    public InterceptRuleStore getStore(String name) {
        // Any other name throws IllegalArgumentException with the rejected name in its message.
        if (!(knownNames.contains(name)
                || TextUtils.equals(name, StringDecoder.decode("")))
        ) {
            throw new IllegalArgumentException(StringDecoder.decode("") + name + StringDecoder.decode(""));
        }
        // With no preset, a newly created store asks storage for saved rules instead of parsing
        // given ones.
        return getOrCreateStore(name, null);
    }

    public void removeListener(InterceptManager.Listener listener) {
        listeners.remove(listener);
    }

    public void addListener(InterceptManager.Listener listener) {
        listeners.add(listener);
    }

    private InterceptRuleStore getOrCreateStore(String name, JSONObject preset) {
        InterceptRuleStore store = stores.get(name);
        if (store == null) {
            store = new InterceptRuleStore(
                    name, config.getCacheSize(), config.getStorage(), config.getExecutor(),
                    preset);
            stores.put(name, store);
        } else if (preset != null) {
            store.update(preset);
        }
        return store;
    }

    public interface Listener {

    }
}
