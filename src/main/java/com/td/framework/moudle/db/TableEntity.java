/*
 * Describes how one annotated entity class maps to a table and performs that mapping. The
 * constructor reads the @Table name and collects @Column fields from the class and its
 * superclasses. createTableIfNotExist turns them into DDL, toContentValues reads an instance into
 * insert values, and setAutoId writes the generated row id back. Only int, long, their boxed forms
 * and String fields are accepted as columns.
 */
package com.td.framework.moudle.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.td.framework.ex.DbException;
import com.td.framework.moudle.db.annotation.Column;
import com.td.framework.moudle.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：实体类对应的表：表名取自 {@link Table}，列取自带 {@link Column} 的字段
 */
public final class TableEntity<T> {

    private final DbManager db;
    private final String name;
    private final List<ColumnEntity> columns = new ArrayList<>();
    /**
     * Null when no column is marked isId, and then the table has no primary key; if several are
     * marked, the last one found is kept.
     */
    private ColumnEntity id;

    TableEntity(DbManager db, Class<T> entityType) throws DbException {
        this.db = db;
        Table table = entityType.getAnnotation(Table.class);
        // A class without @Table fails here, before any SQL runs.
        if (table == null) {
            throw new DbException(entityType.getName() + " has no @Table");
        }
        this.name = table.name();
        // Walks from the class up to but excluding Object. Subclass fields come first, and within
        // each class they follow the order reflection returns.
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                // The ColumnEntity constructor throws for an unsupported field type, so one bad
                // field makes the whole class unusable.
                ColumnEntity entity = new ColumnEntity(column, field);
                if (column.isId()) {
                    id = entity;
                }
                columns.add(entity);
            }
        }
    }

    public String getName() {
        return name;
    }

    /**
     * 表是否已在数据库中
     */
    public boolean tableIsExist() throws DbException {
        Cursor cursor = null;
        try {
            // The name is bound as a parameter, so it needs no quoting here.
            cursor = db.getDatabase().rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{name});
            // COUNT(*) yields one row, so 0 means the table is absent and 1 means it exists.
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (Throwable t) {
            throw new DbException(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void createTableIfNotExist() throws DbException {
        // Names are double-quoted so SQL keywords work as names. For example, table user with a
        // long autoGen id and a String name gives CREATE TABLE IF NOT EXISTS "user" ("id" INTEGER
        // PRIMARY KEY AUTOINCREMENT, "name" TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnEntity column = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(column.name).append("\" ").append(column.sqlType);
            // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY.
            if (column == id) {
                sql.append(column.autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(")");
        // IF NOT EXISTS makes repeat calls harmless, but an existing table is never altered, so
        // newly added fields need an upgrade step.
        db.execNonQuery(sql.toString());
    }

    /**
     * 实体各列的值，自增主键不在其中
     */
    ContentValues toContentValues(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        for (ColumnEntity column : columns) {
            if (column == id && column.autoGen) {
                continue;
            }
            Object value = column.get(entity);
            if (value == null) {
                values.putNull(column.name);
            } else if (value instanceof Integer) {
                values.put(column.name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column.name, (Long) value);
            } else {
                // Only String fields reach this branch, since ColumnEntity admits no other types.
                values.put(column.name, (String) value);
            }
        }
        return values;
    }

    /**
     * 把插入得到的行号写回自增主键字段
     */
    void setAutoId(Object entity, long rowId) throws DbException {
        if (id == null || !id.autoGen) {
            return;
        }
        Class<?> type = id.field.getType();
        if (type == int.class || type == Integer.class) {
            // The row id is narrowed to int; a value above Integer.MAX_VALUE such as 2147483648
            // wraps to -2147483648.
            id.set(entity, (int) rowId);
        } else {
            // Reflection unboxes the Long for a primitive long field.
            id.set(entity, rowId);
        }
    }

    private static final class ColumnEntity {
        final String name;
        final Field field;
        final boolean autoGen;
        final String sqlType;

        ColumnEntity(Column column, Field field) throws DbException {
            this.name = column.name();
            this.field = field;
            this.autoGen = column.autoGen();
            Class<?> type = field.getType();
            // Both widths map to SQLite INTEGER, which stores up to 64-bit values.
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
                sqlType = "INTEGER";
            } else if (type == String.class) {
                sqlType = "TEXT";
            } else {
                throw new DbException("unsupported column type " + type.getName() + " of " + field.getName());
            }
            // Lets get and set reach private fields.
            field.setAccessible(true);
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }
}
