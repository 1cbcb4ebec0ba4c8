/*
 * Tests the settings screen and the three screens its More rows open. The two switch rows are
 * checked through the resource id of each row's switch icon and through the camera_cache
 * preferences. Each flip is checked again on a freshly built activity to show the state is read
 * back from storage. The privacy screen is given permission definitions by hand, then checked for
 * which requested permissions it lists, the settings intent its row sends, and the state it shows
 * after a pause and resume.
 */
package com.lanlevio.camera.vw.aty.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivity2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the settings screen reads and writes, so tests can preset and inspect switch
     * states.
     */
    private final SpUtils cache = SpUtils.getInstance("camera_cache");

    private SettingsActivity2 start() {
        return Robolectric.buildActivity(SettingsActivity2.class, new Intent(app, SettingsActivity2.class)).setup().get();
    }

    private static int switchIcon(SettingsActivity2 activity, int row) {
        ImageView icon = activity.mRvPush.getChildAt(row).findViewById(R.id.iv_switch);
        // The shadow records which drawable resource the icon was set from, e.g.
        // R.drawable.ic_setting_switch_on.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void adSwitchIsOnByDefaultAndKeepsItsStateWhenFlipped() {
        SettingsActivity2 activity = start();
        assertEquals(R.drawable.ic_setting_switch_on, switchIcon(activity, 0));

        // Row 0 is the ad switch.
        activity.mRvPush.getChildAt(0).performClick();

        assertEquals(R.drawable.ic_setting_switch_off, switchIcon(activity, 0));
        // Read with default true, so false can only come from a stored false.
        assertFalse(cache.getBoolean("sp_key_settings_ad_switch", true));
        // A new activity reads the stored value and shows the switch off as well.
        assertEquals(R.drawable.ic_setting_switch_off, switchIcon(start(), 0));
    }

    @Test
    public void notificationSwitchPostsAndRemovesTheNotification() {
        // Preset off, so the first click turns it on.
        cache.putBoolean("sp_key_settings_notification_switch", false);
        SettingsActivity2 activity = start();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(R.drawable.ic_setting_switch_off, switchIcon(activity, 1));

        activity.mRvPush.getChildAt(1).performClick();
        // Turning on posts one notification; turning it off below removes it.
        assertEquals(1, notifications.size());
        assertTrue(cache.getBoolean("sp_key_settings_notification_switch", false));
        assertEquals(R.drawable.ic_setting_switch_on, switchIcon(activity, 1));

        activity.mRvPush.getChildAt(1).performClick();
        assertEquals(0, notifications.size());
        assertEquals(R.drawable.ic_setting_switch_off, switchIcon(start(), 1));
    }

    @Test
    public void eachMoreRowOpensItsScreen() {
        SettingsActivity2 activity = start();
        // Two switch rows, and three More rows for privacy, feedback and about in that order.
        assertEquals(2, activity.mRvPush.getChildCount());
        assertEquals(3, activity.mRvMore.getChildCount());
        Class<?>[] screens = {PrivacyMangerActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            activity.mRvMore.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each click starts that row's screen, compared by class name.
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void privacyListsRuntimePermissionsAndOpensTheAppSettings() {
        // Robolectric's system defines no permissions: define them as Android does
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // CAMERA is marked dangerous and INTERNET normal, so the list must pick runtime
        // permissions by protection level.
        for (String name : new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = name.equals(Manifest.permission.CAMERA) ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_NORMAL;
            pm.addPermissionInfo(info);
        }
        // The app requests both, INTERNET first, yet only CAMERA is listed below.
        pm.getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA};
        ActivityController<PrivacyMangerActivity> controller = Robolectric.buildActivity(
                PrivacyMangerActivity.class, new Intent(app, PrivacyMangerActivity.class)).setup();
        RecyclerView list = controller.get().mRecyclerView;
        assertEquals(1, list.getChildCount());
        // The row shows the permission's name without its android.permission prefix.
        assertEquals("CAMERA", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.permission_denied), ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        // Tapping the row opens the app's details page in system settings, addressed by a package:
        // Uri.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pause then resume, so the screen reads the permission states again on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.permission_granted), ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }
}
