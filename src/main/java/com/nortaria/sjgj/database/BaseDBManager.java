package com.nortaria.sjgj.database;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfoBuilder;
import org.xutils.db.table.TableEntity;

/** The app's database managers: one xUtils database, its name and upgrade step. */
public abstract class BaseDBManager {

    public String getDBName() {
        return "sjgj.db";
    }

    public abstract DbManager getDbUtils();

    public abstract void init();

    public abstract void handleDbUpdate(DbManager db, int oldVersion, int newVersion);

    public abstract void saveOrUpdate(Object obj);

    public abstract void save(Object obj);

    /**
     * Makes an entity's table (and runs its onCreated SQL) unless it exists: for the tables that raw SQL
     * reads before any entity is saved into them. False when there is no database or it fails.
     */
    public static boolean createTableIfNotExist(DbManager db, Class<?> entityType) {
        if (db == null) {
            return false;
        }
        try {
            TableEntity<?> table = db.getTable(entityType);
            if (!table.tableIsExist()) {
                db.execNonQuery(SqlInfoBuilder.buildCreateTableSqlInfo(table));
                String onCreated = table.getOnCreated();
                if (onCreated != null && onCreated.length() > 0) {
                    db.execNonQuery(onCreated);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
