/*
 * Runs a launcher splash screen that shows a privacy agreement, asks for permissions, then loads
 * and shows a splash ad before handing off to the app's next activity. Accepting the agreement
 * marks the screen ready, starts an early ad check, and calls startSplashFlow; once the
 * permissions finish, onSplashFlowStart arms a timeout and tries to show the ad. Ad callbacks, the
 * timeout and onResume all lead to postGoNext and goNext, which wait while paused, let the loader
 * show a second ad, and finally call onGoNext once. One single-thread scheduler holds every
 * delayed task, and once it is shut down new schedule calls are ignored.
 */
package com.to.ad.splash;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lib.sensors.SensorsTracker;
import com.to.adsdk.AdParams;
import com.to.adsdk.AdReporter;
import com.to.adsdk.listener.SplashAdListener;
import com.to.adsdk.loader.splash.SplashAd;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenInfo;
import com.to.base.common.ThreadUtils;
import com.to.base.common.ToLog;
import com.to.base.network2.AdConfig;
import com.to.base.network2.RequestSender;
import com.to.base.network2.request.EventRequestBuilder;
import com.to.tosdk.R;
import com.to.tosdk.ToSdkPage;
import com.to.tosdk.agreement.AgreementCallback;
import com.to.tosdk.agreement.AgreementManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import sdk.core.ad.config.AdConfigManager;
import sdk.core.ad.config.SplashGuard;
import sdk.core.ad.remote.RemoteAdConfig;
import sdk.core.ad.thread.NamedThreadFactoryBuilder;
import sdk.core.common.AdError;
import sdk.core.common.AdInfo;
import sdk.core.common.permission.PermissionHelper;
import sdk.core.manager.SplashStateManager;

/**
 * The empty hook methods below are called at fixed points in the flow so subclasses can react to
 * it; the boolean and int getters let subclasses pick a custom layout, a skip mode and the delays.
 */
