/*
 * Stores body measurement records (height, weight, target weight and a timestamp) in a Room
 * database and reads them back. Writes use one insertion adapter, built once in the constructor,
 * and run inside a transaction. Reads run a query with no arguments and turn each cursor row into
 * a BodyDataBean, setting its id afterwards because the constructor does not take one. Each read
 * closes its cursor and releases its pooled statement in a finally block, so the only state kept
 * between calls is the database handle and the adapter.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean;
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBeanDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import overlay.StringDecoder;

public final class BodyDataBeanDaoImpl implements BodyDataBeanDao {
    /**
     * Database handle shared by the insertion adapter and every query in this class.
     */
    public final RoomDatabase __db;

    /**
     * Created once and reused by every add call; on each insert the adapter gets its statement,
     * binds the entity and runs it.
     */
    public final EntityInsertionAdapter<BodyDataBean> __insertionAdapterOfBodyDataBean;

    public BodyDataBeanDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBodyDataBean = new EntityInsertionAdapter<BodyDataBean>(__db) {
            @Override
            public String createQuery() {
                // SQL text for the insert; its placeholders must match the five positions bound in
                // bind below.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BodyDataBean value) {
                // Positions are 1-based, as in SQLite: id, height, weight, target weight,
                // timestamp. Reordering them without changing the insert text would put values in
                // the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getHeight());
                statement.bindLong(3, value.getWeight());
                statement.bindLong(4, value.getTargetWeight());
                statement.bindLong(5, value.getGenTimestamp());
            }
        };
    }

    @Override
    public void add(final BodyDataBean data) {
        // Fails fast when called from inside a suspending Room transaction, which this blocking
        // code cannot take part in.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBodyDataBean.insert(data);
            // Marks the insert for commit. If insert throws, this line is skipped and
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BodyDataBean getLastData() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // Borrows a pooled statement with no bind arguments; it must go back to the pool through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // maybeCopy is false, so the cursor is read directly, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result lacks the named column,
            // even when there are no rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfGenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final BodyDataBean _result;
            // Only the first row is read. An empty result returns null, so callers must handle the
            // case where no record exists yet.
            if (_cursor.moveToFirst()) {
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpTargetWeight;
                _tmpTargetWeight = _cursor.getInt(_cursorIndexOfTargetWeight);
                final long _tmpGenTimestamp;
                _tmpGenTimestamp = _cursor.getLong(_cursorIndexOfGenTimestamp);
                // Height, weight and target weight are written with bindLong but read back with
                // getInt.
                _result = new BodyDataBean(_tmpHeight,_tmpWeight,_tmpTargetWeight,_tmpGenTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is not a constructor argument, so it is set after the object is built.
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so neither the cursor nor the pooled
            // statement is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BodyDataBean> getAllHistory() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfGenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // Sized from the row count so the list never has to grow. With no rows the method
            // returns an empty list, never null.
            final List<BodyDataBean> _result = new ArrayList<BodyDataBean>(_cursor.getCount());
            // A new cursor starts before the first row, so moveToNext visits every row in the
            // order the query returns them.
            while (_cursor.moveToNext()) {
                final BodyDataBean _item;
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpTargetWeight;
                _tmpTargetWeight = _cursor.getInt(_cursorIndexOfTargetWeight);
                final long _tmpGenTimestamp;
                _tmpGenTimestamp = _cursor.getLong(_cursorIndexOfGenTimestamp);
                _item = new BodyDataBean(_tmpHeight,_tmpWeight,_tmpTargetWeight,_tmpGenTimestamp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // All mapped columns are primitives, so no type converters are needed.
        return Collections.emptyList();
    }
}
