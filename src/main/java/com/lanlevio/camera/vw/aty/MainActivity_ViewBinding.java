/*
 * Wires the home screen's views to MainActivity's click methods and takes them off again. The
 * constructor finds each required view in source, keeps a reference to it and sets a debouncing
 * listener that calls the matching method on the target. The five report entries share one kind of
 * listener that passes the clicked view on, so onReport can tell them apart by id. unbind drops
 * the target first, then removes every listener and reference, and throws if it is called a second
 * time.
 */
package com.lanlevio.camera.vw.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import to.beauty.camera.R;

/**
 * Binds the home's entries to their click methods; unbind may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null is how a second unbind call is detected.
     */
    private MainActivity target;

    private View settingsView;
    private View[] reportViews;
    private View wallpapersView;
    private View mattingView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted text names the method for the error that is thrown when the view is missing
        // from the layout.
        settingsView = Utils.findRequiredView(source, R.id.home_settings, "method 'onSettings'");
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettings();
            }
        });
        // The five report entries all lead to onReport; keeping them in one array lets both
        // binding and unbinding go over them in a single loop.
        reportViews = new View[]{
                Utils.findRequiredView(source, R.id.home_report_age, "method 'onReport'"),
                Utils.findRequiredView(source, R.id.home_report_age_group, "method 'onReport'"),
                Utils.findRequiredView(source, R.id.home_report_exotic, "method 'onReport'"),
                Utils.findRequiredView(source, R.id.home_report_cartoon, "method 'onReport'"),
                Utils.findRequiredView(source, R.id.home_report_gender, "method 'onReport'")};
        for (View view : reportViews) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // p0 is the view that was clicked, so onReport receives which report entry was
                    // tapped.
                    target.onReport(p0);
                }
            });
        }
        wallpapersView = Utils.findRequiredView(source, R.id.home_wallpapers, "method 'onWallpapers'");
        wallpapersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWallpapers();
            }
        });
        mattingView = Utils.findRequiredView(source, R.id.home_matting, "method 'onMatting'");
        mattingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMatting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The check runs before anything is cleared, so a second call fails with an exception
        // rather than reaching the view fields, which would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        settingsView.setOnClickListener(null);
        settingsView = null;
        for (View view : reportViews) {
            view.setOnClickListener(null);
        }
        reportViews = null;
        wallpapersView.setOnClickListener(null);
        wallpapersView = null;
        mattingView.setOnClickListener(null);
        mattingView = null;
    }
}
