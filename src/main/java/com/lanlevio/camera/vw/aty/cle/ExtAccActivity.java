/*
 * Guide page for letting the app keep running in the background. initView reads the guide type
 * from the intent and picks the title and text for it; the open button takes the user to this
 * app's page in the system settings. start stores the guide type under GuideStateStore's intent
 * key.
 */
package com.lanlevio.camera.vw.aty.cle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.camera.guide.store.GuideStateStore;
import com.lib.common.base.BaseActivity;

import to.beauty.camera.R;

/**
 * Background-running guide: what to allow for the guide type, and a button to the app's details
 * page, where it is allowed.
 */
public class ExtAccActivity extends BaseActivity {

    @BindView(R.id.tv_acc_title)
    TextView mTvTitle;
    @BindView(R.id.tv_acc_content)
    TextView mTvContent;

    public static void start(Context context, int guideType) {
        Intent intent = new Intent(context, ExtAccActivity.class);
        intent.putExtra(GuideStateStore.INTENT_KEY_GUIDE_TYPE, guideType);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_acc_open)
    public void onOpenSettings() {
        // The package uri aims ACTION_APPLICATION_DETAILS_SETTINGS at this app's own details page.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        int guideType = GuideStateStore.getGuideType(getIntent());
        // The guide type indexes both arrays directly, so ext_acc_title and ext_acc_content each
        // need an entry at every guide type, in the same order.
        mTvTitle.setText(getResources().getStringArray(R.array.ext_acc_title)[guideType]);
        mTvContent.setText(getResources().getStringArray(R.array.ext_acc_content)[guideType]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ext_acc;
    }
}
