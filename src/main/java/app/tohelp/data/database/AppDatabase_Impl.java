/*
 * Describes five tables to a Room database: how they are created, dropped, checked against the
 * file on disk and watched for changes. It also hands out one DAO object of each kind.
 * createOpenHelper wraps a RoomOpenHelper.Delegate in the SQLite open helper that the
 * configuration's factory builds. Room then calls the delegate's hooks as the file is created,
 * opened or migrated, and those hooks pass each event on to any registered RoomDatabase.Callback
 * listeners. The invalidation tracker watches the same five table names. The three DAO getters
 * build their objects lazily, at most once each per database instance, guarded by the instance
 * lock.
 */
package app.tohelp.data.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.menu.db.dao.AssistCategoryDao;
import app.menu.db.dao.MessageDaoImpl;
import app.menu.db.dao.MsgDao;
import app.menu.db.dao.TaskDaoImpl;
import app.menu.db.dao.TaskMenuDao;
import app.menu.db.dao.TaskMenuDaoImpl;

/**
 * Concrete database with five tables, all schema version 1. The schema lives in three places that
 * must agree: the CREATE statements, the DROP list, and the expected-column checks in onValidateSchema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is filled once by its getter. volatile lets the getter's
     * unlocked first check see an object that another thread published.
     */
    public volatile MsgDao _msgDao;
    public volatile TaskMenuDao _taskDao;
    /**
     * Holds the TaskDaoImpl that categoryDao builds, typed as AssistCategoryDao.
     */
    public volatile AssistCategoryDao _categoryDao;

    /**
     * Room's base class calls this while it initialises. The helper returned here opens the file
     * lazily, on the first request for a readable or writable database.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 1. The first string passed after it must equal the
        // identity hash that createAllTables writes into room_master_table, or opening an existing
        // file fails the identity check. RoomOpenHelper also accepts the second string as a legacy
        // hash.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops exactly the five tables that createAllTables creates. Keep this list in step when
                // a table is added or renamed, or a stale table survives the drop.
                _db.execSQL("DROP TABLE IF EXISTS `task_menu`");
                _db.execSQL("DROP TABLE IF EXISTS `task_category`");
                _db.execSQL("DROP TABLE IF EXISTS `task_mode`");
                _db.execSQL("DROP TABLE IF EXISTS `open_path`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                // mCallbacks may be null when no listeners were registered. The size is read once,
                // so the loop does not see entries added during it.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run against a file that already holds a table; that
                // table and its rows are left unchanged. order is backquoted because ORDER is an
                // SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_menu` (`menu_id` INTEGER NOT NULL, `menu_name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`menu_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_category` (`category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `icon` TEXT NOT NULL, `order` INTEGER NOT NULL, `valid_time_list` TEXT NOT NULL, `min_rewards` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `task_mode` (`mode_id` INTEGER NOT NULL, `default_task_title` TEXT NOT NULL, `assist_mode_name` TEXT NOT NULL, `is_custom` TEXT NOT NULL, `content_format` TEXT NOT NULL, `publish_task_guide_url` TEXT NOT NULL, `default_verify_image` TEXT NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`mode_id`))");
                // AUTOINCREMENT means SQLite assigns this id and never hands out a value below one
                // already used, even after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `open_path` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `task_mode_id` INTEGER NOT NULL)");
                // message is the only table keyed by a TEXT column. Every other key is INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `read` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds one row, id 42. INSERT OR REPLACE overwrites that row,
                // so the stored hash is the literal below each time tables are created.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9bdcda486482ea2d3f611f52d6b40767')");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // The same null-guarded listener loop, calling onCreate on each entry.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before internalInitInvalidationTracker and the listeners run, so anything they
                // reach through this instance already sees the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // For each table, the expected shape is built from Column entries (name, type,
                // not-null, primary-key position, default) and compared with what TableInfo.read
                // finds in the file. Position 1 marks the key column and 0 marks the rest. The
                // first table that differs ends the check, so a mismatch in task_menu hides any in
                // later tables.
                HashMap<String, TableInfo.Column> _columnsTaskMenu = new HashMap<>(3);
                _columnsTaskMenu.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 1, null, 1));
                _columnsTaskMenu.put("menu_name", new TableInfo.Column("menu_name", "TEXT", true, 0, null, 1));
                _columnsTaskMenu.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                // No table declares foreign keys or indices, so empty sets are expected here.
                // Adding an index to a CREATE statement needs a matching entry, or this comparison
                // fails.
                HashSet<TableInfo.ForeignKey> _foreignKeysTaskMenu = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTaskMenu = new HashSet<>(0);
                TableInfo _infoTaskMenu = new TableInfo("task_menu", _columnsTaskMenu, _foreignKeysTaskMenu, _indicesTaskMenu);
                TableInfo _existingTaskMenu = TableInfo.read(_db, "task_menu");
                // Example: if task_menu's order column allowed NULL, it would read back with
                // notNull false. equals would then fail, and Room would receive false plus a
                // message printing both shapes.
                if (!_infoTaskMenu.equals(_existingTaskMenu)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_menu(app.tohelp.data.database.MenuEntity).\n Expected:\n" + _infoTaskMenu + "\n Found:\n" + _existingTaskMenu);
                }
                HashMap<String, TableInfo.Column> _columnsTaskCategory = new HashMap<>(6);
                _columnsTaskCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, 1));
                _columnsTaskCategory.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsTaskCategory.put("valid_time_list", new TableInfo.Column("valid_time_list", "TEXT", true, 0, null, 1));
                _columnsTaskCategory.put("min_rewards", new TableInfo.Column("min_rewards", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTaskCategory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTaskCategory = new HashSet<>(0);
                TableInfo _infoTaskCategory = new TableInfo("task_category", _columnsTaskCategory, _foreignKeysTaskCategory, _indicesTaskCategory);
                TableInfo _existingTaskCategory = TableInfo.read(_db, "task_category");
                if (!_infoTaskCategory.equals(_existingTaskCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_category(app.tohelp.data.database.CategoryEntity).\n Expected:\n" + _infoTaskCategory + "\n Found:\n" + _existingTaskCategory);
                }
                HashMap<String, TableInfo.Column> _columnsTaskMode = new HashMap<>(8);
                _columnsTaskMode.put("mode_id", new TableInfo.Column("mode_id", "INTEGER", true, 1, null, 1));
                _columnsTaskMode.put("default_task_title", new TableInfo.Column("default_task_title", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("assist_mode_name", new TableInfo.Column("assist_mode_name", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("is_custom", new TableInfo.Column("is_custom", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("content_format", new TableInfo.Column("content_format", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("publish_task_guide_url", new TableInfo.Column("publish_task_guide_url", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("default_verify_image", new TableInfo.Column("default_verify_image", "TEXT", true, 0, null, 1));
                _columnsTaskMode.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTaskMode = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTaskMode = new HashSet<>(0);
                TableInfo _infoTaskMode = new TableInfo("task_mode", _columnsTaskMode, _foreignKeysTaskMode, _indicesTaskMode);
                TableInfo _existingTaskMode = TableInfo.read(_db, "task_mode");
                if (!_infoTaskMode.equals(_existingTaskMode)) {
                    return new RoomOpenHelper.ValidationResult(false, "task_mode(app.tohelp.data.database.TaskModeEntity).\n Expected:\n" + _infoTaskMode + "\n Found:\n" + _existingTaskMode);
                }
                HashMap<String, TableInfo.Column> _columnsOpenPath = new HashMap<>(4);
                _columnsOpenPath.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsOpenPath.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
                _columnsOpenPath.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, 1));
                _columnsOpenPath.put("task_mode_id", new TableInfo.Column("task_mode_id", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysOpenPath = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesOpenPath = new HashSet<>(0);
                TableInfo _infoOpenPath = new TableInfo("open_path", _columnsOpenPath, _foreignKeysOpenPath, _indicesOpenPath);
                TableInfo _existingOpenPath = TableInfo.read(_db, "open_path");
                if (!_infoOpenPath.equals(_existingOpenPath)) {
                    return new RoomOpenHelper.ValidationResult(false, "open_path(app.tohelp.data.database.OpenPathEntity).\n Expected:\n" + _infoOpenPath + "\n Found:\n" + _existingOpenPath);
                }
                HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<>(5);
                // The type string must match the CREATE statement exactly. Here it is TEXT, unlike
                // the key column of every other table.
                _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesMessage = new HashSet<>(0);
                TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(app.tohelp.data.database.MsgEntity).\n Expected:\n" + _infoMessage + "\n Found:\n" + _existingMessage);
                }
                // Reached only when all five tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migration steps touch the tables. It clears any full-text-search
                // sync triggers Room keeps, so they are not left attached to changed tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: nothing is rebuilt after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "9bdcda486482ea2d3f611f52d6b40767", "f176500085dd415e4c9d0526248f5e91");
        // Builds the helper from configuration.context and configuration.name, with the
        // callback above attached. The helper is then handed to configuration.sqliteOpenHelperFactory for the
        // final object.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _helper = _sqliteConfig.build();
        // The factory from the configuration decides which concrete helper is built around this
        // configuration.
        return configuration.sqliteOpenHelperFactory.create(_helper);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No table has full-text-search shadow tables and no views exist, so both maps are empty.
        // The trailing names are the tables whose writes notify observers, and they must match the
        // CREATE list.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_menu", "task_category", "task_mode", "open_path", "message");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed, because
        // five deletes plus VACUUM can take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `task_menu`");
            _db.execSQL("DELETE FROM `task_category`");
            _db.execSQL("DELETE FROM `task_mode`");
            _db.execSQL("DELETE FROM `open_path`");
            _db.execSQL("DELETE FROM `message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. This skips it when the call sits inside
            // a caller's outer transaction that is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // app.tohelp.data.database.AppDatabase
    public TaskMenuDao taskDao() {
        // Fast path without the lock: once the field is set, the volatile read returns that object
        // directly.
        if (this._taskDao != null) {
            return this._taskDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have built the DAO between
            // the first check and entering the block. Without this, two instances could be
            // created.
            if (this._taskDao == null) {
                this._taskDao = new TaskMenuDaoImpl(this);
            }
            // Returned from inside the block so the caller gets the value this thread saw under
            // the lock.
            return this._taskDao;
        }
    }

    @Override // app.tohelp.data.database.AppDatabase
    public MsgDao msgDao() {
        // Same double-checked pattern as taskDao, building a MessageDaoImpl on the first call.
        if (this._msgDao != null) {
            return this._msgDao;
        }
        synchronized (this) {
            if (this._msgDao == null) {
                this._msgDao = new MessageDaoImpl(this);
            }
            return this._msgDao;
        }
    }

    @Override // app.tohelp.data.database.AppDatabase
    public AssistCategoryDao categoryDao() {
        // Same pattern again; this getter returns a TaskDaoImpl as the AssistCategoryDao.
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
