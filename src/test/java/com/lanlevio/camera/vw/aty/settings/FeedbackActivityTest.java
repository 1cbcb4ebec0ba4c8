/*
 * Checks the feedback page's send button against the Backend rule's server. Sent text reaches the
 * server and closes the page with a thanks toast. Blank text is refused without closing, and a
 * failed request keeps the page open with a failure toast. Each test builds the activity from an
 * explicit intent and types into its text field directly.
 */
package com.lanlevio.camera.vw.aty.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.to.base.network2.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private FeedbackActivity start() {
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
    }

    @Test
    public void sentFeedbackReachesTheBackend() {
        FeedbackActivity activity = start();
        activity.mContentEt.setText("More filters please");

        activity.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous; waiting for the finish lets the request land before the server
        // is read.
        Backend.until(activity::isFinishing);

        assertEquals(List.of("More filters please"), backend.server.feedback());
        assertEquals(app.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity activity = start();
        // Spaces only, yet refused as empty, so the check ignores surrounding whitespace.
        activity.mContentEt.setText("   ");

        activity.findViewById(R.id.btn_send).performClick();
        // Idling the main looper is enough to see the refusal toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedSendKeepsThePageOpen() {
        // Points the client at a path the server does not serve, so the send fails; set before the
        // activity is built.
        ApiClient.baseUrl = backend.server.baseUrl() + "missing/";
        FeedbackActivity activity = start();
        activity.mContentEt.setText("More filters please");

        activity.findViewById(R.id.btn_send).performClick();
        // Waits for whichever toast comes, then checks it is the failure one.
        Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
