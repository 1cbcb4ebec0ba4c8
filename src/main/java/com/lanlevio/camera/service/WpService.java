/*
 * Runs a live wallpaper that plays a stored video, looping and muted. setWallpaper stores the URL
 * in preferences; each engine reads it in play(), when its surface is created and when a
 * WallpaperEvent arrives on EventBus, so a new choice reaches running engines. Visibility pauses
 * and resumes the player, and a destroyed surface or engine releases it.
 */
package com.lanlevio.camera.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.lanlevio.camera.CameraApp;
import com.lib.common.event.WallpaperEvent;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * The app's live wallpaper: plays the chosen video, looping and muted, on the wallpaper surface.
 */
public class WpService extends WallpaperService {

    /**
     * Preference key written by setWallpaper and read by play(); both use the camera_cache store.
     */
    private static final String SP_KEY_WALLPAPER_VIDEO = "sp_key_wallpaper_video";

    /**
     * Stores the video the wallpaper plays.
     */
    public static void setWallpaper(String videoUrl) {
        SpUtils.getInstance("camera_cache").putString(SP_KEY_WALLPAPER_VIDEO, videoUrl);
    }

    /**
     * Whether the current live wallpaper is this service.
     */
    public static boolean isLiveWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Null info means a static wallpaper or none; otherwise the component must be this
        // service.
        return info != null && info.getComponent().equals(new ComponentName(context, WpService.class));
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * One engine per onCreateEngine call, each with its own player and EventBus registration.
     */
    public class VideoEngine extends Engine {

        private MediaPlayer mPlayer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            EventBus.getDefault().register(this);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // No player before the surface exists, after release, or when no video is stored.
            if (mPlayer == null) {
                return;
            }
            if (visible) {
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Released before the surface goes, so the player stops drawing to it first.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            release();
            super.onDestroy();
        }

        /**
         * A new wallpaper was chosen: play the stored video.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onWallpaperEvent(WallpaperEvent event) {
            play();
        }

        private void play() {
            // Drops any earlier player first, so a repeated call from an event does not leave two
            // playing.
            release();
            String videoUrl = SpUtils.getInstance("camera_cache").getString(SP_KEY_WALLPAPER_VIDEO);
            if (videoUrl == null) {
                return;
            }
            mPlayer = new MediaPlayer();
            mPlayer.setSurface(getSurfaceHolder().getSurface());
            mPlayer.setLooping(true);
            mPlayer.setVolume(0, 0);
            // prepareAsync returns at once; playback starts here when preparing ends.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            try {
                mPlayer.setDataSource(WpService.this, Uri.parse(CameraApp.getVideoCache().getProxyUrl(videoUrl)));
                mPlayer.prepareAsync();
            } catch (IOException e) {
                LogUtils.e("WpService", "video not played", e);
            }
        }

        private void release() {
            if (mPlayer != null) {
                mPlayer.release();
                // Cleared so the visibility guard and a second release see no player.
                mPlayer = null;
            }
        }
    }
}
