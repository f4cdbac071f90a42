/*
 * Maps each cache key straight to a file of the same name in one directory, with no size limit or
 * tracking; obtainFile and findFile both just build that path, whether or not the file exists.
 * Clearing cancels active work through CacheController, drops type-1 rows from CacheIndex and
 * deletes the directory's top-level files.
 */
package com.bykv.vk.openvk.component.video.cache.file2;

import android.content.Context;

import com.bykv.vk.openvk.component.video.proxy.AppContextProvider;
import com.bykv.vk.openvk.component.video.proxy.CacheController;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import overlay.StringDecoder;

import java.io.File;

public class FileCache extends CacheBase {

    public File directory;


    public void clearAsync() {
        HttpUtils.runTask(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                clearAll();
            }
        });
    }

    public void clearAll() {
        CacheController.getInstance().cancelAll();
        Context appContext = AppContextProvider.getContext();
        if (appContext != null) {
            CacheIndex.getInstance(appContext).clearType(1);
        }
        // directory must be assigned before this runs; listFiles returns null when it is not a
        // readable directory, which ends the clear after the index rows are queued for removal.
        File[] listFiles = directory.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file : listFiles) {
            try {
                file.delete();
            } catch (Throwable th) {
            }
        }
    }


    @Override
    public File obtainFile(String s) {
        return fileFor(s);
    }

    @Override
    public File findFile(String s) {
        return fileFor(s);
    }

    public File fileFor(String key) {
        return new File(directory, key);
    }
}
