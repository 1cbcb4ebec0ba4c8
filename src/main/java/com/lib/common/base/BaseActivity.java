package com.lib.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base: sets the layout, binds the views, then sets up the content (data, then views).
 * Subscriptions added with addDisposable end with the activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the content view set first, so the views exist.
        unbinder = ButterKnife.bind(this);
        if (!shouldFitStatusBar()) {
            View decor = getWindow().getDecorView();
            // The status bar stays, but the content is laid out under it; STABLE keeps the insets
            // steady when bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Runs last, so the views are bound and the layout flags are set.
        setupContent(savedInstanceState);
    }

    protected abstract int getLayoutId();

    /**
     * Whether the content is laid out below the status bar; a screen that returns false is drawn
     * behind it and moves its header below it (StatusBarUtils.applyHeader).
     */
    protected boolean shouldFitStatusBar() {
        return true;
    }

    protected void setupContent(@Nullable Bundle savedInstanceState) {
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Ends the subscriptions before unbind, so none reaches a nulled view.
        disposables.clear();
        unbinder.unbind();
        super.onDestroy();
    }
}
