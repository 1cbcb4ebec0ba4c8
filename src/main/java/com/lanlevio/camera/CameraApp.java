/*
 * Sets up the application process. Setup work runs only in the main process: there it configures
 * the network and statistics keys and starts the ad SDK. Only from that SDK's init callback does
 * the rest of startup run, through initModules: third-party SDK setup, the RxJava error handler,
 * face model loading, recording the first-open date, ad scene ids and the splash listener. Because
 * of this chaining, none of those modules are ready when onCreate returns. The first-open date
 * lives in the "camera_cache" preferences and is read back by isFirstOpenToday, and getVideoCache
 * lazily hands out one shared video proxy cache.
 */
package com.lanlevio.camera;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlevio.camera.flavor.AdScene;
import com.lanlevio.camera.manager.AppInitializer;
import com.lanlevio.camera.manager.FaceModelLoader;
import com.anythink.network.ks.KSATInitManager;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.MobadsPermissionSettings;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lib.common.ad.AdConfig;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppContextUtils;
import com.lib.common.utils.DateUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.SpUtils;
import com.lib.common.utils.StartupUtils;
import com.to.base.network2.NetworkConfig;
import com.to.tosdk.ToConfig;
import com.to.tosdk.ToSdk;
import com.to.tosdk.helper.SplashAdHelper;

import java.util.HashMap;
import java.util.Map;

import sdk.core.ad.AdError;
import sdk.core.ad.AdInfo;
import sdk.core.ad.AdLoader;
import sdk.core.ad.AdRequest;
import sdk.core.ad.model.InterstitialAd;
import sdk.core.event.TrackEvent;
import to.beauty.camera.R;

public class CameraApp extends BaseApplication {

    /**
     * Built on the first getVideoCache call and reused by every later call.
     */
    private static HttpProxyCacheServer videoCache;

    /**
     * Reset to false on every onCreate. It feeds the log switch and the ad SDK debug and log
     * flags, so during startup those are all off.
     */
    public static boolean privacyAgreed;

