/*
 * Describes one permission row: the permission kind, an icon resource, title, summary, status text
 * and a button flag. The single constructor sets all of them, and they are exposed as public
 * fields.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
	/**
	 * Ten permission kinds; ordinal and values follow this declaration order.
	 */
	public enum PermissionType {
		// 悬浮窗类型
		SYSTEM_ALERT_WINDOW,
		
		// 后台类型
		BACK_PROTECT,
		
		//通知栏权限
		NOTIFY,
		
		//内存监控
		MEMORY_MONITOR,
		
		//开机自启动
		BOOT,
		
		//sd卡
		SDCARD,
		
		//电话
		CALL,
		
		//联系人
		CONTACTS,
		
		//短信
		SMS,
		
		//通知栏清理
		NOTIFY_CLEAN,
	};
	
	private static final long serialVersionUID = -2291455168116906661L;
	
	public boolean buttonStatus;
	
	public String title;
	public String summary;
	public String status;//动态数据
	public int iconRes;
	public PermissionType permissionType;

	public PermissionInfo(PermissionType permissionType, int iconRes, String title, String summary, String status, boolean buttonStatus) {
		this.permissionType = permissionType;
		this.iconRes = iconRes;
		this.title = title;
		this.summary = summary;
		this.status = status;
		this.buttonStatus = buttonStatus;
	}
	
	
}
