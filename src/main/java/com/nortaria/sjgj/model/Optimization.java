/*
 * Represents one optimization item with icon and title resource ids, texts, a state, flags and a
 * score. It can hold child items in mList to form an expandable group. Equality rests on titleID,
 * and toString prints every field, including the nested children.
 */
package com.nortaria.sjgj.model;

import java.util.ArrayList;
import java.util.List;

public class Optimization extends StateItem {

	private int iconID;

	private int titleID;

	private String subTitle;

	private String stateDesc;

	/**
	 * The item's state is kept here, since StateItem as shown declares only the State enum and no
	 * field.
	 */
	private State state;

	private String tag;

	private boolean isShowIgnore;

	private boolean isHighlighted;
	/**
	 * Starts as an empty list while isExpand starts true, so a new item is expanded and has no
	 * children.
	 */
	private List<Optimization> mList=new ArrayList<Optimization>();
	private boolean isExpand=true;
	
	private int addScore;//累计积分

	public Optimization(int iconID, int titleID, String subTitle, State state) {
		super();
		this.iconID = iconID;
		this.titleID = titleID;
		this.subTitle = subTitle;
		this.state = state;
	}
	
	public boolean isHighlighted() {
		return isHighlighted;
	}

	public void setHighlighted(boolean isHighlighted) {
		this.isHighlighted = isHighlighted;
	}

	public int getAddScore() {
		return addScore;
	}

	public void setAddScore(int addScore) {
		this.addScore = addScore;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public int getTitleID() {
		return titleID;
	}

	public void setTitleID(int titleID) {
		this.titleID = titleID;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public boolean isShowIgnore() {
		return isShowIgnore;
	}

	public void setShowIgnore(boolean isShowIgnore) {
		this.isShowIgnore = isShowIgnore;
	}

	@Override
	public boolean equals(Object o) {
		Optimization o2 = (Optimization) o;
		// Items with the same titleID count as equal whatever their other fields; otherwise
		// StateItem's equals, which is Object identity, decides.
		if (this.titleID == o2.titleID) {
			return true;
		} else {
			return super.equals(o2);
		}
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show up through
	 * getList.
	 */
	public void setList(List list) {
		mList = list;
	}

	public List<Optimization> getList() {
		return mList;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	@Override
	public String toString() {
		// mList is printed through each child's own toString, so nested groups print recursively.
		return "Optimization{" +
				"iconID=" + iconID +
				", titleID=" + titleID +
				", subTitle='" + subTitle + '\'' +
				", state=" + state +
				", stateDesc='" + stateDesc + '\'' +
				", tag='" + tag + '\'' +
				", isShowIgnore=" + isShowIgnore +
				", addScore=" + addScore +
				", isHighlighted=" + isHighlighted +
				", mList=" + mList +
				", isExpand=" + isExpand +
				'}';
	}
}
