/*
 * Stores and reads three SQLite tables, task_category, task_mode and open_path, through Room on
 * one RoomDatabase. The constructor builds an insert-or-replace adapter and a delete-all statement
 * for each table. Each single-row insert and delete method runs its statement inside a transaction
 * on __db through CoroutinesRoom.execute, and hands back a row id or a deleted-row count through
 * the continuation. Category rows pass their valid_time_list through one shared
 * CommaListConverter: it is joined into a single string on write and split back into a list on
 * read. getAllCategories and getTaskModesByCategory return LiveData that re-runs its query
 * whenever its table is invalidated, while the single-row lookups run once and give null when no
 * row matches.
 */
package app.menu.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.tohelp.bean.CategoryBean;
import app.tohelp.data.database.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** room数据库的实现*/
public final class TaskDaoImpl implements AssistCategoryDao {

    /**
     * The one database that every adapter, shared statement and query here is tied to. Its
     * beginTransaction and endTransaction bracket each single-row insert and each delete-all
     * method.
     */
    public final RoomDatabase __db;
    /**
     * Writes a whole CategoryEntity as one row. Under OR REPLACE, a row it conflicts with is
     * replaced rather than failing the insert.
     */
    public final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;
    public final EntityInsertionAdapter<TaskModeEntity> __insertionAdapterOfTaskModeEntity;
    public final EntityInsertionAdapter<OpenPathEntity> __insertionAdapterOfOpenPathEntity;
    /**
     * The three delete-all statements are shared objects. Each is acquired before use and released
     * afterwards so the compiled statement can be reused by the next call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteCategory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteMode;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOpenPath;
    /**
     * One converter instance serves the category insert adapter and both category reads. The list
     * read back therefore depends on splitComma undoing what joinComma wrote.
     */
    public final CommaListConverter __commaListConverter = new CommaListConverter();

