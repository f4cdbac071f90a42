/*
 * Root registry of PackageStore objects for one named store. The constructor fixes rootPath,
 * either under the app files directory or under a given download directory. getPackageStore
 * derives a store key from a package name and creates the store on first use. getPackageVersions
 * reports each store's cached version. The packageStores map is guarded by synchronizing on the
 * map itself.
 */
package com.bykv.vk.openvk.preload.geckox.store;

import android.content.Context;
import android.text.TextUtils;
import overlay.StringDecoder;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StoreManager {

    /**
     * Keyed by the shortened package name from getPackageStore, so each key has exactly one
     * PackageStore.
     */
    public final Map<String, PackageStore> packageStores = new HashMap<>();
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public String rootPath;
    private String name;

    /**
     * 保存总目录
     */
    public StoreManager(Context context, String name, File downloadDir) {
        // A null or empty name is rejected before any path is built.
        if (TextUtils.isEmpty(name)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        this.name = name;

        // Without a download directory, the root is a decoded sub-path of context.getFilesDir()
        // ending in name. Otherwise it is downloadDir/name.
        if (downloadDir == null) {
            this.rootPath = new File(context.getFilesDir(), StringDecoder.decode("") + File.separator + name).getAbsolutePath();
        } else {
            this.rootPath = new File(downloadDir, name).getAbsolutePath();
        }
    }

    public final PackageStore getPackageStore(String packageName) {
        String _packageName;
        // The key is the text before the first decoded delimiter, so names sharing that leading
        // part share one PackageStore. A name lacking the delimiter throws RuntimeException.
        int i = packageName.indexOf(StringDecoder.decode(""));
        if (i == -1) {
            throw new RuntimeException(StringDecoder.decode("") + packageName);
        }
        _packageName = packageName.substring(0, i);

        synchronized (this.packageStores) {
            PackageStore packageStore = this.packageStores.get(_packageName);
            if (packageStore == null) {
                packageStore = new PackageStore(rootPath, _packageName);
                this.packageStores.put(_packageName, packageStore);
            }
            return packageStore;
        }
    }

    /**
     * Returns a new map, so callers may change it freely. A value is null for a store whose
     * version was never resolved, or -1 when no version was found.
     */
    public final Map<String, Long> getPackageVersions(){
        Map<String, Long> packageVersions = new HashMap<>();
        synchronized (this.packageStores) {
            Collection<PackageStore> packageStoreCollection = packageStores.values();
            if (packageStoreCollection == null) {
                return packageVersions;
            }
            for (PackageStore packageStore : packageStoreCollection) {
                packageVersions.put(packageStore.packageName, packageStore.version);
            }
            return packageVersions;
        }
    }
}
