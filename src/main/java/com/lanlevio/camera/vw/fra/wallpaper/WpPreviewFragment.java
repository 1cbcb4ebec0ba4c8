/*
 * Plays one wallpaper video for the preview pager. newInstance puts the url and the page position
 * into the arguments. initView routes the url through the app's video cache and turns on looping
 * once the player is prepared. onResume and onPause then start and pause playback.
 */
package com.lanlevio.camera.vw.fra.wallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.lanlevio.camera.CameraApp;
import com.lib.common.base.BaseFragment;

import to.beauty.camera.R;

/**
 * One wallpaper page of the preview: its video, looping, played while the page is resumed.
 */
public class WpPreviewFragment extends BaseFragment {

    private VideoView mVideoView;

    public static WpPreviewFragment newInstance(String videoUrl, int position) {
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        args.putInt("position", position);
        WpPreviewFragment fragment = new WpPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wp_preview;
    }

    @Override
    protected void initView(View rootView) {
        mVideoView = rootView.findViewById(R.id.video_view);
        // Looping is set on the MediaPlayer once it is prepared, because VideoView exposes the
        // player only in this callback.
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // The cache hands back a local copy once it has one.
        mVideoView.setVideoPath(CameraApp.getVideoCache().getProxyUrl(requireArguments().getString("videoUrl")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs in onCreateView, before onResume, so mVideoView is already set here.
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the playback position, so the video continues from there when the page is
        // resumed again.
        mVideoView.pause();
    }
}
