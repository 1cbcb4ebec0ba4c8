package com.cgfay.picker.model;

/**
 * Stand-in for the media picker library's picked item (no registry serves the library): the
 * picked file, copied into the app's cache.
 */
public class MediaData {

    private final String path;

    public MediaData(String path) {
        this.path = path;
    }

    /**
     * The picked file's path.
     */
    public String getPath() {
        return path;
    }
}
