package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.to.base.network2.ApiClient;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in for a test on a free port and points the app's base-URL setting at
 * it; until() runs the main looper until the app has what it waited for.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system choose a free port.
        server = BackendServer.start(0);
        ApiClient.baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so that a later test cannot reach this stopped server.
        ApiClient.baseUrl = null;
    }

    /**
     * Fails the test with an AssertionError if condition is still false after 15 seconds (15000
     * ms).
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the queued main-looper work first, so the condition sees what callbacks posted
            // there have done.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
