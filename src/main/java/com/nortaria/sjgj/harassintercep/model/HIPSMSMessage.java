/*
 * In-memory SMS model with no table annotation of its own; the isChecked flag that list rows
 * toggle is inherited from BaseCheck.
 */
package com.nortaria.sjgj.harassintercep.model;

import java.io.Serializable;

public class HIPSMSMessage extends BaseCheck implements Serializable {
    public long id;
    public String address;
    public long date;
    public String body;
    public String person;
    public int type;
    public String tag;
    public boolean isReported = false;

    @Override
    public String toString() {
        // Joins every field into one line, e.g. "id = 5,date = 0, address = ...".
        return "id = " + id + ",date = " + date + ", address = " + address + ",body = " + body + ",person = " + person + ",type = " + type + ",tag = " +tag + ",isReported = " + isReported;
    }
}
