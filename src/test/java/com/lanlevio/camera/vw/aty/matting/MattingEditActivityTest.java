/*
 * Drives the matting editor end to end under Robolectric with native graphics. Each test goes from
 * the home screen's matting entry through the content picker into the editor. It then checks what
 * the edit area draws by rendering it to a bitmap and sampling pixels at fractions of its size.
 * Pictures are PNGs written to temp files, either a dark figure on khaki or flat grey, so a
 * cut-out shows as the figure's colour over the chosen background. The Backend rule serves the
 * app's requests and counts what it received, and the click checker's singleton is rewound before
 * every test.
 */
package com.lanlevio.camera.vw.aty.matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanlevio.camera.vw.aty.MainActivity;
import com.lanlevio.camera.vw.aty.PicResultActivity;
import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.utils.BitmapUtils;
import com.lib.common.utils.ClickChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MattingEditActivityTest {

    /**
     * Colour the first background, titled Sky, draws at the edit area's corner and wherever the
     * photo's own background was cut away; compared exactly, unlike the scaled figure.
     */
    private static final int SKY = 0xFF87CEEB;
    /**
     * Corner colour of the Studio list's Grey background.
     */
    private static final int GREY = 0xFF808080;

    @Rule
    public Backend backend = new Backend();

    /** The click checker's last click may be from another test, at a later time on its clock. */
    @Before
    public void forgetLastClick() throws Exception {
        // The field is private, so it is reached by reflection; a negative time keeps the first
        // click of this test from being taken as a quick repeat.
        Field last = ClickChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickChecker.getInstance(), -1000);
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down keeps one test's loads and caches
        // from reaching the next.
        Glide.tearDown();
    }

    /** A picture with a person (a figure off-centre on plain khaki) or without one (a flat colour). */
    private static File picture(boolean person) throws Exception {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 120 * 160; i++) {
            // Pixel i sits at x = i % 120, y = i / 120; the figure covers x 0 to 69 and y 31 to
            // 129, so the centre (60, 80) is figure and x = 78, 65% across, is background.
            boolean figure = i % 120 < 70 && i / 120 > 30 && i / 120 < 130;
            image.setRGB(i % 120, i / 120, !person ? 0x808080 : figure ? 0x5C4050 : 0xC3B091);
        }
        File file = File.createTempFile("photo", ".png");
        // Written as PNG so the file Uri handed back by the picker gives the app a decodable
        // image.
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the caller can assert straight
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the activity opened with the picture. */
    private static void pick(Activity activity, File picture) {
        // getNextStartedActivity consumes the intent, so each picker opening is answered once; the
        // assert fails if anything other than a content picker was started.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** From home: the matting entry, the picture picked, the editor opened and its picture in. */
    private MattingEditActivity openEditor(File picture) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.home_matting));
        // Peek rather than take, so pick below still finds the picker intent.
        Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        pick(home, picture);
        // Picking on home starts the editor; that intent, carrying the picked Uri, builds the
        // editor as Android would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        MattingEditActivity editor = Robolectric.buildActivity(MattingEditActivity.class, intent).setup().get();
        // The loading layer hides once the editor has its picture in, so callers start on a loaded
        // editor.
        Backend.until(() -> editor.findViewById(R.id.loading_lay).getVisibility() == View.GONE);
        return editor;
    }

    private static int pixel(Activity activity, float x, float y) {
        View edit = activity.findViewById(R.id.edit_lay);
        // Renders the whole edit layer and reads one pixel; x and y are fractions, e.g. 0.5 on a
        // view 1080 wide reads column 540.
        return BitmapUtils.viewToBitmap(edit).getPixel((int) (edit.getWidth() * x), (int) (edit.getHeight() * y));
    }

    private static String title(Activity activity) {
        return ((CommonHeaderView) activity.findViewById(R.id.header_view)).getTitle().toString();
    }

    private static AlertDialog dialog(FragmentActivity activity) {
        // Idles first so a dialog fragment added by the last action is committed before the
        // lookup; null when none is shown.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /** Whether two colours differ by little in each channel (the picture is scaled when drawn). */
    private static boolean near(int color, int expected) {
        // Each channel may be off by up to 5, since scaling blends the figure's colour: 0x5E4152
        // is near 0x5C4050, but 0x624050 is not, its red differing by 6.
        return Math.abs(Color.red(color) - Color.red(expected)) < 6 && Math.abs(Color.green(color) - Color.green(expected)) < 6
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 6;
    }

    @Test
    public void pickedPhotoShowsPersonOverFirstBackground() throws Exception {
        MattingEditActivity editor = openEditor(picture(true));
        // The editor opens on its first background.
        assertEquals("Sky", title(editor));
        // The corner may not show Sky yet when the loading layer hides, so this waits before
        // sampling.
        Backend.until(() -> pixel(editor, 0.02f, 0.02f) == SKY);
        // the figure's colour; none of the photo's khaki beside it
        assertTrue(near(pixel(editor, 0.5f, 0.5f), 0x5C4050));
        // At 65% across the photo was khaki; finding the background colour there shows the photo's
        // own background was cut away.
        assertEquals(SKY, pixel(editor, 0.65f, 0.5f));
    }

    @Test
    public void backgroundFromAnotherTabShowsAndIsCounted() throws Exception {
        MattingEditActivity editor = openEditor(picture(true));
        // The tab layout's first child is the strip holding one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        ViewPager pager = editor.findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
        // Only the selected tab shows its indicator; the one left turns INVISIBLE, keeping its
        // space.
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.v_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.v_indicator).getVisibility());
        // the Studio list: White, Grey, Black
        RecyclerView[] list = new RecyclerView[1];
        // The pager keeps neighbouring pages as children too, so the Studio list is told apart by
        // its three laid-out items.
        Backend.until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView rv = (RecyclerView) pager.getChildAt(i);
                list[0] = rv.getChildCount() == 3 ? rv : list[0];
            }
            return list[0] != null;
        });
        // Item 1 of White, Grey, Black.
        click(list[0].getChildAt(1));
        assertEquals("Grey", title(editor));
        // Choosing a background is also reported to the server: the wait holds until the corner is
        // grey and the server's counter under these keys reads one.
        Backend.until(() -> pixel(editor, 0.02f, 0.02f) == GREY && backend.server.counter("faceSegmentConf", 202, "userNum") == 1);
        assertTrue(near(pixel(editor, 0.5f, 0.5f), 0x5C4050));
    }

    @Test
    public void saveOpensResultWithSavedPicture() throws Exception {
        MattingEditActivity editor = openEditor(picture(true));
        // Saving writes the composed picture, finishes the editor and starts the result page with
        // the file's path.
        click(editor.findViewById(R.id.save_tv));
        Backend.until(editor::isFinishing);
        assertEquals("Saved to DCIM", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(editor).getNextStartedActivity();
        String path = result.getStringExtra("INTENT_KEY_PATH");
        BufferedImage saved = ImageIO.read(new File(path));
        // The saved file is the composition: the figure at its centre, and the Sky colour 65%
        // across where khaki was.
        assertTrue(near(saved.getRGB(saved.getWidth() / 2, saved.getHeight() / 2), 0x5C4050));
        assertTrue(near(saved.getRGB(saved.getWidth() * 65 / 100, saved.getHeight() / 2), SKY));
        PicResultActivity page = Robolectric.buildActivity(PicResultActivity.class, result).setup().get();
        // The result page names the background used.
        assertEquals("Sky", ((TextView) page.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void photoWithoutPersonAsksForAnother() throws Exception {
        MattingEditActivity editor = openEditor(picture(false));
        // A picture with no person brings up a dialog at once with no negative button, so the only
        // way on is another picture.
        AlertDialog dialog = dialog(editor);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The positive button opens the picker again, this time on the editor itself.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        pick(editor, picture(true));
        Backend.until(() -> near(pixel(editor, 0.5f, 0.5f), 0x5C4050));
    }

    @Test
    public void backAsksThenLeavesThroughAd() throws Exception {
        MattingEditActivity editor = openEditor(picture(true));
        // Back asks before leaving.
        editor.onBackPressed();
        AlertDialog dialog = dialog(editor);
        assertEquals("Leave the editor?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Negative dismisses the dialog and keeps the editor open.
        assertFalse(dialog.isShowing() || editor.isFinishing());
        // The header's back icon raises the same question; a second of looper time lets its work
        // run before the dialog is looked up.
        editor.findViewById(R.id.header_icon_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog(editor).getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming does not finish the editor yet: a platform AlertDialog for the ad comes
        // first, and only its positive button finishes the editor.
        android.app.AlertDialog ad = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && !editor.isFinishing());
        click(ad.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelClearsAndPicksAgainAndQuickSecondClickIsIgnored() throws Exception {
        MattingEditActivity editor = openEditor(picture(true));
        Backend.until(() -> pixel(editor, 0.02f, 0.02f) == SKY);
        click(editor.findViewById(R.id.cancel_tv));
        // Cancel removes the picture, so the centre shows the background, and it opens the picker.
        assertEquals(SKY, pixel(editor, 0.5f, 0.5f));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivity().getAction());
        click(editor.findViewById(R.id.add_pic_tv));
        // A click right after the previous one is dropped by the click checker, so nothing starts.
        assertNull(shadowOf(editor).getNextStartedActivity());
        // After a second of looper time the same click goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(editor.findViewById(R.id.add_pic_tv));
        pick(editor, picture(true));
        Backend.until(() -> near(pixel(editor, 0.5f, 0.5f), 0x5C4050));
    }
}
