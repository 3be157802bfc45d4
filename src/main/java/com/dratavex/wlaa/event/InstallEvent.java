package com.dratavex.wlaa.event;

/**
 * Posted when the update file has been downloaded.
 */
public class InstallEvent {
    public String apkPath;

    public InstallEvent(String apkPath) {
        this.apkPath = apkPath;
    }
}
