package android.app.wallpaper;

/**
 * Test classpath only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * methods, and without it WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
}
