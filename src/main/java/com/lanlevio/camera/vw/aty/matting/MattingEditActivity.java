/*
 * Lets the user place a picked photo as a movable sticker over a background image and save the
 * composed layout as an image file. launch packs the tabs, starting category, bean list, list
 * index and photo path into intent extras. initData reads them and passes the category id and
 * index to MattingEditViewModel. initView subscribes to the view model's bean, bitmap and error
 * LiveData before binding the starting bean and loading the photo. A tab strip and ViewPager show
 * one MattingEditListFragment per category. Saving renders mEditLay through an Rx chain and opens
 * PicResultActivity. Back and the header icon both go through an exit dialog that leaves via
 * backWithAd.
 */
package com.lanlevio.camera.vw.aty.matting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.camera.bean.matting.MattingBean;
import com.lanlevio.camera.bean.matting.MattingTabItem;
import com.lanlevio.camera.vm.matting.MattingEditViewModel;
import com.lanlevio.camera.vw.aty.PicResultActivity;
import com.lanlevio.camera.vw.aty.aadd.BaseBackAdActivity;
import com.lanlevio.camera.vw.dialog.AlertDialogFragment;
import com.lanlevio.camera.vw.fra.matting.MattingEditListFragment;
import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lanlevio.camera.vw.widget.ScrollTabLayout;
import com.lanlevio.camera.vw.widget.sticker.DrawableSticker;
import com.lanlevio.camera.vw.widget.sticker.StickerView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cgfay.picker.model.MediaData;
import com.cgfay.picker.MediaPicker;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseApplication;
import com.lib.common.image.ImageLoader;
import com.lib.common.rx.SchedulerTransformer;
import com.lib.common.utils.BitmapUtils;
import com.lib.common.utils.ClickChecker;
import com.lib.common.utils.DensityUtils;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.HeaderUtils;
import com.to.base.common.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import stat.event.core.StatEvent;

import to.beauty.camera.R;

/**
 * 抠图编辑页面
 */
public class MattingEditActivity extends BaseBackAdActivity {

    /**
     * Extra keys shared by launch and initData; a key written in one must be read with the same
     * name in the other.
     */
    private static final String INTENT_KEY_CATEGORY_ID = "INTENT_KEY_CATEGORY_ID";
    private static final String INTENT_KEY_TAB_LIST = "INTENT_KEY_TAB_LIST";
    private static final String INTENT_KEY_LIST = "INTENT_KEY_LIST";
    private static final String INTENT_KEY_LIST_INDEX = "INTENT_KEY_LIST_INDEX";
    private static final String INTENT_KEY_IMG_PATH = "INTENT_KEY_IMG_PATH";

