package com.fanjun.keeplive.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fanjun.keeplive.LiveWallpaperCallback;

/**
 * Stands in for the keep-alive library's live-wallpaper setter: opens Android's live-wallpaper
 * chooser on the given service from a headless fragment and reports the result to the callback.
 */
public class LiveWallPaperActivity {

    public static void start(FragmentActivity activity, LiveWallpaperCallback callback, Class<? extends WallpaperService> service) {
        ChooserFragment fragment = new ChooserFragment();
        fragment.callback = callback;
        fragment.service = new ComponentName(activity, service);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "live_wallpaper").commitNow();
    }

    public static class ChooserFragment extends Fragment {

        LiveWallpaperCallback callback;
        ComponentName service;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
