/*
 * Connects the AppDatabase contract to SQLite through Room's RoomOpenHelper, which runs decoded
 * SQL statements when a database is created or destructively migrated and checks four tables on
 * each open. createOpenHelper wraps that delegate in a SupportSQLiteOpenHelper built from the
 * supplied DatabaseConfiguration. Inside onOpen the delegate stores the handle and starts the
 * invalidation tracker, which watches the four table names given in createInvalidationTracker.
 * clearAllTables runs four decoded statements in one transaction. The four DAO getters each build
 * their implementation lazily, once, passing this database in. No auto migrations or
 * auto-migration specs are declared.
 */
package com.selvelix.workout.fitness.home.jian015lite.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import overlay.StringDecoder;

import app.room.dao.BodyDataBeanDaoImpl;
import app.room.dao.CompletedTrainingDaoImpl;
import app.room.dao.DailyTrainingGoalDaoImpl;
import app.room.dao.ReminderAlarmDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances, each null until its getter first runs. Volatile lets a getter's unlocked
  // null check see an object that another thread has fully built and published.
  private volatile CompletedTrainingDao _completedTrainingDao;

  private volatile DailyTrainingGoalDao _dailyTrainingGoalDao;

  private volatile BodyDataBeanDao _bodyDataBeanDao;

  private volatile ReminderAlarmDao _reminderAlarmDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to choose between creating, migrating or opening. The two decoded strings
    // after the delegate fill RoomOpenHelper's identity-hash and legacy-hash arguments, which it
    // checks against the hash recorded in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // RoomOpenHelper calls this only on a fresh database file. It runs eight decoded statements
      // in order, so a statement that depends on an earlier one must stay after it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      // Used when a destructive migration is allowed: it runs four decoded statements, then tells
      // every registered callback, in registration order, that a destructive migration happened. A
      // null callback list is skipped.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Adds no SQL of its own. It only forwards creation to each registered callback, in list
      // order, after createAllTables has run.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set before internalInitInvalidationTracker, so the tracker and any callback
      // reached from here already see the open handle. User callbacks run last, once tracking is
      // in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Room's helper removes its full-text sync triggers before any migration steps run.
      // Afterwards they can be recreated on open.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected layout of each of four tables and compares it with what TableInfo.read
      // finds in the open file. The first table that differs ends the check with a failed result
      // whose message joins the expected and found layouts, and Room then refuses the database.
      // Only when all four match is a success returned.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gets a name, a type, notNull set to true, and a primary-key position: 1
        // marks the key column and 0 any other. The default value is null. Every column in all
        // four tables here is declared not-null, and each table's first column is its only key
        // column.
        final HashMap<String, TableInfo.Column> _columnsTrainingRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingRecord.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set still matters. TableInfo equality then expects no foreign keys, so one
        // present in the file would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingRecord = new TableInfo(StringDecoder.decode(""), _columnsTrainingRecord, _foreignKeysTrainingRecord, _indicesTrainingRecord);
        final TableInfo _existingTrainingRecord = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoTrainingRecord.equals(_existingTrainingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTrainingRecord + StringDecoder.decode("") + _existingTrainingRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsTrainingDailyGoal = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainingDailyGoal.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingDailyGoal.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingDailyGoal.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingDailyGoal = new HashSet<TableInfo.ForeignKey>(0);
        // This table is expected to carry exactly one unique index over a single column. A missing
        // index, or one that is not unique, fails validation.
        final HashSet<TableInfo.Index> _indicesTrainingDailyGoal = new HashSet<TableInfo.Index>(1);
        _indicesTrainingDailyGoal.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoTrainingDailyGoal = new TableInfo(StringDecoder.decode(""), _columnsTrainingDailyGoal, _foreignKeysTrainingDailyGoal, _indicesTrainingDailyGoal);
        final TableInfo _existingTrainingDailyGoal = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoTrainingDailyGoal.equals(_existingTrainingDailyGoal)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTrainingDailyGoal + StringDecoder.decode("") + _existingTrainingDailyGoal);
        }
        final HashMap<String, TableInfo.Column> _columnsTrainingBody = new HashMap<String, TableInfo.Column>(5);
        _columnsTrainingBody.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingBody.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingBody.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingBody.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingBody.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingBody = new HashSet<TableInfo.ForeignKey>(0);
        // As with the previous table, one unique single-column index is expected. A missing index
        // or one over other columns fails validation.
        final HashSet<TableInfo.Index> _indicesTrainingBody = new HashSet<TableInfo.Index>(1);
        _indicesTrainingBody.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoTrainingBody = new TableInfo(StringDecoder.decode(""), _columnsTrainingBody, _foreignKeysTrainingBody, _indicesTrainingBody);
        final TableInfo _existingTrainingBody = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoTrainingBody.equals(_existingTrainingBody)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTrainingBody + StringDecoder.decode("") + _existingTrainingBody);
        }
        // Five columns are expected, with no foreign keys and no indices. The last table to pass
        // means the whole schema is accepted.
        final HashMap<String, TableInfo.Column> _columnsTrainingReminder = new HashMap<String, TableInfo.Column>(5);
        _columnsTrainingReminder.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingReminder.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingReminder.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingReminder.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingReminder.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainingReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainingReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingReminder = new TableInfo(StringDecoder.decode(""), _columnsTrainingReminder, _foreignKeysTrainingReminder, _indicesTrainingReminder);
        final TableInfo _existingTrainingReminder = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoTrainingReminder.equals(_existingTrainingReminder)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTrainingReminder + StringDecoder.decode("") + _existingTrainingReminder);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The file name, context and callback come from the configuration. For SupportSQLiteOpenHelper
    // a null name means an in-memory database. The configured factory decides which SQLite
    // implementation backs the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The empty shadow-table and view maps mean no table is tracked through a full-text shadow or a
  // view. Each of the four decoded names is watched directly for changes that refresh observers.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
  }

  // assertNotMainThread makes Room reject a call from the main thread before any work starts. If
  // any of the four statements throws, setTransactionSuccessful is skipped and endTransaction
  // rolls the whole batch back.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      _db.execSQL(StringDecoder.decode(""));
      _db.execSQL(StringDecoder.decode(""));
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      // The steps in finally run whether or not the statements succeeded, and in this order: the
      // transaction ends first, so the following query and statement run outside it.
      super.endTransaction();
      // The query's cursor is closed at once and no rows are read. Only the effect of running the
      // query counts.
      _db.query(StringDecoder.decode("")).close();
      // The last statement runs only when no outer transaction is still open. That check matters
      // when clearAllTables is called inside a caller's own transaction.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode(""));
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports through
  // getRequiredConverters. Room uses the map to check that every converter a DAO needs was
  // supplied when the database was built.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompletedTrainingDao.class, CompletedTrainingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DailyTrainingGoalDao.class, DailyTrainingGoalDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BodyDataBeanDao.class, BodyDataBeanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderAlarmDao.class, ReminderAlarmDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns a new, empty set, so no AutoMigrationSpec instances need to be supplied for this
  // database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores the supplied specs and returns an empty fixed-size list, so Room adds no automatic
  // migration steps.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read returns at once once the DAO exists. The second null
  // check inside synchronized(this) keeps two threads that both saw null from each building one.
  // The other three getters follow the same pattern and lock on this same object.
  @Override
  public CompletedTrainingDao completedTrainingDao() {
    if (_completedTrainingDao != null) {
      return _completedTrainingDao;
    } else {
      synchronized(this) {
        if(_completedTrainingDao == null) {
          // The DAO gets this database as its only argument, so its queries run through this
          // instance's open helper and transactions.
          _completedTrainingDao = new CompletedTrainingDaoImpl(this);
        }
        return _completedTrainingDao;
      }
    }
  }

  @Override
  public DailyTrainingGoalDao dailyTrainingGoalDao() {
    if (_dailyTrainingGoalDao != null) {
      return _dailyTrainingGoalDao;
    } else {
      synchronized(this) {
        if(_dailyTrainingGoalDao == null) {
          _dailyTrainingGoalDao = new DailyTrainingGoalDaoImpl(this);
        }
        return _dailyTrainingGoalDao;
      }
    }
  }

  @Override
  public BodyDataBeanDao bodyDataBeanDao() {
    if (_bodyDataBeanDao != null) {
      return _bodyDataBeanDao;
    } else {
      synchronized(this) {
        if(_bodyDataBeanDao == null) {
          _bodyDataBeanDao = new BodyDataBeanDaoImpl(this);
        }
        return _bodyDataBeanDao;
      }
    }
  }

  @Override
  public ReminderAlarmDao reminderAlarmDao() {
    if (_reminderAlarmDao != null) {
      return _reminderAlarmDao;
    } else {
      synchronized(this) {
        if(_reminderAlarmDao == null) {
          _reminderAlarmDao = new ReminderAlarmDaoImpl(this);
        }
        return _reminderAlarmDao;
      }
    }
  }
}
