/*
 * Shows a short toast with the application as context, so no activity is needed.
 */
package com.lib.common.utils;

import android.widget.Toast;

import com.lib.common.base.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
