/*
 * Contract for a small SQLite store mapped by annotations. Entity classes are described by
 * TableEntity. Instances are inserted one at a time or a whole table is cleared, raw SQL can be
 * run, and the connection can be closed and reopened. DaoConfig names the database file and
 * version and carries the open and upgrade callbacks.
 */
package com.td.framework.moudle.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.td.framework.ex.DbException;

import java.io.Closeable;
import java.io.IOException;

/**
 * description ：数据库操作接口，按注解（{@link com.td.framework.moudle.db.annotation.Table}、
 * {@link com.td.framework.moudle.db.annotation.Column}）把实体映射到 SQLite 表
 */
public interface DbManager extends Closeable {

    /**
     * 当前打开的数据库，关闭后再次调用会重新打开
     */
    SQLiteDatabase getDatabase();

    /**
     * 实体类对应的表信息
     */
    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    /**
     * 插入一条记录，表不存在时先建表；自增主键在插入后回写到实体。所有值都以参数绑定
     */
    void save(Object entity) throws DbException;

    /**
     * 删除实体类对应表的全部记录（表不存在时什么也不做）
     */
    void delete(Class<?> entityType) throws DbException;

    /**
     * Failures are rethrown as DbException; meant for statements that return no rows.
     */
    void execNonQuery(String sql) throws DbException;

    /**
     * The caller owns the returned cursor and must close it.
     */
    Cursor execQuery(String sql) throws DbException;

    /**
     * 关闭数据库连接，实例仍可继续使用
     */
    @Override
    void close() throws IOException;

    /**
     * 数据库配置
     */
    class DaoConfig {

        /**
         * Defaults that apply when the setters are not called.
         */
        private String dbName = "td_framework.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public String getDbName() {
            return dbName;
        }

        /**
         * Each setter returns this, so a config can be built in one chain.
         */
        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }

    /**
     * 每次打开数据库后回调
     */
    interface DbOpenListener {
        /**
         * Receives the manager, so setup SQL can run through it right after opening.
         */
        void onDbOpened(DbManager db);
    }

    /**
     * 已有数据库的版本与配置的版本不同时回调，之后版本号更新为配置的版本
     */
    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
