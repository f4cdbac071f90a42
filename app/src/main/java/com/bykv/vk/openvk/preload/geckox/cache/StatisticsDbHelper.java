/*
 * A process-wide SQLite store for package-cleanup statistics. getInstance lazily creates a single
 * helper using double-checked locking on a volatile field, and names the database after a cached
 * app or process name. insertRecord adds one row per cleanup outcome. drainPackages reads every
 * row into PackageStatisticModel objects and then deletes all rows, so a drain that succeeds
 * leaves the table empty. Errors from writing and reading are logged, not thrown.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel.PackageStatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.AppInfoUtils;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;

import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public class StatisticsDbHelper extends SQLiteOpenHelper {
   /**
    * Volatile, so a thread that sees a non-null value also sees the fully built helper.
    */
   private static volatile StatisticsDbHelper instance;

   private StatisticsDbHelper(Context context, String dbName) {
      // The schema version is 1 and onUpgrade does nothing, so a changed create statement only
      // reaches databases that are created afresh.
      super(context, dbName, null, 1);
   }

   public static StatisticsDbHelper getInstance(Context context) {
      if (instance == null) {
         synchronized (StatisticsDbHelper.class) {
            if (instance == null) {
               // The application context is stored so that the singleton does not hold on to a
               // shorter-lived context.
               Context appContext = context.getApplicationContext();
               StringBuilder dbName = new StringBuilder(StringDecoder.decode(""));

               // The database name contains the first non-empty name found, which is cached.
               if (!TextUtils.isEmpty(AppInfoUtils.cachedName)) {
                  dbName.append(AppInfoUtils.cachedName);
               } else {
                  String processName = AppInfoUtils.nameFromProcess();
                  // Each lookup result is cached before it is checked, so an empty result is
                  // stored as well and the next source is tried.
                  AppInfoUtils.cachedName = processName;
                  if (!TextUtils.isEmpty(processName)) {
                     dbName.append(AppInfoUtils.cachedName);
                  } else {
                     String packageName = AppInfoUtils.nameFromPackage();
                     AppInfoUtils.cachedName = packageName;
                     if (!TextUtils.isEmpty(packageName)) {
                        dbName.append(AppInfoUtils.cachedName);
                     } else {
                        String contextName = AppInfoUtils.nameFromContext(context);
                        AppInfoUtils.cachedName = contextName;
                        dbName.append(contextName);
                     }
                  }
               }

               dbName.append(StringDecoder.decode(""));
               instance = new StatisticsDbHelper(appContext, dbName.toString());
            }
         }
      }

      return instance;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // Runs once, when the database file is first created; the column keys written and read below
      // must match this statement.
      db.execSQL(StringDecoder.decode("")
      );
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * Stores one cleanup outcome as nine columns, the last of which is always set to the constant
    * 1.
    */
   public final void insertRecord(String accessKey, String channel, int packageType, int statsType, long id, int errorCode, String errorMsg, long duration) {
      ContentValues values = new ContentValues();
      values.put(StringDecoder.decode(""), accessKey);
      values.put(StringDecoder.decode(""), channel);
      values.put(StringDecoder.decode(""), packageType);
      values.put(StringDecoder.decode(""), statsType);
      values.put(StringDecoder.decode(""), id);
      values.put(StringDecoder.decode(""), errorCode);
      values.put(StringDecoder.decode(""), errorMsg);
      values.put(StringDecoder.decode(""), duration);
      values.put(StringDecoder.decode(""), 1);

      try {
         // Opening may create the database and run onCreate on first use; if it throws, the error
         // is logged and the row is lost.
         SQLiteDatabase db = getWritableDatabase();
         db.insert(
            StringDecoder.decode(""), null, values
         );
      } catch (Exception e) {
         EventLogger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
      }
   }

   // Reads all stored records and then clears the table.
   public final List<PackageStatisticModel> drainPackages() {
      List<PackageStatisticModel> packageList = new ArrayList<PackageStatisticModel>();
      Cursor cursor = null;

      try {
         SQLiteDatabase db = getWritableDatabase();
         cursor = db.query(
            StringDecoder.decode(""), null, null, null, null, null, null
         );
         if (cursor == null) {
            return packageList;
         }

         while (cursor.moveToNext()) {
            String accessKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            String channel = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            int packageType = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            int statsType = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            long id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            int errorCode = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            String errorMsg = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            int strategy = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            long duration = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
            PackageStatisticModel packageStatistic = new PackageStatisticModel();
            packageStatistic.accessKey = accessKey;
            packageStatistic.channel = channel;
            packageStatistic.statsType = statsType;
            packageStatistic.id = id;
            // Error code 0, which is stored for successes, becomes null; any other code becomes
            // its decimal text, so 601 becomes "601".
            packageStatistic.errCode = (errorCode == 0) ? null : String.valueOf(errorCode);
            packageStatistic.errMsg = errorMsg;
            packageStatistic.cleanType = packageType;
            packageStatistic.cleanDuration = duration;
            packageStatistic.cleanStrategy = strategy;
            packageList.add(packageStatistic);
         }

         // The table is cleared only after every row has been read; if reading throws, the delete
         // is skipped and the rows remain for the next drain.
         db = getWritableDatabase();
         db.delete(
            StringDecoder.decode(""), null, null
         );
      } catch (Exception e) {
         EventLogger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
      }

      // Also reached after a logged exception, so the cursor is closed on that path too; a null
      // cursor returned from the query exits earlier.
      CloseableUtils.close(cursor);
      return packageList;
   }

}
