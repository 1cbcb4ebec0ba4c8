package com.lanlevio.camera.api;

/**
 * A request error that keeps the server's response code (0 for a local failure).
 */
public class RxErrorThrowable extends Throwable {

    private final int code;

    /**
     * The message becomes the Throwable's own message, and the code is kept apart from it.
     */
    public RxErrorThrowable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
