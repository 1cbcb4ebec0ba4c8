package com.lanlevio.camera.blur;

import android.graphics.Bitmap;

import com.lib.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Blurs a picture off the main thread: scaled down to a tenth and back up with filtering.
 */
public class BlurHelper {

    public interface OnBlurListener {
        /**
         * The blurred picture, on the main thread.
         */
        void onResult(Bitmap bitmap);
    }

    public static void blur(Bitmap bitmap, OnBlurListener listener) {
        Observable.fromCallable(() -> {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Math.max keeps each side at least 1 pixel: 1920x1080 becomes 192x108, and 5x5
            // becomes 1x1.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 10), Math.max(1, height / 10), true);
            return Bitmap.createScaledBitmap(small, width, height, true);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, throwable -> LogUtils.e("BlurHelper", "blur failed", throwable));
    }
}
