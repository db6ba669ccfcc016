/*
 * Checked exception that carries either a plain message or the underlying cause thrown by a
 * database call.
 */
package com.td.framework.ex;

/**
 * description ：数据库操作异常，包装 SQLite 的错误
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
