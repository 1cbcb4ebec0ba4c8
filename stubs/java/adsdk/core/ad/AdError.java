package adsdk.core.ad;

/**
 * Stands in for the ad SDK's error: a code and a message.
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
