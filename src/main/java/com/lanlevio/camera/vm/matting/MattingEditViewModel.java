package com.lanlevio.camera.vm.matting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.bean.matting.MattingBean;
import com.lib.common.image.ImageLoader;
import com.to.base.network2.ApiCallback;
import com.to.base.network2.ApiClient;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The matting editor's state: the category and list position it opened on, the background picked
 * in a list, and the person cut out of the user's picture (or the error when that failed).
 */
public class MattingEditViewModel extends ViewModel {

    public int categoryId;
    public int listIndex;

    public final MutableLiveData<MattingBean> beanData = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> bitmapData = new MutableLiveData<>();
    public final MutableLiveData<String> errorData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Call this before use. categoryId and listIndex stay 0 until then.
     */
    public void init(int categoryId, int index) {
        this.categoryId = categoryId;
        this.listIndex = index;
    }

    /**
     * Uploads the picture, has the backend cut the person out of it and loads the cut-out into
     * bitmapData; a failure on the way goes to errorData.
     */
    public void loadImage(Activity activity, String path) {
        // There are two steps: the upload gives a URL, and only then is the person cut out from
        // that URL.
        ApiClient.upload(path, new ApiCallback<String>() {
            @Override
            public void onSuccess(int code, String url) {
                // The segment request is held in disposables and dropped on clear.
                disposables.add(AppApi.segmentBody(url).subscribe(result -> ImageLoader.getInstance()
                        .loadBitmap(activity, result.imgUrl, null, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmapData.setValue(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A cut-out that cannot be loaded reports a fixed message.
                                errorData.setValue("load cut-out failed");
                            }
                        }), e -> errorData.setValue(e.getMessage())));
            }

            @Override
            public void onFailure(int code, String content) {
                // An upload failure reports the response content as the error text.
                errorData.setValue(content);
            }
        });
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
