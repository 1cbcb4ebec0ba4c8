package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.to.base.network2.ApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;

/**
 * Starts the program as a phone would, Robolectric its host: the backend stand-in, then the
 * launcher from a MAIN/LAUNCHER intent, time running. It answers for the user where one must,
 * prints what it did and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private int screens;

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiClient.baseUrl = BackendServer.start(0).baseUrl();
    }

    @Test
    public void start() throws Exception {
        System.out.println(app.getClass().getName() + " started, backend stand-in at " + ApiClient.baseUrl);
        ActivityController<? extends Activity> launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity splash = launcher.get();
        run(20000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(splash, dialog, "agreement");
        System.out.println("The user taps Agree");
        button(dialog.getWindow().getDecorView(), "Agree").performClick();
        run(100, () -> false);

        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("Android asks for " + String.join(", ", asked.requestedPermissions) + ": the user allows");
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        run(20000, () -> button(splash.getWindow().getDecorView(), "Skip") != null);
        run(500, () -> false);
        save(splash, null, "splash-ad");

        run(20000, splash::isFinishing);
        launcher.pause();
        Activity home = open(shadowOf(splash).getNextStartedActivity()).get();
        launcher.stop().destroy();
        run(500, () -> false);
        save(home, null, "home");
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        System.out.println("Android starts " + intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Lets time run, real and the main looper's, for ms or until the condition holds. */
    private static void run(long ms, BooleanSupplier until) throws Exception {
        for (long t = 0; t < ms && !until.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Draws the page, and the dialog over it, into a PNG and prints the texts shown. */
    private void save(Activity activity, Dialog dialog, String name) throws Exception {
        View page = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        if (dialog != null) {
            page = dialog.getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - page.getWidth()) / 2f, (bitmap.getHeight() - page.getHeight()) / 2f);
            page.draw(canvas);
        }
        File file = new File("target/screens", ++screens + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screens + ", " + activity.getClass().getSimpleName() + ": "
                + texts(page).stream().map(TextView::getText).collect(Collectors.toList()) + " -> " + file);
    }

    private static List<TextView> texts(View view) {
        List<TextView> shown = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            shown.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }

    private static View button(View page, String text) {
        return texts(page).stream().filter(v -> v instanceof Button && text.contentEquals(v.getText())).findFirst().orElse(null);
    }
}
