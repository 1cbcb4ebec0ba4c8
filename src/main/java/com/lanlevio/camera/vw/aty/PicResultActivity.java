/*
 * Shows a saved picture under a caption and lets the user share it. start packs the caption, the
 * file path and a stat key into the intent; initView reads them back, loads the path into
 * result_iv and wires the share button. Share reports the stat event, turns the path into a
 * content uri through the app's FileProvider and opens a chooser for a JPEG send.
 */
package com.lanlevio.camera.vw.aty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.image.ImageLoader;

import java.io.File;

import stat.event.core.StatEvent;
import to.beauty.camera.R;

/**
 * Shows a saved picture with its text; share sends the picture on and reports the caller's stat key.
 */
public class PicResultActivity extends BaseActivity {

    private static final String INTENT_KEY_CONTENT = "INTENT_KEY_CONTENT";
    private static final String INTENT_KEY_PATH = "INTENT_KEY_PATH";
    private static final String INTENT_KEY_STAT = "INTENT_KEY_STAT";

    public static void start(Activity activity, String content, String path, String statKey) {
        Intent intent = new Intent(activity, PicResultActivity.class);
        intent.putExtra(INTENT_KEY_CONTENT, content);
        intent.putExtra(INTENT_KEY_PATH, path);
        intent.putExtra(INTENT_KEY_STAT, statKey);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_result;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Read once and captured by the share listener, so the file that is shared is the same
        // file that is shown.
        String path = getIntent().getStringExtra(INTENT_KEY_PATH);
        ((CommonHeaderView) findViewById(R.id.header_view)).setOnIconClickListener(v -> finish());
        ((TextView) findViewById(R.id.content_tv)).setText(getIntent().getStringExtra(INTENT_KEY_CONTENT));
        ImageLoader.getInstance().loadImage(this, path, null, (ImageView) findViewById(R.id.result_iv));
        findViewById(R.id.share_tv).setOnClickListener(v -> {
            // The key is whatever the caller passed to start; ReportActivity passes
            // click_report_share.
            StatEvent.create(getIntent().getStringExtra(INTENT_KEY_STAT)).report();
            // The authority is the package name plus ".fileprovider", so it must match the
            // provider declared for this app, and getUriForFile throws IllegalArgumentException if
            // the file lies outside the paths that provider exposes.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
    }
}
