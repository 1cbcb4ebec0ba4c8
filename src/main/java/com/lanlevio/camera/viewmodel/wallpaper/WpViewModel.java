package com.lanlevio.camera.viewmodel.wallpaper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.lib.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Loads pages of video wallpapers; each page that comes back is posted to getWallpapers().
 */
public class WpViewModel extends ViewModel {

    private final MutableLiveData<List<WPBean>> wallpapers = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<List<WPBean>> getWallpapers() {
        return wallpapers;
    }

    /**
     * Loads the wallpaper categories, then the first page of the first one into a new LiveData.
     */
    public LiveData<List<WPBean>> loadFirstCategory(int pageSize) {
        // A separate LiveData, so the first page is not posted to getWallpapers().
        MutableLiveData<List<WPBean>> firstPage = new MutableLiveData<>();
        load(AppApi.getWallpaperCategories()
                .flatMap(categories -> AppApi.getWallpapers(categories.get(0).categoryId, 1, pageSize)), firstPage);
        return firstPage;
    }

    /**
     * Loads a page of the category the cursor names; pages count from 1.
     */
    public void loadWallpapers(int cursor, int page, int pageSize) {
        load(AppApi.getWallpapers(cursor, page, pageSize), wallpapers);
    }

    private void load(Observable<List<WPBean>> request, MutableLiveData<List<WPBean>> target) {
        // setValue must run on the main thread, so the request has to emit there.
        disposables.add(request.subscribe(target::setValue,
                throwable -> LogUtils.e("WpViewModel", "wallpapers not loaded", throwable)));
    }

    @Override
    protected void onCleared() {
        // Drops pending requests so that no result is posted after the model is cleared.
        disposables.clear();
    }
}
