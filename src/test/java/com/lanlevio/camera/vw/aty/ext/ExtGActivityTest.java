/*
 * Covers the external guide page for the wallpaper type. It checks how the page is reached after a
 * wallpaper is set from the preview through the live-wallpaper chooser, which events it logs, and
 * how its click leads through ExtAccActivity to the app's system details page. It also covers its
 * close and back behaviour. clearEvents empties the event log before each test so that logged
 * lists can be compared whole, and click drains the main looper after each click so the next click
 * is not debounced.
 */
package com.lanlevio.camera.vw.aty.ext;

import static com.lanlevio.camera.guide.store.GuideStateStore.INTENT_KEY_GUIDE_TYPE;
import static com.lanlevio.camera.guide.store.GuideStateStore.TYPE_WALLPAPER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.lanlevio.camera.service.WpService;
import com.lanlevio.camera.vw.aty.cle.ExtAccActivity;
import com.lanlevio.camera.vw.aty.wallpaper.WpPreviewActivity;
import com.lib.common.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import analytics.EventLog;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class ExtGActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent guide() {
        // Opens the guide directly with the wallpaper type, without going through the preview.
        return new Intent(app, ExtGActivity.class).putExtra(INTENT_KEY_GUIDE_TYPE, TYPE_WALLPAPER);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Clicks go through ButterKnife's debouncer, which lets the next click through once the main
    // looper has run.
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void clearEvents() {
        EventLog.sent().clear();
    }

    @Test
    public void wallpaperSetOpensGuideToAppDetails() throws Exception {
        // the preview's unlocked wallpaper, set as ours through the live-wallpaper chooser
        SpUtils.getInstance("camera_cache").putString("sp_key_wallpaper_unlock", "[1]");
        // Id 1 matches the stored unlock list "[1]", and the test expects the action click to
        // start the chooser for a result.
        WPBean wallpaper = new WPBean();
        wallpaper.id = 1;
        wallpaper.videoUrl = "http://localhost:1/wp_1.mp4";
        WpPreviewActivity preview = Robolectric.buildActivity(WpPreviewActivity.class, new Intent(app, WpPreviewActivity.class)
                .putParcelableArrayListExtra("INTENT_KEY_VIDEO_LIST", new ArrayList<>(List.of(wallpaper)))).setup().get();
        click(preview.findViewById(R.id.ll_action));
        Intent chooser = shadowOf(preview).getNextStartedActivityForResult().intent;
        // The shadow requires this permission before setWallpaperComponent; naming the app's
        // WpService as the current wallpaper before the chooser result is what the preview then
        // reads, and it opens the guide.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WpService.class));
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent guide = shadowOf(preview).getNextStartedActivity();
        assertEquals(ExtGActivity.class.getName(), guide.getComponent().getClassName());

        // Cleared again so only the guide's own events are compared with the exact string below.
        EventLog.sent().clear();
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide).setup().get();
        assertEquals("[stat:show_external_guide_page {}, stat:show_external_guide {guide_type=0}]", EventLog.sent().toString());

        click(activity.findViewById(R.id.root));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtAccActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(EventLog.sent().contains("stat:click_external_guide {guide_type=0}"));
        // The guide finishes itself after opening the next page.
        assertTrue(activity.isFinishing());

        ExtAccActivity acc = Robolectric.buildActivity(ExtAccActivity.class, next).setup().get();
        assertEquals("Keep your live wallpaper playing", text(acc, R.id.tv_acc_title));
        click(acc.findViewById(R.id.tv_acc_open));
        Intent details = shadowOf(acc).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    @Test
    public void closeViewCloses() {
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide()).setup().get();
        click(activity.findViewById(R.id.v_close));
        assertTrue(activity.isFinishing());
        // Closing finishes the guide without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDoesNothing() {
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide()).setup().get();
        // A back press leaves the guide open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
