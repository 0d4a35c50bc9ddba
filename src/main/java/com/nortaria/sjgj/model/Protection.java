/*
 * Represents one protection item with icon and name resource ids, a tag, a state and a position
 * index; equals treats items with the same nameID as the same item.
 */
package com.nortaria.sjgj.model;

public class Protection extends StateItem {

	private int iconID;

	private int nameID;

	private String tag;
	
	private State mState;

	/**
	 * Not set by the constructor; it stays 0 until setIndex runs.
	 */
	private int index;

	public Protection(int iconID, int nameID, String tag, State state) {
		super();
		this.iconID = iconID;
		this.nameID = nameID;
		this.tag = tag;
		this.mState = state;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		this.mState = state;
	}

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public int getNameID() {
		return nameID;
	}

	public void setNameID(int nameID) {
		this.nameID = nameID;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public boolean equals(Object o) {
		Protection o2 = (Protection) o;
		// A matching nameID decides equality; otherwise StateItem's equals, which is Object
		// identity, is used.
		if (this.nameID == o2.nameID) {
			return true;
		} else {
			return super.equals(o2);
		}
	}

	@Override
	public String toString() {
		return "Protection{" +
				"iconID=" + iconID +
				", nameID=" + nameID +
				", tag='" + tag + '\'' +
				", mState=" + mState +
				", index=" + index +
				'}';
	}
}
