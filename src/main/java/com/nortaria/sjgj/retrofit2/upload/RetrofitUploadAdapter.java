package com.nortaria.sjgj.retrofit2.upload;

/** The outcome of a file upload: the server's answer (code 0 = accepted), or the error that stopped it. */
public interface RetrofitUploadAdapter {

    void onUploadSuccess(int resultCode, String message);

    void onUploadFailure(int resultCode, String message);

    void onUploadError(Throwable throwable);
}
