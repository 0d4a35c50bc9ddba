/*
 * Uploads locally stored virus-library sample files, one per record, from a serialized list
 * delivered by intent. Each record whose local path names an existing file is sent as a multipart
 * upload, with the record's fields as form parameters. The upload adapter's callbacks close the
 * loop: success reports the record's details through updateDC and tracking. Success, failure and
 * error each log, track and delete the local file, so a sample is not retried by this service.
 */
package com.nortaria.sjgj.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.model.VirusLib;
import com.nortaria.sjgj.net.HttpUrl;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.sdk.api.resp.DCVirusLibParam;
import com.nortaria.sjgj.retrofit2.upload.RetrofitUploadAdapter;
import com.nortaria.sjgj.retrofit2.upload.RetrofitUploadConfig;
import com.nortaria.sjgj.retrofit2.upload.RetrofitUploadManager;
import com.nortaria.sjgj.utils.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VLService extends IntentService {

    /**
     * Holds only the list from the intent being handled; each call to onHandleIntent overwrites
     * it.
     */
    private List<VirusLib> mList = null;

    public VLService() {
        super("VLService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null)
            return;
        // The extra must deserialize to an ArrayList, since any other Serializable type makes this
        // cast throw ClassCastException.
        mList = (ArrayList<VirusLib>) intent.getSerializableExtra("VirusLibList");
        if (mList == null || mList.isEmpty())
            return;
        // Records with an empty path or a file that no longer exists are skipped silently, so
        // three records with one missing file start two uploads.
        for (VirusLib lib : mList) {
            String path = lib.getLocalPath();
            if (!StringUtil.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    uploadFile(file, lib);
                }
            }
        }
    }

    private void uploadFile(final File file, final VirusLib virusLib) {
        // Rechecked here because the file may vanish between the loop's check and this call.
        if (file != null && file.exists() && virusLib != null) {
            Map<String, Object> params = new HashMap<>();
            // Every entry of the record's map becomes an upload parameter sent next to the file
            // part.
            params.putAll(virusLib.toMap());
            RetrofitUploadAdapter adapter = new RetrofitUploadAdapter() {
                @Override
                public void onUploadSuccess(int resultCode, String message) {
                    Log.i("VLService", "code#" + resultCode);
                    Log.i("VLService", "message#" + message);

                    // 上传成功直接将信息提交到服务器进行DC处理
                    updateDC(virusLib);

                    // TP
                    TrackUtil._TP_VL_UPLOAD_SUCCESS(virusLib.getPackagename(), virusLib.getCerthex()
                            , virusLib.getTrojanName(), virusLib.getRiskClass(), virusLib.getSoftDescription(), virusLib.toString());

                    // Deleting on all three outcomes means a failed upload is not repeated on a
                    // later intent, because the file is gone.
                    if (file.exists()) {

                        file.delete();
                    }
                }

                @Override
                public void onUploadFailure(int resultCode, String message) {
                    Log.i("VLService", "code#" + resultCode);
                    Log.i("VLService", "message#" + message);

                    TrackUtil._TP_VL_UPLOAD_ERROR(virusLib.getPackagename(), message);
                    if (file.exists()) {

                        file.delete();
                    }
                }

                @Override
                public void onUploadError(Throwable throwable) {
                    Log.e("VLService", "onUploadError", throwable);

                    TrackUtil._TP_VL_UPLOAD_ERROR(virusLib.getPackagename(), throwable.getMessage());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            };
            // The service itself is passed as the context for the upload configuration.
            RetrofitUploadConfig config = new RetrofitUploadConfig.Builder(this)
                    .setUploadUrl(HttpUrl.URL_UPLOAD_AL)
                    .setParamsMap(params)
                    .setFileKey("file")
                    .setRetrofitUploadAdapter(adapter)
                    .build();
            RetrofitUploadManager manager = new RetrofitUploadManager(config);
            manager.uploadFile(file);
        }
    }

    private void updateDC(VirusLib lib) {
        try {
            DCVirusLibParam param = new DCVirusLibParam();
            param.packagename = lib.getPackagename();
            param.certhex = lib.getCerthex();
            param.trojanname = lib.getTrojanName();
            // Numeric fields become strings by concatenation, so a risk class of 3 is sent as "3".
            param.riskclass = lib.getRiskClass() + "";
            param.softdescription = lib.getSoftDescription();
            param.adinfo = lib.getAdInfo();
            param.dexhex = lib.getDexhex();
            param.behavior = lib.getBehavior() + "";
            param.filedescription = lib.getFileDescription();
            param.level = lib.getLevel() + "";
            param.filehex = lib.getFilehex();
            param.malicerank = lib.getMalicerank() + "";
            param.versioncode = lib.getVersioncode() + "";
            param.versionname = lib.getVersionName();
            param.timestamp = lib.getTimestamp() + "";
            // Sent as the text "true" or "false".
            param.isinstalled = String.valueOf(lib.isInstalled());
            param.whiteflags = lib.getWhiteflags() + "";
            // desc carries the same soft description as softdescription.
            param.desc = lib.getSoftDescription();
            // Runs only from onUploadSuccess, so records whose upload failed never reach this
            // report.
            NetManager.getInstance().mkVirusLibList(getBaseContext(), param, null);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }
}
