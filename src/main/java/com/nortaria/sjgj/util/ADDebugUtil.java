/*
 * Builds a fixed JSON configuration, encrypts it with the AES key and IV in AppConstants, logs the
 * ciphertext, decrypts it again for a logged round-trip check and writes the ciphertext to a file
 * named after the app version. initAdDebugInfo drives the steps and getEncryptedConfig does the
 * encryption, so the key and IV must be loaded by constructing JNIUtil before encryption starts.
 */
package com.nortaria.sjgj.util;

import android.content.Context;

import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.sdk.client.util.AESHelper;

public class ADDebugUtil {
    public void initAdDebugInfo(Context context) {
        // JNIUtil's constructor reads ENV_DEBUG to pick which native APPID, AES key, IV and MD5 to
        // load, so clearing it first makes the release set load.
        AppDebug.ENV_DEBUG = false; // 首先将debug模式置为false

        // 从native层读取密钥并写入AppConstants
        new JNIUtil();

        String encryptedConfig = getEncryptedConfig();
        // Returning here skips the file write, so any existing file for this version is left as it
        // was.
        if (encryptedConfig == null || encryptedConfig.isEmpty()) {
            HarwkinLogUtil.info("outputReleaseString failed: encryption produced no content");
            return;
        }

        // 1.输出配置给开发
        HarwkinLogUtil.info(encryptedConfig.length() + "#outputReleaseString#" + encryptedConfig);

        // 2.解密上面生成的内容，看是否一致
        String decryptedConfig = AESHelper.decryptAES(encryptedConfig, AppConstants.AES_KEY, AppConstants.AES_IV);

        // 3.把加密后的内容存到文件
        FileUtil.writeContent(DirConstant.DIR_WORK + "rc_" + LocalUtils.getVersionCode(context) + ".xml", encryptedConfig);
        // The decrypted text is only logged, after the write, so a mismatch does not stop the file
        // being written; version code 42, for example, gives DIR_WORK + "rc_42.xml".
        HarwkinLogUtil.info("releaseStre----------" + decryptedConfig); // 验证是否一致
    }

    // 获取加密后的配置内容
    private String getEncryptedConfig() {
        String encryptedConfig = "";
        try {
            // Time fields are in milliseconds: 2592000000 = 30 × 86400000 (30 days), 864000000 is
            // 10 days and 604800000 is 7 days; min_alert_size 52428800 = 50 × 1048576 bytes.
            String releaseContent = "{   \"switches\": {" +
                    "        \"update_sdk_open\":true," +
                    "        \"ad_open\":false," +
                    "        \"wifi_sdk_open\":false," +
                    "        \"update_oj\":true," +
                    "        \"wx_clean_dialog\":true," +
                    "        \"wf_call\":true" +
                    "    }," +
                    "    \"game_box\": {" +
                    "        \"open\":true," +
                    "        \"url\":\"http://gamebox.example/\"" +
                    "    }," +
                    "    \"float_window\": {" +
                    "        \"vibrate\":false" +
                    "    }," +
                    "    \"deep_clean\": {" +
                    "        \"open\":false," +
                    "        \"day\":66" +
                    "    }," +
                    "    \"qq_clean\": {" +
                    "        \"open\":false," +
                    "        \"day\":66" +
                    "    }," +
                    "    \"wx_clean_switch\": {" +
                    "        \"switch\":true," +
                    "        \"pic_date\":2592000000," +
                    "        \"pic_desc\":\"微信一个月前聊天图片\"," +
                    "        \"audio_date\":864000000," +
                    "        \"audio_desc\":\"微信10天前聊天语音\"," +
                    "        \"video_date\":604800000," +
                    "        \"video_desc\":\"微信7天前聊天视频\"," +
                    "        \"min_alert_size\":52428800" +
                    "    }," +
                    "    \"retCd\": \"1\"" +
                    "}";
            // Same key and IV as the decryptAES call in initAdDebugInfo, so the logged round trip
            // matches only while both come from the same JNIUtil load.
            encryptedConfig = AESHelper.encryptAES(releaseContent, AppConstants.AES_KEY, AppConstants.AES_IV);

        } catch (Throwable throwable) {
            // The failure is printed and "" (or AESHelper's null) is returned, which the caller
            // treats as a failure and stops before logging, decrypting or writing anything.
            throwable.printStackTrace();
        }

        return encryptedConfig;
    }
}
