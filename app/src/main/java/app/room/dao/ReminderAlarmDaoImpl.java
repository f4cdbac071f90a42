/*
 * Room-backed storage for ReminderAlarmBean rows in reminder_alarm. The constructor builds three
 * statement adapters once, and add, deleteReminder and updateAlarm each run theirs in its own
 * transaction. Both reads share one cursor-mapping helper. Every call first asserts that no
 * suspending transaction is open.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean;
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room's implementation of ReminderAlarmDao (absent from the first commit), written like its three siblings. */
public final class ReminderAlarmDaoImpl implements ReminderAlarmDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ReminderAlarmBean> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ReminderAlarmBean> __deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<ReminderAlarmBean> __updateAdapter;

    public ReminderAlarmDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<ReminderAlarmBean>(__db) {
            @Override
            public String createQuery() {
                // nullif passes NULL for an id of 0, so an unsaved bean is not written as row 0.
                // Under INSERT OR REPLACE, any other id replaces the existing row with that id: a
                // bean with id 5 overwrites row 5.
                return "INSERT OR REPLACE INTO `reminder_alarm` (`id`,`type`,`days`,`time`,`isOpen`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ReminderAlarmBean value) {
                bindAll(statement, value);
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<ReminderAlarmBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `reminder_alarm` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ReminderAlarmBean value) {
                // Only the key is bound, so the bean's other fields play no part, and an id that
                // matches no row deletes nothing.
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<ReminderAlarmBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo the statement instead of
                // being skipped.
                return "UPDATE OR ABORT `reminder_alarm` SET `id` = ?,`type` = ?,`days` = ?,`time` = ?,`isOpen` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ReminderAlarmBean value) {
                bindAll(statement, value);
                // Parameter 6 is the WHERE key; bindAll also binds the same id to parameter 1, so
                // the row keeps its id.
                statement.bindLong(6, value.getId());
            }
        };
    }

    /**
     * Positions 1 to 5 follow the column lists of both the insert and the update, with isOpen
     * stored as 1 or 0. bindString rejects null, so days and time must be set before writing.
     */
    private static void bindAll(SupportSQLiteStatement statement, ReminderAlarmBean value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getType());
        statement.bindString(3, value.getDays());
        statement.bindString(4, value.getTime());
        statement.bindLong(5, value.isOpen() ? 1 : 0);
    }

    @Override
    public void add(final ReminderAlarmBean bean) {
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteReminder(final ReminderAlarmBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapter.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAlarm(final ReminderAlarmBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapter.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ReminderAlarmBean> getAllReminderAlarm() {
        // Rows come back in ascending id order, and an empty table gives an empty list rather than
        // null.
        return query("SELECT * FROM reminder_alarm ORDER BY id");
    }

    @Override
    public ReminderAlarmBean getLastReminderAlarm() {
        List<ReminderAlarmBean> list = query("SELECT * FROM reminder_alarm ORDER BY id DESC LIMIT 1");
        // Returns null for an empty table; otherwise the single row with the highest id.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ReminderAlarmBean> query(String sql) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Indexes are looked up by name once before the loop, so the column order of SELECT *
            // does not matter, and a missing column throws.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int days = CursorUtil.getColumnIndexOrThrow(cursor, "days");
            final int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int isOpen = CursorUtil.getColumnIndexOrThrow(cursor, "isOpen");
            final List<ReminderAlarmBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new ReminderAlarmBean(cursor.getInt(id), cursor.getInt(type), cursor.getString(days),
                        cursor.getString(time), cursor.getInt(isOpen) != 0));
            }
            return result;
        } finally {
            // The cursor is closed and the statement returned to Room's pool even when mapping a
            // row throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Empty because every bound column is a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
