/*
 * Keeps one AdExpressData configuration in a static field and mirrors it to a file in
 * CacheDirectory's cache directory. loadConfigFile parses that file into memory, and
 * saveConfigFile writes the in-memory value back through a temp file. clearConfig deletes the file
 * and every item's template file, then drops the in-memory value. setConfig accepts only valid
 * data, isNewerVersion compares a candidate version against the current config's name, and
 * findConfigFile looks up an item by id.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.model.info.AdExpressData;
import com.bytedance.sdk.component.utils.KeyUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import overlay.Lookup;

public class ConfigStore {
    private static AdExpressData config;

    public static void loadConfigFile() {
        InputStream fis = null;
        try {
            File dir = CacheDirectory.getCacheDir();
            File fileConfig = new File(dir, Lookup.decode(""));
            // File.length() gives 0 for a missing file, so the first test also covers absence; the
            // buffer is sized to hold the whole file.
            Long fileSize = fileConfig.length();
            if (fileSize <= 0 || !fileConfig.exists()|| !fileConfig.isFile()) {
                Logger.i(Lookup.decode(""), Lookup.decode(""));
                return;
            }
            byte[] buffer = new byte[fileSize.intValue()];
            fis =  new FileInputStream(fileConfig);
            fis.read(buffer);
            String confData = new String(buffer, Lookup.decode(""));
            JSONObject json = new JSONObject(confData);
            // The parsed result is stored directly, without the isValid check that setConfig
            // applies.
            AdExpressData data = AdExpressData.fromJson(json);
            if (data != null) {
                config = data;
                Logger.i(Lookup.decode(""), Lookup.decode("") + config.getName());
            }
        } catch (Throwable ex) {
            Logger.e(Lookup.decode(""), Lookup.decode(""), ex);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public synchronized static AdExpressData getConfig() {
        return config;
    }

    public static void saveConfigFile() {
        // Reads the static field once, so every later step works on one snapshot even if another
        // thread replaces it.
        AdExpressData current = config;
        if (current == null) {
            Logger.i(Lookup.decode(""), Lookup.decode(""));
            return;
        }

        String json = current.toJson();
        if (TextUtils.isEmpty(json)) {
            Logger.i(Lookup.decode(""), Lookup.decode(""));
            return;
        }

        File dir = CacheDirectory.getCacheDir();
        File fileConfig = new File(dir, Lookup.decode(""));
        // Bytes go to the temp file first. The existing config file is deleted and replaced only
        // after write returns, so an exception while writing leaves the old file in place.
        File tempFile = new File(fileConfig + Lookup.decode(""));
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            byte[] bytes = json.getBytes(Lookup.decode(""));
            fos.write(bytes);
            if (fileConfig.exists()) {
                fileConfig.delete();
            }
            tempFile.renameTo(fileConfig);
        } catch (Throwable ex) {
            Logger.e(Lookup.decode(""), Lookup.decode(""), ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    public static void clearConfig() {
        AdExpressData config = getConfig();
        // With nothing in memory the method returns early and leaves any files on disk untouched.
        if (config == null) {
            return;
        }

        File dir = CacheDirectory.getCacheDir();
        try {
            File fileConfig = new File(dir, Lookup.decode(""));
            fileConfig.delete();
        } catch (Throwable ex) {
            //empty
        }
        if (config.getItems() != null) {
            // Each item's template file is named by KeyUtils.toFileName of its id. Failures are
            // swallowed per file, so the loop goes on to the remaining items.
            for (AdExpressData.Item item : config.getItems()) {
                try {
                    String templateName = KeyUtils.toFileName(item.getId());
                    File fileConfig = new File(dir, templateName);
                    fileConfig.delete();
                } catch (Throwable ex) {
                    //empty
                }
            }
        }
        ConfigStore.config = null;
    }

    /**
     * True when there is no current config or its name is empty; false for an empty candidate.
     * Otherwise the strings are split and compared by segment: a longer segment wins, equal
     * lengths compare as strings, and if all shared segments match, more segments wins. Example:
     * 3,10 against 3,9 gives true; 3,1,2 against 3,1 gives true; equal versions give false. Any
     * exception yields false.
     */
    public static boolean isNewerVersion(String newVersion) {
        try {
            String oldVersion;
            if (getConfig() == null || TextUtils.isEmpty(getConfig().getName())) {
                return true;
            } else {
                if (TextUtils.isEmpty(newVersion)) {
                    return false;
                }
                oldVersion = getConfig().getName();
            }

            String[] newVersions = newVersion.split(Lookup.decode(""));
            String[] oldVersions = oldVersion.split(Lookup.decode(""));
            int size = Math.min(newVersions.length, oldVersions.length);
            for (int i = 0; i < size; i++) {
                int c = newVersions[i].length() - oldVersions[i].length();
                if (c == 0) {
                    int s = newVersions[i].compareTo(oldVersions[i]);
                    if (s > 0) {
                        return true;
                    } else if (s < 0) {
                        return false;
                    } else {
                        if (i == size - 1) {
                            if (newVersions.length > oldVersions.length) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                } else if (c > 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Throwable ex) {
            return false;
        }
    }

    public synchronized static void setConfig(AdExpressData data) {
        if (data == null) {
            return;
        }
        if (!data.isValid()) {
            return;
        }
        config = data;
    }

    /**
     * Linear search by id. Returns null for an empty id, or when the config is missing, has no
     * items or fails isValid.
     */
    public static AdExpressData.Item findConfigFile(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        if (getConfig() == null || getConfig().getItems() == null || !getConfig().isValid()) {
            return null;
        }
        for (AdExpressData.Item item : getConfig().getItems()) {
            if (item.getId() != null && item.getId().equals(templateId)) {
                return item;
            }
        }
        return null;
    }
}
