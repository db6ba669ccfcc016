/*
 * Supplies the app's local database handle from one fixed configuration that names the file and
 * schema version 3 and turns on write-ahead logging whenever the database opens.
 */
package com.galmera.cloud.power.module.db;

import com.td.framework.moudle.db.DbManager;
import com.td.framework.moudle.db.DbManagerImpl;

import java.io.IOException;

public class DbHelper {

    /**
     * Must stay declared before db: static fields initialise in source order, so the getDb() call
     * in db's initialiser needs this config already built.
     */
    static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("yida_cloud_power.db")
            .setDbVersion(3)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                // Empty, so raising setDbVersion runs no migration code here.
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });

    /**
     * The same instance getDb() returns: there is one per configuration, and it reopens after close.
     */
    public static final DbManager db = getDb();

    public static DbManager getDb() {
        return DbManagerImpl.getInstance(daoConfig);
    }

    /**
     * An IOException from closing is printed and swallowed, so callers never see it.
     */
    public static void closeDb() {
        try {
            DbManagerImpl.getInstance(daoConfig).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
