/*
 * Runs a face report from the picked picture to the saved image. pickAndStart opens the picker,
 * uploads the chosen file and starts this activity with the returned image url and the function
 * type. initView titles the page and calls detectFace on that url; on success it hands the result
 * to the report view model and puts in the fragment for the type, and on failure it shows the
 * error text. save draws the shown fragment's root view into a bitmap, writes it as a JPEG and
 * opens PicResultActivity with the page title as the caption.
 */
package com.lanlevio.camera.vw.aty.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cgfay.picker.model.MediaData;
import com.cgfay.picker.MediaPicker;

import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.viewmodel.report.BaseReportViewModel;
import com.lanlevio.camera.vw.aty.PicResultActivity;
import com.lanlevio.camera.vw.fra.camera.AgeGroupReportFragment;
import com.lanlevio.camera.vw.fra.camera.AgeReportFragment;
import com.lanlevio.camera.vw.fra.camera.BaseReportFragment;
import com.lanlevio.camera.vw.fra.camera.ExoticReportFragment;
import com.lanlevio.camera.vw.fra.camera.GenderSwitchingReportFragment;
import com.lanlevio.camera.vw.fra.camera.SingleResultReportFragment;
import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.BitmapUtils;
import com.lib.common.utils.ToastUtils;
import com.to.base.network2.ApiCallback;
import com.to.base.network2.ApiClient;

import java.util.List;

import to.beauty.camera.R;

/**
 * Hosts a face report: detects the face in the picture, then shows the report screen of the
 * function type; save writes the report as a JPEG and opens the result page.
 */
public class ReportActivity extends BaseActivity {

    private static final String INTENT_KEY_IMG_URL = "INTENT_KEY_IMG_URL";
    private static final String INTENT_KEY_FUNC_TYPE = "INTENT_KEY_FUNC_TYPE";

    private CommonHeaderView mHeaderView;
    /**
     * Null until face detection succeeds, so a save tapped before the report appears ends in
     * report_save_fail.
     */
    private BaseReportFragment<?> fragment;

    public static void start(Activity activity, String imgUrl, int funcType) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(INTENT_KEY_IMG_URL, imgUrl);
        intent.putExtra(INTENT_KEY_FUNC_TYPE, funcType);
        activity.startActivity(intent);
    }

    /**
     * Lets the user pick a picture, sends it up and opens the report on it.
     */
    public static void pickAndStart(Activity activity, int funcType) {
        com.cgfay.picker.MediaPickerBuilder config = MediaPicker.from(activity);
        config.setOnMediaSelectListener(new com.cgfay.picker.listener.OnMediaSelectListener() {
            @Override
            public void onMediaSelect(@NonNull Context context, @NonNull List<MediaData> selected) {
                // Only the first picked item is used; the string handed to onSuccess is the image
                // url passed on to start.
                ApiClient.upload(selected.get(0).getPath(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(int code, String imgUrl) {
                        start(activity, imgUrl, funcType);
                    }

                    @Override
                    public void onFailure(int code, String content) {
                        ToastUtils.show(activity.getString(R.string.report_upload_fail));
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        config.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // When the extra is absent the type falls back to FUNC_CARTOON.
        int funcType = getIntent().getIntExtra(INTENT_KEY_FUNC_TYPE, BaseReportViewModel.FUNC_CARTOON);
        mHeaderView = findViewById(R.id.header_view);
        // The title array is indexed by the type minus FUNC_AGE, so FUNC_AGE takes the first title
        // and report_titles must list one title per function type, in the order of the type
        // constants.
        mHeaderView.setTitle(getResources().getStringArray(R.array.report_titles)[funcType - BaseReportViewModel.FUNC_AGE]);
        mHeaderView.setOnIconClickListener(v -> finish());
        findViewById(R.id.save_tv).setOnClickListener(v -> save());
        // setFaceDetectResult runs before the fragment is created and added, so the view model
        // already holds the detection result when the fragment starts.
        BaseReportViewModel viewModel = BaseReportViewModel.get(this, funcType);
        addDisposable(AppApi.detectFace(getIntent().getStringExtra(INTENT_KEY_IMG_URL)).subscribe(result -> {
            // The loading view is hidden on both outcomes, so it never stays up after the request
            // ends.
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            viewModel.setFaceDetectResult(result);
            fragment = createFragment(funcType);
            getSupportFragmentManager().beginTransaction().replace(R.id.report_container, fragment).commit();
        }, throwable -> {
            findViewById(R.id.loading_view).setVisibility(View.GONE);
            findViewById(R.id.error_tv).setVisibility(View.VISIBLE);
        }));
    }

    /**
     * Four types have their own fragment; every other type, FUNC_CARTOON included, goes to
     * SingleResultReportFragment, which is given the type.
     */
    private static BaseReportFragment<?> createFragment(int funcType) {
        switch (funcType) {
            case BaseReportViewModel.FUNC_AGE:
                return new AgeReportFragment();
            case BaseReportViewModel.FUNC_AGE_GROUP:
                return new AgeGroupReportFragment();
            case BaseReportViewModel.FUNC_EXOTIC:
                return new ExoticReportFragment();
            case BaseReportViewModel.FUNC_GENDER:
                return new GenderSwitchingReportFragment();
            default:
                return new SingleResultReportFragment(funcType);
        }
    }

    private void save() {
        // A null at any step (no fragment yet, no bitmap, no saved path) carries through to the
        // single failure toast below.
        Bitmap bitmap = fragment == null ? null : BitmapUtils.viewToBitmap(fragment.getRootView());
        // The name carries the current time in milliseconds, so a save at 1234 ms gives
        // report_1234.jpg and later saves do not collide.
        String path = bitmap == null ? null : BitmapUtils.saveBitmap(this, bitmap, "report_" + System.currentTimeMillis() + ".jpg");
        if (path == null) {
            ToastUtils.show(getString(R.string.report_save_fail));
            return;
        }
        ToastUtils.show(getString(R.string.report_saved));
        // The header title becomes the caption on the result page, and its share button reports
        // click_report_share.
        PicResultActivity.start(this, mHeaderView.getTitle().toString(), path, "click_report_share");
    }
}
