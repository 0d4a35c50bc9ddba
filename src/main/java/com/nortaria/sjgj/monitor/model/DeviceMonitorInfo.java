/*
 * Serializable holder for one monitored item: title, description, type and status.
 */
package com.nortaria.sjgj.monitor.model;

import java.io.Serializable;

public class DeviceMonitorInfo implements Serializable {
    public String title;
    public String desc;
    public int type;
    public boolean status;
}