    /**
     * Only builds the SQL holders and keeps the database. Each createQuery supplies the SQL text,
     * and each bind copies entity getters into the placeholders.
     */
    public TaskDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order in this SQL fixes the bind indexes below. Position 1 is
                // category_id and position 6 is min_rewards. Reordering one side without the other
                // puts values into the wrong columns.
                return "INSERT OR REPLACE INTO `task_category` (`category_id`,`category_name`,`icon`,`order`,`valid_time_list`,`min_rewards`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryEntity value) {
                // category_id, order and min_rewards are bound as longs with no null branch. The
                // text fields choose between bindNull and bindString.
                statement.bindLong(1, value.getCategoryId());
                if (value.getCategoryName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCategoryName());
                }
                if (value.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getIcon());
                }
                statement.bindLong(4, value.getOrder());
                final String _tmp;
                // The list is flattened to one string by the shared converter. If joinComma
                // returns null, the column gets SQL NULL, and the read path later passes that null
                // to splitComma.
                _tmp = __commaListConverter.joinComma(value.getValidTimeList());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                statement.bindLong(6, value.getMinRewards());
            }
        };
        this.__insertionAdapterOfTaskModeEntity = new EntityInsertionAdapter<TaskModeEntity>(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders, bound 1 to 8 in this column order. mode_id and category_id
                // are numeric; the other six are text that may be NULL.
                return "INSERT OR REPLACE INTO `task_mode` (`mode_id`,`default_task_title`,`assist_mode_name`,`is_custom`,`content_format`,`publish_task_guide_url`,`default_verify_image`,`category_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TaskModeEntity value) {
                statement.bindLong(1, value.getModeId());
                if (value.getDefaultTaskTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDefaultTaskTitle());
                }
                if (value.getAssistModeName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAssistModeName());
                }
                // is_custom is kept as text. It is written with bindString and read with
                // getString, so whatever string isCustom returns comes back unchanged.
                if (value.isCustom() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.isCustom());
                }
                if (value.getContentFormat() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getContentFormat());
                }
                if (value.getPublishTaskGuideUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPublishTaskGuideUrl());
                }
                if (value.getDefaultVerifyImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDefaultVerifyImage());
                }
                // category_id ties a mode to a category only by value. getTaskModesByCategory
                // filters task_mode on this column.
                statement.bindLong(8, value.getCategoryId());
            }
        };
        this.__insertionAdapterOfOpenPathEntity = new EntityInsertionAdapter<OpenPathEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id is still 0 is
                // inserted without an explicit id. Any other value is written as the id itself
                // and, under OR REPLACE, takes the place of a row it conflicts with.
                return "INSERT OR REPLACE INTO `open_path` (`id`,`app_name`,`pkg_name`,`task_mode_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OpenPathEntity value) {
                // The id property fills the id column. getOpenPath reads id back
                // through setId, so these two mappings must change together.
                statement.bindLong(1, value.getId());
                if (value.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAppName());
                }
                if (value.getPkgName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPkgName());
                }
                // getModeId fills task_mode_id, the column getOpenPath searches on. Two open paths
                // written with the same mode id both match that lookup.
                statement.bindLong(4, value.getModeId());
            }
        };
        this.__preparedStmtOfDeleteCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A DELETE with no WHERE empties the whole table. executeUpdateDelete then reports
                // how many rows went, for example 3 when three categories were stored.
                return "DELETE FROM task_category";
            }
        };
        this.__preparedStmtOfDeleteMode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM task_mode";
            }
        };
        this.__preparedStmtOfDeleteOpenPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM open_path";
            }
        };
    }

    /**
     * CoroutinesRoom.execute is called with inTransaction true. It runs the Callable off the
     * caller's thread and suspends the caller until the insert finishes or throws.
     */
    @Override
    public Object insertTaskMode(final TaskModeEntity mode,
                             Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // __db.setTransactionSuccessful() is reached only if the insert returns normally, while
                // __db.endTransaction() in finally runs on both paths. An exception therefore skips the
                // first call but never the second.
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives back the SQLite rowid of the written row, which
                    // becomes the Long result of the suspended call.
                    final long _result = __insertionAdapterOfTaskModeEntity.insertAndReturnId(mode);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Follows the same transaction pattern as insertTaskMode. The long returned is the rowid
     * SQLite reports for the open_path row.
     */
    @Override
    public Object insertOpenPath(final OpenPathEntity openPath,
                                 Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // An entity whose id is 0 goes through nullif in the SQL and is written
                    // without an explicit id. An entity with a non-zero id may replace the row
                    // holding that id.
                    final long _result = __insertionAdapterOfOpenPathEntity.insertAndReturnId(openPath);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Follows the same pattern for a single category. On replace, the whole row is rewritten from
     * the entity, valid_time_list included.
     */
    @Override
    public Object insertCategory(final CategoryEntity category,
                                 Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // The adapter's bind runs joinComma here, inside the open transaction. If it
                    // throws, the transaction ends without being marked successful.
                    final long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every category row and returns the count, which is 0 when the table was already
     * empty. This method issues no delete on task_mode or open_path.
     */
    @Override
    public Object deleteAllCategories(
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is taken before the write starts and handed back in finally after
                // __db.endTransaction(). It is returned even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategory.acquire();
                __db.beginTransaction();
                try {
                    // The int count from executeUpdateDelete is boxed into an Integer so it can be
                    // returned through the continuation.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // The statement goes back to its shared holder only after endTransaction. A
                    // later call can then acquire it again, even after a failed delete.
                    __preparedStmtOfDeleteCategory.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Empties open_path using the same acquire, transaction and release order as
     * deleteAllCategories. It returns the number of rows removed.
     */
    @Override
    public Object deleteAllOpenPaths(
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOpenPath.acquire();
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteOpenPath.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Empties task_mode in the same way. Open paths whose task_mode_id pointed at those modes are
     * not touched by this statement.
     */
    @Override
    public Object deleteAllTaskModes(
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMode.acquire();
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteMode.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<CategoryEntity>> getAllCategories() {
        // order is back-quoted because ORDER is an SQL keyword. Rows come back sorted ascending by
        // it, and rows with equal order values have no defined order among themselves.
        final String _sql = "SELECT * FROM task_category ORDER BY `order` ASC";
        // The query is acquired with 0 arguments and kept for the life of the LiveData. Every
        // refresh reuses this same _statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array must name every table the SQL reads, because a table left out would not
        // trigger a refresh. The false flag runs each refresh outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task_category"}, false, new Callable<List<CategoryEntity>>() {
            @Override
            public void finalize() {
                // The statement is released only when the Callable is finalized, not after each
                // run. call may still run again on a later invalidation.
                _statement.release();
            }

            @Override
            public List<CategoryEntity> call() throws Exception {
                // The query is run with no cancellation signal, and the cursor is closed in
                // finally after each run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run. getColumnIndexOrThrow
                    // throws if a column is missing, for example after a rename in the table.
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfValidTimeList = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_time_list");
                    final int _cursorIndexOfMinRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "min_rewards");
                    // The list is sized to the row count. An empty table yields an empty list, not
                    // null.
                    final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final List<String> _tmpValidTimeList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfValidTimeList);
                        // A NULL valid_time_list column is handed to splitComma as null, so the
                        // list in the entity is whatever splitComma makes of null.
                        _tmpValidTimeList = __commaListConverter.splitComma(_tmp);
                        final int _tmpMinRewards;
                        _tmpMinRewards = _cursor.getInt(_cursorIndexOfMinRewards);
                        // Arguments follow the CategoryEntity constructor order: id, name, icon,
                        // order, list, min rewards. getCategory builds the entity in the same
                        // order, so the two must change together.
                        _result.add(new CategoryEntity(_tmpCategoryId, _tmpCategoryName, _tmpIcon, _tmpOrder, _tmpValidTimeList, _tmpMinRewards));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * categoryId is bound once, before the LiveData exists, so each LiveData stays fixed to one
     * category. Watching another category needs a new call.
     */
    @Override
    public LiveData<List<TaskModeEntity>> getTaskModesByCategory(long categoryId) {
        final String _sql = "SELECT * FROM task_mode WHERE category_id = ? ORDER BY mode_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        // Only task_mode is watched. Writes to task_category alone never re-run this query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task_mode"}, false, new Callable<List<TaskModeEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<TaskModeEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
                    final int _cursorIndexOfDefaultTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "default_task_title");
                    final int _cursorIndexOfAssistModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_mode_name");
                    final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
                    final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "content_format");
                    final int _cursorIndexOfPublishTaskGuideUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_task_guide_url");
                    final int _cursorIndexOfDefaultVerifyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "default_verify_image");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    // A category with no modes gives an empty list. Rows arrive ordered by mode_id
                    // ascending.
                    final List<TaskModeEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TaskModeEntity _item;
                        final long _tmpModeId;
                        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
                        final String _tmpDefaultTaskTitle;
                        _tmpDefaultTaskTitle = _cursor.getString(_cursorIndexOfDefaultTaskTitle);
                        final String _tmpAssistModeName;
                        _tmpAssistModeName = _cursor.getString(_cursorIndexOfAssistModeName);
                        final String _tmpIsCustom;
                        _tmpIsCustom = _cursor.getString(_cursorIndexOfIsCustom);
                        final String _tmpContentFormat;
                        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
                        final String _tmpPublishTaskGuideUrl;
                        _tmpPublishTaskGuideUrl = _cursor.getString(_cursorIndexOfPublishTaskGuideUrl);
                        final String _tmpDefaultVerifyImage;
                        _tmpDefaultVerifyImage = _cursor.getString(_cursorIndexOfDefaultVerifyImage);
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        // Arguments follow the column order of the SQL, from mode_id to
                        // category_id. getTaskMode repeats this mapping.
                        _item = new TaskModeEntity(_tmpModeId, _tmpDefaultTaskTitle, _tmpAssistModeName, _tmpIsCustom, _tmpContentFormat, _tmpPublishTaskGuideUrl, _tmpDefaultVerifyImage, _tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Looks up one open path by task_mode_id and runs once with inTransaction false. LIMIT 1 with
     * no ORDER BY leaves SQLite free to pick any one of several matching rows.
     */
    @Override
    public Object getOpenPath(long taskModeId, Continuation<? super OpenPathEntity> continuation) {
        final String _sql = "SELECT * FROM open_path WHERE task_mode_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, taskModeId);
        return CoroutinesRoom.execute(__db, false, new Callable<OpenPathEntity>() {
            @Override
            public OpenPathEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The id column feeds the id property, matching the way the insert
                    // adapter binds it.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
                    final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
                    final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_mode_id");
                    final OpenPathEntity _result;
                    // moveToFirst is false on an empty cursor. That is the only way to reach the
                    // null result.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAppName;
                        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                        final String _tmpPkgName;
                        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                        final long _tmpModeId;
                        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
                        // The constructor takes no id, so the id column is applied afterwards
                        // through setId. When no row matches, the result is null.
                        _result = new OpenPathEntity(_tmpAppName, _tmpPkgName, _tmpModeId);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released right after its single use, unlike the LiveData
                    // queries, which keep theirs until finalize.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Receives CategoryBean values rather than entities. No SQL for this method appears here.
     */
    @Override
    public Object insertCategories(final List<CategoryBean> categories,
                                 Continuation<? super Unit> continuation) {
        // Writes the default body makes through this DAO run inside the transaction that
        // withTransaction opens on __db. If the body throws, that transaction is not committed.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                // Saving a list has no SQL of its own. It runs the body in
                // AssistCategoryDao.DefaultImpls with this DAO, wrapped by RoomDatabaseKt.withTransaction
                // together with __db.
                return AssistCategoryDao.DefaultImpls.insertCategories(TaskDaoImpl.this, categories, transactionContinuation);
            }
        }, continuation);
    }

    /**
     * Looks up one category by category_id and runs once. It resolves to null when no row has that
     * id.
     */
    @Override
    public Object getCategory(long cid, Continuation<? super CategoryEntity> continuation) {
        final String _sql = "SELECT * FROM task_category WHERE category_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cid);
        return CoroutinesRoom.execute(__db, false, new Callable<CategoryEntity>() {
            @Override
            public CategoryEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfValidTimeList = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_time_list");
                    final int _cursorIndexOfMinRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "min_rewards");
                    final CategoryEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final List<String> _tmpValidTimeList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfValidTimeList);
                        // Uses the same splitComma step as getAllCategories, so a category read
                        // here and one read from the LiveData carry the same list.
                        _tmpValidTimeList = __commaListConverter.splitComma(_tmp);
                        final int _tmpMinRewards;
                        _tmpMinRewards = _cursor.getInt(_cursorIndexOfMinRewards);
                        _result = new CategoryEntity(_tmpCategoryId, _tmpCategoryName, _tmpIcon, _tmpOrder, _tmpValidTimeList, _tmpMinRewards);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The cursor is closed before the statement is released. Both happen in
                    // finally, so they run even when a column lookup throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one task mode by mode_id and resolves to null when no row matches. LIMIT 1 stops
     * the scan at the first match.
     */
    @Override
    public Object getTaskMode(long modeId, Continuation<? super TaskModeEntity> continuation) {
        final String _sql = "SELECT * FROM task_mode WHERE mode_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, modeId);
        return CoroutinesRoom.execute(__db, false, new Callable<TaskModeEntity>() {
            @Override
            public TaskModeEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "mode_id");
                    final int _cursorIndexOfDefaultTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "default_task_title");
                    final int _cursorIndexOfAssistModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "assist_mode_name");
                    final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
                    final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "content_format");
                    final int _cursorIndexOfPublishTaskGuideUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_task_guide_url");
                    final int _cursorIndexOfDefaultVerifyImage = CursorUtil.getColumnIndexOrThrow(_cursor, "default_verify_image");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final TaskModeEntity _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpModeId;
                        _tmpModeId = _cursor.getLong(_cursorIndexOfModeId);
                        final String _tmpDefaultTaskTitle;
                        _tmpDefaultTaskTitle = _cursor.getString(_cursorIndexOfDefaultTaskTitle);
                        final String _tmpAssistModeName;
                        _tmpAssistModeName = _cursor.getString(_cursorIndexOfAssistModeName);
                        final String _tmpIsCustom;
                        _tmpIsCustom = _cursor.getString(_cursorIndexOfIsCustom);
                        final String _tmpContentFormat;
                        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
                        final String _tmpPublishTaskGuideUrl;
                        _tmpPublishTaskGuideUrl = _cursor.getString(_cursorIndexOfPublishTaskGuideUrl);
                        final String _tmpDefaultVerifyImage;
                        _tmpDefaultVerifyImage = _cursor.getString(_cursorIndexOfDefaultVerifyImage);
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        // The constructor order matches getTaskModesByCategory and the insert
                        // adapter's bind indexes. Changing a column means changing all three.
                        _result = new TaskModeEntity(_tmpModeId, _tmpDefaultTaskTitle, _tmpAssistModeName, _tmpIsCustom, _tmpContentFormat, _tmpPublishTaskGuideUrl, _tmpDefaultVerifyImage, _tmpCategoryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released after its one read, so it is returned to Room
                    // whether or not a row was found.
                    _statement.release();
                }
            }
        }, continuation);
    }

}
