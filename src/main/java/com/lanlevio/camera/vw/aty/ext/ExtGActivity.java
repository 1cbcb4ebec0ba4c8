/*
 * Shows a guide page whose guide type is read from the launching intent through GuideStateStore.
 * Tapping the root opens ExtAccActivity with that type, reports the click, and closes with custom
 * animations. The close view only finishes. The type is read before super.onCreate and again in
 * onNewIntent, so it is set before base setup and stays current when the activity is reused. Back
 * presses are swallowed, so the page can be left only through these two views.
 */
package com.lanlevio.camera.vw.aty.ext;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.camera.guide.report.GuideReporter;
import com.lanlevio.camera.guide.store.GuideStateStore;
import com.lanlevio.camera.vw.aty.cle.ExtAccActivity;
import com.lib.common.base.BaseActivity;
import com.to.tosdk.SdkMarker;

import to.beauty.camera.R;

public class ExtGActivity extends BaseActivity implements SdkMarker {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    private int guideType;

    @OnClick(R.id.root)
    public void onAction() {
        ExtAccActivity.start(this, guideType);
        GuideReporter.reportClick(guideType);
        finish();
        // Runs right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_alpha_out);
    }

    @OnClick(R.id.v_close)
    public void onClose() {
        finish();
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        guideType = GuideStateStore.getGuideType(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new intent directly, because super.onNewIntent does not replace what getIntent
        // returns.
        guideType = GuideStateStore.getGuideType(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        GuideReporter.reportPageShow();
        GuideReporter.reportGuideShow(guideType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_external_guide;
    }
}
