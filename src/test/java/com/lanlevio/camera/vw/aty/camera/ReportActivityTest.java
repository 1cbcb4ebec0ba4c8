/*
 * Checks the report screens reached from the home entries. A 40 x 40 picture with two coloured
 * halves is handed back through a faked activity result, the home screen then starts
 * ReportActivity, and the test reads the colour of the result image. Native graphics mode gives
 * real bitmap pixels for getPixel. tearDown resets the RxJava scheduler hooks and Glide so that a
 * scheduler set by one test and Glide's caches don't reach the next.
 */
package com.lanlevio.camera.vw.aty.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevio.camera.manager.FaceModelLoader;
import com.lanlevio.camera.vw.aty.MainActivity;
import com.lanlevio.camera.vw.aty.PicResultActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void tearDown() {
        // One test swaps in a TestScheduler for computation work; without the reset, later tests
        // would get a scheduler whose actions never run unless triggered.
        RxJavaPlugins.reset();
        Glide.tearDown();
    }

    /** Picks a 40x40 picture, left half and right half in the given colours, on a home entry and opens its report. */
    private ReportActivity report(int entryId, int left, int right) throws Exception {
        return opened(entryId, left, right).setup().get();
    }

    private ActivityController<ReportActivity> opened(int entryId, int left, int right) throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1600; i++) {
            // Columns 0 to 19 take the left colour and 20 to 39 the right one.
            image.setRGB(i % 40, i / 40, i % 40 < 20 ? left : right);
        }
        File file = File.createTempFile("face", ".png");
        ImageIO.write(image, "png", file);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entryId).performClick();
        // The picker intent the entry started is answered with RESULT_OK and the file's URI, as if
        // the user had chosen the picture.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        Backend.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The controller is returned before setup so the rotation test can drive its lifecycle and
        // recreate it.
        return Robolectric.buildActivity(ReportActivity.class, next[0]);
    }

    /** Waits for the report's result picture and returns its colour at (x, 20). */
    private static int shownResult(ReportActivity activity, int x) {
        // The report's view exists once the detection has come back; its progress shows until the result.
        Backend.until(() -> activity.findViewById(R.id.progress_bar) != null
                && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        ImageView result = activity.findViewById(R.id.result_img_iv);
        // Masking with 0xFFFFFF drops the alpha byte so the expected values are plain RGB.
        return ((BitmapDrawable) result.getDrawable()).getBitmap().getPixel(x, 20) & 0xFFFFFF;
    }

    private static int createdFrom(ReportActivity activity, int id) {
        // The resource id a drawable was made from tells which gender icon is shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void genderSwapMirrorsTheFaceAndSwapsTheDetectedGender() throws Exception {
        ReportActivity activity = report(R.id.home_report_gender, 0xDC3C3C, 0xB43C64);
        // 0x643CB4 is the right half's 0xB43C64 with its red and blue bytes exchanged, so x = 0
        // shows the mirrored side.
        assertEquals(0x643CB4, shownResult(activity, 0));
        assertEquals(R.drawable.ic_female, createdFrom(activity, R.id.gender_original_iv));
        assertEquals(R.drawable.ic_male, createdFrom(activity, R.id.gender_transform_iv));

        activity.findViewById(R.id.save_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicResultActivity.class.getName(), next.getComponent().getClassName());
        // Saving opens the result page with the path of a file that exists.
        assertTrue(new File(next.getStringExtra("INTENT_KEY_PATH")).isFile());
    }

    @Test
    public void ageReportsListTheAgesOfThePicture() throws Exception {
        for (int entryId : new int[]{R.id.home_report_age, R.id.home_report_age_group}) {
            ReportActivity activity = report(entryId, 0x000000, 0xFFFFFF);
            shownResult(activity, 0);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Idling lets the RecyclerView lay out its rows before getChildAt reads them.
            shadowOf(Looper.getMainLooper()).idle();
            String first = ((TextView) list.getChildAt(0).findViewById(R.id.item_tv)).getText().toString();
            // The age entry expects "40 years" first in a list of 3; the age-group entry expects
            // "10s" first in a list of 4.
            assertEquals(entryId == R.id.home_report_age ? "40 years" : "10s", first);
            assertEquals(entryId == R.id.home_report_age ? 3 : 4, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void exoticBlendsWithThePickedFaceImage() throws Exception {
        FaceModelLoader.getInstance().load(); // as the app does at start, now against the stand-in
        // The report needs the face images in place, so the test waits until the loader has some.
        Backend.until(() -> !FaceModelLoader.getInstance().getFaceImages().isEmpty());
        ReportActivity activity = report(R.id.home_report_exotic, 0x000000, 0xFFFFFF);
        assertEquals(0x3F7F00, shownResult(activity, 0)); // half of Elf's #7FFF00
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping the second face starts a new blend: the progress shows again and the next result
        // uses Vampire's colour.
        list.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0x450000, shownResult(activity, 0)); // half of Vampire's #8B0000
    }

    @Test
    public void blurredPreviewDoesNotReplaceTheResult() throws Exception {
        // A TestScheduler runs nothing until triggerActions, so the blur is held until the result
        // drawable has been captured.
        TestScheduler blurs = new TestScheduler();
        int[] asked = {0};
        // asked counts requests for the computation scheduler, so the wait below proves the blur
        // was scheduled.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> {
            asked[0]++;
            return blurs;
        });
        ReportActivity activity = report(R.id.home_report_cartoon, 0x643296, 0xFFFFFF);
        assertEquals(0x5500AA, shownResult(activity, 0));
        Backend.until(() -> asked[0] > 0);
        Drawable result = ((ImageView) activity.findViewById(R.id.result_img_iv)).getDrawable();
        // Releasing the blur and draining the main looper lets its output be posted; the same
        // drawable afterwards shows it didn't replace the result.
        blurs.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(result, ((ImageView) activity.findViewById(R.id.result_img_iv)).getDrawable());
    }

    @Test
    public void rotatedReportShowsTheResultAgain() throws Exception {
        for (int entryId : new int[]{R.id.home_report_gender, R.id.home_report_cartoon}) {
            ActivityController<ReportActivity> controller = opened(entryId, 0x643296, 0xFFFFFF).setup();
            shownResult(controller.get(), 0);
            // the restored report loads its images while the new detection replaces it
            Glide.get(controller.get()).clearMemory();
            // After recreation the test expects 0x5500AA at x = 0 for the cartoon entry and white
            // for the gender entry.
            controller.recreate();
            assertEquals(entryId == R.id.home_report_cartoon ? 0x5500AA : 0xFFFFFF, shownResult(controller.get(), 0));
            // The pause and idle give work started by the recreated activity time to post and run
            // before the next entry starts.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pictureWithoutFaceShowsTheError() throws Exception {
        ReportActivity activity = report(R.id.home_report_cartoon, 0x808080, 0x808080);
        TextView error = activity.findViewById(R.id.error_tv);
        Backend.until(() -> error.getVisibility() == View.VISIBLE);
        // With a flat grey picture the error text shows and the layout with root_lay is never
        // added.
        assertEquals(null, activity.findViewById(R.id.root_lay));
    }
}
