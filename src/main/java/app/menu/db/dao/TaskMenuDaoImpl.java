package app.menu.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import o00O0OO0.o00O0oo0.o00OO0;
import o00O0OO0.o00O0oo0.o00OOO0O;
import o00O0OO0.o00O0oo0.o00oOOo;
import o00O0OO0.o00O0oo0.o0o0Oo;
import o00O0OO0.o00O0oo0.oo00OOo0;
import o00O0OO0.o00O0oo0.oo00OOoOo.o00O0O0O;
import o00O0OO0.o00O0oo0.oo00OOoOo.o00O0OO0_2;
import o00O0OO0.o00O0ooo.o00O0O00.o00OO0O;

import o00O0Oo0.o00OOOOo;
import o00O0Oo0.oo00OOo0o.oo0o0O0_2;
import o00O0Oo0.oo00OOoOO.o00O0O0O.o00OO00O;

public final class TaskMenuDaoImpl implements TaskMenuDao {
    public final o00OOO0O database;
    public final o00OO0<MenuEntity> insertionAdapter;
    public final oo00OOo0 deleteAllStatement;

    public TaskMenuDaoImpl(o00OOO0O __db) {
        this.database = __db;
        this.insertionAdapter = new o00OO0<MenuEntity>(__db) {
            @Override
            public String o00O0O0o() {
                // On a unique-key conflict the stored row is replaced, not rejected. `order` is
                // backticked because ORDER is an SQL keyword.
                return "INSERT OR REPLACE INTO `task_menu` (`menu_id`,`menu_name`,`order`) VALUES (?,?,?)";
            }

            @Override
            public void o00O0OO(o00OO0O stmt, MenuEntity value) {
                // Indices are 1-based and follow the column list: menu_id, menu_name, order.
                stmt.bindLong(1, value.getMenuId());
                // A null name is stored as SQL NULL rather than passed to bindString.
                if (value.getMenuName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMenuName());
                }
                stmt.bindLong(3, value.getOrder());
            }
        };
        this.deleteAllStatement = new oo00OOo0(__db) {
            @Override
            public String o00O0O0o() {
                return "DELETE FROM task_menu";
            }
        };
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object insertMenus(final List<MenuEntity> list, oo0o0O0_2<? super o00OOOOo> continuation) {
        return o00oOOo.o00O0O00(this.database, true, new Callable<o00OOOOo>() {
            @Override // java.util.concurrent.Callable
            public o00OOOOo call() throws Exception {
                TaskMenuDaoImpl.this.database.o00O0O0O();
                try {
                    TaskMenuDaoImpl.this.insertionAdapter.o00O0OOO(list);
                    // Reached only if the insert did not throw; the finally call runs either way.
                    TaskMenuDaoImpl.this.database.o00O0oOO();
                    return o00OOOOo.o00O0O00;
                } finally {
                    TaskMenuDaoImpl.this.database.o00O0OO();
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object countMenus(oo0o0O0_2<? super Integer> continuation) {
        return o00oOOo.o00O0O00(this.database, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                o00OO0O stmt = TaskMenuDaoImpl.this.deleteAllStatement.o00O0O00();
                TaskMenuDaoImpl.this.database.o00O0O0O();
                try {
                    Integer count = Integer.valueOf(stmt.executeUpdateDelete());
                    TaskMenuDaoImpl.this.database.o00O0oOO();
                    return count;
                } finally {
                    TaskMenuDaoImpl.this.database.o00O0OO();
                    // Runs after the call above even on failure, so the statement is always handed
                    // back.
                    TaskMenuDaoImpl.this.deleteAllStatement.oo0o0O0(stmt);
                }
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public Object updateMenus(final List<MenuEntity> list, oo0o0O0_2<? super o00OOOOo> continuation) {
        return o0o0Oo.o00O0O0O(this.database, new o00OO00O<oo0o0O0_2<? super o00OOOOo>, Object>() {
            @Override
            public Object invoke(oo0o0O0_2<? super o00OOOOo> transactionContinuation) {
                // Hands the caller's list to TaskMenuDao.Refresher together with this DAO.
                return TaskMenuDao.Refresher.refreshMenus(TaskMenuDaoImpl.this, list, transactionContinuation);
            }
        }, continuation);
    }

    @Override // app.menu.db.dao.TaskMenuDao
    public LiveData<List<MenuEntity>> getMenus() {
        final o00O0OO0.o00O0oo0.o00OOOOo statement = o00O0OO0.o00O0oo0.o00OOOOo.o00O0O0O("SELECT * FROM task_menu ORDER BY `order` ASC", 0);
        return this.database.o00O0Oo0().o00O0O0o(new String[]{"task_menu"}, false, new Callable<List<MenuEntity>>() {
            @Override // java.lang.Object
            public void finalize() {
                // Releases the query statement once this callable is garbage collected.
                statement.o00O0Oo0();
            }

            @Override // java.util.concurrent.Callable
            public List<MenuEntity> call() throws Exception {
                Cursor cursorQuery = o00O0OO0_2.o00O0O0(TaskMenuDaoImpl.this.database, statement, false, null);
                try {
                    // Column indices are resolved once, before any rows are read.
                    int menuId = o00O0O0O.o00O0O0(cursorQuery, "menu_id");
                    int menuName = o00O0O0O.o00O0O0(cursorQuery, "menu_name");
                    int order = o00O0O0O.o00O0O0(cursorQuery, "order");
                    // An empty table yields an empty list, never null.
                    List<MenuEntity> menus = new ArrayList<>(cursorQuery.getCount());
                    while (true) {
                        List<MenuEntity> result = menus;
                        if (cursorQuery.moveToNext()) {
                            menus = result;
                            menus.add(new MenuEntity(cursorQuery.getLong(menuId), cursorQuery.getString(menuName), cursorQuery.getInt(order)));
                        } else {
                            return result;
                        }
                    }
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursorQuery.close();
                }
            }
        });
    }
}
