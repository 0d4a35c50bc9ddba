package com.nortaria.sjgj.model;

import java.io.Serializable;

/**
 * A risk the security scan found: a file (filePath) or an installed app (packageName) with its
 * risk class. Two results are the same risk when they name the same file and the same app,
 * whatever the class; results are saved between scans (files/scan.result).
 */
public class ProtectionResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int riskClass;
    private final String filePath;
    private final String packageName;

    public ProtectionResult(int riskClass, String filePath, String packageName) {
        this.riskClass = riskClass;
        this.filePath = filePath;
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtectionResult)) {
            return false;
        }
        ProtectionResult other = (ProtectionResult) o;
        return same(filePath, other.filePath) && same(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return (filePath == null ? 0 : filePath.hashCode()) * 31 + (packageName == null ? 0 : packageName.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
