package com.lanlevio.camera.vw.aty;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private static AlertDialog tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void adCountdown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void assertWentHome(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void showsAd(SplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        Backend.until(() -> container.getChildCount() > 0);
    }

    @Test
    public void agreeThenPermissionsThenAdThenHome() {
        SplashActivity splash = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(BUTTON_POSITIVE);

        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, READ_PHONE_STATE}, asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        showsAd(splash);
        adCountdown();
        assertWentHome(splash);
    }

    private AlertDialog agreedBefore() {
        launch();
        AlertDialog agreement = tap(BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, READ_PHONE_STATE);
        return agreement;
    }

    @Test
    public void laterLaunchSkipsAgreementAndShowsSecondAd() {
        AlertDialog agreement = agreedBefore();
        SplashActivity splash = launch();
        assertSame(agreement, ShadowDialog.getLatestDialog());
        showsAd(splash);
        adCountdown();
        assertFalse(splash.isFinishing());
        adCountdown();
        assertWentHome(splash);
    }

    @Test
    public void refusingTwiceCloses() {
        SplashActivity splash = launch();
        tap(BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        tap(BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkGoesStraightHome() {
        agreedBefore();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertWentHome(launch());
    }
}
