/*
 * Runs the application's start-up under Robolectric and checks what it sets up once the privacy
 * agreement is stored as accepted: the API client's app id and channel, the interstitial scene id,
 * one notification and the first-open date. It also checks that a return to the foreground logs a
 * splash trigger event and shows a dialog unless the cached ad switch is off. It checks that the
 * home screen's settings button starts the settings activity. Calling onCreate again on the same
 * application acts as a later start, so the fields give each test direct access to the application
 * and its "camera_cache" store.
 */
package com.lanlevio.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.lanlevio.camera.flavor.AdScene;
import com.lanlevio.camera.vw.aty.MainActivity;
import com.lanlevio.camera.vw.aty.settings.SettingsActivity2;
import com.lib.common.ad.AdConfig;
import com.lib.common.utils.SpUtils;
import com.to.base.network2.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import analytics.EventLog;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraAppTest {

    private final CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();
    private final SpUtils cache = SpUtils.getInstance("camera_cache");

    /** A start after the user agreed to the privacy statement on an earlier one. */
    private void startAgreed() {
        // The flag is written before onCreate so this start takes the agreed path; apply() is
        // enough because SharedPreferences updates its in-memory copy at once.
        app.getSharedPreferences("to_sdk", Context.MODE_PRIVATE).edit().putBoolean("agreement_accepted", true).apply();
        app.onCreate();
    }

    @Test
    public void startSetsUpModulesOnceSdkIsUp() {
        // Both values are cleared first, so the assertions below can only pass if this start set
        // them again.
        AdConfig.interstitialSceneId = null;
        ApiClient.appId = null;
        startAgreed();
        assertEquals("YOUR_APP_ID", ApiClient.appId);
        assertEquals("official", ApiClient.channel);
        assertEquals(AdScene.INTERSTITIAL_IMAGE_IN_APP.getAdSceneId(), AdConfig.interstitialSceneId);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        assertTrue(CameraApp.isFirstOpenToday());

        // a later start keeps the first date and a notification switched off
        cache.putString("SP_KEY_FIRST_OPEN_DATE", "2020-01-01");
        cache.putBoolean("sp_key_settings_notification_switch", false);
        // A second onCreate acts as a later start: the stored 2020-01-01 is not today, so
        // isFirstOpenToday turns false, the date is kept rather than overwritten, and with the
        // switch off no notification remains.
        app.onCreate();
        assertEquals("2020-01-01", cache.getString("SP_KEY_FIRST_OPEN_DATE"));
        assertFalse(CameraApp.isFirstOpenToday());
        assertEquals(0, notifications.size());
    }

    @Test
    public void backInForegroundShowsInterstitialUnlessAdsAreOff() {
        startAgreed();
        EventLog.sent().clear();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause, stop, restart and resume take the only open activity to the background and back,
        // the return the test expects to log the trigger with MainActivity's class name.
        home.pause().stop().restart().resume();
        assertTrue(EventLog.sent().contains("track:INTERNAL_SPLASH_AD_TRIGGER {activity=" + MainActivity.class.getName() + "}"));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ad.dismiss();
        // With the ad switch off the same return shows nothing new, so the latest dialog is still
        // the one dismissed above.
        cache.putBoolean("sp_key_settings_ad_switch", false);
        home.pause().stop().restart().resume();
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeOpensSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_settings).performClick();
        assertEquals(SettingsActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
