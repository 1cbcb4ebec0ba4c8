/*
 * Sequences the launch as one test: a dialog to agree to, the permission request answered as
 * granted, the splash screen's ad, then the hand-off from splash to the next activity, with a
 * screenshot at each stop. Every wait goes through run, which advances real and looper time
 * together in 20 ms steps. Screens are numbered by a counter so files sort in the order taken.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
        // Static, so the server is up and ApiClient points at it before any activity makes
        // requests; port 0 takes any free port.
        ApiClient.baseUrl = BackendServer.start(0).baseUrl();
    }

    @Test
    public void start() throws Exception {
        System.out.println(app.getClass().getName() + " started, backend stand-in at " + ApiClient.baseUrl);
        // The package manager gives the launcher intent for this package; open builds whichever
        // activity it names.
        ActivityController<? extends Activity> launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity splash = launcher.get();
        // Waits up to 20 s for the first dialog, the agreement.
        run(20000, () -> ShadowDialog.getLatestDialog() != null);
        // Saved before tapping, so the screenshot shows the dialog.
        tap(save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "agreement"), "Agree");

        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        System.out.println("Android asks for " + String.join(", ", asked.requestedPermissions) + ": the user allows");
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The request is only recorded, so the result is delivered by hand; an int array of zeros
        // means PERMISSION_GRANTED for each one.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // A visible Skip text marks the splash ad as shown.
        run(20000, () -> texts(splash.getWindow().getDecorView()).stream().anyMatch(v -> "Skip".contentEquals(v.getText())));
        // Half a second more so the ad is drawn before the screenshot.
        run(500, () -> false);
        save(splash.getWindow().getDecorView(), "splash-ad");

        run(20000, splash::isFinishing);
        // Pause the splash, start the next activity, then stop and destroy the splash: the order
        // in which Android hands over.
        launcher.pause();
        Activity home = open(shadowOf(splash).getNextStartedActivity()).get();
        launcher.stop().destroy();
        run(500, () -> false);
        save(home.getWindow().getDecorView(), "home");
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        System.out.println("Android starts " + intent);
        // Resolves the component's class by name, so any activity the app starts can be opened.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Lets time run, real and the main looper's, for ms or until the condition holds. */
    private static void run(long ms, BooleanSupplier until) throws Exception {
        // Steps of 20 ms; run(500, () -> false) lets 25 steps, half a second, pass.
        for (long t = 0; t < ms && !until.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private View save(View window, String name) throws Exception {
        // Drawn into an ARGB bitmap at the window's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The counter prefixes file names, e.g. 1-agreement.png, then 2-splash-ad.png.
        File file = new File("target/screens", ++screens + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screens + ": " + texts(window).stream().map(TextView::getText).toList() + " -> " + file);
        return window;
    }

    private static List<TextView> texts(View view) {
        List<TextView> shown = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            shown.add((TextView) view);
        }
        // Depth first over visible TextViews, Buttons included since Button extends TextView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }

    private static void tap(View window, String text) throws Exception {
        System.out.println("The user taps " + text);
        // Takes the first visible Button with exactly that text; if there is none, get() throws
        // and the run fails.
        texts(window).stream().filter(v -> v instanceof Button && text.contentEquals(v.getText())).findFirst().get().performClick();
        // A tenth of a second for the click's work to run.
        run(100, () -> false);
    }
}
