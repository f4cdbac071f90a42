/*
 * Removes outdated package versions from a package directory while it holds a loader handle and a
 * lock on that directory. cleanAsync runs cleanDirectory on an I/O executor and reports any
 * failure. cleanDirectory filters the entries, has selectStaleFiles pick every numbered version
 * except the newest, and deletes each one through LockedFiles. tryClean deletes the whole
 * directory under the same loader and lock. Both paths open the loader first and acquire the lock
 * inside it, then release the lock before closing the loader.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import com.bykv.vk.openvk.preload.geckox.lock.LocalPackageLoader;
import com.bykv.vk.openvk.preload.geckox.lock.LockedFiles;
import com.bykv.vk.openvk.preload.geckox.lock.PackageLock;
import com.bykv.vk.openvk.preload.geckox.utils.ErrorReporter;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.IoExecutors;
import com.bykv.vk.openvk.preload.geckox.utils.ThreadPools;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import overlay.StringDecoder;

public final class CacheCleaner {
   public static void cleanAsync(String packageDir) {
      IoExecutors.get().execute(new Runnable() {
         @Override
         public final void run() {
            try {
               CacheCleaner.cleanDirectory(packageDir);
            } catch (Throwable error) {
               ErrorReporter.report(new RuntimeException(StringDecoder.decode("") + packageDir, error));
            }
         }
      });
   }

   /**
    * Returns true whenever no exception escapes, including when the loader cannot be opened and
    * nothing is deleted; it returns false only if opening, locking or releasing throws.
    */
   public static boolean tryClean(String cleanupDir) {
      try {
         LocalPackageLoader localPackageLoader = LocalPackageLoader.open(cleanupDir + File.separator + StringDecoder.decode(""));

         if (localPackageLoader != null) {
            try {
               PackageLock packageLock = PackageLock.acquire(cleanupDir + File.separator + StringDecoder.decode(""));
               try {
                  // Deletion errors are swallowed so that the lock is still released below.
                  FileUtils.deleteRecursive(new File(cleanupDir));
               } catch (Throwable ignored) {
               }

               packageLock.release();
            } finally {
               localPackageLoader.close();
            }
         }

         return true;
      } catch (Throwable error) {
         return false;
      }
   }

   /**
    * Does nothing when the loader cannot be opened; exceptions from locking or listing propagate
    * to the caller, and under cleanAsync they end in a report.
    */
   public static void cleanDirectory(String directory) throws Exception {
      LocalPackageLoader localPackageLoader = LocalPackageLoader.open(directory + File.separator + StringDecoder.decode(""));

      if (localPackageLoader != null) {
         try {
            PackageLock packageLock = PackageLock.acquire(directory + File.separator + StringDecoder.decode(""));
            try {
               File[] files = new File(directory).listFiles(new FileFilter() {
                  public final boolean accept(File file) {
                     return (file.isDirectory() || file.getName().endsWith(StringDecoder.decode(""))) && file.getName().matches(StringDecoder.decode(""));
                  }
               });

               List<File> filesToDelete = null;
               // With zero or one matching entry there is nothing older to remove, so selection is
               // skipped.
               if (files != null && files.length != 0 && files.length != 1) {
                  filesToDelete = selectStaleFiles(files);
               }

               if (filesToDelete != null && !filesToDelete.isEmpty()) {
                  Iterator<File> iterator = filesToDelete.iterator();
                  while (iterator.hasNext()) {
                     // Each stale version is removed by passing LockedFiles a fixed child path
                     // inside its directory, not the directory itself.
                     LockedFiles.delete(iterator.next().getAbsolutePath() + File.separator + StringDecoder.decode(""));
                  }
               }
            } finally {
               packageLock.release();
            }
         } finally {
            localPackageLoader.close();
         }
      }
   }

   // Keeps the newest numbered version and returns the older ones; unparsable entries and
   // patch files not newer than the kept version are deleted in the background.
   private static List<File> selectStaleFiles(File[] versionDirs) {
      List<File> needManifestDirs = new ArrayList<File>();
      List<File> pendingDeletePatchFiles = new ArrayList<File>();

      File selectedMaxVersionDir = null;
      // Starts at -1, so any non-negative name becomes the first kept version, and the maximum
      // never drops below -1.
      long maxPackegeVersion = -1L;

      for (File versionDir : versionDirs) {
         String dirName = versionDir.getName();

         if (dirName.endsWith(StringDecoder.decode(""))) {
            needManifestDirs.add(versionDir);
         } else if (dirName.endsWith(StringDecoder.decode(""))) {
            deleteAsync(versionDir);
         } else {
            long packegeVersion;
            try {
               packegeVersion = Long.parseLong(dirName);
            } catch (Exception e) {
               deleteAsync(versionDir);
               continue;
            }

            // Example with names 3, 7, 5: 3 is kept first; 7 replaces it and 3 goes to the stale
            // list; 5 is not larger, so it is added too. The result keeps 7 and returns [3, 5].
            if (packegeVersion > maxPackegeVersion) {
               if (selectedMaxVersionDir != null) {
                  try {
                     pendingDeletePatchFiles.add(selectedMaxVersionDir);
                  } catch (Exception e) {
                     maxPackegeVersion = packegeVersion;
                     deleteAsync(versionDir);
                     continue;
                  }
               }

               selectedMaxVersionDir = versionDir;
               maxPackegeVersion = packegeVersion;
            } else {
               pendingDeletePatchFiles.add(versionDir);
            }
         }
      }

      for (File patchFile : needManifestDirs) {
         String patchFileName = patchFile.getName();
         // Entries without the separator are deleted outright; otherwise the text before the
         // separator is read as the entry's version.
         int separatorIndex = patchFileName.indexOf(StringDecoder.decode(""));

         if (separatorIndex == -1) {
            deleteAsync(patchFile);
            continue;
         }

         String candidateVersionNumber = patchFileName.substring(0, separatorIndex);
         // A prefix that fails to parse leaves -1, which is never above the kept maximum, so that
         // entry is always deleted.
         long version = -1L;

         try {
            version = Long.parseLong(candidateVersionNumber);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }

         // Example: with 7 kept, an entry with prefix 7 or 4 is deleted and an entry with prefix 9
         // stays.
         if (version <= maxPackegeVersion) {
            deleteAsync(patchFile);
         }
      }

      return pendingDeletePatchFiles;
   }

   /**
    * Deletion runs on a pool thread; its result is not checked and the caller does not wait for
    * it.
    */
   private static void deleteAsync(File file) {
      ThreadPools.get().execute(new Runnable() {
         @Override
         public final void run() {
            FileUtils.deleteFile(file);
         }
      });
   }
}
