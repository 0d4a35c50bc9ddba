package com.nortaria.sjgj.net.sdk.api.resp;

import java.util.List;

/** The app's configuration from its config server: the camera-detect list and the security page's banner. */
public class AppConfigsResp {
    public CameraDetectConfigInfo cameraDetectConfigInfo;
    public SnConfigInfo snConfigInfo;

    public static class CameraDetectConfigInfo {
        public boolean open;
        public List<String> pkg_names;
    }

    public static class SnConfigInfo {
        public boolean showStatus;
        public String imageUrl;
        public String title;
        public String subTitle;
        public String link;
    }
}
