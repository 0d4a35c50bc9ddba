package com.nortaria.sjgj.model;

/**
 * Base class for Optimization and Protection, which share this State enum.
 */
public class StateItem {

	public enum State {

		/** 隐藏 */
		StateHidden,

		/** 初始状态 */
		StateInit,

		/** 运行状态(检测) */
		StateScan,

		/** 运行结束 */
		StateDone,

		/** 运行结束 */
		StateComplete,

		/** 提醒状态 */
		StateAlert;
	}

}
