/*
 * Shows SDK toasts through the app's toast helper, by text or by a string resource resolved
 * through the application.
 */
package com.to.base.common;

import com.lib.common.base.BaseApplication;

public class ToastUtils {

    public static void showText(String text) {
        com.lib.common.utils.ToastUtils.show(text);
    }

    public static void showRes(int resId) {
        showText(BaseApplication.getInstance().getString(resId));
    }
}
