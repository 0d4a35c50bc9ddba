package com.garrolix.feed.detail.photo;

/** A hook for replacing the album answer while debugging; this app uses the server's answer as it is. */
public class PhotosDebug {

    public static String getDebugPhotoData(String response) {
        return response;
    }
}
