package app.tohelp.data.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import o00O0OO0.o00O0oo0.Oo00OO0Oo;
import o00O0OO0.o00O0oo0.o00OOO0O;
import o00O0OO0.o00O0oo0.o00OOOO0;
import o00O0OO0.o00O0oo0.oo00OOoOo.o00O0OOO_2;
import o00O0OO0.o00O0ooo.o00O0O00.o00OO000;
import o00O0OO0.o00O0ooo.o00O0O00.o00OO00O;

import app.menu.db.dao.AssistCategoryDao;
import app.menu.db.dao.MessageDaoImpl;
import app.menu.db.dao.MsgDao;
import app.menu.db.dao.TaskDaoImpl;
import app.menu.db.dao.TaskMenuDao;
import app.menu.db.dao.TaskMenuDaoImpl;

/**
 * Concrete database with five tables, all schema version 1. The schema lives in three places that
 * must agree: the CREATE statements, the DROP list, and the expected-column checks in o00O0OO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile MsgDao _txRecordDao;
    public volatile TaskMenuDao _taskDao;
    public volatile AssistCategoryDao _categoryDao;

    @Override
    public o00OO00O oo0o0O0(o00O0OO0.o00O0oo0.o00OO000 configuration) {
        // The 1 is the schema version. The first hash passed after this callback must equal the
        // value written into room_master_table, or the stored identity will not match.
        o00OOOO0 _openCallback = new o00OOOO0(configuration, new o00OOOO0.o00O0O00(1) {
            @Override
            public void o00O0O0(o00OO000 _db) {
                // Drops exactly the five tables that o00O0O00 creates. Keep this list in step when
                // a table is added or renamed, or a stale table survives the drop.
                _db.execSQL("DROP TABLE IF EXISTS `task_menu`");
                _db.execSQL("DROP TABLE IF EXISTS `task_category`");
                _db.execSQL("DROP TABLE IF EXISTS `task_mode`");
                _db.execSQL("DROP TABLE IF EXISTS `open_path`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                // o00O0OOO may be null when no listeners were registered. The size is read once,
                // so the loop does not see entries added during it.
                if (AppDatabase_Impl.this.o00O0OOO != null) {
                    int _size = AppDatabase_Impl.this.o00O0OOO.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((o00OOO0O.o00O0O0) AppDatabase_Impl.this.o00O0OOO.get(_i)).o00O0O0(_db);
                    }
                }
            }

            @Override
            public void o00O0O00(o00OO000 _db) {
                // `order`, `read` and `date` are backtick-quoted because they collide with SQL
                // keywords. Keep the quotes if these statements are edited.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_menu` (`menu_id` INTEGER NOT NULL, `menu_name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`menu_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_category` (`category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `icon` TEXT NOT NULL, `order` INTEGER NOT NULL, `valid_time_list` TEXT NOT NULL, `min_rewards` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_mode` (`mode_id` INTEGER NOT NULL, `default_task_title` TEXT NOT NULL, `assist_mode_name` TEXT NOT NULL, `is_custom` TEXT NOT NULL, `content_format` TEXT NOT NULL, `publish_task_guide_url` TEXT NOT NULL, `default_verify_image` TEXT NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`mode_id`))");
                // Only open_path has an AUTOINCREMENT key. The other tables take their primary key
                // from the inserted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `open_path` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `task_mode_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `read` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This is a single fixed row (id 42). INSERT OR REPLACE overwrites it instead of
                // adding a second one. The hash must match the identity hash passed at the end of
                // this callback.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9bdcda486482ea2d3f611f52d6b40767')");
            }

            @Override
            public void o00O0O0O(o00OO000 db) {
                // The same null-guarded listener loop, calling o00O0O00 on each entry.
                if (AppDatabase_Impl.this.o00O0OOO != null) {
                    int size = AppDatabase_Impl.this.o00O0OOO.size();
                    for (int i = 0; i < size; i++) {
                        ((o00OOO0O.o00O0O0) AppDatabase_Impl.this.o00O0OOO.get(i)).o00O0O00(db);
                    }
                }
            }

            @Override
            public void o00O0O0o(o00OO000 _db) {
                // The handle is stored before o00O0o0 and the listeners run, so anything they
                // reach through this instance already sees the open database.
                AppDatabase_Impl.this.o00O0O00_4 = _db;
                AppDatabase_Impl.this.o00O0o0(_db);
                if (AppDatabase_Impl.this.o00O0OOO != null) {
                    int _size = AppDatabase_Impl.this.o00O0OOO.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((o00OOO0O.o00O0O0) AppDatabase_Impl.this.o00O0OOO.get(_i)).o00O0O0O(_db);
                    }
                }
            }

            // Rebuilds the expected shape of each table and compares it with the one read from
            // _db. It returns at the first mismatch, so the message names only the first differing
            // table.
            @Override
            public o00OOOO0.o00O0O0 o00O0OO(o00OO000 _db) {
                HashMap<String, o00O0OOO_2.o00O0O00> _columnsTaskMenu = new HashMap<>(3);
                // The arguments are name, declared type, not-null, primary-key position (1 for the
                // key column, 0 otherwise), default value (none), and 1. They must mirror the
                // CREATE statement exactly, or equals fails.
                _columnsTaskMenu.put("menu_id", new o00O0OOO_2.o00O0O00("menu_id", "INTEGER", true, 1, null, 1));
                _columnsTaskMenu.put("menu_name", new o00O0OOO_2.o00O0O00("menu_name", "TEXT", true, 0, null, 1));
                _columnsTaskMenu.put("order", new o00O0OOO_2.o00O0O00("order", "INTEGER", true, 0, null, 1));
                HashSet<o00O0OOO_2.o00O0O0> _foreignKeysTaskMenu = new HashSet<>(0);
                HashSet<o00O0OOO_2.o00O0OO0_2> _indicesTaskMenu = new HashSet<>(0);
                o00O0OOO_2 _infoTaskMenu = new o00O0OOO_2("task_menu", _columnsTaskMenu, _foreignKeysTaskMenu, _indicesTaskMenu);
                o00O0OOO_2 _existingTaskMenu = o00O0OOO_2.o00O0O00(_db, "task_menu");
                // Equality covers columns, foreign keys and indices. All of these are empty sets
                // here, matching the CREATE statement, which declares none.
                if (!_infoTaskMenu.equals(_existingTaskMenu)) {
                    return new o00OOOO0.o00O0O0(false, "task_menu(app.tohelp.data.database.MenuEntity).\n Expected:\n" + _infoTaskMenu + "\n Found:\n" + _existingTaskMenu);
                }
                HashMap<String, o00O0OOO_2.o00O0O00> _columnsTaskCategory = new HashMap<>(6);
                _columnsTaskCategory.put("category_id", new o00O0OOO_2.o00O0O00("category_id", "INTEGER", true, 1, null, 1));
                _columnsTaskCategory.put("category_name", new o00O0OOO_2.o00O0O00("category_name", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("icon", new o00O0OOO_2.o00O0O00("icon", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("order", new o00O0OOO_2.o00O0O00("order", "INTEGER", true, 0, null, 1));
                _columnsTaskCategory.put("valid_time_list", new o00O0OOO_2.o00O0O00("valid_time_list", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("min_rewards", new o00O0OOO_2.o00O0O00("min_rewards", "INTEGER", true, 0, null, 1));
                HashSet<o00O0OOO_2.o00O0O0> _foreignKeysTaskCategory = new HashSet<>(0);
                HashSet<o00O0OOO_2.o00O0OO0_2> _indicesTaskCategory = new HashSet<>(0);
                o00O0OOO_2 _infoTaskCategory = new o00O0OOO_2("task_category", _columnsTaskCategory, _foreignKeysTaskCategory, _indicesTaskCategory);
                o00O0OOO_2 _existingTaskCategory = o00O0OOO_2.o00O0O00(_db, "task_category");
                if (!_infoTaskCategory.equals(_existingTaskCategory)) {
                    return new o00OOOO0.o00O0O0(false, "task_category(app.tohelp.data.database.CategoryEntity).\n Expected:\n" + _infoTaskCategory + "\n Found:\n" + _existingTaskCategory);
                }
                HashMap<String, o00O0OOO_2.o00O0O00> _columnsTaskMode = new HashMap<>(8);
                _columnsTaskMode.put("mode_id", new o00O0OOO_2.o00O0O00("mode_id", "INTEGER", true, 1, null, 1));
                _columnsTaskMode.put("default_task_title", new o00O0OOO_2.o00O0O00("default_task_title", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("assist_mode_name", new o00O0OOO_2.o00O0O00("assist_mode_name", "TEXT", true, 0, null, 1));
                // is_custom is TEXT both here and in the CREATE statement. Changing one without
                // the other makes this check fail.
                _columnsTaskMode.put("is_custom", new o00O0OOO_2.o00O0O00("is_custom", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("content_format", new o00O0OOO_2.o00O0O00("content_format", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("publish_task_guide_url", new o00O0OOO_2.o00O0O00("publish_task_guide_url", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("default_verify_image", new o00O0OOO_2.o00O0O00("default_verify_image", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("category_id", new o00O0OOO_2.o00O0O00("category_id", "INTEGER", true, 0, null, 1));
                HashSet<o00O0OOO_2.o00O0O0> _foreignKeysTaskMode = new HashSet<>(0);
                HashSet<o00O0OOO_2.o00O0OO0_2> _indicesTaskMode = new HashSet<>(0);
                o00O0OOO_2 _infoTaskMode = new o00O0OOO_2("task_mode", _columnsTaskMode, _foreignKeysTaskMode, _indicesTaskMode);
                o00O0OOO_2 _existingTaskMode = o00O0OOO_2.o00O0O00(_db, "task_mode");
                if (!_infoTaskMode.equals(_existingTaskMode)) {
                    return new o00OOOO0.o00O0O0(false, "task_mode(app.tohelp.data.database.TaskModeEntity).\n Expected:\n" + _infoTaskMode + "\n Found:\n" + _existingTaskMode);
                }
                HashMap<String, o00O0OOO_2.o00O0O00> _columnsOpenPath = new HashMap<>(4);
                _columnsOpenPath.put("id", new o00O0OOO_2.o00O0O00("id", "INTEGER", true, 1, null, 1));
                _columnsOpenPath.put("app_name", new o00O0OOO_2.o00O0O00("app_name", "TEXT", true, 0, null, 1));
                _columnsOpenPath.put("pkg_name", new o00O0OOO_2.o00O0O00("pkg_name", "TEXT", true, 0, null, 1));
                _columnsOpenPath.put("task_mode_id", new o00O0OOO_2.o00O0O00("task_mode_id", "INTEGER", true, 0, null, 1));
                HashSet<o00O0OOO_2.o00O0O0> _foreignKeysOpenPath = new HashSet<>(0);
                HashSet<o00O0OOO_2.o00O0OO0_2> _indicesOpenPath = new HashSet<>(0);
                o00O0OOO_2 _infoOpenPath = new o00O0OOO_2("open_path", _columnsOpenPath, _foreignKeysOpenPath, _indicesOpenPath);
                o00O0OOO_2 _existingOpenPath = o00O0OOO_2.o00O0O00(_db, "open_path");
                if (!_infoOpenPath.equals(_existingOpenPath)) {
                    return new o00OOOO0.o00O0O0(false, "open_path(app.tohelp.data.database.OpenPathEntity).\n Expected:\n" + _infoOpenPath + "\n Found:\n" + _existingOpenPath);
                }
                HashMap<String, o00O0OOO_2.o00O0O00> _columnsMessage = new HashMap<>(5);
                _columnsMessage.put("id", new o00O0OOO_2.o00O0O00("id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("body", new o00O0OOO_2.o00O0O00("body", "TEXT", true, 0, null, 1));
                _columnsMessage.put("type", new o00O0OOO_2.o00O0O00("type", "TEXT", true, 0, null, 1));
                _columnsMessage.put("read", new o00O0OOO_2.o00O0O00("read", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("date", new o00O0OOO_2.o00O0O00("date", "INTEGER", true, 0, null, 1));
                HashSet<o00O0OOO_2.o00O0O0> _foreignKeysMessage = new HashSet<>(0);
                HashSet<o00O0OOO_2.o00O0OO0_2> _indicesMessage = new HashSet<>(0);
                o00O0OOO_2 _infoMessage = new o00O0OOO_2("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                o00O0OOO_2 _existingMessage = o00O0OOO_2.o00O0O00(_db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new o00OOOO0.o00O0O0(false, "message(app.tohelp.data.database.MsgEntity).\n Expected:\n" + _infoMessage + "\n Found:\n" + _existingMessage);
                }
                // Reached only when all five tables match.
                return new o00OOOO0.o00O0O0(true, null);
            }

            @Override
            public void oo0o0O0(o00OO000 db) {
                // Runs before the schema check using the same handle.
                o00O0OO0.o00O0oo0.oo00OOoOo.o00O0OO0_2.o00O0O00(db);
            }

            @Override
            public void o00O0OO0(o00OO000 _db) {
            }
        }, "9bdcda486482ea2d3f611f52d6b40767", "f176500085dd415e4c9d0526248f5e91");
        // Builds the helper from configuration.o00O0O0 and configuration.o00O0O0O, with the
        // callback above attached. The helper is then handed to configuration.o00O0O00 for the
        // final object.
        o00OO00O.o00O0O0.o00O0O00 _sqliteConfig = o00OO00O.o00O0O0.o00O0O00(configuration.o00O0O0);
        _sqliteConfig.o00O0O0O(configuration.o00O0O0O);
        _sqliteConfig.o00O0O0(_openCallback);
        o00OO00O.o00O0O0 _helper = _sqliteConfig.o00O0O00();
        return configuration.o00O0O00.o00O0O00(_helper);
    }

    @Override
    public Oo00OO0Oo o00O0OO0() {
        // No shadow tables or views exist in this schema, so both maps are empty. The table names
        // must list every table created above.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new Oo00OO0Oo(this, _shadowTablesMap, _viewTables, "task_menu", "task_category", "task_mode", "open_path", "message");
    }

    /**
     * Lazy, double-checked creation. The volatile field lets the unlocked read see a fully built
     * instance. The second null check under the lock keeps two racing threads from creating two
     * DAOs, so each database holds at most one.
     */
    @Override // app.tohelp.data.database.AppDatabase
    public TaskMenuDao taskDao() {
        if (this._taskDao != null) {
            return this._taskDao;
        }
        synchronized (this) {
            if (this._taskDao == null) {
                this._taskDao = new TaskMenuDaoImpl(this);
            }
            return this._taskDao;
        }
    }

    @Override // app.tohelp.data.database.AppDatabase
    public MsgDao txRecordDao() {
        // The same double-checked pattern as taskDao.
        if (this._txRecordDao != null) {
            return this._txRecordDao;
        }
        synchronized (this) {
            if (this._txRecordDao == null) {
                this._txRecordDao = new MessageDaoImpl(this);
            }
            return this._txRecordDao;
        }
    }

    @Override // app.tohelp.data.database.AppDatabase
    public AssistCategoryDao categoryDao() {
        // The same double-checked pattern. The instance stored here is TaskDaoImpl.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new TaskDaoImpl(this);
            }
            return this._categoryDao;
        }
    }
}
