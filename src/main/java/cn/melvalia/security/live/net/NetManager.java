/*
 * Sends requests on a NetThreadManager thread and reports results to listeners through a
 * main-looper Handler. sendTrackEvent runs its request through an anonymous RequestExecutor.
 * prepare checks connectivity on the caller's thread, then the worker POSTs the parameters and
 * parses the reply into the request. On success postExecute is posted to the main thread; failures
 * go through handleException or handleRequestException, whose shared helpers post the error to the
 * listener. sendEvent separately issues a signed GET with device identifiers and only logs the
 * reply.
 */
package cn.melvalia.security.live.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.melvalia.security.live.R;
import cn.melvalia.security.live.net.lsn.OnAbstractListener;
import cn.melvalia.security.live.net.lsn.OnResponseListener;
import cn.melvalia.security.live.net.sdk.api.request.Resourcecenter_TrackPoint;
import cn.melvalia.security.live.net.sdk.api.resp.BoolResult;
import cn.melvalia.security.live.net.sdk.client.ApiContext;
import cn.melvalia.security.live.net.sdk.client.BaseRequest;
import cn.melvalia.security.live.net.security.MD5Utils;
import cn.melvalia.security.live.utils.MkLogUtil;

import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.net.ServerSetting;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import module.base.utils.StringUtil;

public class NetManager {
    /**
     * Written by handlerRequestException and read by the Runnable it posts, so the listener sees
     * whatever values these hold when that Runnable runs.
     */
    private int errorCode;
    private String errorMsg;

    private static final String DEFAULT_APPID = AppConstants.APPID;
    private static String mAppId = DEFAULT_APPID;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile plus the second null check inside the lock lets concurrent first calls share one
     * fully built instance.
     */
    private static volatile NetManager mInstance;

    NetManager() {

    }

