package com.lib.common.event;

/**
 * Tells the live wallpaper service that the chosen wallpaper changed.
 */
public class WallpaperEvent {

    /**
     * Passed through as given; receivers decide what each value means.
     */
    public final int type;

    public WallpaperEvent(int type) {
        this.type = type;
    }
}
