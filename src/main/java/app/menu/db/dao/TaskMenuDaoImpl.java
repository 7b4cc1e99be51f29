/*
 * Room data-access object for the task_menu table. Suspending insert, delete-all and refresh run
 * through Room's coroutine helpers, and getMenus returns observable rows sorted by their order
 * column. The insertion adapter and the reusable delete statement are built once in the
 * constructor against the same database. Each insert or delete runs in its own transaction that
 * commits only if no exception escapes. updateMenus instead runs
 * TaskMenuDao.Refresher.refreshMenus, given this DAO, inside one suspending transaction.
 */
package app.menu.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TaskMenuDaoImpl implements TaskMenuDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MenuEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public TaskMenuDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Built once and reused for each insert: Room compiles the SQL from createQuery and calls
        // bind once per entity.
        this.insertionAdapter = new EntityInsertionAdapter<MenuEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means an entity whose row clashes on a unique or primary key
                // replaces the stored row instead of failing.
                return "INSERT OR REPLACE INTO `task_menu` (`menu_id`,`menu_name`,`order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MenuEntity value) {
                stmt.bindLong(1, value.getMenuId());
                // A null name is bound as SQL NULL, since bindString rejects null.
                if (value.getMenuName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMenuName());
                }
                stmt.bindLong(3, value.getOrder());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM task_menu";
            }
        };
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object insertMenus(final List<MenuEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                TaskMenuDaoImpl.this.database.beginTransaction();
                // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls
                // back the whole list, so no partial batch is stored.
                try {
                    TaskMenuDaoImpl.this.insertionAdapter.insert(list);
                    TaskMenuDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TaskMenuDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object deleteAllMenus(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                // Acquires the shared compiled statement. The finally block releases it after the
                // transaction ends so that later calls can reuse it.
                SupportSQLiteStatement stmt = TaskMenuDaoImpl.this.deleteAllStatement.acquire();
                TaskMenuDaoImpl.this.database.beginTransaction();
                try {
                    // Number of rows removed, for example 0 on an empty table.
                    Integer count = Integer.valueOf(stmt.executeUpdateDelete());
                    TaskMenuDaoImpl.this.database.setTransactionSuccessful();
                    return count;
                } finally {
                    TaskMenuDaoImpl.this.database.endTransaction();
                    TaskMenuDaoImpl.this.deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object updateMenus(final List<MenuEntity> list, Continuation<? super Unit> continuation) {
        // withTransaction suspends until the refresh finishes, so every call refreshMenus makes
        // through this DAO shares one transaction and commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return TaskMenuDao.Refresher.INSTANCE.refreshMenus(TaskMenuDaoImpl.this, list, transactionContinuation);
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public LiveData<List<MenuEntity>> getMenus() {
        // Takes zero bind arguments. The query comes from Room's pool and is given back in
        // finalize.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM task_menu ORDER BY `order` ASC", 0);
        // Re-runs call() whenever a write invalidates task_menu. The false flag means the query
        // does not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"task_menu"}, false, new Callable<List<MenuEntity>>() {
            @Override // java.lang.Object
            public void finalize() {
                statement.release();
            }

            @Override // java.util.concurrent.Callable
            public List<MenuEntity> call() throws Exception {
                Cursor cursorQuery = DBUtil.query(TaskMenuDaoImpl.this.database, statement, false, null);
                try {
                    // Indices are resolved once per run and throw if a column is missing, rather
                    // than reading from index -1.
                    int menuId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "menu_id");
                    int menuName = CursorUtil.getColumnIndexOrThrow(cursorQuery, "menu_name");
                    int order = CursorUtil.getColumnIndexOrThrow(cursorQuery, "order");
                    // Pre-sized to the row count. Rows keep the ascending order set by the SQL.
                    List<MenuEntity> menus = new ArrayList<>(cursorQuery.getCount());
                    while (true) {
                        if (cursorQuery.moveToNext()) {
                            menus.add(new MenuEntity(cursorQuery.getLong(menuId), cursorQuery.getString(menuName), cursorQuery.getInt(order)));
                        } else {
                            return menus;
                        }
                    }
                } finally {
                    cursorQuery.close();
                }
            }
        });
    }
}
