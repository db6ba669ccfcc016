/*
 * Keeps one manager per DaoConfig object and, inside it, one TableEntity per entity class.
 * getDatabase opens the connection lazily, and on each reopen it runs the version check and the
 * open callback. All instance methods synchronize on the manager, and save, delete and the exec
 * methods rethrow any failure as DbException.
 */
package com.td.framework.moudle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.td.framework.ex.DbException;
import com.td.framework.global.app.App;

import java.util.HashMap;

/**
 * description ：{@link DbManager} 的实现，每个配置一个实例；数据库在首次使用时打开，close 后下次使用时重新打开
 */
public final class DbManagerImpl implements DbManager {

    /**
     * DaoConfig does not override equals or hashCode, so lookup is by identity; reuse the same
     * config object to get the same manager.
     */
    private static final HashMap<DaoConfig, DbManagerImpl> DAO_MAP = new HashMap<>();

    private final DaoConfig daoConfig;
    private final HashMap<Class<?>, TableEntity<?>> tableMap = new HashMap<>();
    private SQLiteDatabase database;

    private DbManagerImpl(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
    }

    /**
     * Class-level lock, so two threads cannot create two managers for one config.
     */
    public static synchronized DbManager getInstance(DaoConfig daoConfig) {
        DbManagerImpl dao = DAO_MAP.get(daoConfig);
        if (dao == null) {
            dao = new DbManagerImpl(daoConfig);
            DAO_MAP.put(daoConfig, dao);
        }
        return dao;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        // Reopens after close() cleared the field, or if the connection was closed elsewhere.
        if (database == null || !database.isOpen()) {
            database = App.newInstance().openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
            // SQLite reports user_version 0 for a newly created file.
            int oldVersion = database.getVersion();
            int newVersion = daoConfig.getDbVersion();
            if (oldVersion != newVersion) {
                // 新建的数据库（版本 0）没有旧表，不需要升级
                if (oldVersion != 0 && daoConfig.getDbUpgradeListener() != null) {
                    // A lower configured version also triggers the callback. For example, stored 2
                    // and configured 1 calls onUpgrade(this, 2, 1). Calls back into the manager
                    // are allowed because the lock is reentrant and the field already holds the
                    // open connection.
                    daoConfig.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                }
                // Set even without a listener, so each version change is reported at most once.
                database.setVersion(newVersion);
            }
            // Fires on every open or reopen, not only the first.
            if (daoConfig.getDbOpenListener() != null) {
                daoConfig.getDbOpenListener().onDbOpened(this);
            }
        }
        return database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        // The unchecked cast holds because each table is stored under its own class.
        TableEntity<T> table = (TableEntity<T>) tableMap.get(entityType);
        if (table == null) {
            table = new TableEntity<>(this, entityType);
            tableMap.put(entityType, table);
        }
        return table;
    }

    @Override
    public synchronized void save(Object entity) throws DbException {
        // A null entity throws NullPointerException here.
        TableEntity<?> table = getTable(entity.getClass());
        // Runs CREATE TABLE IF NOT EXISTS on every save.
        table.createTableIfNotExist();
        ContentValues values = table.toContentValues(entity);
        long rowId;
        try {
            // insertOrThrow raises an exception instead of returning -1, so setAutoId only ever
            // receives a real row id.
            rowId = getDatabase().insertOrThrow(table.getName(), null, values);
        } catch (Throwable t) {
            throw new DbException(t);
        }
        table.setAutoId(entity, rowId);
    }

    @Override
    public synchronized void delete(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        // Returning early avoids a no-such-table error for classes that were never saved.
        if (!table.tableIsExist()) {
            return;
        }
        try {
            // A null where clause deletes all rows.
            getDatabase().delete(table.getName(), null, null);
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    @Override
    public synchronized void execNonQuery(String sql) throws DbException {
        try {
            getDatabase().execSQL(sql);
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    @Override
    public synchronized Cursor execQuery(String sql) throws DbException {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (Throwable t) {
            throw new DbException(t);
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
