/*
 * Carries a dialog's type, title, message and two button labels, plus an untyped extra value.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

public class DialogInfo implements Serializable {
	private static final long serialVersionUID = 2253398690029903676L;

	public int type;
	public String title;
	public String msg;
	public String posLabel;
	public String ngLablel;
	
	public Object extra;
}
