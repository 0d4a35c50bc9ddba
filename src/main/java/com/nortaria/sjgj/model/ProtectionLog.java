/*
 * Records one protection log entry with name and info resource ids and a time in milliseconds. It
 * formats that time into friendly text once, when the entry is built.
 */
package com.nortaria.sjgj.model;

import java.util.Date;

import module.base.utils.DateUtil;

public class ProtectionLog {

	private int nameID;
	private int infoID;
	private long time;
	private String timeDesc = "";
	private boolean isHightLight = false;

	public ProtectionLog(int nameID, int infoID, long time) {
		super();
		this.nameID = nameID;
		this.infoID = infoID;
		this.time = time;
		// A time of 0 or below leaves timeDesc as the empty string instead of formatting a date.
		if (time > 0) {
			this.timeDesc = DateUtil.formatFriendly(new Date(time));
		}
	}

	public boolean isHightLight() {
		return isHightLight;
	}

	public void setHightLight(boolean isHightLight) {
		this.isHightLight = isHightLight;
	}

	public int getInfoID() {
		return infoID;
	}

	public void setInfoID(int infoID) {
		this.infoID = infoID;
	}

	public int getNameID() {
		return nameID;
	}

	public void setNameID(int nameID) {
		this.nameID = nameID;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Changes only time; timeDesc keeps the text built in the constructor until setTimeDesc is
	 * called.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

}
