/*
 * Holds one A/B test entry from the server's config reply, filled by Gson through ABConfig's data
 * list; toString feeds PushGuide's log line.
 */
package com.garrolix.feed.core.config.abtest;

import com.garrolix.feed.core.Keepable;

public class ABTestBean implements Keepable {

    /**
     * Matched against ABTestHelper's ID constants in parseValue; only ID_PUSH_GUIDE (2) is acted
     * on.
     */
    private int id;
    private String abDesc;
    private String abValue;
    /**
     * For the push guide this holds comma-separated day counts such as "3,7", read only when
     * abValue equals "A" ignoring case.
     */
    private String reservedValue;

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public String getAbDesc() {
        return abDesc;
    }

    public void setAbDesc(String abDesc) {
        this.abDesc = abDesc;
    }

    public String getReservedValue() {
        return reservedValue;
    }

    public void setReservedValue(String resv) {
        this.reservedValue = resv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(id)
                .append(",ab=").append(abValue)
                .append(",desc=").append(abDesc)
                .append(",rv=").append(reservedValue);
        return sb.toString();
    }
}
