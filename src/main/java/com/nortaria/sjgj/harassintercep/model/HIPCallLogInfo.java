package com.nortaria.sjgj.harassintercep.model;

import java.io.Serializable;

/**
 * A call-log row offered for adding to a list.
 */
public class HIPCallLogInfo extends BaseCheck implements Serializable {
    public String name;
    public String phone;
    public String location;
    public long date;
}
