/*
 * Full-screen pager for browsing video wallpapers, with an empty ad page after every third
 * wallpaper. Its button either sets the current video as the live wallpaper or, while that
 * wallpaper is locked, plays a reward video to unlock it. The list arrives through the intent;
 * near its end the pager adapter asks WpViewModel for the next page of 30, and the observer
 * appends that page to the same list object the adapter holds. Unlocked ids are kept as "[id]"
 * text in the "camera_cache" store. The unlocking, unlocked, rewardAd and pendingWallpaperId
 * fields carry the reward flow between loadRewardAd, onWallpaperAction and the ad callbacks.
 */
package com.lanlevio.camera.vw.aty.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanlevio.camera.ad.event.AdEventSubscriber;
import com.lanlevio.camera.ad.listener.RewardAdListener;
import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.lanlevio.camera.flavor.AdScene;
import com.lanlevio.camera.guide.store.GuideStateStore;
import com.lanlevio.camera.service.WpService;
import com.lanlevio.camera.viewmodel.wallpaper.WpViewModel;
import com.lanlevio.camera.vw.aty.aadd.NatAdFullActivity;
import com.lanlevio.camera.vw.aty.ext.ExtGActivity;
import com.lanlevio.camera.vw.fra.wallpaper.WpAdFragment;
import com.lanlevio.camera.vw.fra.wallpaper.WpPreviewFragment;
import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.fanjun.keeplive.activity.LiveWallPaperActivity;
import com.lib.common.base.BaseActivity;
import com.lib.common.event.EventHelper;
import com.lib.common.event.WallpaperEvent;
import com.lib.common.utils.ServiceUtils;
import com.lib.common.utils.ToastUtils;
import com.lib.common.utils.SpUtils;
import com.to.base.common.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import to.beauty.camera.R;

import adsdk.core.ad.AdError;
import adsdk.core.ad.AdItem;
import adsdk.core.ad.AdManager;
import adsdk.core.ad.AdRequest;
import adsdk.core.ad.reward.RewardAd;
import adsdk.core.stats.Analytics;

public class WpPreviewActivity extends BaseActivity {

    /**
     * Scene given to the AdEventSubscriber that setupContent registers; the reward flow uses a
     * different scene.
     */
    private static final AdScene adScene = AdScene.NATIVE_FUNC_RESULT;

