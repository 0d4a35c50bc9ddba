/*
 * Maps one SMS to a row of the xUtils "rubbish_sms" table: HIPSMSMessage's fields plus a
 * read_status flag and a sms_org_id column, with isReported starting false.
 */
package com.nortaria.sjgj.harassintercep.model;

import com.nortaria.sjgj.model.BaseTable;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "rubbish_sms")
public class HIPBadSMSMessage extends BaseTable implements Serializable {
    @Column(name = "sms_org_id")
    public long smsOrgId;

    @Column(name = "address")
    public String address;
    @Column(name = "date")
    public long date;
    @Column(name = "read_status")
    public boolean hasRead;
    @Column(name = "body")
    public String body;
    @Column(name = "person")
    public String person;
    @Column(name = "type")
    public int type;
    @Column(name = "tag")
    public String tag;
    @Column(name = "is_reported")
    public boolean isReported = false;
}
