package sdk.core.manager;

/**
 * Stands in for the ad SDK's splash state: keeps when the splash state last changed.
 */
public class SplashStateManager {

    private static final SplashStateManager INSTANCE = new SplashStateManager();

    private long updatedAt;

    public static SplashStateManager getInstance() {
        return INSTANCE;
    }

    public void update() {
        updatedAt = System.currentTimeMillis();
    }
}
