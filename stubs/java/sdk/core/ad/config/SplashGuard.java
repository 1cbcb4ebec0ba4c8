package sdk.core.ad.config;

/**
 * Stands in for the ad SDK's splash guard (which blocks the splash on a server's word): never
 * blocked here.
 */
public class SplashGuard {

    public static boolean isBlocked() {
        return false;
    }
}
