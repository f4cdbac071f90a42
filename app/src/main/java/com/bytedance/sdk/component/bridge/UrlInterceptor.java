/*
 * Decides which AccessLevel a bridge method call from a page URL gets, where null means the call
 * is refused. resolve starts at PUBLIC for a method in the trusted names and raises that to
 * TRUSTED for a trusted caller host. When neither applied, the optional filter may block the call
 * or grant TRUSTED. A non-null answer from the rule store then overrides the level. The manager is
 * read from BridgeManager.factory at construction, and listener calls reach it only when it is
 * non-null.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.bytedance.component.sdk.annotation.MainThread;

import java.util.LinkedHashSet;
import java.util.Set;

import overlay.StringDecoder;

/**
 * 在Bridge调用时拦截
 */
public class UrlInterceptor {
    private final Set<String> trustedHosts;
    private final Set<String> trustedNames;
    private final InterceptRuleStore rules;
    private final InterceptManager manager = BridgeManager.factory;
    private InterceptConfig.BridgeInterceptor filter;

    public UrlInterceptor(
            InterceptRuleStore ruleStore,
            Set<String> hosts, Set<String> names) {
        rules = ruleStore;

        // Copies go into LinkedHashSets, so later changes to the caller's sets have no effect;
        // null or empty input gives an empty set.
        if (hosts != null && !hosts.isEmpty()) {
            trustedHosts = new LinkedHashSet<>(hosts);
        } else {
            trustedHosts = new LinkedHashSet<>();
        }

        if (names != null && !names.isEmpty()) {
            trustedNames = new LinkedHashSet<>(names);
        } else {
            trustedNames = new LinkedHashSet<>();
        }
    }

    /**
     * 检查是否允许调用该方法
     *
     * @return 返回对应的信任级别, 如果为null表示拒绝此次调用
     */
    @MainThread
    public synchronized final AccessLevel resolve(boolean loaded,
                                                  String url, BridgeMethod method)
            throws InterceptRuleStore.RuleNotReadyException {
        Uri uri = Uri.parse(url);
        String callerHost = uri.getHost();
        if (callerHost == null) {
            return null;
        }

        AccessLevel host;
        if (trustedNames.contains(method.getName())) {
            host = AccessLevel.PUBLIC;
        } else {
            host = null;
        }

        // The same host test as InterceptRuleStore.matchUrl: exact equality, or a "."-prefixed
        // suffix that also passes the other suffix check.
        for (String trusted : trustedHosts) {
            if (uri.getHost()
                    .equals(trusted) || (callerHost.endsWith(StringDecoder.decode("") + trusted)
                    && callerHost.endsWith("." + trusted))) {
                host = AccessLevel.TRUSTED;
                break;
            }
        }

        // 如果config不允许，直接返回
        if (host == null
                && filter != null
                && filter.matches(url)) {
            // Blocking refuses the call; otherwise a URL the filter matches gets TRUSTED.
            if (filter.blocks(url, method.getName())) {
                return null;
            } else {
                host = AccessLevel.TRUSTED;
            }
        }

        AccessLevel fromRule;
        // When loaded is false, lookup always yields null and the level above stands. When it is
        // true, RuleNotReadyException from the store reaches the caller.
        if (loaded) {
            fromRule = lookupRules(url, method);
        } else {
            fromRule = lookupWithoutRules(url, method);
        }

        // A null from the rules does not refuse the call; the earlier level is returned instead.
        if (fromRule != null) {
            return fromRule;
        }
        return host;
    }

    public final synchronized AccessLevel lookupWithoutRules(String url,
                                                            BridgeMethod method) {
        return lookup(url, method, false);
    }

    public void removeListener(InterceptManager.Listener listener) {
        if (manager != null) {
            manager.removeListener(listener);
        }
    }

    @MainThread
    public final synchronized AccessLevel lookupRules(String url,
                                                     BridgeMethod method)
            throws InterceptRuleStore.RuleNotReadyException {
        return lookup(url, method, true);
    }

    public void setFilter(InterceptConfig.BridgeInterceptor interceptor) {
        this.filter = interceptor;
    }

    public void addListener(InterceptManager.Listener listener) {
        if (manager != null) {
            manager.addListener(listener);
        }
    }

    private AccessLevel lookup(String url, BridgeMethod method, boolean loaded) {
        // Block names win over allow names, so a method listed in both is refused. Otherwise the
        // match's policy must compare at least as high as the method's required access, and that
        // policy, not the method's, is returned.
        if (loaded && rules != null) {
            InterceptRuleStore.RuleMatch ruleMatch = rules.matchUrl(url, trustedHosts);
            if (ruleMatch.blockHosts.contains(method.getName())) {
                return null;
            } else if (ruleMatch.allowHosts.contains(method.getName())) {
                return AccessLevel.TRUSTED;
            } else {
                boolean hit = ruleMatch.policy.compareTo(
                        method.getAccess()) >= 0;
                if (hit) {
                    return ruleMatch.policy;
                } else {
                    return null;
                }
            }
        }
        return null;
    }
}
