package com.fanjun.keeplive;

/**
 * Stands in for the keep-alive library's live-wallpaper callback: onSuccess() when the wallpaper
 * was set, onFailure() when not.
 */
public interface LiveWallpaperCallback {

    void onSuccess();

    void onFailure();
}
