/*
 * Holds the access rules for one name, grouped by root domain and parsed from a JSON object that
 * is either handed in as a preset or loaded from storage under a key derived from the name.
 * matchUrl reduces a URL to scheme, authority and path. It answers TRUSTED for a trusted host and
 * PUBLIC when there is no host; otherwise it checks the LRU cache before matchRules merges every
 * rule whose pattern occurs in that key. loaded is set only at the end of loadRules, and until
 * then getRules throws RuleNotReadyException.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.component.sdk.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * 规则存储
 */
public class InterceptRuleStore {
    private final String name;
    private final Map<String, List<Rule>> rulesByName = new ConcurrentHashMap<>();
    /**
     * Keyed by the reduced URL, so URLs that differ only in query or fragment share one entry.
     */
    private final LruCache<String, RuleMatch> cache;
    private final InterceptConfig.Storage storage;
    /**
     * 已经加载完成
     */
    private volatile boolean loaded = false;

    /**
     * A cacheSize of zero or below falls back to 16 entries. A null preset makes the store ask
     * storage for the text under cacheKey(name), with an EmptyCallback that adds nothing. A given
     * preset goes through update, which parses it and saves it under that same key.
     */
    @WorkerThread
    public InterceptRuleStore(String name, int cacheSize,
                              InterceptConfig.Storage storage, Executor executor,
                              JSONObject preset) {
        this.name = name;
        if (cacheSize <= 0) {
            cache = new LruCache<>(16);
        } else {
            cache = new LruCache<>(cacheSize);
        }

        this.storage = storage;

        if (preset == null) {
            storage.load(cacheKey(name), new InterceptConfig.Storage.EmptyCallback() {});
        } else {
            update(preset);
        }
    }

    /**
     * Replaces all rules: the map is cleared, and each name's list is put in before its rules are
     * parsed. A JSONException is logged with the response text and keeps the rules parsed so far,
     * such as the first two of a name whose third entry is bad. loaded is set to true either way.
     */
    @WorkerThread
    private void loadRules(JSONObject response) {
        rulesByName.clear();
        try {
            JSONObject jsonByName = response.getJSONObject(StringDecoder.decode(""));
            Iterator<String> names = jsonByName.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONArray array = jsonByName.getJSONArray(name);

                List<Rule> rules = new LinkedList<>();
                rulesByName.put(name, rules);

                for (int i = 0; i < array.length(); i++) {
                    Rule rule = parseRule(array.getJSONObject(i));
                    rules.add(rule);
                }
            }
        } catch (JSONException e) {
            BridgeLog.logError(StringDecoder.decode("") + response.toString(), e);
        }

