/*
 * Reads device facts for the SDK: the app's version code, the wlan0 hardware address and the IMEI,
 * each falling back to 0 or an empty string when it cannot be read.
 */
package com.to.base.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager cannot find this package.
            return 0;
        }
    }

    /**
     * The Wi-Fi MAC address, or "" where the system hides it.
     */
    public static String getMac(Context context) {
        try {
            // null when there is no interface named wlan0, which also gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan != null ? wlan.getHardwareAddress() : null;
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // Each byte as two lowercase hex digits joined by colons; %02x formats a byte
                // unsigned, so -1 gives ff.
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /**
     * The IMEI, or "" where the app may not read it.
     */
    public static String getImei(Context context) {
        try {
            // Reading it without the phone-state permission throws SecurityException, caught
            // below; a null answer also becomes "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