    @BindView(R.id.header_view)
    CommonHeaderView mHeaderView;
    @BindView(R.id.loading_lay)
    ViewGroup mLoadingLay;
    @BindView(R.id.tab_layout)
    ScrollTabLayout<MattingTabItem> mScrollTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.edit_lay)
    ViewGroup mEditLay;
    @BindView(R.id.bg_iv)
    ImageView mBgIv;
    @BindView(R.id.sticker_view)
    StickerView mStickerView;

    private MattingEditViewModel editViewModel;
    private ArrayList<MattingTabItem> tabItems;
    private TabPagerAdapter pagerAdapter;

    private List<MattingBean> mattingList;

    private MattingBean mattingBean;

    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matting_edit;
    }

    /**
     * categoryId picks the initially selected tab, index picks which bean in list is shown first,
     * and imagePath is the photo loaded as the first sticker. The lists must be ArrayLists of
     * Parcelable items to go through putParcelableArrayListExtra.
     */
    public static void launch(Activity context, ArrayList<MattingTabItem> tabItems, int categoryId, ArrayList<MattingBean> list, int index, String imagePath) {
        Intent intent = new Intent(context, MattingEditActivity.class);
        intent.putExtra(INTENT_KEY_CATEGORY_ID, categoryId);
        intent.putParcelableArrayListExtra(INTENT_KEY_TAB_LIST, tabItems);
        intent.putParcelableArrayListExtra(INTENT_KEY_LIST, list);
        intent.putExtra(INTENT_KEY_LIST_INDEX, index);
        intent.putExtra(INTENT_KEY_IMG_PATH, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        editViewModel = new ViewModelProvider(this).get(MattingEditViewModel.class);

        // Missing int extras default to 0; a missing tab list leaves tabItems null, which initTabs
        // tolerates by skipping tab setup.
        tabItems = getIntent().getParcelableArrayListExtra(INTENT_KEY_TAB_LIST);
        int categoryId = getIntent().getIntExtra(INTENT_KEY_CATEGORY_ID, 0);
        mattingList = getIntent().getParcelableArrayListExtra(INTENT_KEY_LIST);
        int index = getIntent().getIntExtra(INTENT_KEY_LIST_INDEX, 0);
        imagePath = getIntent().getStringExtra(INTENT_KEY_IMG_PATH);
        editViewModel.init(categoryId, index);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        StatusBarUtil.setDarkMode(this);
        HeaderUtils.fitStatusBar(this, mHeaderView);

        //绑定tab的数据，图片绑定
        editViewModel.beanData.observe(this, new Observer<MattingBean>() {
            @Override
            public void onChanged(MattingBean mattingBean) {
                bindBean(mattingBean);
            }
        });

        //编辑界面需要显示自定添加的图片
        editViewModel.bitmapData.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                mStickerView.addSticker(new DrawableSticker(drawable));
                mLoadingLay.setVisibility(View.GONE);
            }
        });

        //添加失败，弹出错误提示
        editViewModel.errorData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showErrorDialog();
                mLoadingLay.setVisibility(View.GONE);
            }
        });

        initHeader();

        // The starting bean is bound directly from the intent list, so launch must pass a non-null
        // list with index in range. Loading the photo is started after that.
        bindBean(mattingList.get(editViewModel.listIndex));
        loadImage(imagePath);
    }

    /**
     * Stores the bean for getPictureName. An empty name keeps the previous title, and an empty URL
     * keeps the previous background.
     */
    private void bindBean(MattingBean bean) {
        mattingBean = bean;

        //前景文案绑定
        if (!TextUtils.isEmpty(bean.name)) {
            mHeaderView.setTitle(bean.name);
        }
        //背景图绑定
        if (!TextUtils.isEmpty(bean.backgroundUrl)) {
            ImageLoader.getInstance().loadBitmap(this, bean.backgroundUrl, null, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // mBgIv is nulled on unbind, so a background load that finishes after the
                    // views are cleared is dropped.
                    if (resource != null && mBgIv != null) {
                        mBgIv.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    private void initHeader() {
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                showExitDialog();
            }
        });

        initTabs();
    }

    private void loadImage(String imagePath) {
        mLoadingLay.setVisibility(View.VISIBLE);
        editViewModel.loadImage(this, imagePath);
    }

    /**
     * Finds the tab whose categoryId matches the view model's, falling back to the first tab. For
     * example, tabs with ids [3, 7, 9] and categoryId 7 give index 1, and categoryId 5 gives 0.
     */
    private void initTabs() {
        if (tabItems == null) {
            return;
        }

        //获取 tab index
        int categoryId = editViewModel.categoryId;
        int categoryIndex = 0;
        int size = tabItems.size();
        for (int i = 0; i < size; i++) {
            if (tabItems.get(i).categoryId == categoryId) {
                categoryIndex = i;
                break;
            }
        }

        // A 12dp gap converted to pixels, for example 36px at density 3.0.
        int gap = DensityUtils.dp2px(12.0F);
        mScrollTabLayout.setup(mVpContent, tabItems, gap, categoryIndex,
                new ScrollTabLayout.TabViewFactory<MattingTabItem>() {
                    @Override
                    public View createTabView(MattingTabItem item) {
                        View view = View.inflate(MattingEditActivity.this,
                                R.layout.item_matting_category_tab, null);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        tvTitle.setText(item.title);
                        return view;
                    }

                    @Override
                    public void onTabSelected(int i) {
                    }

                    @Override
                    public View getIndicatorView(View tabView) {
                        return tabView.findViewById(R.id.v_indicator);
                    }
                });

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        mVpContent.setAdapter(pagerAdapter);
        // false jumps to the starting tab without a page-scroll animation.
        mVpContent.setCurrentItem(categoryIndex, false);
    }

    @OnClick({R.id.cancel_tv, R.id.add_pic_tv, R.id.save_tv})
    public void onClick(View view) {
        // One shared click gate covers all three buttons, so a quick second tap on any of them is
        // ignored.
        if (!ClickChecker.getInstance().isValidClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.add_pic_tv) {
            pickPicture();
        } else if (id == R.id.cancel_tv) {
            resetEdit();
        } else if (id == R.id.save_tv) {
            saveImage();
        }
    }

    private void pickPicture() {
        com.cgfay.picker.MediaPickerBuilder config = MediaPicker.from(this);
        config.multiSelect(true);
        config.setOnMediaSelectListener(new com.cgfay.picker.listener.OnMediaSelectListener() {
            @Override
            public void onMediaSelect(@NonNull Context context, @NonNull List<MediaData> selected) {
                // Only the first selected item is loaded, even though the picker allows several.
                if (selected.size() <= 0) {
                    return;
                }

                String path = selected.get(0).getPath();
                loadImage(path);
            }

            @Override
            public void onCancel() {

            }
        });
        config.show();

        // Reported when the picker opens, whether or not a photo is then chosen.
        StatEvent event = StatEvent.create("click_picture_editing_add_picture");
        event.put("picture_name", getPictureName());
        event.report();
    }

    /**
     * 保存图像并跳转到结果页面
     */
    private void saveImage() {
        // Locked before the capture and unlocked only in the error path, since a successful save
        // finishes the activity.
        mStickerView.setLocked(true);

        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap bitmap = BitmapUtils.viewToBitmap(mEditLay);
                if (bitmap != null) {
                    // The timestamp gives each save a new name of the form report_<millis>.jpg.
                    String name = "report_" + System.currentTimeMillis() + ".jpg";
                    String path = BitmapUtils.saveBitmap(
                            BaseApplication.getInstance(), bitmap, name);
                    // Both a failed render and a missing file end in the same error, so the
                    // subscriber shows one failure toast for either.
                    if (FileUtils.exists(path)) {
                        emitter.onNext(path);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("save bitmap error"));
                    }
                } else {
                    emitter.onError(new Exception("save bitmap error"));
                }
            }
        }).compose(new SchedulerTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                ToastUtils.showText(BaseApplication.getInstance()
                        .getString(R.string.report_save_dcim));
                // The current header title is passed as the result page's content text.
                String content = mHeaderView.getTitle().toString();
                PicResultActivity.start(
                        MattingEditActivity.this, content, path, "click_share");
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the sticker view is unlocked again, so editing can go on.
                mStickerView.setLocked(false);
                ToastUtils.showRes(R.string.report_save_fail);
            }
        }));

        // Reported at tap time, before the asynchronous save has succeeded or failed.
        StatEvent event = StatEvent.create("click_picture_editing_perserve");
        event.put("picture_name", getPictureName());
        event.report();
    }

    private void showErrorDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitle(getString(R.string.matting_photo_error_title));
        builder.setContent(getString(R.string.matting_photo_error_tips));
        // Not cancelable, so the dialog closes only through its buttons; confirming reopens the
        // picker.
        builder.setCancelable(false);
        AlertDialogFragment.show(getSupportFragmentManager(), builder,
                new AlertDialogFragment.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        if (!ClickChecker.getInstance().isValidClick()) {
                            return;
                        }

                        pickPicture();
                    }
                });
    }

    /**
     * 获取当前贴图名称
     */
    private String getPictureName() {
        // Returns an empty string until a bean has been bound.
        return mattingBean != null ? mattingBean.name : "";
    }

    /**
     * Clears every placed sticker, then asks for a new photo to start over.
     */
    private void resetEdit() {
        mStickerView.removeAllStickers();
        pickPicture();
    }

    private void showExitDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitle(getString(R.string.matting_edit_cancel_title));
        builder.setContent(getString(R.string.matting_edit_cancel_tips));
        builder.setConfirmText(getString(R.string.matting_edit_exit));
        AlertDialogFragment.show(getSupportFragmentManager(), builder,
                new AlertDialogFragment.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        if (!ClickChecker.getInstance().isValidClick()) {
                            return;
                        }

                        MattingEditActivity.this.backWithAd();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the exit dialog, so the activity closes only when that dialog is
        // confirmed.
        showExitDialog();
    }

    /**
     * Feeds one MattingEditListFragment per tab to the ViewPager and caches each by position in a
     * SparseArray. Later getItem calls for the same position therefore return the same instance.
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private List<MattingTabItem> tabs;
        private SparseArray<Fragment> fragments;

        public TabPagerAdapter(@NonNull FragmentManager fm, List<MattingTabItem> tabs) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabs = tabs;
            fragments = new SparseArray<>();
        }

        @Override
        public int getCount() {
            // tabs is non-null here, because the adapter is built only after initTabs' null check.
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = MattingEditListFragment.newInstance(tabs.get(position).categoryId);
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }
}