        loaded = true;
    }

    /**
     * Returns null when nothing is stored for that root domain.
     */
    private List<Rule> getRules(String name) throws RuleNotReadyException {
        if (!loaded) {
            throw new RuleNotReadyException(StringDecoder.decode(""));
        }
        return rulesByName.get(name);
    }

    private static String cacheKey(String name) {
        return StringDecoder.decode("") + name;
    }

    public void update(JSONObject origin) {
        loadRules(origin);

        storage.save(cacheKey(name), origin.toString());
    }

    /**
     * Uses the authority, so any port stays part of the compared host. Besides exact equality, a
     * host must end with "." plus the trusted entry and also pass the other suffix check, so
     * "badexample.com" never matches a trusted "example.com". Trusted and hostless answers are new
     * objects and skip the cache.
     */
    public RuleMatch matchUrl(String url, Set<String> trusted) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();

        // 不需要fragment和query
        String urlKey = new Uri.Builder()
                .scheme(scheme)
                .authority(host)
                .path(path)
                .toString();

        RuleMatch result = new RuleMatch();
        if (host == null || host.isEmpty()) {
            result.policy = AccessLevel.PUBLIC;
            return result;
        } else {
            boolean trustedFromConfig = false;
            for (String host2 : trusted) {
                if (host.equals(host2) || (host.endsWith(StringDecoder.decode("") + host2)
                        && host.endsWith("." + host2))) {
                    trustedFromConfig = true;
                    break;
                }
            }

            if (trustedFromConfig) {
                result.policy = AccessLevel.TRUSTED;
                return result;
            } else {
                // A hit returns the stored RuleMatch object itself; a miss can throw
                // RuleNotReadyException from matchRules before rules are loaded.
                RuleMatch inCache = cache.get(urlKey);
                if (inCache == null) {
                    inCache = matchRules(urlKey);
                }
                return inCache;
            }
        }
    }

    /**
     * Pattern and policy are required, so a missing one throws JSONException and ends loadRules.
     * The host arrays are optional and become empty lists, so matchRules can add them without null
     * checks.
     */
    @WorkerThread
    private static Rule parseRule(JSONObject json) throws JSONException {
        Rule rule = new Rule();
        rule.pattern = Pattern.compile(json.getString(StringDecoder.decode("")));
        rule.policy = AccessLevel.parse(json.getString(StringDecoder.decode("")));

        rule.allowHosts = new ArrayList<>();
        JSONArray allowHostsArray = json.optJSONArray(StringDecoder.decode(""));
        if (allowHostsArray != null) {
            for (int i = 0; i < allowHostsArray.length(); i++) {
                String method = allowHostsArray.getString(i);
                rule.allowHosts.add(method);
            }
        }

        rule.blockHosts = new ArrayList<>();
        JSONArray blockHostsArray = json.optJSONArray(StringDecoder.decode(""));
        if (blockHostsArray != null) {
            for (int i = 0; i < blockHostsArray.length(); i++) {
                String method = blockHostsArray.getString(i);
                rule.blockHosts.add(method);
            }
        }
        return rule;
    }

    /**
     * 获取根域名
     */
    private static String rootDomain(String host) {
        // String.split takes a regular expression. Fewer than two parts gives null, exactly two
        // returns the host unchanged, and more keeps only the last two parts, joined by a
        // separator.
        if (host == null) {
            return null;
        }
        String[] split = host.split(StringDecoder.decode(""));
        if (split.length < 2) {
            return null;
        } else if (split.length == 2) {
            return host;
        } else {
            return split[split.length - 2] + StringDecoder.decode("") + split[split.length - 1];
        }
    }

    /**
     * host没有被信任，进行匹配
     */
    private RuleMatch matchRules(String urlKey) throws RuleNotReadyException {
        // A rule counts if its pattern is found anywhere in urlKey. The policy rises to the
        // greatest matching one by AccessLevel's compareTo, and a tie also replaces it. Allow and
        // block names are unioned, so rules allowing {"a"} and {"b"} give {"a","b"}.
        RuleMatch result = new RuleMatch();
        Uri uri = Uri.parse(urlKey);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String rootDomain = rootDomain(host);
        if (TextUtils.isEmpty(scheme)
                || TextUtils.isEmpty(host)
                || rootDomain == null) {
            result.policy = AccessLevel.PUBLIC;
            return result;
        }

        List<Rule> rules = getRules(rootDomain);
        // With no rules for this root domain, the default PUBLIC result is returned uncached and
        // is computed again on the next call.
        if (rules == null) {
            return result;
        }

        for (Rule rule : rules) {
            if (rule.pattern.matcher(urlKey).find()) {
                if (rule.policy.compareTo(result.policy) >= 0) {
                    result.policy = rule.policy;
                }
                result.allowHosts.addAll(rule.allowHosts);
                result.blockHosts.addAll(rule.blockHosts);
            }
        }

        cache.put(urlKey, result);
        return result;
    }

    public static final class RuleMatch {
        public AccessLevel policy = AccessLevel.PUBLIC;
        public Set<String> allowHosts = new HashSet<>();
        public Set<String> blockHosts = new HashSet<>();
    }

    public static final class Rule {
        public Pattern pattern;
        public AccessLevel policy;
        public List<String> allowHosts;
        public List<String> blockHosts;

        private Rule() {}
    }

    /**
     * Unchecked, because it extends IllegalStateException.
     */
    public static class RuleNotReadyException extends IllegalStateException {
        public RuleNotReadyException(String msg) {
            super(msg);
        }
    }
}
