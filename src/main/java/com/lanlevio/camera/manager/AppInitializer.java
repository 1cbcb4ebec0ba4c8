package com.lanlevio.camera.manager;

import android.app.Application;

import com.lanlevio.camera.service.NotificationHelper;
import com.lib.common.utils.SpUtils;

/**
 * Re-applies at start what the user chose in the settings: the standing notification.
 */
public class AppInitializer {

    public AppInitializer(Application application) {
    }

    public void init() {
        // The switch defaults to on, so a fresh install shows the notification until the user
        // turns it off.
        if (SpUtils.getInstance("camera_cache").getBoolean("sp_key_settings_notification_switch", true)) {
            NotificationHelper.enable();
        } else {
            NotificationHelper.disable();
        }
    }
}
