/*
 * Holds one request's outcome; code remains Integer.MIN_VALUE until something assigns a real
 * response code.
 */
package cn.melvalia.security.live.net.sdk.client;

/********************** *
 * 请求响应结果
 * 
 ********************** */
public class Response<T> 
{
	/**
	 * 响应码
	 */
	public int 		code   = Integer.MIN_VALUE;
	/**
	 * 响应消息
	 */
	public String 	message= null;
	/**
	 * 返回的数据
	 */
	public T       result = null;

	public int    length = 0;
}
