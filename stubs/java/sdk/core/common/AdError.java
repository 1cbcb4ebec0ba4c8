package sdk.core.common;

/**
 * Stands in for the ad SDK's splash ad error.
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
