/*
 * Holds one SQLiteDatabase reference, reports whether it is open and closes it. Both methods test
 * for null first, so neither throws when no database is held.
 */
package com.syletro.hdtui.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 持有SQLiteDatabase实例
 *
 */
public final class DatabaseHolder {

    private SQLiteDatabase database;

    /**
     * database是否打开
     */
    public final boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * 关闭database实例对象
     */
    public final void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
