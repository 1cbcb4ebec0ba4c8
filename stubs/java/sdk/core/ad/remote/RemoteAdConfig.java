package sdk.core.ad.remote;

/**
 * Stands in for the ad SDK's remote settings: the splash ad timeout, in ms.
 */
public class RemoteAdConfig {

    public static int getSplashTimeout() {
        return 5000;
    }
}