    @BindView(R.id.header_view)
    CommonHeaderView mHeaderView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.ll_action)
    LinearLayout mLlAction;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.iv_action)
    ImageView mIvAction;

    /**
     * Wallpapers with ad placeholders mixed in. The pager adapter holds this same list, so
     * appending here and calling notifyDataSetChanged grows the pager.
     */
    private List<WPBean> wallpapers;
    private WpPagerAdapter pagerAdapter;
    private WpViewModel viewModel;
    private RewardAd rewardAd;
    /**
     * Id of the wallpaper whose reward video is being shown, read back in onAdRewarded.
     */
    private int pendingWallpaperId;

    /**
     * unlocking stays true while a reward ad is loading. unlocked turns true once an ad completes,
     * and after that onWallpaperAction unlocks directly.
     */
    private boolean unlocking = false;
    private boolean unlocked = false;

    /**
     * Turns false once a loaded page is empty or repeats the current list, which stops further
     * page requests. requestedPage is the last page asked for, so each page number is requested
     * only once.
     */
    private boolean hasMore = true;
    private int requestedPage;

    private void hideSystemUi() {
        // Immersive sticky mode hides both the status and navigation bars, and a swipe reveals
        // them only briefly. Below KitKat nothing is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void start(Activity activity, ArrayList<WPBean> data, int index) {
        Intent intent = new Intent(activity, WpPreviewActivity.class);
        // These extra keys must match the ones setupContent reads.
        intent.putParcelableArrayListExtra("INTENT_KEY_VIDEO_LIST", data);
        intent.putExtra("INTENT_KEY_VIDEO_LIST_INDEX", index);

        activity.startActivity(intent);
        // Replaces the default activity transition with a centered dialog-style animation.
        activity.overridePendingTransition(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(new AdEventSubscriber(adScene));
    }

    /**
     * Starts LiveWallPaperActivity with WpService as the wallpaper service. On success it first
     * checks that the live wallpaper really is set, then confirms, logs and opens the guide
     * screen. Failure is ignored.
     */
    private void startLiveWallpaper() {
        LiveWallPaperActivity.start(this, new com.fanjun.keeplive.LiveWallpaperCallback() {
            @Override
            public void onSuccess() {
                if (WpService.isLiveWallpaperSet(WpPreviewActivity.this)) {
                    ToastUtils.show("视频壁纸设置成功");
                    Analytics.event("set_wallpaper_succeed").send();
                    startActivity(new Intent(WpPreviewActivity.this, ExtGActivity.class)
                            .putExtra(GuideStateStore.INTENT_KEY_GUIDE_TYPE, GuideStateStore.TYPE_WALLPAPER));
                }
            }

            @Override
            public void onFailure() {

            }
        }, WpService.class);
    }

    private void refreshActionButton() {
        // Ad pages have no video URL, so the button is hidden on them; INVISIBLE keeps its space
        // in the layout. This requires a non-empty list and a current index in range.
        mLlAction.setVisibility(TextUtils.isEmpty(wallpapers.get(mViewPager.getCurrentItem()).videoUrl) ? View.INVISIBLE : View.VISIBLE);

        // Locked wallpapers show the watch-video label plus the icon; unlocked ones show only the
        // set-wallpaper label.
        if (isWallpaperUnlocked(wallpapers.get(mViewPager.getCurrentItem()).id)) {
            mTvAction.setText("设置壁纸");
            mIvAction.setVisibility(View.GONE);
        } else {
            mTvAction.setText("看视频解锁壁纸");
            mIvAction.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_preview;
    }

    @Override
    public void finish() {
        // Every close, including the header icon, also opens NatAdFullActivity after this activity
        // finishes.
        super.finish();

        NatAdFullActivity.start(this);
    }

    @OnClick(R.id.ll_action)
    public void onAction() {
        // The pager index counts ad pages, which matches the wallpapers list with its ads
        // inserted.
        int id = wallpapers.get(mViewPager.getCurrentItem()).id;

        if (isWallpaperUnlocked(id)) {
            Analytics.event("click_set_wallpaper").send();

            // The URL is handed to WpService first, so both branches below use the new video.
            WpService.setWallpaper(wallpapers.get(mViewPager.getCurrentItem()).videoUrl);
            // When isLiveWallpaperSet reports true and the WpService service is running, posting a
            // WallpaperEvent is enough. Otherwise the user must go through the live wallpaper
            // picker.
            if (WpService.isLiveWallpaperSet(this) && ServiceUtils.isRunning(this, WpService.class.getName())) {
                EventHelper.post(new WallpaperEvent(1));
                ToastUtils.show("视频壁纸设置成功");
                Analytics.event("set_wallpaper_succeed").send();
            } else {
                startLiveWallpaper();
            }
        } else {
            onWallpaperAction(id);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // System UI is hidden before super.onCreate runs. The listener hides it again whenever the
        // flags return to fully visible.
        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    hideSystemUi();
                }
            }
        });
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void setupContent(@Nullable Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        Analytics.event("show_wallpaper_preview").send();

        //头部设置
        StatusBarHelper.applyHeader(this, mHeaderView);

        //列表设置
        wallpapers = insertAds(getIntent().getParcelableArrayListExtra("INTENT_KEY_VIDEO_LIST"));
        // Worked example of the mapping below: original index 6 becomes 6 + 2 = 8, because ads
        // follow indexes 2 and 5.
        int position = getIntent().getIntExtra("INTENT_KEY_VIDEO_LIST_INDEX", 0);
        // every third item is followed by an inserted ad page
        position = position + position / 3;
        viewModel = new ViewModelProvider(this).get(WpViewModel.class);


        //绑定头部事件响应
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                finish();
            }
        });

        pagerAdapter = new WpPagerAdapter(getSupportFragmentManager());
        // The adapter keeps this same list object, which the observer below appends to.
        pagerAdapter.setWallpapers(wallpapers);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);

        viewModel.getWallpapers().observe(this, new Observer<List<WPBean>>() {
            @Override
            public void onChanged(List<WPBean> wpBeans) {
                // A null or empty result ends paging through hasMore, and so does a result whose
                // first wallpaper is already in the list. Each appended batch gets its own ads,
                // one after every third wallpaper of that batch.
                if (wpBeans != null && wpBeans.size() > 0) {
                    if (!wallpapers.contains(wpBeans.get(0))) {
                        wallpapers.addAll(insertAds(wpBeans));
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
            }
        });


        // The finger swipe hint appears 2 seconds after opening. Once the user first touches it,
        // it is hidden and the flag is stored so it never shows again.
        SpUtils cache = SpUtils.getInstance("camera_cache");
        if (!cache.getBoolean("SP_KEY_WP_FINGER_GUIDE_SHOWED", false)) {
            mLottieAnimationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the bindings sets this field to null, and that can happen before
                    // the delay runs.
                    if (mLottieAnimationView == null) {
                        return;
                    }
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                    mLottieAnimationView.playAnimation();
                    mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                    mLottieAnimationView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mLottieAnimationView.setVisibility(View.GONE);
                                cache.putBoolean("SP_KEY_WP_FINGER_GUIDE_SHOWED", true);
                            }

                            // Returning false leaves the touch unconsumed by this listener.
                            return false;
                        }
                    });
                }
            }, 2000);
        }

        // Loading starts right away so an ad can be ready by the time the button is tapped.
        loadRewardAd();
        refreshActionButton();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change re-evaluates the button for the newly shown wallpaper.
                refreshActionButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        registerEventBus();
    }

    /**
     * Copies the list and adds an empty WPBean after every third item. For example, five items
     * give 0, 1, 2, ad, 3, 4; no ad follows a trailing group shorter than three.
     */
    private List<WPBean> insertAds(List<WPBean> wp) {
        List<WPBean> dest = new ArrayList<>();
        for (int i = 0; i < wp.size(); i++) {
            dest.add(wp.get(i));
            if (i % 3 == 2) {
                dest.add(new WPBean());
            }
        }
        return dest;
    }

    /**
     * If unlocked is set, the id is saved straight away. While a load is pending, a please-wait
     * toast shows. Otherwise the loaded ad is shown and the id is kept for onAdRewarded. With no
     * ad loaded and no load pending, nothing happens.
     */
    public void onWallpaperAction(int id) {
        if (unlocked) {
            saveUnlock(id);
            return;
        }
        if (unlocking) {
            ToastUtils.show("请稍等，正在解锁中...");
            return;
        }
        if (rewardAd != null) {
            pendingWallpaperId = id;
            rewardAd.show(this);
        }
    }

    private boolean isWallpaperUnlocked(int id) {
        // The brackets keep ids apart: a stored "[12]" does not contain "[1]", so id 1 stays
        // locked.
        return SpUtils.getInstance("camera_cache").getString("sp_key_wallpaper_unlock", "").contains(String.format("[%d]", id));
    }

    private void saveUnlock(int id) {
        String unlockWPList = SpUtils.getInstance("camera_cache").getString("sp_key_wallpaper_unlock", "");
        // Appends without checking for an existing entry; a repeated id only adds another match.
        SpUtils.getInstance("camera_cache").putString("sp_key_wallpaper_unlock", unlockWPList + String.format("[%d]", id));

        // If the current page is the one just unlocked, the button switches to the set-wallpaper
        // label at once.
        refreshActionButton();
    }

    public void loadRewardAd() {
        // This flag blocks a second load while one is pending; onAdLoaded or onAdCompleted clears
        // it.
        if (unlocking) {
            return;
        }
        unlocking = true;

        AdScene scene = AdScene.REWARD_VIDEO_FUNC_UNLOCK;

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setTag("激励视频-壁纸解锁");
        builder.setSceneId(scene.getAdSceneId());
        AdRequest request = builder.build();
        AdManager.getInstance().show(this, request,
                new RewardAdListener(scene) {
                    @Override
                    public void onAdLoaded(RewardAd ad, AdItem item, boolean cached) {
                        super.onAdLoaded(ad, item, cached);

                        unlocking = false;
                        rewardAd = ad;
                    }

                    @Override
                    public void onAdRewarded(AdItem item) {
                        super.onAdRewarded(item);
                        // Uses the id stored just before show, because this callback only receives
                        // the ad item.
                        saveUnlock(pendingWallpaperId);
                    }

                    @Override
                    public void onAdClosed(AdItem item) {
                        super.onAdClosed(item);
                    }

                    @Override
                    public void onAdDismissed(AdItem item) {
                        super.onAdDismissed(item);

                        // Drops the reference once the ad is dismissed so it is not shown again.
                        rewardAd = null;
                    }

                    @Override
                    public void onAdCompleted(AdError error, AdItem item) {
                        super.onAdCompleted(error, item);

                        unlocking = false;
                        // From here on, onWallpaperAction skips the ad entirely.
                        unlocked = true;
                    }
                });
    }

    /**
     * Fragment pager over the shared wallpaper list that also requests the next page as the user
     * nears the end.
     */
    class WpPagerAdapter extends FragmentPagerAdapter {

        private List<WPBean> wallpapers;

        public void setWallpapers(List<WPBean> wallpapers) {
            this.wallpapers = wallpapers;
        }

        public WpPagerAdapter(@NonNull FragmentManager fm) {
            // Only the current page's fragment moves to resumed; the others stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return wallpapers.size();
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Near the end, that is within the last 4 pages, the next page is requested once. The
            // page number is the wallpaper count / 30 + 1 with 30 per page, leaving out the ad page
            // inserted after every third wallpaper.
            if (wallpapers.size() > 5) {
                // Example: 30 wallpapers make 40 pages, and 40 - 10 = 30, so 30 / 30 + 1 = 2. Page
                // 2 is then requested once a page past index 35 is built. The request uses the
                // first item's cursor.
                int page = (wallpapers.size() - wallpapers.size() / 4) / 30 + 1;
                if (position > wallpapers.size() - 5 && hasMore && page != requestedPage) {
                    requestedPage = page;
                    viewModel.loadWallpapers(wallpapers.get(0).cursor, page, 30);
                }
            }

            // An empty video URL marks an inserted ad page.
            if (TextUtils.isEmpty(wallpapers.get(position).videoUrl)) {
                return new WpAdFragment();
            }
            return WpPreviewFragment.newInstance(wallpapers.get(position).videoUrl, position);
        }
    }
}
