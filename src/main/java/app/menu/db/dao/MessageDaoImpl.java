/*
 * Reads and writes the `message` table for MsgDao through Room's runtime classes. bindMsg and
 * readMsgs are the only mapping between a MsgEntity and columns 1–5, and the insert, update,
 * paging and list paths all reuse them. Writes go through CoroutinesRoom.execute and wrap their
 * statement in begin, mark-successful and end, so a failed write leaves the table as it was. Reads
 * include a list on the caller's thread, a newest-first paged source, and an unread count as a
 * one-shot suspend call or as LiveData. Both counts count rows whose `read` is 0. Every
 * RoomSQLiteQuery taken from the pool is released once its last run is done.
 */
package app.menu.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MessageDaoImpl implements MsgDao {
    /**
     * Used for transactions, for cursors and for the invalidation tracker behind the LiveData
     * count.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR REPLACE, so a MsgEntity whose id is already stored replaces that row and raises no
     * error.
     */
    public final EntityInsertionAdapter<MsgEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MsgEntity> updateAdapter;
    /**
     * One shared statement, acquired and released around each deleteAllMsgs run.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public MessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<MsgEntity>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order matches the indexes 1 to 5 that bindMsg writes.
                return "INSERT OR REPLACE INTO `message` (`id`,`body`,`type`,`read`,`date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
                bindMsg(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MsgEntity>(__db) {
            @Override
            public String createQuery() {
                // Six placeholders: five SET values filled by bindMsg, then the WHERE id filled
                // separately at index 6.
                return "UPDATE OR ABORT `message` SET `id` = ?,`body` = ?,`type` = ?,`read` = ?,`date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
                bindMsg(stmt, value);
                // Index 6 picks the row and index 1 writes the same id back, so the row keeps its
                // key. A msg whose id is not stored changes no row.
                stmt.bindString(6, value.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message";
            }
        };
    }

    /**
     * Fills indexes 1 to 5 in the column order both write queries share. read and date go in as
     * longs.
     */
    static void bindMsg(SupportSQLiteStatement stmt, MsgEntity value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getBody());
        stmt.bindString(3, value.getType());
        stmt.bindLong(4, value.getRead());
        stmt.bindLong(5, value.getDate());
    }

    /**
     * Looks up column indexes by name, so it works with SELECT * whatever the table's column
     * order. A missing column throws. Reading starts after the cursor's current position, which is
     * before the first row on a fresh cursor, and an empty result gives an empty list.
     */
    static List<MsgEntity> readMsgs(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int body = CursorUtil.getColumnIndexOrThrow(cursor, "body");
        int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int read = CursorUtil.getColumnIndexOrThrow(cursor, "read");
        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        List<MsgEntity> msgs = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            msgs.add(new MsgEntity(cursor.getString(id), cursor.getString(body), cursor.getString(type), cursor.getInt(read), cursor.getLong(date)));
        }
        return msgs;
    }

    @Override // app.menu.db.dao.MsgDao
    public Object insertMsgs(final List<MsgEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls back, so a list goes in whole or not at all. For example, if the
                // third of five rows fails, none are kept.
                MessageDaoImpl.this.database.beginTransaction();
                try {
                    MessageDaoImpl.this.insertionAdapter.insert(list);
                    MessageDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MessageDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.MsgDao
    public DataSource.Factory<Integer, MsgEntity> pagingSource() {
        // One statement is acquired per factory and shared by every LimitOffsetDataSource it
        // creates. The newest date comes first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message ORDER BY `date` DESC", 0);
        return new DataSource.Factory<Integer, MsgEntity>() {
            @Override
            public LimitOffsetDataSource<MsgEntity> create() {
                // The source watches the "message" table, so a change invalidates it and the
                // paging library asks this factory for a new one.
                return new LimitOffsetDataSource<MsgEntity>(MessageDaoImpl.this.database, statement, false, true, "message") {
                    @Override
                    protected List<MsgEntity> convertRows(Cursor cursor) {
                        return readMsgs(cursor);
                    }
                };
            }
        };
    }

    @Override // app.menu.db.dao.MsgDao
    public LiveData<Integer> observeUnreadCount() {
        // Bound to 0, so only rows whose read value is 0 are counted.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE `read` = ?", 1);
        statement.bindLong(1, 0);
        // The tracker reruns this Callable each time the message table changes while the LiveData
        // is observed. The same statement serves every rerun.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message"}, false, new Callable<Integer>() {
            @Override // java.lang.Object
            public void finalize() {
                statement.release();
            }

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Cursor cursorQuery = DBUtil.query(MessageDaoImpl.this.database, statement, false, null);
                try {
                    // COUNT(*) always yields one row. The 0 only covers a cursor with no first
                    // row.
                    return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
                } finally {
                    cursorQuery.close();
                }
            }
        });
    }

    @Override // app.menu.db.dao.MsgDao
    public Object countUnread(Continuation<? super Integer> continuation) {
        // This is the same query as observeUnreadCount, but it runs once, so finally releases the
        // statement right after that run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE `read` = ?", 1);
        statement.bindLong(1, 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Cursor cursorQuery = DBUtil.query(MessageDaoImpl.this.database, statement, false, null);
                try {
                    return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
                } finally {
                    cursorQuery.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.MsgDao
    public List<MsgEntity> getAllMsgs() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message", 0);
        // Runs on the caller's thread. This check throws if that thread is inside a suspending
        // Room transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, statement, false, null);
        try {
            return readMsgs(cursorQuery);
        } finally {
            cursorQuery.close();
            statement.release();
        }
    }

    @Override // app.menu.db.dao.MsgDao
    public Object updateMsg(final MsgEntity msg, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                MessageDaoImpl.this.database.beginTransaction();
                try {
                    // handle runs the UPDATE for this single entity, matched by its id.
                    MessageDaoImpl.this.updateAdapter.handle(msg);
                    MessageDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MessageDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.MsgDao
    public Object deleteAllMsgs(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released after
                // endTransaction, even when the delete throws.
                SupportSQLiteStatement stmt = MessageDaoImpl.this.deleteAllStatement.acquire();
                MessageDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    MessageDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MessageDaoImpl.this.database.endTransaction();
                    MessageDaoImpl.this.deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }
}
