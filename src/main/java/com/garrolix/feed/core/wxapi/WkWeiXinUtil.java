package com.garrolix.feed.core.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.belvodor.msg.MsgApplication;

/**
 * Sharing a news page to WeChat through the WeChat SDK: shareType 0 = a chat, 1 = moments. The app
 * id is the placeholder the code names (WkFeedUtils), so WeChat answers as for an unregistered app.
 */
public class WkWeiXinUtil {
    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api() {
        return WXAPIFactory.createWXAPI(MsgApplication.getAppContext(), APP_ID);
    }

    public static boolean isWXAppInstalledAndSupported() {
        return api().isWXAppInstalled();
    }

    public static boolean shareToWeiXin(int shareType, String url, String title, String desc, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api().sendReq(req);
    }

    public static boolean shareToWeiXin(int shareType, String url, String title, String desc, String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        try {
            return shareToWeiXin(shareType, url, title, desc, bitmap);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
