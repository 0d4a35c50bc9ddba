/*
 * Holds a type, an operation and an untyped data value as three private fields with plain
 * accessors; getData and setData reach the DATA field under a lower-case name.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

/**
 * Native接口方法参数
 */
public class NativeBean implements Serializable{
	
	private static final long serialVersionUID = 8559850086910908665L;
	
	/**业务类型*/
	private String TYPE;
	/**具体的操作*/
	private String OPERATION;
	/**对象或对象json串*/
	private Object DATA;
	
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getOPERATION() {
		return OPERATION;
	}
	public void setOPERATION(String oPERATION) {
		OPERATION = oPERATION;
	}
	public Object getData() {
		return DATA;
	}
	public void setData(Object dATA) {
		DATA = dATA;
	}

}
