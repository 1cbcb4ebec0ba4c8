/*
 * Drives the launch screen from the launcher intent through the agreement dialog, the SDK init it
 * triggers, the permission request, the splash ad and the move to MainActivity. assertInitDone
 * reads three effects to tell whether init has run. tap clicks a button on the latest dialog and
 * drains the main looper, and adCountdown advances the looper clock by three seconds. agreedBefore
 * plays an earlier launch that accepted and had its permissions granted, so later tests see the
 * repeat-launch path or the no-network shortcut.
 */
package com.lanlevio.camera.vw.aty;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.lib.common.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import analytics.EventLog;
import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final Backend backend = new Backend();

    private ActivityController<SplashActivity> launcher() {
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    private SplashActivity launch() {
        return launcher().get();
    }

    /** What the SDK's init sets up: the backend asked for the face images, the notification, the first-open date. */
    private void assertInitDone(boolean done) {
        // All three effects must agree, so a partial init fails the assertion either way.
        assertEquals(done, backend.server.calls().contains("face/getFaceImageConf"));
        assertEquals(done ? 1 : 0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(done, SpUtils.getInstance("camera_cache").getString("SP_KEY_FIRST_OPEN_DATE") != null);
    }

    private static AlertDialog tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Click handlers may post work to the main looper; idling runs it before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void adCountdown() {
        // Advancing the clock runs any delayed messages due within the three seconds; the
        // repeat-launch test needs two such steps before it goes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void assertWentHome(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void showsAd(SplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // Polls until the ad view has been attached to the splash container.
        Backend.until(() -> container.getChildCount() > 0);
    }

    @Test
    public void agreeThenPermissionsThenAdThenHome() {
        ActivityController<SplashActivity> launcher = launcher();
        SplashActivity splash = launcher.get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing has reached the backend before the user agrees.
        assertTrue(backend.server.calls().isEmpty());
        assertInitDone(false);
        AlertDialog agreement = tap(BUTTON_POSITIVE);
        // Init completes asynchronously, so the test waits for its backend call before checking
        // the other effects.
        Backend.until(() -> backend.server.calls().contains("face/getFaceImageConf"));
        assertInitDone(true);

        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, READ_PHONE_STATE}, asked.requestedPermissions);
        // Both permissions are answered with -1, PackageManager.PERMISSION_DENIED, and the splash
        // still goes on to show the ad.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        showsAd(splash);
        // back in the foreground during the splash ad: no interstitial over the SDK's page
        EventLog.sent().clear();
        launcher.pause().stop().restart().resume();
        assertTrue(EventLog.sent().contains("track:INTERNAL_SPLASH_AD_TRIGGER {activity=" + SplashActivity.class.getName() + "}"));
        // The agreement being still the latest dialog shows that no interstitial was opened over
        // the ad.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        adCountdown();
        assertWentHome(splash);
    }

    private AlertDialog agreedBefore() {
        launch();
        AlertDialog agreement = tap(BUTTON_POSITIVE);
        // Granting now means the next launch asks for no permissions.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, READ_PHONE_STATE);
        return agreement;
    }

    @Test
    public void laterLaunchSkipsAgreementAndShowsSecondAd() {
        AlertDialog agreement = agreedBefore();
        SplashActivity splash = launch();
        // The latest dialog is still the first launch's agreement, so this launch showed none.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        showsAd(splash);
        adCountdown();
        // After the first three seconds the splash is still open; only the second countdown sends
        // it home.
        assertFalse(splash.isFinishing());
        adCountdown();
        assertWentHome(splash);
    }

    @Test
    public void refusingTwiceCloses() {
        SplashActivity splash = launch();
        // The first refusal keeps the activity open; the second finishes it without starting any
        // activity, and after idling no init effect has appeared.
        tap(BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        tap(BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertInitDone(false);
    }

    @Test
    public void withoutNetworkGoesStraightHome() {
        agreedBefore();
        // With no active network info the launch skips the ad and goes home at once.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertWentHome(launch());
    }
}
