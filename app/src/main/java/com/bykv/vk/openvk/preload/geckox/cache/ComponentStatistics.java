/*
 * Handles two cache jobs. processPackages walks a map from component names to item rules under a
 * root directory. It renames each matched item or version entry by adding a suffix and collects
 * these as MigrationItems. It then deletes the renamed files on a pool thread and writes one
 * statistics row per file with the result and the elapsed time. reportStatistics drains those rows
 * from StatisticsDbHelper, wraps them with common app and device fields, posts them as JSON, and
 * checks the HTTP status and one integer in the reply. Both methods print or log their errors
 * instead of throwing them.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.SystemClock;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.strategy.StrategyHolder;
import com.bykv.vk.openvk.preload.geckox.json.GsonHolder;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.AppInfoUtils;
import com.bykv.vk.openvk.preload.geckox.utils.DeviceUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import overlay.StringDecoder;

public final class ComponentStatistics {
   /**
    * Nothing happens for a null or empty map; components without a directory, with null info or
    * with an empty item list are skipped.
    */
   public static void processPackages(Context context, Map<String, ComponentModel.Info> cpnDetails, File rootDir, StrategyHolder holder) {
      if (cpnDetails != null && !cpnDetails.isEmpty()) {
         List<MigrationItem> pendingMigrations = null;

         try {
            pendingMigrations = new ArrayList<MigrationItem>();

            for (Map.Entry<String, ComponentModel.Info> component : cpnDetails.entrySet()) {
               String cpn = component.getKey();
               File cpnDir = new File(rootDir, cpn);
               if (cpnDir.isDirectory()) {
                  ComponentModel.Info info = component.getValue();
                  if (info != null) {
                     List<ComponentModel.Item> items = info.items;
                     if (items != null && !items.isEmpty()) {
                        Set<String> uniqueItems = new HashSet<String>();
                        List<ComponentModel.Item> itemList = info.items;
                        Iterator<ComponentModel.Item> itemIterator = itemList.iterator();
                        while (itemIterator.hasNext()) {
                           ComponentModel.Item item = itemIterator.next();
                           String name = item.name;
                           // Only the first item with a given name is handled; later duplicates in
                           // the same list are ignored.
                           if (!uniqueItems.contains(name)) {
                              uniqueItems.add(name);
                              int type = item.type;
                              List<Long> versions = item.versions;
                              File itemDir = new File(cpnDir, name);
                              // Type 1 marks the listed versions, type 2 those older than the first listed one,
                              // type 3 the whole item; marked entries are renamed and deleted later.
                              if (type != 1) {
                                 if (type != 2) {
                                    if (type == 3) {
                                       File fromFile = new File(cpnDir, name);
                                       File destFile = new File(cpnDir, name + StringDecoder.decode(""));
                                       fromFile.renameTo(destFile);
                                       // A whole item is queued with id 0, because it covers every
                                       // version on disk.
                                       MigrationItem migrationItem = new MigrationItem(cpn, name, type, 0L, destFile);
                                       pendingMigrations.add(migrationItem);
                                    }
                                 } else if (versions != null) {
                                    List<Long> existingVersions = FileUtils2.listVersions(itemDir);
                                    if (existingVersions != null && !existingVersions.isEmpty()) {
                                       Iterator<Long> versionIterator = existingVersions.iterator();
                                       while (versionIterator.hasNext()) {
                                          Long version = versionIterator.next();
                                          // Only the first listed version is compared. Example:
                                          // versions [5, 8] with 3, 5 and 9 on disk mark only 3,
                                          // since only 3 is below 5. An empty version list throws
                                          // here, and the outer catch then skips all deletion.
                                          if (versions.get(0) > version) {
                                             File destFile = new File(itemDir, version + StringDecoder.decode(""));
                                             (new File(itemDir, String.valueOf(version))).renameTo(destFile);
                                             MigrationItem migrationItem = new MigrationItem(cpn, name, type, version, destFile);
                                             pendingMigrations.add(migrationItem);
                                          }
                                       }
                                    }
                                 }
                              } else if (versions != null) {
                                 List<Long> existingVersions = FileUtils2.listVersions(itemDir);
                                 if (existingVersions != null && !existingVersions.isEmpty()) {
                                    for (Long version : existingVersions) {
                                       // Example: versions [5, 8] with 3, 5 and 9 on disk mark
                                       // only 5; listed versions that are absent on disk are
                                       // ignored.
                                       if (versions.contains(version)) {
                                          File destFile = new File(itemDir, version + StringDecoder.decode(""));
                                          (new File(itemDir, String.valueOf(version))).renameTo(destFile);
                                          MigrationItem migrationItem = new MigrationItem(cpn, name, type, version, destFile);
                                          pendingMigrations.add(migrationItem);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the whole list, so the background deletion step does not run,
            // even for entries that were already renamed.
            pendingMigrations = null;
         }

         if (pendingMigrations == null) {
            return;
         }

         final List<MigrationItem> pending = pendingMigrations;
         // Deletes the renamed entries in the background and records each result.
         ThreadPools.get().execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  if (pending != null && !pending.isEmpty()) {
                     Iterator<MigrationItem> iterator = pending.iterator();
                     while (iterator.hasNext()) {
                        MigrationItem item = iterator.next();
                        File file = item.file;
                        // The duration is uptime milliseconds measured around the delete call
                        // alone.
                        long startTime = SystemClock.uptimeMillis();
                        boolean deleted = FileUtils.deleteFile(file);
                        long duration = SystemClock.uptimeMillis() - startTime;
                        // Success is stored with stats type 200 and error code 0; failure is
                        // stored with 201, code 601 and a fixed message. The item's rule type goes
                        // into the package type column.
                        if (deleted) {
                           StatisticsDbHelper.getInstance(context).insertRecord(item.accessKey, item.channel, item.type, 200, item.id, 0, null, duration);
                        } else {
                           StatisticsDbHelper.getInstance(context).insertRecord(item.accessKey, item.channel, item.type, 201, item.id, 601, StringDecoder.decode(""), duration);
                        }
                     }
                  }
               } catch (Exception e) {
                  EventLogger.error(StringDecoder.decode(""), "", e);
               }
            }
         });
      }
   }

   /**
    * Returns early when statistics are disabled or no rows are stored. Rows leave the table when
    * they are drained, before the upload is tried, so a failed post does not put them back.
    */
   public static void reportStatistics(ExecutorProvider executorProvider) {
      if (!executorProvider.statisticsEnabled) {
         return;
      }
      Common common = new Common(executorProvider.appId, executorProvider.appVersion, executorProvider.deviceId, AppInfoUtils.getAppId(executorProvider.context), DeviceUtils2.getDeviceId(executorProvider.context), executorProvider.channel, executorProvider.accessKey);
      StatisticModel statistic = new StatisticModel();
      statistic.common = common;
      statistic.packages.addAll(StatisticsDbHelper.getInstance(executorProvider.context).drainPackages());
      if (statistic.packages.isEmpty()) {
         return;
      }

      // The address is built by placing the configured statistics value between two fixed strings.
      String statisticsUrl = new StringBuilder(StringDecoder.decode("")).append(executorProvider.statisticsUrl).append(StringDecoder.decode("")).toString();

      try {
         String json = GsonHolder.getInstance().gson.toJson(statistic);
         Response response = executorProvider.httpClient.doPost(statisticsUrl, json);
         // A non-200 status, or a nonzero integer under a fixed key in the JSON body, raises an
         // exception that the catch below only prints.
         if (response.code != 200) {
            throw new NetworkErrorException(new StringBuilder(StringDecoder.decode("")).append(response.code).append(StringDecoder.decode("")).append(statisticsUrl).toString());
         }

         JSONObject jsonObject = new JSONObject(response.body);
         if (jsonObject.getInt(StringDecoder.decode("")) != 0) {
            throw new RuntimeException(StringDecoder.decode(""));
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * One renamed entry waiting for deletion: the component name as accessKey, the item name as
    * channel, the rule type, the version as id (0 for a whole item), and the renamed file.
    */
   public static final class MigrationItem {
      public String accessKey;
      public String channel;
      public int type;
      public long id;
      public File file;

      public MigrationItem(String accessKey, String channel, int type, long id, File file) {
         this.accessKey = accessKey;
         this.channel = channel;
         this.type = type;
         this.id = id;
         this.file = file;
      }
   }
}
