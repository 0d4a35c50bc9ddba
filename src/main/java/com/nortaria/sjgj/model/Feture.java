/*
 * Holds the display data for one feature entry: icon and name resource ids, info texts, highlight
 * and dot flags, a color filter, links and ordering fields. The two resource-id constructors set
 * the same five fields, and the second also replaces the default color filter. The no-arg
 * constructor leaves everything at its defaults for setters to fill. Every member other than the
 * constructors is a plain getter or setter with no checks.
 */
package com.nortaria.sjgj.model;

public class Feture {
	private String name;
	
	private int nameID = 0;

	private String info;

	private String hightLightText;

	private int iconID;

	/**
	 * Defaults to 0xFFFFFFFF, every bit set (-1 as an int); only the six-argument constructor or
	 * setColorFilter changes it.
	 */
	private int colorFilter = 0xFFFFFFFF;;

	private String tag;

	private int subInfoID;

	/**
	 * Highlight and dot mode both start false, and each changes only through its own setter.
	 */
	private boolean hightLight = false;

	/** 小圆点的形式显示 */
	private boolean dotMode = false;

	/**
	 * 在info后面的自动扩展信息
	 */
	private int extraInfoResId;

	private boolean isFirstPosition;
	private String iconUrl;
	private String schemeUrl;

	private String updateDate;
	
	private int orderID;//序号
	
	private String type;//类型

	/**
	 * create an instance
	 */
	public Feture(int iconID, int nameID, String info, int subInfoID,
			String tag) {
		super();
		this.iconID = iconID;
		this.nameID = nameID;
		this.tag = tag;
		this.info = info;
		this.subInfoID = subInfoID;
	}
	
	/**
	 * Same as the five-argument constructor, but replaces the default colorFilter with the given
	 * value.
	 */
	public Feture(int iconID, int nameID, String info, int subInfoID,
			String tag, int colorFilter) {
		super();
		this.iconID = iconID;
		this.nameID = nameID;
		this.tag = tag;
		this.info = info;
		this.subInfoID = subInfoID;
		this.colorFilter = colorFilter;
	}

	/**
	 * Every field keeps its declared default: nameID 0, colorFilter all bits set, both flags
	 * false, strings null.
	 */
	public Feture() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getColorFilter() {
		return colorFilter;
	}
	
	public void setColorFilter(int colorFilter) {
		this.colorFilter = colorFilter;
	}

	public boolean isHightLight() {
		return hightLight;
	}

	public boolean isDotMode() {
		return dotMode;
	}

	public void setDotMode(boolean dotMode) {
		this.dotMode = dotMode;
	}

	public void setHightLight(boolean hightLight) {
		this.hightLight = hightLight;
	}

	public String getHightLightText() {
		return hightLightText;
	}

	public void setHightLightText(String hightLightText) {
		this.hightLightText = hightLightText;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getSubInfoID() {
		return subInfoID;
	}

	public void setSubInfoID(int subInfoID) {
		this.subInfoID = subInfoID;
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

	public int getExtraInfoResId() {
		return extraInfoResId;
	}

	public void setExtraInfoResId(int extraInfoResId) {
		this.extraInfoResId = extraInfoResId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public boolean isFirstPosition() {
		return isFirstPosition;
	}

	public void setFirstPosition(boolean isFirstPosition) {
		this.isFirstPosition = isFirstPosition;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
