/*
 * Builds JSON strings that describe a download when it starts, finishes or fails. Each method
 * copies the same DownloadInfo fields into a string map under the key constants below, derives a
 * file type of "apk" or "other" from the title, and serializes the map with org.json. The error
 * variant also adds an error message and a code. A null info leaves the map empty, so the result
 * is "{}".
 */
package com.garrolix.core.download.util;

import com.garrolix.core.download.provider.DownloadInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class DLUtils {
    /**
     * JSON field names shared by all three builders; changing a value changes the field name every
     * receiver parses.
     */
    public static final String DOWNLOAD_URL = "url";
    public static final String DOWNLOAD_ID = "id";
    public static final String DOWNLOAD_HINT = "hint";
    public static final String DOWNLOAD_FILENAME = "filename";
    public static final String DOWNLOAD_NETWORK_TYPES = "networktypes";
    public static final String DOWNLOAD_EXTRA = "extra";
    public static final String DOWNLOAD_TOTAL_BYTES = "totalbytes";
    public static final String DOWNLOAD_ERROR = "error";
    public static final String DOWNLOAD_ERROR_CODE = "errorCode";
    public static final String DOWNLOAD_FILETYPE = "filetype";
    public static final String DOWNLOAD_SOURCEID = "sourceID";

    //下载开始
    public static String getDownloadStartInfo(DownloadInfo info) {
        HashMap<String, String> map = new HashMap<>();
        if (info != null) {
            // Numeric fields are joined with "" so they become JSON strings: an id of 42 is
            // written as "42", not 42.
            map.put(DOWNLOAD_ID, info.mId + "");
            map.put(DOWNLOAD_FILENAME, info.mFileName);
            map.put(DOWNLOAD_URL, info.mUri);
            map.put(DOWNLOAD_HINT, info.mHint);
            map.put(DOWNLOAD_NETWORK_TYPES, info.mAllowedNetworkTypes + "");
            map.put(DOWNLOAD_TOTAL_BYTES, info.mTotalBytes + "");
            map.put(DOWNLOAD_EXTRA, info.mExt);
            map.put(DOWNLOAD_SOURCEID, info.msourceId);
            // File type reads mTitle, not mFileName, and uses contains, so "game.apk" and
            // "game.apk.tmp" both give "apk", while "notes.txt" or a null title give "other".
            if (info.mTitle != null){
                if (info.mTitle.contains(".apk")){
                    map.put(DOWNLOAD_FILETYPE, "apk");
                }else {
                    map.put(DOWNLOAD_FILETYPE, "other");
                }
            }else {
                map.put(DOWNLOAD_FILETYPE, "other");
            }
        }
        // HashMap order is unspecified, so the order of fields in the JSON string can vary.
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    //下载完成
    public static String getDownloadFinishInfo(DownloadInfo info) {
        // Emits exactly the same keys and values as getDownloadStartInfo, so for one info both
        // strings are equal.
        HashMap<String, String> map = new HashMap<>();
        if (info != null) {
            map.put(DOWNLOAD_ID, info.mId + "");
            map.put(DOWNLOAD_FILENAME, info.mFileName);
            map.put(DOWNLOAD_URL, info.mUri);
            map.put(DOWNLOAD_HINT, info.mHint);
            map.put(DOWNLOAD_NETWORK_TYPES, info.mAllowedNetworkTypes + "");
            map.put(DOWNLOAD_TOTAL_BYTES, info.mTotalBytes + "");
            map.put(DOWNLOAD_EXTRA, info.mExt);
            map.put(DOWNLOAD_SOURCEID, info.msourceId);
            if (info.mTitle != null){
                if (info.mTitle.contains(".apk")){
                    map.put(DOWNLOAD_FILETYPE, "apk");
                }else {
                    map.put(DOWNLOAD_FILETYPE, "other");
                }
            }else {
                map.put(DOWNLOAD_FILETYPE, "other");
            }
        }
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    //下载失败
    public static String getDownloadErrorInfo(DownloadInfo info, String error, int restype) {
        HashMap<String, String> map = new HashMap<>();
        // error and restype are written only inside this branch, so a null info drops them and
        // yields "{}"; a restype of 3 is stored as "3" under errorCode.
        if (info != null) {
            map.put(DOWNLOAD_ID, info.mId + "");
            map.put(DOWNLOAD_FILENAME, info.mFileName);
            map.put(DOWNLOAD_URL, info.mUri);
            map.put(DOWNLOAD_HINT, info.mHint);
            map.put(DOWNLOAD_NETWORK_TYPES, info.mAllowedNetworkTypes + "");
            map.put(DOWNLOAD_TOTAL_BYTES, info.mTotalBytes + "");
            map.put(DOWNLOAD_EXTRA, info.mExt);
            map.put(DOWNLOAD_ERROR, error);
            map.put(DOWNLOAD_SOURCEID, info.msourceId);
            map.put(DOWNLOAD_ERROR_CODE, restype + "");
            if (info.mTitle != null){
                if (info.mTitle.contains(".apk")){
                    map.put(DOWNLOAD_FILETYPE, "apk");
                }else {
                    map.put(DOWNLOAD_FILETYPE, "other");
                }
            }else {
                map.put(DOWNLOAD_FILETYPE, "other");
            }
        }
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

}
