/*
 * Formats a millisecond duration as Chinese hour, minute and second text, dropping leftover
 * milliseconds; for example 59,999 ms gives "59秒".
 */
package com.nortaria.sjgj.utils;

/**
 * 	时间工具类
 */
public class TimeUtils {
	private static final long ONE_SECOND = 1000;
	private static final long ONE_MINUTE = 60 * ONE_SECOND;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;

	/**
	 * 	将通话时间格式化为时分秒
	 * @param callDuration 毫秒
	 * @return
	 */
	public static String formatCallDuration(long callDuration) {
		if(callDuration < ONE_MINUTE) {
			return ""+callDuration/1000+"秒";
		}else if(callDuration < ONE_HOUR) {
			long minutes = callDuration / ONE_MINUTE;
			long seconds = callDuration % ONE_MINUTE / ONE_SECOND;
			return minutes + "分"+seconds +"秒";
		}else if(callDuration < 24 * ONE_HOUR) {
			long hours = callDuration / ONE_HOUR;
			long minutes =  callDuration % ONE_HOUR /ONE_MINUTE ;
			long seconds = callDuration % ONE_MINUTE / ONE_SECOND;
			return hours + "小时"+minutes+"分"+seconds +"秒";
		}
		return "";
	}
}