    public static NetManager getInstance() {
        if (mInstance == null) {
            synchronized (NetManager.class) {
                if (mInstance == null) {
                    mInstance = new NetManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs on the caller's thread before anything is queued. With no network it posts error 4101
     * and returns false, so RequestExecutor.execute queues nothing.
     */
    protected boolean checkSubmitStatus(final Context context, final OnAbstractListener listener) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInternError(4101, context.getString(R.string.network_unavailable));
                    }
                }
            });
            return false;
        }
        return true;
    }

    protected void handlerRequestException(final Context context, Exception exception, final OnAbstractListener listener) {
        // The code depends on storage state, not on the exception: 4107 when external storage is
        // not mounted, otherwise 4099. The exception is not passed on.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            errorCode = 4107;
            errorMsg = context.getString(R.string.sdcard_unavailable);
        } else {
            errorCode = 4099;
            errorMsg = context
                    .getString(R.string.local_error_network_access_failed);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInternError(errorCode, errorMsg);
                }
            }
        });
    }

    protected void handlerException(Context context, int code, String msg, final OnAbstractListener listener) {
        // Copied into final locals for the posted Runnable; the worker thread calls this, and the
        // post moves the callback to the main thread.
        final int requestCode = code;
        final String errorMsg = msg;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInternError(requestCode, errorMsg);
                }
            }
        });
    }

    public void sendTrackEvent(final Context context, String category, String action,
                               String label, final OnResponseListener<Boolean> listener) {
        // Null or empty parts become "NA", so category "ui", action null and label "" are sent as
        // ui, NA, NA.
        category = (StringUtil.isEmpty(category) ? "NA" : category);
        action = (StringUtil.isEmpty(action) ? "NA" : action);
        label = (StringUtil.isEmpty(label) ? "NA" : label);
        final Resourcecenter_TrackPoint req = new Resourcecenter_TrackPoint(
                context, category, action, label);

        MkLogUtil.info("sendTrackEvent");
        new RequestExecutor() {

            @Override
            protected boolean prepare() {
                return checkSubmitStatus(context, listener);
            }

            @Override
            protected void postExecute(BaseRequest<?> request) {
                // Runs on the main thread only after a zero return code. The success flag passed
                // to onComplete is true here, and the value is true only when a BoolResult
                // response exists and holds true.
                BoolResult result = null;
                if (req.getResponse() != null) {
                    result = (BoolResult) req.getResponse();
                }
                if (listener != null) {
                    listener.onComplete(true, result != null && result.value, 0, req.getReturnMessage());
                }
            }

            @Override
            protected void handleException(Context context, BaseRequest<?> request) {
                // Reached after parsing with a non-zero return code; forwards the request's own
                // code and message.
                handlerException(context, request.getReturnCode(), request.getReturnMessage(), listener);
            }

            @Override
            protected void handleRequestException(Context context, Exception exception) {
                handlerRequestException(context, exception, listener);
            }

        }.execute("http://dc.track.example/dc/fa.sec", context, req, listener);
    }

    public void sendEvent(final Context context) {
		// Runs on a NetThreadManager thread; the reply is only logged and no callback reports the
		// outcome.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
		String baseUrl = "https://o.event.example/sjgj";
		// param is the same query that reqUrl appends to baseUrl, so the sign covers exactly the
		// identifier part, computed before sign is appended and before the rewrite.
		String param = String.format("imei=%s&mac=%s&android_id=%s", NetworkUtil.getIMEI(context), NetworkUtil.getMacAddress(context), LocalUtils.getAndroidId(context));
		String reqUrl = String.format("%s?imei=%s&mac=%s&android_id=%s", baseUrl, NetworkUtil.getIMEI(context), NetworkUtil.getMacAddress(context), LocalUtils.getAndroidId(context));
		// sign is the MD5 of the device id parameters
		String signStr = MD5Utils.toMD5(param);
		
		reqUrl += String.format("&sign=%s", signStr);
		reqUrl = ServerSetting.rewrite(reqUrl);
		MkLogUtil.info(reqUrl);
		
	    URL url = new URL(reqUrl);
            URLConnection conn = null;

            // The connection class follows the rewritten URL's scheme. With neither prefix, conn
            // stays null, the next call throws NullPointerException, and the outer catch logs
            // sendEvent#Failed.
            if (reqUrl.startsWith("http://")) {
                conn = (HttpURLConnection) url.openConnection();
                ((HttpURLConnection) conn).setRequestMethod("GET");
            } else if (reqUrl.startsWith("https://")) {
                conn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) conn).setRequestMethod("GET");
            }
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
            InputStreamReader isReader = new InputStreamReader(is, "utf-8");
            BufferedReader reader = new BufferedReader(isReader);
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            MkLogUtil.info(buffer.toString());

            reader.close();
            isReader.close();
            } finally {
            // Still runs if reading throws, closing the raw stream and disconnecting by the same
            // scheme test.
            is.close();
            if (reqUrl.startsWith("http://")) {
                ((HttpURLConnection) conn).disconnect();
            } else if (reqUrl.startsWith("https://")) {
                ((HttpsURLConnection) conn).disconnect();
            }
            }

	} catch (Exception e) {
		MkLogUtil.info("sendEvent#Failed");
		e.printStackTrace();
	}
			}
		};
		NetThreadManager.getInstance().execute(task);
    }

    /**
     * An inner class, so executors use the outer mHandler and mAppId; subclasses supply the four
     * hooks.
     */
    protected abstract class RequestExecutor {

        protected abstract void postExecute(BaseRequest<?> request);

        protected abstract boolean prepare();

        protected abstract void handleException(Context context, BaseRequest<?> request);

        protected abstract void handleRequestException(Context context, Exception exception);

        public void execute(final String url, final Context context, final BaseRequest<?> req,
                            final OnResponseListener listener) {
            // prepare runs on the caller's thread; a task is queued only when it returns true.
            if (prepare()) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ApiContext.getPublicParamMap combines the request's parameters with
                            // public ones for mAppId; the entries are joined as key=value pairs,
                            // each followed by "&".
                            Map<String, String> map = ApiContext.getPublicParamMap(req.getParams(), context, mAppId);
                            String m = "";
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                String provK = entry.getKey();
                                String provV = entry.getValue();
                                m += provK + "=" + provV + "&";
                            }
                            // Drops the trailing "&": {a=1, b=2} builds "a=1&b=2&" and sends
                            // "a=1&b=2". An empty map leaves m empty, so substring(0, -1) throws
                            // and the request ends in handleRequestException.
                            String m_params = m.substring(0, m.length() - 1);

                            URL obj = new URL(ServerSetting.rewrite(url));
                            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                            try {
                            //add request header
                            con.setRequestMethod("POST");
                            con.setRequestProperty("USER-AGENT", "Mozilla/5.0");
                            con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
                            //write POST parameters information
                            con.setDoOutput(true);
                            // doOutput must be set before getOutputStream; the body is written and
                            // closed before getInputStream sends the POST and reads the reply.
                            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                            wr.writeBytes(m_params);
                            wr.flush();
                            wr.close();
                            //get http request response
                            BufferedReader in = new BufferedReader(
                                    new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            StringBuilder response = new StringBuilder();
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            in.close();
                            MkLogUtil.error(response.toString());
                            // The answer is read into the request; the listener is told on the main thread.
                            req.parseResponse(response.toString());
                            // Zero is the only success code. postExecute is posted to the main
                            // thread, while handleException runs here on the worker thread and
                            // must post its own callback.
                            if (req.getReturnCode() == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        postExecute(req);
                                    }
                                });
                            } else {
                                handleException(context, req);
                            }
                            } finally {
                                // Runs on success, on a non-zero code and on an exception, so the
                                // connection is released before handleRequestException runs.
                                con.disconnect();
                            }

                        } catch (Exception e) {
                            handleRequestException(context, e);
                        }
                    }
                };
                // execute returns once the task is queued and does not wait for the request.
                NetThreadManager.getInstance().execute(task);
            }
        }

    }
}
