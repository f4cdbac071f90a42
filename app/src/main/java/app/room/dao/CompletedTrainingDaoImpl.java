/*
 * Saves completed training sessions and reads them back four ways: all rows, a row count, a single
 * row, and the rows selected by a date argument. Each insert binds eight fields through one
 * adapter built in the constructor and runs inside a transaction. Each query borrows a pooled
 * RoomSQLiteQuery and reads a cursor. It builds CompletedTraining objects from seven columns, sets
 * the id separately, then closes the cursor and releases the statement in finally. getAllData,
 * getLastTraining and getTrainingByDate repeat the same column lookup and row mapping. A change to
 * the entity's columns must therefore be made in all three and in bind.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining;
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import overlay.StringDecoder;

public final class CompletedTrainingDaoImpl implements CompletedTrainingDao {
    public final RoomDatabase __db;

    /**
     * Built once per DAO and reused by every add call.
     */
    public final EntityInsertionAdapter<CompletedTraining> __insertionAdapterOfCompletedTraining;

    public CompletedTrainingDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCompletedTraining = new EntityInsertionAdapter<CompletedTraining>(__db) {
            @Override
            public String createQuery() {
                // Insert SQL; its placeholders must follow the eight positions bound in bind
                // below.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CompletedTraining value) {
                // Bound by 1-based position: id, plan id, day of plan, cost time, cost time with
                // rest, calories, action count, completed timestamp.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getPlanId());
                statement.bindLong(3, value.getDayOfPlan());
                statement.bindLong(4, value.getCostTime());
                statement.bindLong(5, value.getCostTimeWithRest());
                // Calories are the only non-integer field; they are bound as a double and read
                // back with getDouble.
                statement.bindDouble(6, value.getCal());
                statement.bindLong(7, value.getActionCount());
                statement.bindLong(8, value.getCompletedTimestamp());
            }
        };
    }

    @Override
    public void add(final CompletedTraining data) {
        // Rejects the call if the thread is inside a suspending Room transaction, which this
        // blocking path cannot join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCompletedTraining.insert(data);
            // Commit happens only if insert returns normally. An exception skips this line, and
            // endTransaction then rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CompletedTraining> getAllData() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // Zero bind arguments, because this query takes no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The raw cursor is used without copying and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop. A missing column throws here
            // rather than while reading rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfDayOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTimeWithRest = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCal = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCompletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // Presized to the row count. No rows gives an empty list, not null.
            final List<CompletedTraining> _result = new ArrayList<CompletedTraining>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CompletedTraining _item;
                final int _tmpPlanId;
                _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
                final int _tmpDayOfPlan;
                _tmpDayOfPlan = _cursor.getInt(_cursorIndexOfDayOfPlan);
                final int _tmpCostTime;
                _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
                final int _tmpCostTimeWithRest;
                _tmpCostTimeWithRest = _cursor.getInt(_cursorIndexOfCostTimeWithRest);
                final double _tmpCal;
                _tmpCal = _cursor.getDouble(_cursorIndexOfCal);
                final int _tmpActionCount;
                _tmpActionCount = _cursor.getInt(_cursorIndexOfActionCount);
                final long _tmpCompletedTimestamp;
                _tmpCompletedTimestamp = _cursor.getLong(_cursorIndexOfCompletedTimestamp);
                // The id is left out of the constructor and set just below from its own column.
                _item = new CompletedTraining(_tmpPlanId,_tmpDayOfPlan,_tmpCostTime,_tmpCostTimeWithRest,_tmpCal,_tmpActionCount,_tmpCompletedTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releasing in finally returns the statement to the pool even when a getter throws
            // partway through a row.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getDataSize() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // No arguments are bound; the result is expected to carry the count in its first column.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // Reads column 0 of the first row, so a result holding 12 returns 12. A cursor with no
            // rows returns 0 instead of throwing.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released before the count reaches the caller.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CompletedTraining getLastTraining() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Same cursor settings as the other reads: no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfDayOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTimeWithRest = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCal = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCompletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final CompletedTraining _result;
            // Only the first row is mapped, and any later rows are ignored. An empty result
            // returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpPlanId;
                _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
                final int _tmpDayOfPlan;
                _tmpDayOfPlan = _cursor.getInt(_cursorIndexOfDayOfPlan);
                final int _tmpCostTime;
                _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
                final int _tmpCostTimeWithRest;
                _tmpCostTimeWithRest = _cursor.getInt(_cursorIndexOfCostTimeWithRest);
                final double _tmpCal;
                _tmpCal = _cursor.getDouble(_cursorIndexOfCal);
                final int _tmpActionCount;
                _tmpActionCount = _cursor.getInt(_cursorIndexOfActionCount);
                final long _tmpCompletedTimestamp;
                _tmpCompletedTimestamp = _cursor.getLong(_cursorIndexOfCompletedTimestamp);
                _result = new CompletedTraining(_tmpPlanId,_tmpDayOfPlan,_tmpCostTime,_tmpCostTimeWithRest,_tmpCal,_tmpActionCount,_tmpCompletedTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id comes from its own column after construction, matching how the list
                // queries build items.
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CompletedTraining> getTrainingByDate(final long date) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // One argument slot, filled by the single date parameter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indices start at 1, so date fills the query's first placeholder as a long.
        _statement.bindLong(_argIndex, date);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfDayOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCostTimeWithRest = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCal = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfCompletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // A date that matches no rows gives an empty list, never null.
            final List<CompletedTraining> _result = new ArrayList<CompletedTraining>(_cursor.getCount());
            // Walks every row from before-first to last, adding one item per row.
            while (_cursor.moveToNext()) {
                final CompletedTraining _item;
                final int _tmpPlanId;
                _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
                final int _tmpDayOfPlan;
                _tmpDayOfPlan = _cursor.getInt(_cursorIndexOfDayOfPlan);
                final int _tmpCostTime;
                _tmpCostTime = _cursor.getInt(_cursorIndexOfCostTime);
                final int _tmpCostTimeWithRest;
                _tmpCostTimeWithRest = _cursor.getInt(_cursorIndexOfCostTimeWithRest);
                final double _tmpCal;
                _tmpCal = _cursor.getDouble(_cursorIndexOfCal);
                final int _tmpActionCount;
                _tmpActionCount = _cursor.getInt(_cursorIndexOfActionCount);
                final long _tmpCompletedTimestamp;
                _tmpCompletedTimestamp = _cursor.getLong(_cursorIndexOfCompletedTimestamp);
                _item = new CompletedTraining(_tmpPlanId,_tmpDayOfPlan,_tmpCostTime,_tmpCostTimeWithRest,_tmpCal,_tmpActionCount,_tmpCompletedTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs on every exit path, including exceptions from column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // Every mapped field is a primitive, so the list of converters is empty.
        return Collections.emptyList();
    }
}
