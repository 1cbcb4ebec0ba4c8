package com.lanlevio.camera.vw.aty.ext;

import static com.lanlevio.camera.guide.store.GuideStateStore.INTENT_KEY_GUIDE_TYPE;
import static com.lanlevio.camera.guide.store.GuideStateStore.TYPE_NOTIFICATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.camera.vw.aty.cle.ExtAccActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import analytics.EventLog;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class ExtGActivityTest {

    private static Intent guide(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ExtGActivity.class).putExtra(INTENT_KEY_GUIDE_TYPE, type);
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
    public void tapOpensAccessibilityGuideForType() {
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide(TYPE_NOTIFICATION)).setup().get();
        assertEquals("[stat:show_external_guide_page {}, stat:show_external_guide {guide_type=1}]", EventLog.sent().toString());

        click(activity.findViewById(R.id.root));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtAccActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(EventLog.sent().contains("stat:click_external_guide {guide_type=1}"));
        assertTrue(activity.isFinishing());

        ExtAccActivity acc = Robolectric.buildActivity(ExtAccActivity.class, next).setup().get();
        assertEquals("Keep the camera shortcut", text(acc, R.id.tv_acc_title));
        assertTrue(text(acc, R.id.tv_acc_content).contains("notification bar"));
        click(acc.findViewById(R.id.tv_acc_open));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(acc).getNextStartedActivity().getAction());
    }

    @Test
    public void closeViewCloses() {
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide(TYPE_NOTIFICATION)).setup().get();
        click(activity.findViewById(R.id.v_close));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDoesNothing() {
        ExtGActivity activity = Robolectric.buildActivity(ExtGActivity.class, guide(TYPE_NOTIFICATION)).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newIntentTypeIsOpened() {
        // No type in the first intent: the wallpaper guide.
        ActivityController<ExtGActivity> controller = Robolectric.buildActivity(ExtGActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtGActivity.class)).setup();
        ExtGActivity activity = controller.get();

        controller.newIntent(guide(TYPE_NOTIFICATION));
        click(activity.findViewById(R.id.root));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TYPE_NOTIFICATION, next.getIntExtra(INTENT_KEY_GUIDE_TYPE, -1));
    }
}