    /**
     * Builds the cache only while the field is null, using the BaseApplication instance as its
     * context.
     */
    public static HttpProxyCacheServer getVideoCache() {
        if (videoCache == null) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(BaseApplication.getInstance());
            // 300 * 1024 * 1024 = 314,572,800 bytes (300 MiB), which still fits in an int.
            builder.maxCacheSize(300 * 1024 * 1024);
            videoCache = builder.build();
        }
        return videoCache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        privacyAgreed = false;
        // Other processes of the app only run the base onCreate and skip all of the setup below.
        if (MachineUtils.isMainProcess(this)) {
            LogUtils.setEnabled(privacyAgreed);
            // Returning here means no keys are set and initAdSdk is never called, so initModules
            // does not run for this launch.
            if (com.lib.common.check.LaunchChecker.shouldSkipInit(this)) {
                return;
            }
            NetworkConfig.init("YOUR_NETWORK_KEY", "YOUR_NETWORK_SECRET");
            com.to.base.common.StatConfig.setAppKey("YOUR_STAT_APP_KEY");
            // Must stay last: initAdSdk is what eventually calls initModules, from the SDK's init
            // callback.
            initAdSdk();
        }
    }

    /**
     * Copies the album native ad and in-app interstitial scene ids into the shared AdConfig
     * fields, for code that reads them from there.
     */
    public void initAdSceneIds() {
        AdConfig.nativeAlbumSceneId = AdScene.NATIVE_ALBUM.getAdSceneId();
        AdConfig.interstitialSceneId = AdScene.INTERSTITIAL_IMAGE_IN_APP.getAdSceneId();
    }

    /**
     * Runs after the ad SDK reports an init result. AppContextUtils is set up before the ads and
     * face model steps, and the splash listener is registered last, once the scene ids are already
     * in AdConfig.
     */
    private void initModules() {
        StartupUtils.init();
        new AppInitializer(this).init();
        initKuaishouSdk();
        initPlaceholder();
        initRxErrorHandler();
        AppContextUtils.init(this);
        initAds();
        initFaceModel();
        recordFirstOpenDate();
        initAdSceneIds();
        initSplashAd();
    }

    private void initAds() {
        //百度广告sdk
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // Allows the mobads SDK to read the device id and the installed app list before its app
        // sid is set.
        MobadsPermissionSettings.setPermissionAppList(true);
        AdView.setAppSid(BaseApplication.sInstance, "YOUR_BAIDU_APP_SID");
        // Lets that SDK's landing page activity appear over the lock screen.
        AppActivity.canLpShowWhenLocked(true);
    }

    private void recordFirstOpenDate() {
        SpUtils sp = SpUtils.getInstance("camera_cache");
        // The date is written only while the key is empty, so it keeps the day of the very first
        // launch; isFirstOpenToday compares that value with today.
        String date = sp.getString("SP_KEY_FIRST_OPEN_DATE");
        if (TextUtils.isEmpty(date)) {
            //记录应用首次打开的日期
            sp.putString("SP_KEY_FIRST_OPEN_DATE", DateUtils.getToday());
        }
    }

    private void initFaceModel() {
        if (MachineUtils.isMainProcess(this)) {
            // Face model loading is again limited to the main process.
            FaceModelLoader.getInstance().load();
        }
    }

    /**
     * 开屏广告触发时的回调
     */
    private void initSplashAd() {
        // The splash helper calls back here. The first callback records which activity triggered
        // the splash as a tracking event; the second tries to show an in-app interstitial over the
        // current top activity.
        SplashAdHelper.setListener(new SplashAdHelper.Listener() {
            @Override
            public void onSplashAdTrigger(String presentActivity) {
                TrackEvent trigger = TrackEvent.create("INTERNAL_SPLASH_AD_TRIGGER");
                trigger.put("activity", presentActivity);
                trigger.send();
            }

            @Override
            public void onShowInterstitial(Activity topActivity) {
                // Nothing is requested when there is no top activity or when SceneAdListener says
                // this activity should skip ads.
                if(topActivity == null || com.lanlevio.camera.ad.listener.SceneAdListener.shouldSkipAd(topActivity)) {
                    return;
                }
                AdScene adScene = AdScene.INTERSTITIAL_IMAGE_IN_APP;
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.setSceneId(adScene.getAdSceneId());
                builder.setSceneName("插屏图片-切换闪屏后");
                AdRequest adRequest = builder.build();
                // The listener is bound to the same activity and scene. As soon as an ad loads, it
                // is shown on that activity after the superclass handling; the other callbacks
                // only pass through to the superclass.
                AdLoader.getInstance().load(topActivity, adRequest, new com.lanlevio.camera.ad.listener.SceneAdListener(topActivity, adScene) {
                    @Override
                    public void onAdLoaded(InterstitialAd ad, AdInfo adInfo, boolean lazyShow) {
                        super.onAdLoaded(ad, adInfo, lazyShow);
                        ad.show(topActivity);
                    }

                    @Override
                    public void onAdShow(AdInfo adInfo) {
                        super.onAdShow(adInfo);
                    }

                    @Override
                    public void onAdClose(AdInfo adInfo) {
                        super.onAdClose(adInfo);
                    }

                    @Override
                    public void onAdError(AdError error, AdInfo adInfo) {
                        super.onAdError(error, adInfo);
                    }
                });
            }
        });
    }

    private void initKuaishouSdk() {
        // Capacity 1 fits the single app_id entry.
        Map<String, Object> initSettings = new HashMap<>(1);
        initSettings.put("app_id", "YOUR_KS_APP_ID");
        KSATInitManager.getInstance().initSDK(this, initSettings);
    }

    private void initRxErrorHandler() {
        // Errors that RxJava cannot deliver to any subscriber are logged here. Without this
        // handler they would go to RxJava's default handling, which passes them to the thread's
        // uncaught exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> LogUtils.e("RxJava", "RX error handler", throwable));
    }

    private void initPlaceholder() {
    }

    private void initAdSdk() {
        ToConfig.Builder configBuilder = new ToConfig.Builder();
        configBuilder.setAppKey("YOUR_TO_SDK_APP_KEY");
        // privacyAgreed was reset to false in onCreate, so both debug and logging are passed as
        // false.
        configBuilder.setDebug(privacyAgreed);
        configBuilder.setLogEnabled(privacyAgreed);
        configBuilder.setMode(1);
        configBuilder.setAppIdAndKey("YOUR_APP_ID", "YOUR_APP_SECRET");
        // The statement text is a string resource formatted with the app name.
        configBuilder.setStatement(getString(R.string.statement_desc, getString(R.string.app_name)));
        configBuilder.setChannel(com.lanlevio.camera.flavor.FlavorUtils.getChannel(this));
        configBuilder.setSubChannel(com.lanlevio.camera.flavor.FlavorUtils.getSubChannel(this));
        ToSdk.init(this, configBuilder.build(), new com.to.tosdk.callback.InitCallback() {
            @Override
            public void onInitResult(boolean success) {
                // initModules runs whether success is true or false; the other three callbacks do
                // nothing.
                initModules();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 判断首次打开应用的日期是否为今天
     * @return true: 是, false: 否
     */
    public static boolean isFirstOpenToday() {
        SpUtils sp = SpUtils.getInstance("camera_cache");
        String date = sp.getString("SP_KEY_FIRST_OPEN_DATE");
        // A missing date means recordFirstOpenDate has not stored one yet, so this counts as not
        // today.
        if (!TextUtils.isEmpty(date)) {
            return date.equals(DateUtils.getToday());
        }
        return false;
    }
}
