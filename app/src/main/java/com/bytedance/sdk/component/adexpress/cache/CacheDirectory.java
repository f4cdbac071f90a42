/*
 * Keeps a local folder of downloaded resource files in step with a remote config, through one
 * lazily built instance. Construction starts a background task that loads the stored config, lifts
 * the initializing block, checks the files on disk and runs a first non-forced update. update
 * compares the remote config version with the stored one. It then either unzips one package named
 * by the theme title or downloads each changed item into a file named by the hash of its id. The
 * remote config is stored only when its files check out. Atomic flags keep updates from starting
 * during init or overlapping each other.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.manager.AdDataManager;
import com.bytedance.sdk.component.adexpress.model.info.AdExpressData;
import com.bytedance.sdk.component.adexpress.webview.WebViewPool;
import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.dispatch.FileCache;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import overlay.Lookup;

/**
 * Manages the on-disk cache directory.
 * Handles config version tracking, file validation and package downloads.
 */
public class CacheDirectory {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile CacheDirectory instance;

    /**
     * Static and resolved lazily; it stays null if resolving throws, so getCacheDir can return
     * null.
     */
    private static File cacheDir;
    /**
     * Written by verifyFiles and cleared by markStale; a plain field, unlike the atomic flags
     * below.
     */
    private boolean filesValid = false;
    /**
     * Starts true so update returns early until the init task has loaded the stored config.
     */
    private AtomicBoolean initializing = new AtomicBoolean(true);
    private AtomicBoolean forceUpdate = new AtomicBoolean(false);
    private AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Counts forced update calls that arrived while another update was running; refreshIfStale
     * drains it.
     */
    private AtomicInteger pendingRequests = new AtomicInteger(0);
    /**
     * Milliseconds of the last finished update or unchanged-version check; zero until the first
     * one.
     */
    private AtomicLong lastUpdateTime = new AtomicLong();

    private CacheDirectory() {
        // Kick off initialization on a background thread
        scheduleInit();
    }

    /**
     * Resolve the directory used to store cached files.
     */
    public static File getCacheDir() {
        // There is no lock here, so two threads calling first may both build the path; mkdirs on
        // an existing folder does no harm.
        if (cacheDir == null) {
            try {
                File root = CacheRoot.getRoot();
                File dir = new File(root, Lookup.decode(""));
                File subDir = new File(dir, Lookup.decode(""));
                // The mkdirs result is ignored, so the File is cached even if the folder could not
                // be made.
                subDir.mkdirs();
                cacheDir = subDir;
            } catch (Throwable th) {
                Logger.error(Lookup.decode(""), Lookup.decode(""), th);
            }
        }
        return cacheDir;
    }

