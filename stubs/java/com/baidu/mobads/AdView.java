package com.baidu.mobads;

import android.content.Context;

/**
 * Stands in for the Baidu ad SDK's setup: keeps the app's id with the network.
 */
public class AdView {

    static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
