/*
 * A wallpaper category's id, passed when asking for its wallpapers, and title.
 */
package com.lanlevio.camera.bean.wallpaper;

public class WallpaperCategory {

    public int categoryId;
    public String title;
}
