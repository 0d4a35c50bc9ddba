package com.nortaria.sjgj.database;

import org.xutils.DbManager;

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
}
