/*
 * Serializable record for one entry of a malware library: package name, certificate, file and dex
 * hex strings, version data, several int ranks and flags, descriptive texts, a key and a file
 * name, plus a local path. The constructor passes each String argument through its setter, and
 * each of those setters turns null into an empty string, so those fields stay non-null; numbers
 * and the boolean are stored as given. toMap copies the fields into a map keyed by field name, and
 * toString renders them for logs. localPath sits outside both the constructor and the null rule.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VirusLib implements Serializable {
    /**
     * Like certhex, filehex, dexhex, versionName, fileDescription, softDescription, trojanName,
     * adInfo, secKey and fileName, this field is only assigned through a setter that stores an
     * empty string in place of null.
     */
    private String packagename;
    private String certhex;
    private String filehex;
    private String dexhex;
    private String versionName;
    private int versioncode;

    private int malicerank; //恶意等级

    private int level;

    private long timestamp;// 更新时间点

    private int behavior; // 恶意行为

    private boolean isInstalled;

    private int whiteflags;

    private String fileDescription;

    private String softDescription;

    private String trojanName;

    private int riskClass;

    private String adInfo;

    private String secKey;

    private String fileName;

    /**
     * The one String field with no null handling: it starts null, is set only by setLocalPath,
     * which stores the value as given, is left out of toMap and is printed by toString.
     */
    private String localPath;


    /**
     * Calling the setters rather than assigning the String fields keeps one place for the
     * null-to-empty rule; for example, passing null as trojanName leaves getTrojanName() returning
     * "". localPath is not a parameter, so a freshly built instance has it null.
     */
    public VirusLib(String packagename, String certhex, String filehex, String dexhex,
                    String versionName, int versioncode, int malicerank, int level,
                    long timestamp, int behavior, boolean isInstalled, int whiteflags,
                    String fileDescription, String softDescription, String trojanName, int riskClass,
                    String adInfo, String secKey, String fileName) {
        setPackagename(packagename);
        setCerthex(certhex);
        setFilehex(filehex);
        setDexhex(dexhex);
        setVersionName(versionName);
        // The numeric and boolean fields get no range checks; any value, including zero or a
        // negative number, is kept as given.
        this.versioncode = versioncode;
        this.malicerank = malicerank;
        this.level = level;
        this.timestamp = timestamp;
        this.behavior = behavior;
        this.isInstalled = isInstalled;
        this.whiteflags = whiteflags;
        setFileDescription(fileDescription);
        setSoftDescription(softDescription);
        setTrojanName(trojanName);
        this.riskClass = riskClass;
        setAdInfo(adInfo);
        setSecKey(secKey);
        setFileName(fileName);
    }

    public String getPackagename() {
        return packagename;
    }

    /**
     * Assigns first and then replaces null, so setPackagename(null) leaves "" and getPackagename()
     * never yields null; the other String setters except setLocalPath repeat this pattern.
     */
    public void setPackagename(String packagename) {
        this.packagename = packagename;
        if (this.packagename == null) {
            this.packagename = "";
        }
    }

    public String getCerthex() {
        return certhex;
    }

    public void setCerthex(String certhex) {
        this.certhex = certhex;
        if (this.certhex == null) {
            this.certhex = "";
        }
    }

    public String getFilehex() {
        return filehex;
    }

    public void setFilehex(String filehex) {
        this.filehex = filehex;
        if (this.filehex == null) {
            this.filehex = "";
        }
    }

    public String getDexhex() {
        return dexhex;
    }

    public void setDexhex(String dexhex) {
        this.dexhex = dexhex;
        if (this.dexhex == null) {
            this.dexhex = "";
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        if (this.versionName == null) {
            this.versionName = "";
        }
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public int getMalicerank() {
        return malicerank;
    }

    public void setMalicerank(int malicerank) {
        this.malicerank = malicerank;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getWhiteflags() {
        return whiteflags;
    }

    public void setWhiteflags(int whiteflags) {
        this.whiteflags = whiteflags;
    }

    public void setRiskClass(int riskClass) {
        this.riskClass = riskClass;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    /**
     * The bean property formed by this setter and isInstalled() is named installed, whereas toMap
     * uses the key isInstalled.
     */
    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
        if (this.fileDescription == null) {
            this.fileDescription = "";
        }
    }

    public String getSoftDescription() {
        return softDescription;
    }

    public void setSoftDescription(String softDescription) {
        this.softDescription = softDescription;
        if (this.softDescription == null) {
            this.softDescription = "";
        }
    }

    public String getTrojanName() {
        return trojanName;
    }

    public void setTrojanName(String trojanName) {
        this.trojanName = trojanName;
        if (this.trojanName == null) {
            this.trojanName = "";
        }
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
        if (this.adInfo == null) {
            this.adInfo = "";
        }
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
        if (this.secKey == null) {
            this.secKey = "";
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        if (this.fileName == null) {
            this.fileName = "";
        }
    }

    public int getRiskClass() {
        return this.riskClass;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Builds a fresh HashMap on each call, so callers may modify it without touching this object;
     * keys match the field names, and the int, long and boolean fields are boxed into Integer,
     * Long and Boolean. localPath has no key, so the map carries everything except the local path.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("packagename", packagename);
        params.put("certhex", certhex);
        params.put("filehex", filehex);
        params.put("dexhex", dexhex);
        params.put("versionName", versionName);
        params.put("versioncode", versioncode);
        params.put("malicerank", malicerank);
        params.put("level", level);
        params.put("timestamp", timestamp);
        params.put("behavior", behavior);
        params.put("isInstalled", isInstalled);
        params.put("whiteflags", whiteflags);
        params.put("fileDescription", fileDescription);
        params.put("softDescription", softDescription);
        params.put("trojanName", trojanName);
        params.put("riskClass", riskClass);
        params.put("adInfo", adInfo);
        params.put("secKey", secKey);
        params.put("fileName", fileName);
        return params;

    }

    /**
     * Strings are wrapped in single quotes, so an empty value shows as packagename=''; secKey is
     * not printed, while localPath is, appearing as localPath='null' until it is set.
     */
    @Override
    public String toString() {
        return "VirusLib{" +
                "packagename='" + packagename + '\'' +
                ", certhex='" + certhex + '\'' +
                ", filehex='" + filehex + '\'' +
                ", dexhex='" + dexhex + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versioncode=" + versioncode +
                ", malicerank=" + malicerank +
                ", level=" + level +
                ", timestamp=" + timestamp +
                ", behavior=" + behavior +
                ", isInstalled=" + isInstalled +
                ", whiteflags=" + whiteflags +
                ", fileDescription='" + fileDescription + '\'' +
                ", softDescription='" + softDescription + '\'' +
                ", trojanName='" + trojanName + '\'' +
                ", riskClass=" + riskClass +
                ", adInfo='" + adInfo + '\'' +
                ", fileName='" + fileName + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
