package com.lanlevio.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.lanlevio.camera.flavor.AdScene;
import com.lanlevio.camera.vw.aty.MainActivity;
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

import analytics.EventLog;

@RunWith(RobolectricTestRunner.class)
public class CameraAppTest {

    private final CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();
    private final SpUtils cache = SpUtils.getInstance("camera_cache");

    @Test
    public void startSetsUpModulesOnceSdkIsUp() {
        AdConfig.interstitialSceneId = null;
        ApiClient.appId = null;
        app.onCreate();
        assertEquals("YOUR_APP_ID", ApiClient.appId);
        assertEquals("official", ApiClient.channel);
        assertEquals(AdScene.INTERSTITIAL_IMAGE_IN_APP.getAdSceneId(), AdConfig.interstitialSceneId);
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertTrue(CameraApp.isFirstOpenToday());

        cache.putString("SP_KEY_FIRST_OPEN_DATE", "2020-01-01");
        app.onCreate();
        assertEquals("2020-01-01", cache.getString("SP_KEY_FIRST_OPEN_DATE"));
        assertFalse(CameraApp.isFirstOpenToday());
    }

    private static void leaveAndComeBack() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        home.restart().resume();
    }

    @Test
    public void backInForegroundShowsInterstitial() {
        leaveAndComeBack();
        assertTrue(EventLog.sent().contains("track:INTERNAL_SPLASH_AD_TRIGGER {activity=" + MainActivity.class.getName() + "}"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noInterstitialWithAdsOff() {
        cache.putBoolean("sp_key_settings_ad_switch", false);
        leaveAndComeBack();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
