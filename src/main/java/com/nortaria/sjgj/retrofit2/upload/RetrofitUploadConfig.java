package com.nortaria.sjgj.retrofit2.upload;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What a file upload sends: the URL, the form fields, the file part's name, and whom to tell. */
public class RetrofitUploadConfig {

    final Context context;
    final String uploadUrl;
    final Map<String, Object> params;
    final String fileKey;
    final RetrofitUploadAdapter adapter;

    private RetrofitUploadConfig(Builder b) {
        context = b.context;
        uploadUrl = b.uploadUrl;
        params = b.params;
        fileKey = b.fileKey;
        adapter = b.adapter;
    }

    public static class Builder {
        private final Context context;
        private String uploadUrl;
        private Map<String, Object> params = new HashMap<>();
        private String fileKey = "file";
        private RetrofitUploadAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUploadUrl(String url) {
            uploadUrl = url;
            return this;
        }

        public Builder setParamsMap(Map<String, Object> map) {
            params = map;
            return this;
        }

        public Builder setFileKey(String key) {
            fileKey = key;
            return this;
        }

        public Builder setRetrofitUploadAdapter(RetrofitUploadAdapter a) {
            adapter = a;
            return this;
        }

        public RetrofitUploadConfig build() {
            return new RetrofitUploadConfig(this);
        }
    }
}
