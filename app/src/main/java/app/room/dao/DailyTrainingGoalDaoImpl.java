/*
 * Stores daily training goal entries, each holding a day of the week and a completion timestamp,
 * and reads back the entries selected by a start and end argument. add inserts one entry inside a
 * transaction, using the adapter built in the constructor. getDailyGoalByDate binds both
 * arguments, turns each cursor row into a DailyTrainingGoal and sets its id afterwards. It
 * releases the cursor and pooled statement in finally whether or not mapping succeeds.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoal;
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoalDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import overlay.StringDecoder;

public final class DailyTrainingGoalDaoImpl implements DailyTrainingGoalDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DailyTrainingGoal> __insertionAdapterOfDailyTrainingGoal;

    public DailyTrainingGoalDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDailyTrainingGoal = new EntityInsertionAdapter<DailyTrainingGoal>(__db) {
            @Override
            public String createQuery() {
                // Insert SQL; its placeholders must match the three positions bound below.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DailyTrainingGoal value) {
                // Positions 1 to 3 take id, day of week and completed timestamp, in that order.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getDayOfWeek());
                statement.bindLong(3, value.getCompletedTimestamp());
            }
        };
    }

    @Override
    public void add(final DailyTrainingGoal goal) {
        // Throws if called from inside a suspending Room transaction, before any transaction is
        // opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDailyTrainingGoal.insert(goal);
            // If insert throws, this line is skipped and endTransaction rolls back instead of
            // committing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DailyTrainingGoal> getDailyGoalByDate(final long start, final long end) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // Two argument slots, one for each bound value below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // start fills position 1 and end fills position 2. Swapping them would bind each value to
        // the other placeholder.
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result has no column of that
            // name.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCompletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // A range that matches nothing gives an empty list, never null.
            final List<DailyTrainingGoal> _result = new ArrayList<DailyTrainingGoal>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DailyTrainingGoal _item;
                final int _tmpDayOfWeek;
                _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
                final long _tmpCompletedTimestamp;
                _tmpCompletedTimestamp = _cursor.getLong(_cursorIndexOfCompletedTimestamp);
                _item = new DailyTrainingGoal(_tmpDayOfWeek,_tmpCompletedTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is not part of the constructor, so it is set from its own column after
                // the object is built.
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every exit path, so the cursor is closed and the statement returned to the
            // pool.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No converters are needed because every column maps to a primitive.
        return Collections.emptyList();
    }
}
