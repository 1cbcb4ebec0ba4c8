package com.lanlevio.camera.vm.matting;

import android.util.SparseArray;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.bean.matting.MattingBean;
import com.lanlevio.camera.bean.matting.MattingTabItem;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * The matting tabs and each tab's backgrounds. Held by the activity, so its list fragments share
 * the loaded lists.
 */
public class MattingViewModel extends ViewModel {

    /**
     * Each category loads only page 1 with this many backgrounds; no later page is ever asked for
     * here.
     */
    private static final int PAGE_SIZE = 50;

    private final SparseArray<MutableLiveData<ArrayList<MattingBean>>> lists = new SparseArray<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The tabs and the first tab's backgrounds, to open the editor on its first background.
     */
    public Observable<Pair<ArrayList<MattingTabItem>, ArrayList<MattingBean>>> loadFirstTab() {
        // The tab list must not be empty: get(0) throws inside flatMap, and the subscriber gets
        // that as an error.
        return AppApi.getMattingTabs().flatMap(tabs -> AppApi.getMattingList(tabs.get(0).categoryId, 1, PAGE_SIZE)
                .map(list -> new Pair<>(tabs, list)));
    }

    /**
     * The backgrounds of a category, loaded on the first ask.
     */
    public LiveData<ArrayList<MattingBean>> getMattingList(int categoryId) {
        MutableLiveData<ArrayList<MattingBean>> data = lists.get(categoryId);
        if (data == null) {
            // The holder is stored before the request, so repeat asks share one request. On
            // failure it is removed, so the next ask starts a new one; callers already holding it
            // never get a value.
            data = new MutableLiveData<>();
            lists.put(categoryId, data);
            disposables.add(AppApi.getMattingList(categoryId, 1, PAGE_SIZE).subscribe(data::setValue, e -> lists.remove(categoryId)));
        }
        return data;
    }

    @Override
    protected void onCleared() {
        // Disposes pending list requests so their results don't reach a cleared model.
        disposables.clear();
    }
}
