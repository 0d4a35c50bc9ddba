package cn.melvalia.security.live.net.lsn;

/**
 * 请求完成后的回调接口
 * 
 */
public interface OnResponseListener<T> extends OnAbstractListener
{
	/**
	 * 请求完成后的回调
	 * 
	 * @param isSuccess 是否成功
	 * @param data      结果
	 * @param code      业务返回码
	 * @param msg       业务消息
	 */
	public abstract void onComplete(boolean isSuccess, T data, int code, String msg);
}
