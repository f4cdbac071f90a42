/*
 * Layers template saving and pruning over TemplateCache. saveTemplateInfo resolves a category and
 * hands the work to a pooled background task. That task, under this object's monitor, either
 * stores the supplied hash and version directly or fetches a JSON config from the template URL and
 * stores that. Each stored record is stamped with the current time, and trimCache then deletes the
 * oldest templates once the row count exceeds the configured maximum. After an update, the
 * force-update flag on CacheDirectory may be raised, depending on ConfigStore and TemplateStatus.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.data.AdDataManager;
import com.bytedance.sdk.component.adexpress.model.info.AdTemplateInfo;
import com.bytedance.sdk.component.adexpress.model.info.TemplateInfo;
import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import overlay.Lookup;

public class TemplateCacheManager {
    private static volatile TemplateCacheManager instance;

    private AtomicBoolean trimming = new AtomicBoolean(false);

    public static TemplateCacheManager getInstance() {
        if (instance == null) {
            synchronized (TemplateCacheManager.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager();
                }
            }
        }
        return instance;
    }

    private TemplateCacheManager() {
    }

    /**
     * Uses the settings' maximum, or 100 when that is zero or negative. getAllTemplates is called
     * first, which also refills the memory cache with every row. Nothing is deleted unless the row
     * count exceeds the maximum.
     */
    private void trimCache() {
        if (AdDataManager.getInstance().getSettings() == null) {
            return;
        }
        int size = AdDataManager.getInstance().getSettings().getMaxCacheSize();
        if (size <= 0) {
            size = 100;
        }

        List<AdTemplateInfo> list = TemplateCache.getInstance().getAllTemplates();
        int currentSize = 0;
        // For example, 100 rows with a limit of 100 only logs the limit and the count, then
        // returns.
        if (list == null || list.isEmpty() || size >= list.size()) {
            currentSize = list != null ? list.size() : 0;
            Logger.i(Lookup.decode(""), Lookup.decode("") + size + Lookup.decode("") + currentSize);
            return;
        }
        // TreeMap iterates in ascending timestamp order, so the oldest templates come first.
        // Templates that share a timestamp collapse to the one put last.
        Map<Long, AdTemplateInfo> treeMap = new TreeMap<>();
        for (AdTemplateInfo info : list) {
            treeMap.put(info.getTimestamp(), info);
        }

        Set<String> keys = new HashSet<>();
        currentSize = list.size();
        // Deletes enough rows to fall to three quarters of the limit. For example, 120 rows with
        // limit 100 gives 120 - 75 = 45 ids. The int cast truncates, so 12 rows with limit 10
        // gives 4.5, which becomes 4.
        int threshold = (int) (currentSize - size * 0.75f);
        int index = 0;
        for (Map.Entry<Long, AdTemplateInfo> entry : treeMap.entrySet()) {
            // Once index reaches threshold, the remaining entries are skipped, although the loop
            // still runs to the end of the map.
            if (entry != null && index < threshold) {
                index++;
                long time = entry.getKey();
                AdTemplateInfo info = entry.getValue();
                // index has already been incremented, so a null value still uses up one slot of
                // the threshold.
                if (info == null) {
                    continue;
                }
                keys.add(info.getId());
            } else {
                continue;
            }
        }
        removeTemplates(keys);
        trimming.set(false);
    }

    /**
     * Any Throwable from deletion is logged at info level and swallowed.
     */
    public void removeTemplates(Set<String> listKey) {
        try {
            TemplateCache.getInstance().deleteTemplates(listKey);
        } catch (Throwable ex) {
            Logger.i(Lookup.decode(""), ex.getMessage());
        }
    }

    public AdTemplateInfo getTemplate(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return TemplateCache.getInstance().getTemplate(id);
    }

    /**
     * Executes the settings' request builder synchronously on the calling thread. Returns the
     * parsed body only for a successful response with a non-null body. Returns null when settings
     * are missing or parsing fails.
     */
    private JSONObject loadRemoteConfig(String url) {
        if (AdDataManager.getInstance().getSettings() == null) {
            return null;
        }
        EventListenerFactory builder = AdDataManager.getInstance().getSettings().getRequestBuilder();
        builder.setUrl(url);
        Response2 response = builder.execute();
        try {
            if (response != null && response.isSuccessful() && response.getBody() != null) {
                JSONObject json = new JSONObject(response.getBody());
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public Set<String> getTemplateKeys(String template) {
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        return TemplateCache.getInstance().findKeys(template);
    }

    /**
     * The category is the argument if it is non-empty, otherwise the settings' default name,
     * otherwise "". An empty id logs a warning and stops. The write happens later on the pool, so
     * this method returns before anything is stored.
     */
    public void saveTemplateInfo(TemplateInfo templateInfo, String categroy) {
        if (templateInfo == null) {
            Logger.w(Lookup.decode(""), Lookup.decode(""));
            return;
        }
        String id = templateInfo.id;
        String url = templateInfo.url;
        String hash = templateInfo.hash;
        String version = templateInfo.version;
        String extra = templateInfo.extra;
        String category = AdDataManager.getInstance().getSettings() != null
                ? AdDataManager.getInstance().getSettings().getDefaultName() : "";

        if (!TextUtils.isEmpty(categroy)) {
            category = categroy;
        }
        if (TextUtils.isEmpty(id)) {
            Logger.w(Lookup.decode(""), Lookup.decode(""));
            return;
        }
        // A final copy is needed because category is reassigned above, and the anonymous class can
        // only capture effectively final locals.
        final String finalCategory = category;
        NamedRunnable namedRunnable = new NamedRunnable(Lookup.decode("")) {
            @Override
            public void run() {
                saveFromTask(TemplateCacheManager.this, id, url, hash, version, extra, finalCategory);
            }
        };
        PoolConfig.execute(namedRunnable, 10);
    }

    public static void saveFromTask(TemplateCacheManager manager, String id, String url, String hash, String version, String extra, String category) {
        manager.updateTemplate(id, url, hash, version, extra, category);
    }

    /**
     * Mapping is by position: the url arrives as templatePath, and the argument named version is
     * stored as extra. The current timestamp makes this record the newest, so the trim that
     * follows keeps it.
     */
    private void insertRecord(String category, String templateId, String templateHash, String templatePath, String templateVersion, String version) {
        AdTemplateInfo info = new AdTemplateInfo().setCategory(category).setId(templateId)
                .setHash(templateHash).setPath(templatePath).setVersion(templateVersion)
                .setExtra(version).setTimestamp(System.currentTimeMillis());
        TemplateCache.getInstance().saveTemplate(info);
        trimCache();
    }

    /**
     * Synchronized so that background saves run their lookup and write one at a time. A known id
     * is rewritten only when both version and hash are given; otherwise the method returns early
     * and skips the force-update check. An unknown id is stored directly when both are present and
     * fetched from url otherwise.
     */
    private synchronized void updateTemplate(String id, String url, String hash, String version, String extra, String category) {
        AdTemplateInfo info = getTemplate(id);

        if (info != null) {
            if (TextUtils.isEmpty(version)) {
                return;
            }
            if (TextUtils.isEmpty(hash)) {
                return;
            }
            insertRecord(category, id, hash, url, version, extra);
        } else {
            if (TextUtils.isEmpty(version)) {
                saveFromRemote(url, category, id);
            } else if (TextUtils.isEmpty(hash)) {
                saveFromRemote(url, category, id);
            } else {
                insertRecord(category, id, hash, url, version, extra);
            }
        }

        // Raises the force-update flag when TemplateStatus reports unavailable or
        // ConfigStore.isNewerVersion returns true for extra.
        boolean newerVersion = ConfigStore.isNewerVersion(extra);
        if (!TemplateStatus.isAvailable() || newerVersion) {
            CacheDirectory.getInstance().setForceUpdate(true);
        }
    }

    /**
     * Does nothing for an empty url or a failed fetch. Stores the record only when hash, extra and
     * version are all non-empty, and uses url as the path.
     */
    private void saveFromRemote(String url, String category, String templateId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject json = loadRemoteConfig(url);
        if (json != null) {
            String hash = json.optString(Lookup.decode(""));
            String extra = json.optString(Lookup.decode(""));
            String version = json.optString(Lookup.decode(""));
            if (TextUtils.isEmpty(hash)) {
                return;
            }
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            if (TextUtils.isEmpty(version)) {
                return;
            }
            AdTemplateInfo info = new AdTemplateInfo().setCategory(category).setId(templateId)
                    .setHash(hash).setPath(url).setVersion(version).setExtra(extra)
                    .setTimestamp(System.currentTimeMillis());
            TemplateCache.getInstance().saveTemplate(info);
            trimCache();

            boolean newerVersion = ConfigStore.isNewerVersion(extra);
            if (newerVersion) {
                info.setExtra(extra);
                CacheDirectory.getInstance().setForceUpdate(true);
            }
        }
    }
}
