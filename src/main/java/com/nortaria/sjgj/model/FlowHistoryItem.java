package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A traffic reminder that was given (table flow_history), by its time. */
@Table(name = "flow_history")
public class FlowHistoryItem extends BaseTable {
    @Column(name = "date")
    public long date;
}
