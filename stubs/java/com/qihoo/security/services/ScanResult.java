/*
 * Stand-in for the deep-scan SDK's result bean (outside SDK, not served): state 127 marks a risk of class
 * riskClass; fileInfo describes the scanned file and, for an APK, its package.
 */
package com.qihoo.security.services;

public class ScanResult {
    public static final int STATE_SAFE = 0;
    public static final int STATE_RISK = 127;

    public int state;
    public int riskClass;
    public FileInfo fileInfo = new FileInfo();

    public static class FileInfo {
        public String filePath;
        public int level;
        public int whiteFlags;
        public String fileDescription;
        public String softDescription;
        public String trojanName;
        public ApkInfo apkInfo;
    }

    public static class ApkInfo {
        public String packageName;
        public String versionName;
        public int versionCode;
        public int maliceRank;
        public long timestamp;
        public int behavior;
        public boolean isInstalled;
        byte[] sigHash;
        byte[] fileHash;
        byte[] dexHash;

        public byte[] getSigHash() {
            return sigHash;
        }

        public byte[] getFileHash() {
            return fileHash;
        }

        public byte[] getDexHash() {
            return dexHash;
        }
    }
}
