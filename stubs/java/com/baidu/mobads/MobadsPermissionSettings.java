package com.baidu.mobads;

/**
 * Stands in for the Baidu ad SDK's permission settings: keeps what the app allows it to read.
 */
public class MobadsPermissionSettings {

    static boolean readDeviceId;
    static boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
