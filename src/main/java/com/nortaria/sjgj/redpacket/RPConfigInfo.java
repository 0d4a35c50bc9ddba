package com.nortaria.sjgj.redpacket;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One red-packet alert switch per messaging app (table rp_configs). {@code type} is the app's
 * RedPacketHintView.RP_SOURCE ordinal (1 = QQ, 2 = WX, as CommonDBManager's SQL reads them); the two rows are
 * written when the table is made.
 */
@Table(name = "rp_configs",
        onCreated = "INSERT INTO rp_configs (type, status, num, title) VALUES (1, 0, 0, 'QQ'), (2, 0, 0, '微信')")
public class RPConfigInfo extends BaseTable {
    @Column(name = "type")
    public int type;
    @Column(name = "status")
    public Boolean status;
    @Column(name = "num")
    public int num;
    @Column(name = "title")
    public String title;
}