public abstract class ToLauncherSplashAdActivity extends BaseSplashAdActivity implements
    SplashHost, ToSdkPage {
  /**
   * Set only in onAccepted; until then startSplashFlow returns early, so an onResume before
   * acceptance starts nothing.
   */
  private boolean isReadyToShow;
  /**
   * True from onPause until onResume or a permission result; while set, goNext defers through
   * pendingGoNext.
   */
  private boolean isPaused;
  /**
   * Timeout in ms, cached by getSplashTimeoutPeriod; zero means it has not been read yet.
   */
  private int splashTimeoutPeriod;

  /**
   * False when a custom layout replaces the built-in one; then no ad is requested and the timeout
   * uses getDefaultDelay.
   */
  private boolean isUseSplashAd;
  public boolean isAdLoaded;
  private boolean adShown;
  /**
   * Limits the extra one-second wait for a loaded but unshown ad to a single retry.
   */
  private boolean hasRetriedTimeout;
  public boolean isAdClicked;
  private boolean hasAdError;
  /**
   * Set under the lock in loadSplashAd so the early check and the flow cannot both start a load.
   */
  private boolean isAdRequested;
  private long startTimeMillis;
  private String adSlotId;
  {
    // One worker thread, so delayed checks, timeouts and goNext tasks run one at a time off the
    // main thread.
    NamedThreadFactoryBuilder threadFactoryBuilder = new NamedThreadFactoryBuilder();
    threadFactoryBuilder.setNameFormat("splash-pool-%d");
    ThreadFactory namedThreadFactory = threadFactoryBuilder.build();
    scheduler = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
  }
  private ScheduledExecutorService scheduler;
  /**
   * Set when goNext runs while paused; onResume replays it.
   */
  private boolean pendingGoNext = false;

  public void onSplashPrepare() {
  }

  public void onPrivacyResult(boolean agreed) {
  }

  public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
  }

  public void onPausedGoNext() {
  }

  public void onFlowStart() {
  }

  public void onBeforeGoNext() {
  }

  public void onTimeout() {
  }

  /**
   * Takes effect only with a nonzero getCustomLayoutId; otherwise the built-in ad layout is used.
   */
  public boolean useCustomSplashLayout() {
    return false;
  }

  /**
   * Delay in ms used when no splash ad is in use; 0 makes the timeout run at once on the UI
   * thread.
   */
  public int getDefaultDelay() {
    return 0;
  }

  public int getCustomLayoutId() {
    return 0;
  }

  /**
   * Returning 0 keeps the progress bar's own drawable.
   */
  public int getProgressDrawableRes() {
    return R.drawable.to_progress_splash;
  }

  /**
   * When true, onCreate returns right after super without a layout or agreement, and onResume does
   * not start the flow.
   */
  protected boolean shouldSkipSplash() {
    return false;
  }

  protected boolean isSplashEnabled() {
    return true;
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onRequestPermissionsResult", requestCode);
    // The permission dialog pauses the activity, so the flag is cleared here before the helper
    // continues.
    isPaused = false;
    onPermissionResult(permissions, grantResults);
    // Null until startSplashFlow creates the helper.
    if (permissionHelper != null) {
      permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
  }

  private ToSplashContainerLayout splashContainer;
  private ToSplashProgressBar progressBar;
  private ImageView logoImage;
  private ImageView startPageImage;
  private SharedPreferences withdrawPrefs;
  private boolean firstEnterApp;

  private SplashAdLoader splashAdLoader;
  private PermissionHelper permissionHelper;
  private SplashAd loadedAd;

  private boolean isInitialized;

  private void initAdSlotId() {
    // The slot depends on whether the agreement has ever been accepted, read from prefs in
    // onCreate.
    adSlotId = firstEnterApp ? "159395a31551" : "5d538f9ad6d1";
  }

  private boolean isFlowStarted;

  /**
   * Called from both onAccepted and onResume; the two guards make it run once, and only after
   * acceptance.
   */
  private void startSplashFlow() {
    if (!isReadyToShow) {
      return;
    }

    if (isFlowStarted) {
      return;
    }
    isFlowStarted = true;
    onFlowStart();

    permissionHelper = new PermissionHelper();
    permissionHelper.request(this, firstEnterApp, new PermissionHelper.Callback() {
      @Override
      public void onFinished() {
        onSplashFlowStart();
      }
    });
  }

  /**
   * Loads once configs are cached for the slot. If there are none but configs have finished
   * loading after the flow started, it skips to the next screen. Otherwise it polls again every
   * 200 ms on the scheduler.
   */
  private void checkToLoadSplashAd() {
    if (!isUseSplashAd) {
      return;
    }
    if (isAdRequested) {
      return;
    }
    LinkedList<AdConfig> cachedList = AdConfigManager.getInstance().getConfigs(adSlotId);
    boolean isCanLoadAd = cachedList != null && !cachedList.isEmpty();
    if (!isCanLoadAd) {
      if (isInitialized && AdConfigManager.getInstance().isConfigLoaded()) {
        ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "首次启动没有配置开屏，跳过");
        postGoNext();
        return;
      }
    }
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "isCanLoadAd", isCanLoadAd);

    if (isCanLoadAd) {
      loadSplashAd(adSlotId);
    } else {
      scheduleCheckToLoadSplashAd(200);
    }
  }

  /**
   * Called at flow start and from both ad callbacks. It first makes sure a request exists, then
   * shows a loaded ad or moves on after an error; before isInitialized a loaded ad waits until
   * onSplashFlowStart calls here again.
   */
  private void checkToStartShowAd() {
    if (SplashGuard.isBlocked()) {
      return;
    }
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "checkToStartShowAd mRequestLoaded", isAdRequested);
    // 请求广告
    if (!isAdRequested) {
      checkToLoadSplashAd();
      return;
    }
    // 展示广告
    if (!isInitialized || !isUseSplashAd) {
      return;
    }
    if (isAdLoaded && loadedAd != null) {
      loadedAd.show(this, splashContainer);

      // When the progress bar completes, the start image is hidden and the ad container fades in
      // over 250 ms.
      progressBar.setFinished(new ToSplashProgressBar.OnFinishListener() {
        @Override
        public void onFinished() {
          startPageImage.setVisibility(View.GONE);
          splashContainer.setAlpha(0);
          splashContainer.animate().alpha(1).setDuration(250);
        }
      });
      return;
    }
    // 开屏失败
    if (hasAdError) {
      // Completes the bar with no callback and leaves after 100 ms.
      progressBar.setFinished(null);
      scheduleGoNext(100);
    }
  }

  /**
   * Reports only when the slot has no config list at all (null), not when it is empty; the timeout
   * calls this when no ad has loaded.
   */
  private void reportColdStartEvent() {
    if (!isUseSplashAd) {
      return;
    }
    LinkedList<AdConfig> cachedList = AdConfigManager.getInstance().getConfigs(adSlotId);
    if (cachedList == null) {
      AdParams.Builder builder = new AdParams.Builder("10");
      builder.setSlotId(adSlotId);
      builder.setDesc("冷启动开屏");
      AdReporter.report("9000000075", builder.build());
    }
  }

  /**
   * A remote value of 0 or less falls back to 7000 ms, and 5000 gives 5000. The first result is
   * cached, so later remote changes are ignored in this activity.
   */
  private int getSplashTimeoutPeriod() {
    if (splashTimeoutPeriod == 0) {
      splashTimeoutPeriod =
          RemoteAdConfig.getSplashTimeout() > 0 ? RemoteAdConfig.getSplashTimeout() : 7000;
    }
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "getSplashTimeoutPeriod", splashTimeoutPeriod);
    return splashTimeoutPeriod;
  }

  /**
   * Counts activities in this app's task; onGoNext uses it in skip mode. Before M it asks for one
   * running task with null checks and returns 0 if none is found.
   */
  private int getTaskActivitiesNum() {
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    int numActivities = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
      numActivities = appTasks.get(0).getTaskInfo().numActivities;
    } else {
      List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
      if (taskInfoList != null && !taskInfoList.isEmpty()) {
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        if (taskInfo != null) {
          numActivities = taskInfo.numActivities;
        }
      }
    }
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "getTaskActivitiesNum", Build.VERSION.SDK_INT, numActivities);
    return numActivities;
  }

  /**
   * goNext touches views and the activity lifecycle, while scheduler tasks run on the worker
   * thread, so it is moved to the main thread.
   */
  private void postGoNext() {
    if (ThreadUtils.isMainThread()) {
      goNext();
      return;
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        goNext();
      }
    });
  }

  /**
   * While paused it only records the request for onResume. Otherwise, if the loader's showNext
   * returns true, the loader has shown a further ad and the exit waits; else the activity leaves.
   */
  private void goNext() {
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "goNext");
    if (isPaused) {
      onPausedGoNext();
      pendingGoNext = true;
      return;
    }
    if (splashAdLoader != null && splashAdLoader.showNext(this, splashContainer)) {
      return;
    }
    onGoNext();
  }

  /**
   * Immersive sticky full screen; the listener in onCreate applies it again whenever the bars
   * become visible.
   */
  private void hideSystemUi() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  /**
   * Used only with the built-in layout; the start-page image appears only for a nonzero background
   * res.
   */
  private void initViews() {
    startPageImage = findViewById(R.id.iv_start_page_img);
    splashContainer = findViewById(R.id.splash_container);
    progressBar = findViewById(R.id.progress_bar);
    logoImage = findViewById(R.id.logo_iv);
    logoImage.setImageResource(getLogoRes());

    if (getStartPageBgRes() != 0) {
      startPageImage.setVisibility(View.VISIBLE);
      startPageImage.setBackgroundResource(getStartPageBgRes());
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    startTimeMillis = System.currentTimeMillis();
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onCreate", startTimeMillis);
    hideSystemUi();
    // VISIBLE is 0, meaning every bar came back, so the flags are applied again.
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
          hideSystemUi();
        }
      }
    });

    super.onCreate(savedInstanceState);

    // A launcher MAIN intent on an activity that is not the task root means the app is already
    // running, so this copy finishes instead of showing a second splash.
    if (!isTaskRoot() && !shouldSkipSplash()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
        finish();
        ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "not isTaskRoot finish");
        return;
      }
    }
    // Skip mode sets no layout, shows no agreement, and starts no flow.
    if (shouldSkipSplash()) {
      return;
    }

    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // 获取sharedPreferences对象
    withdrawPrefs = getSharedPreferences("sp_name_withdraw", MODE_PRIVATE);
    // Stays true until onAccepted writes false, so it also selects the slot and the second-screen
    // ad.
    firstEnterApp = withdrawPrefs.getBoolean("sp_key_is_first_enter_app", true);
    initAdSlotId();

    // The built-in layout is used if a custom layout is requested but its id is 0.
    if (!useCustomSplashLayout() || getCustomLayoutId() == 0) {
      isUseSplashAd = true;
      setContentView(R.layout.to_activity_launch_splash);
      initViews();
    } else {
      isUseSplashAd = false;
      setContentView(getCustomLayoutId());
    }

    if (progressBar != null) {
      if (getProgressDrawableRes() != 0) {
        progressBar.setProgressDrawable(
            ContextCompat.getDrawable(this, getProgressDrawableRes())
        );
      }
      // Provisional 5000 ms progress while the agreement is pending; onShown and onAccepted stop
      // it.
      progressBar.startProgress(5000);
    }
    // Only onAccepted moves the flow forward; rejecting or closing does nothing here.
    AgreementManager.show(this, getSupportFragmentManager(), new AgreementCallback() {
      @Override
      public void onRejected() {
      }

      @Override public void onShown() {
        if (progressBar != null) {
          progressBar.stopProgress();
        }
      }

      @Override public void onAccepted(boolean showLast) {
        if (progressBar != null) {
          progressBar.stopProgress();
        }
        onPrivacyResult(showLast);
        // After this, later launches use the other slot and also request the second-screen ad.
        withdrawPrefs.edit().putBoolean("sp_key_is_first_enter_app", false).apply();
        // Starts the ad request now, before the permission step, so loading overlaps with it.
        if (isUseSplashAd) {
          // 提前请求广告
          scheduleCheckToLoadSplashAd(0);
        }

        // Publishes these resource ids in static fields.
        SplashResources.startPageBgRes = getStartPageBgRes();
        SplashResources.progressDrawableRes = getProgressDrawableRes();

        // Must be set before startSplashFlow, which returns while it is false.
        isReadyToShow = true;
        startSplashFlow();
      }

      @Override public void onClosed() {
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes Back so the splash cannot be left that way.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onPause");
    // Makes goNext defer until onResume.
    isPaused = true;
    if (splashAdLoader != null) {
      splashAdLoader.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the pending timeout, reload and goNext tasks when the activity goes without onGoNext.
    scheduler.shutdownNow();
  }

  @Override
  protected void onResume() {
    super.onResume();
    isPaused = false;
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onResume", pendingGoNext, isAdClicked);
    if (splashAdLoader != null) {
      splashAdLoader.resume();
    }
    if (!shouldSkipSplash()) {
      startSplashFlow();

      // Moves on after a deferred goNext, or when the user comes back after clicking the ad.
      if (pendingGoNext || isAdClicked) {
        postGoNext();
      }
    }
  }

  @Override protected boolean isAdShown() {
    return adShown;
  }

  private boolean isGoNextCalled;

  /**
   * The flag makes it run once even though the timeout, callbacks and resume can all reach it. If
   * SplashGuard blocks, the flag is still set, so later calls do nothing.
   */
  protected void onGoNext() {
    if (isGoNextCalled) {
      return;
    }
    isGoNextCalled = true;
    if (SplashGuard.isBlocked()) {
      return;
    }
    onBeforeGoNext();
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onGoNext", pendingGoNext, isAdClicked);
    SplashStateManager.getInstance().update();
    if (scheduler != null) {
      // Cancels pending timeouts, load polls and delayed goNext tasks.
      scheduler.shutdownNow();
    }
    // In skip mode with other activities in the task it only finishes, revealing them; otherwise
    // it starts the target first.
    boolean isSkipOnGoNext = shouldSkipSplash() && (getTaskActivitiesNum() > 1);
    ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "isSkipOnGoNext", isSkipOnGoNext);
    if (!isSkipOnGoNext) {
      startTargetActivity();
    }
    finish();
  }

  private void onSplashFlowStart() {
    // 获取定位权限信息
    String userRight = (ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        ? "9000000083" : "9000000084";
    EventRequestBuilder requestBuilder = new EventRequestBuilder();
    requestBuilder.setEventId(userRight);
    RequestSender.send("", requestBuilder.build(), null);

    onSplashPrepare();
    // Set before the timeout and the show attempt so checkToStartShowAd can show an ad that has
    // already loaded.
    isInitialized = true;
    int splashTimeoutPeriod = getSplashTimeoutPeriod();
    // 我们的SDK默认超时时间为7s
    scheduleTimeout(MachineUtils.isNetworkAvailable(this) ? isUseSplashAd ? splashTimeoutPeriod : getDefaultDelay() : 0);
    if (isUseSplashAd && progressBar != null) {
      // Restarts the bar to span the whole timeout.
      progressBar.startProgress(splashTimeoutPeriod);
    }

    SplashStateManager.getInstance().update();

    checkToStartShowAd();
    // 上报激活事件
    SensorsTracker.getInstance().trackAppInstall();
  }

  protected boolean isFirstLaunch() {
    return firstEnterApp;
  }

  /**
   * When it fires with an ad in use: if nothing has loaded it reports and leaves; if loaded but
   * not shown it waits 1000 ms once more, so an ad loaded at 6900 ms of 7000 still gets until
   * about 8000 ms; if shown it stays and the dismissal leads onward. Without an ad it leaves.
   */
  private void scheduleTimeout(long delay) {
    if (scheduler.isShutdown()) {
      return;
    }
    Runnable doCallbackRunnable = new Runnable() {
      @Override
      public void run() {
        boolean timeout = true;
        if (isUseSplashAd) {
          if (!isAdLoaded) {
            reportColdStartEvent();
            timeout = true;
          } else if (!adShown) {
            // 开屏广告已加载但未展示，额外延时1s跳转
            if (!hasRetriedTimeout) {
              hasRetriedTimeout = true;
              timeout = false;
              scheduleTimeout(1000);
            } else {
              timeout = true;
            }
          } else {
            timeout = false;
          }
        }
        if (timeout) {
          ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "MSG_TIME_OUT", "goNext", "isUseSplashAd",
              isUseSplashAd);
          onTimeout();
          postGoNext();
        }
      }
    };

    // A delay of 0 or less runs on the UI thread directly instead of through the scheduler.
    if (delay <= 0) {
      runOnUiThread(doCallbackRunnable);
    } else {
      scheduler.schedule(doCallbackRunnable, delay, TimeUnit.MILLISECONDS);
    }
  }

  private void scheduleCheckToLoadSplashAd(long delay) {
    // After shutdown the poll is dropped silently.
    if (scheduler.isShutdown()) {
      return;
    }
    scheduler.schedule(new Runnable() {
      @Override
      public void run() {
        ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "schedule checkToLoadSplashAd");
        checkToLoadSplashAd();
      }
    }, delay, TimeUnit.MILLISECONDS);
  }

  private void scheduleGoNext(long delay) {
    // After shutdown the request is dropped; onGoNext has run or the activity is gone.
    if (scheduler.isShutdown()) {
      return;
    }
    scheduler.schedule(new Runnable() {
      @Override
      public void run() {
        ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "schedule goNext");
        postGoNext();
      }
    }, delay, TimeUnit.MILLISECONDS);
  }

  private void loadSplashAd(final String slotId) {
    // Locked because checkToLoadSplashAd runs on both the scheduler and main threads; the flag is
    // set before moving to the UI thread so a second caller returns.
    synchronized (this) {
      if (isAdRequested) {
        return;
      }
      isAdRequested = true;
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "loadSplashAd", slotId);
          AdParams.Builder builder = new AdParams.Builder("10");
          builder.setSlotId(slotId);
          builder.setWidth(ScreenInfo.width);
          // Ad height is 7/8 of the screen in integer math, for example 1920 gives 1680.
          builder.setHeight(ScreenInfo.height * 7 / 8);
          builder.setDesc("闪屏-冷启动(一屏)");
          AdParams params = builder.build();
          AdParams secondParams = null;
          // The second-screen request exists only after the first launch; otherwise null is
          // passed.
          if (!firstEnterApp) {
            AdParams.Builder secondBuilder = new AdParams.Builder("10");
            secondBuilder.setSlotId("b05a96c62ad4");
            secondBuilder.setWidth(ScreenInfo.width);
            secondBuilder.setHeight(ScreenInfo.height * 7 / 8);
            secondBuilder.setDesc("闪屏-冷启动(二屏)");
            secondParams = secondBuilder.build();
          }
          splashAdLoader = new SplashAdLoader();
          splashAdLoader.load(ToLauncherSplashAdActivity.this, params, secondParams, splashContainer, new SplashAdListener() {
            @Override
            public void onAdRequest(AdInfo adInfo) {
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdRequest", adInfo);
            }

            @Override public void onAdLoaded(SplashAd ad, AdInfo adInfo) {
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdLoaded");
              // Set before checkToStartShowAd so it finds the ad.
              isAdLoaded = true;
              loadedAd = ad;
              checkToStartShowAd();
            }

            @Override
            public void onAdError(AdError adError, AdInfo adInfo) {
              // Lets checkToStartShowAd take the failure branch.
              hasAdError = true;
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdError");
              checkToStartShowAd();
            }

            @Override public void onAdClicked(AdInfo adInfo) {
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdClicked");
              // onResume reads this to leave when the user returns from the ad.
              isAdClicked = true;
            }

            @Override public void onAdShown(AdInfo adInfo) {
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdShown");
              // Makes the timeout stop instead of leaving.
              adShown = true;
            }

            @Override
            public void onAdDismissed(AdInfo adInfo) {
              ToLog.log("ToSdk", "ToLauncherSplashAdActivity", "onAdDismissed");
              // Goes through goNext so the loader can show a second ad first.
              postGoNext();
            }
          });
        }
      });
    }
  }
}
