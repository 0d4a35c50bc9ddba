package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;

/** The id column shared by the app's xUtils tables. */
public class BaseTable {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
}