    private void scheduleInit() {
        // The order matters. The stored config is loaded before initializing is cleared, so the
        // refresh below compares against it rather than against an empty config.
        PoolConfig.execute(new NamedRunnable(Lookup.decode("")) {
            @Override
            public void run() {
                ConfigStore.loadConfigFile();
                getInitializing(CacheDirectory.this).set(false);
                cleanupStaleFiles(CacheDirectory.this);
                CacheDirectory.this.refresh();
                // The ready notice is sent only when a package cache exists and its config URL is
                // valid. It is posted to that cache's handler thread, and the null check is
                // repeated inside because setPackageCache can swap the cache before the runnable
                // runs.
                if (AdDataManager.getInstance().getPackageCache() != null &&
                        NetworkUtils.isValidUrl(AdDataManager.getInstance().getPackageCache().getConfigUrl())) {
                    AdDataManager.getInstance().getPackageCache().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(AdDataManager.getInstance().getPackageCache() != null) {
                                AdDataManager.getInstance().getPackageCache().notifyReady();
                            }
                        }
                    }) ;
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous task above reach the instance's private state.
     */
    public static AtomicBoolean getInitializing(CacheDirectory instance) {
        return instance.initializing;
    }

    public static void cleanupStaleFiles(CacheDirectory instance) {
        instance.verifyFiles();
    }

    /**
     * Files count as valid when either every theme extra file exists inside the cache folder, or
     * every item file's hash matches the item name. A theme with an empty extras list passes
     * without the items being checked. On failure the stored config is cleared, so the next update
     * treats every entry as new.
     */
    private void verifyFiles() {
        Logger.debug(Lookup.decode(""), Lookup.decode(""));
        AdExpressData config = ConfigStore.getConfig();
        // With no valid stored config, filesValid keeps its previous value.
        if (config == null || !config.isValid()) {
            Logger.debug(Lookup.decode(""), Lookup.decode(""));
            return;
        }
        boolean result = true;
        if (!allPackageFilesPresent(config.getTheme())) {
            if (!allFilesPresent(config.getItems())) {
                result = false;
            }
        }
        if (!result) {
            ConfigStore.clearConfig();
        }
        Logger.debug(Lookup.decode(""), Lookup.decode("") + result);
        this.filesValid = result;
    }

    private void refreshIfStale() {
        // getAndSet(0) empties the counter even when the time test fails. 600000 ms is ten
        // minutes, measured from lastUpdateTime.
        if (this.pendingRequests.getAndSet(0) > 0
                && System.currentTimeMillis() - this.lastUpdateTime.get() > 600000) {
            refresh();
        }
    }

    /**
     * True when cache files have been verified as complete.
     */
    public boolean isFilesValid() {
        return filesValid;
    }

    /**
     * Read the currently active config.
     */
    public AdExpressData getConfig() {
        return ConfigStore.getConfig();
    }

    /**
     * Trigger a non-forced update.
     */
    public void refresh() {
        update(false);
    }

    /**
     * Flag a forced update and reset the validity and update state.
     */
    public void markStale() {
        // Clearing updating lets the next update call start even while an earlier run is still
        // going.
        forceUpdate.set(true);
        filesValid = false;
        updating.set(false);
    }

    public static CacheDirectory getInstance() {
        if (instance == null) {
            synchronized (CacheDirectory.class) {
                if (instance == null) {
                    instance = new CacheDirectory();
                }
            }
        }
        return instance;
    }

    /**
     * For each item, deletes the file named by its hashed id and a sibling with the same name plus
     * a fixed suffix; delete errors are ignored.
     */
    private void deleteStaleFiles(List<AdExpressData.Item> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (AdExpressData.Item item : items) {
            String key = HashUtils.hash(item.getId());
            File file = new File(getCacheDir(), key);
            File tmp = new File(file + Lookup.decode(""));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable ignored) {
                }
            }
            if (tmp.exists()) {
                try {
                    tmp.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs the whole init sequence again, including the reload of the stored config. initializing
     * is not set back to true, so updates are not blocked during it.
     */
    public void restart() {
        scheduleInit();
    }

    /**
     * Called after a new config is saved, with the items that the remote config dropped; a null
     * list does nothing.
     */
    private void deleteOldFiles(List<AdExpressData.Item> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (AdExpressData.Item item : items) {
            String key = HashUtils.hash(item.getId());
            File file = new File(getCacheDir(), key);
            File tmp = new File(file + Lookup.decode(""));
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable ignored) {
                }
            }
            if (tmp.exists()) {
                try {
                    tmp.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * A null or empty list gives false, unlike allPackageFilesPresent where empty extras give
     * true. An item's name holds the expected hash of its file's content.
     */
    private boolean allFilesPresent(List<AdExpressData.Item> items) {
        if (items == null || items.size() <= 0) {
            return false;
        }
        for (AdExpressData.Item item : items) {
            String key = HashUtils.hash(item.getId());
            File file = new File(CacheDirectory.getCacheDir(), key);
            String actual = HashUtils.hash(file);
            if (!file.exists() || !file.isFile() || item.getName() == null || !item.getName().equals(actual)) {
                return false;
            }
        }
        return true;
    }

    public void setForceUpdate(boolean update) {
        this.forceUpdate.set(update);
    }

    /**
     * In each extras pair, first is a path relative to the cache folder; CacheHelper matches
     * second against a requested URL. A null theme gives false.
     */
    private boolean allPackageFilesPresent(AdExpressData.ThemeInfo info) {
        if (info == null) {
            return false;
        }
        List<Pair<String, String>> extras = info.getExtras();
        if (extras == null || extras.size() <= 0) {
            return true;
        }
        for (Pair<String, String> pair : extras) {
            File file = new File(CacheDirectory.getCacheDir(), pair.first);
            // The canonical-path check rejects entries such as "../x" that would resolve outside
            // the cache folder.
            if (!isInsideCacheDir(file) || !file.exists() || !file.isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appending the separator keeps a sibling such as ".../cache2" from matching ".../cache", and
     * the cache folder itself also fails. Any error, including a null cache folder, gives false.
     */
    private static boolean isInsideCacheDir(File file) {
        try {
            String base = getCacheDir().getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Core update routine: diff remote vs local, download what's missing, swap config.
     */
    public void update(final boolean force) {
        // Calls made during init are dropped, not queued; the init task calls refresh itself once
        // it is done.
        if (initializing.get()) {
            Logger.debug(Lookup.decode(""), Lookup.decode(""));
            return;
        }
        try {
            // While a run is active, a forced call is counted for a later retry and a non-forced
            // call is simply dropped.
            if (updating.get()) {
                if (force) {
                    pendingRequests.getAndIncrement();
                }
                Logger.debug(Lookup.decode(""), Lookup.decode("") + force);
                return;
            }
            updating.set(true);
            // getPackageCache is not null-checked here; an exception from it lands in the catch
            // below, which resets updating.
            AdExpressData remote = AdDataManager.getInstance().getPackageCache().getRemoteConfig();
            AdExpressData local = ConfigStore.getConfig();
            if (remote == null || !remote.isValid()) {
                updating.set(false);
                // Status code 109 goes to the CacheInfo listener, if one is set.
                notifyStatus(109);
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
                return;
            }
            // When the version is unchanged, only the time is recorded and no files are touched.
            boolean versionChanged = ConfigStore.isNewerVersion(remote.getName());
            if (!versionChanged) {
                updating.set(false);
                lastUpdateTime.set(System.currentTimeMillis());
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
                return;
            }
            if (versionChanged && AdDataManager.getInstance().getPackageCache() != null) {
                // The pooled web views are cleared on the package cache's handler thread, not on
                // this one.
                AdDataManager.getInstance().getPackageCache().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().clear();
                    }
                });
            }
            boolean downloaded = false;
            List<AdExpressData.Item> toDelete = null;
            // The whole-package path is tried first. If it fails or there is no theme title, the
            // per-item diff runs instead.
            if (remote.getTheme() != null && !TextUtils.isEmpty(remote.getTheme().getTitle())) {
                downloaded = downloadPackage(remote.getTheme().getTitle());
            }
            if (!downloaded) {
                // diffEntries returns null if any download failed. Otherwise it returns a list,
                // possibly empty, of local items to delete.
                toDelete = diffEntries(remote, local);
                downloaded = toDelete != null;
            }
            // The config is swapped only if files verify. On the package path toDelete is null, so
            // deleteOldFiles returns at once.
            if (downloaded && (allFilesPresent(remote.getItems()) || allPackageFilesPresent(remote.getTheme()))) {
                ConfigStore.setConfig(remote);
                ConfigStore.saveConfigFile();
                deleteOldFiles(toDelete);
            }
            Logger.debug(Lookup.decode(""), Lookup.decode("") + remote.getName());
            // Re-checks whichever config is now stored. If the remote one was not applied, the old
            // one is checked again and cleared if it is incomplete.
            verifyFiles();
            updating.set(false);
            lastUpdateTime.set(System.currentTimeMillis());
            refreshIfStale();
        } catch (Throwable th) {
            // Any exception frees the updating flag so a later update can run; lastUpdateTime is
            // left unchanged.
            updating.set(false);
            Logger.warn(Lookup.decode(""), Lookup.decode(""), th);
        }
    }

    /**
     * Builds updated from remote items that are new, or whose expected hash (name) differs from
     * the stored one. It returns toKeep, which holds the local items missing from the remote
     * config, as the list to delete after the swap.
     */
    private List<AdExpressData.Item> diffEntries(AdExpressData remote, AdExpressData local) {
        List<AdExpressData.Item> toKeep = new ArrayList<>();
        List<AdExpressData.Item> updated = new ArrayList<>();
        List<AdExpressData.Item> processed = new ArrayList<>();
        // With no local items every remote item is downloaded and nothing is marked for deletion.
        // Both item lists are assumed non-null.
        if (local == null || local.getItems().isEmpty()) {
            updated.addAll(remote.getItems());
            Logger.debug(Lookup.decode(""), Lookup.decode(""));
        }
        else {
            if (!remote.getItems().isEmpty()) {
                for (AdExpressData.Item item : remote.getItems()) {
                    // Membership uses Item.equals for both lists.
                    if (!local.getItems().contains(item)) {
                        updated.add(item);
                    } else {
                        // For an item in both lists, example: remote name "b1" against stored "a9"
                        // queues a download; equal names skip it.
                        AdExpressData.Item existing = ConfigStore.findConfigFile(item.getId());
                        if (existing != null && item.getName() != null && !item.getName().equals(existing.getName())) {
                            updated.add(item);
                        }
                    }
                }
                for (AdExpressData.Item item : local.getItems()) {
                    if (!remote.getItems().contains(item)) {
                        toKeep.add(item);
                    }
                }
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
            }
            else {
                // A remote config with no items downloads nothing and returns every local item for
                // deletion.
                toKeep.addAll(local.getItems());
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
            }
        }
        for (AdExpressData.Item item : updated) {
            String entryId = item.getId();
            String hashed = HashUtils.hash(entryId);
            File static_ = new File(getCacheDir(), hashed);
            File tmp = new File(static_ + Lookup.decode(""));
            // The old file and its suffixed sibling are removed first, so stale content cannot
            // pass the later hash check.
            if (static_.exists()) {
                try {
                    static_.delete();
                } catch (Throwable ignored) {
                }
            }
            if (tmp.exists()) {
                try {
                    tmp.delete();
                } catch (Throwable ignored) {
                }
            }
            // One shared FileCache is reused for each item: it gets the item id as URL, then the
            // cache folder and hashed name as target, before getResponse.
            FileCache cache = AdDataManager.getInstance().getPackageCache().getFileCache();
            cache.setUrl(entryId);
            cache.init(getCacheDir().getAbsolutePath(), hashed);
            Response2 response = cache.getResponse();
            // The item is added before its result is checked, so a failed item's files are deleted
            // along with those done before it.
            processed.add(item);
            if (response == null || !response.isSuccess() ||
                    response.getFile() == null || !response.getFile().exists()) {
                try {
                    int code;
                    String msg;
                    // Code -1 means no response, -2 means no file on disk; otherwise the
                    // response's own code and message are reported.
                    if (response == null) {
                        code = -1;
                        msg = Lookup.decode("");
                    } else if (response.getFile() == null || !response.getFile().exists()) {
                        code = -2;
                        msg = Lookup.decode("");
                    } else {
                        code = response.getCode();
                        msg = response.getMessage();
                    }
                    notifyError(code, msg);
                }
                catch (Throwable e) {
                    Logger.printError(Lookup.decode(""), e);
                }
                // Returning null makes update skip the config swap; update clears updating again
                // afterwards.
                updating.set(false);
                deleteStaleFiles(processed);
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
                return null;
            }
            Logger.debug(Lookup.decode(""), Lookup.decode(""));
        }
        return toKeep;
    }

    /**
     * The package name serves as the URL. The archive is saved in the cache folder as its hash
     * plus a suffix, then unzipped into that folder. The result is false if the response fails or
     * unzip throws, and then the archive is kept.
     */
    private boolean downloadPackage(String packageName) {
        boolean result = true;
        String packageHash = HashUtils.hash(packageName);
        File packageFile2 = new File(getCacheDir().getAbsoluteFile(), packageHash + Lookup.decode(""));
        FileCache cache = AdDataManager.getInstance().getPackageCache().getFileCache();
        cache.setUrl(packageName);
        cache.init(packageFile2.getParent(), packageFile2.getName());
        Response2 response = cache.getResponse();
        if (response != null && response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
            File file = response.getFile();
            try {
                ZipUtils.unzip(file.getAbsolutePath(), packageFile2.getParent());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Does nothing when no CacheInfo has been set; notifyError follows the same rule.
     */
    private void notifyStatus(int code) {
        if (AdDataManager.getInstance().getCacheInfo() != null) {
            AdDataManager.getInstance().getCacheInfo().notifyStatus(code);
        }
    }

    private void notifyError(int code, String msg) {
        if (AdDataManager.getInstance().getCacheInfo() != null) {
            AdDataManager.getInstance().getCacheInfo().notifyError(code, msg);
        }
    }
}
