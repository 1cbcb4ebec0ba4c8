/*
 * Tests the wallpaper preview pager. Home's wallpapers entry fills it with wallpaper pages and an
 * ad page after every third, and it loads further pages from the Backend rule's server near the
 * end, stopping when a page repeats. The action button unlocks a wallpaper through a reward ad,
 * then sets it as the live wallpaper through the system chooser or the running wallpaper service.
 * Unlock state lives in the camera_cache preferences as bracketed ids, and ad impressions are
 * checked through the events EventLog has sent.
 */
package com.lanlevio.camera.vw.aty.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.lanlevio.camera.service.WpService;
import com.lanlevio.camera.viewmodel.wallpaper.WpViewModel;
import com.lanlevio.camera.vw.aty.MainActivity;
import com.lanlevio.camera.vw.aty.aadd.NatAdFullActivity;
import com.lanlevio.camera.vw.fra.wallpaper.WpAdFragment;
import com.lanlevio.camera.vw.fra.wallpaper.WpPreviewFragment;
import com.lib.common.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.EventLog;
import testing.Backend;
import to.beauty.camera.R;

@RunWith(RobolectricTestRunner.class)
public class WpPreviewActivityTest {

    @Rule
    public Backend backend = new Backend();

    // a native ad of the preview's scene, reported by its AdEventSubscriber
    private static final String AD_SHOWN = "analytics:ad_show_10003 {}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SpUtils cache = SpUtils.getInstance("camera_cache");

    // Home's wallpapers entry: the first page of the first category.
    private Intent fromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_wallpapers).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps the one it got while
        // polling until home starts the preview.
        Backend.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    private WpPreviewActivity open(Intent intent) {
        return Robolectric.buildActivity(WpPreviewActivity.class, intent).setup().get();
    }

    // Four wallpapers the backend doesn't have, opened at index.
    private WpPreviewActivity open(int index) {
        // Ids 1 to 4, so unlock strings read [1], [2] and so on; index 1 is the bean with id 2.
        ArrayList<WPBean> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            WPBean bean = new WPBean();
            bean.id = i;
            bean.videoUrl = "http://localhost:1/wp_" + i + ".mp4";
            list.add(bean);
        }
        return open(new Intent(app, WpPreviewActivity.class).putParcelableArrayListExtra("INTENT_KEY_VIDEO_LIST", list)
                .putExtra("INTENT_KEY_VIDEO_LIST_INDEX", index));
    }

    private static Object page(WpPreviewActivity activity, int position) {
        // FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>,
        // so a page can be fetched by position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static String videoOf(WpPreviewActivity activity, int position) {
        return ((WpPreviewFragment) page(activity, position)).requireArguments().getString("videoUrl");
    }

    private static String action(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_action)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensPagesWithAnAdPageAfterEveryThird() {
        Intent intent = fromHome();
        EventLog.sent().clear();
        WpPreviewActivity activity = open(intent);
        // the header grows by the status bar's height: its back icon shows whole below it
        View icon = activity.findViewById(R.id.header_icon_iv);
        // Top padding on the header's parent makes room for the status bar; the icon keeps its
        // 48dp, e.g. 144 px at density 3.
        assertTrue(((View) icon.getParent()).getPaddingTop() > 0);
        assertEquals(Math.round(48 * activity.getResources().getDisplayMetrics().density), icon.getHeight());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The first page holds 30 wallpapers plus 30 / 3 = 10 ad pages, giving 40 pages.
        assertEquals(40, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(videoOf(activity, 0).endsWith("/wp_1001.mp4"));
        // No ad page has been shown yet, so no impression is logged.
        assertFalse(EventLog.sent().contains(AD_SHOWN));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Positions 0 to 2 are wallpapers and 3 is the first ad page; the action bar hides on it
        // and its impression is logged.
        assertTrue(page(activity, 3) instanceof WpAdFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_action).getVisibility());
        assertTrue(EventLog.sent().contains(AD_SHOWN));

        // index i opens page i + i / 3
        activity = open(intent.putExtra("INTENT_KEY_VIDEO_LIST_INDEX", 4));
        // Index 4 lands on 4 + 4 / 3 = 5.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(videoOf(activity, 5).endsWith("/wp_1005.mp4"));

        // The back icon leaves through a full-screen native ad page, which logs its own impression
        // and finishes from its close icon.
        click(activity.findViewById(R.id.header_icon_iv));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(NatAdFullActivity.class.getName(), ad.getComponent().getClassName());
        EventLog.sent().clear();
        NatAdFullActivity adPage = Robolectric.buildActivity(NatAdFullActivity.class, ad).setup().get();
        assertTrue(EventLog.sent().contains(AD_SHOWN));
        click(adPage.findViewById(R.id.iv_close));
        assertTrue(adPage.isFinishing());
    }

    @Test
    public void loadsNextPageNearTheEndUntilAPageRepeats() throws InterruptedException {
        WpPreviewActivity activity = open(fromHome());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        List<List<WPBean>> answers = new ArrayList<>();
        // Records every list the view model posts, so loads can be counted.
        new ViewModelProvider(activity).get(WpViewModel.class).getWallpapers().observeForever(answers::add);

        // 150 wallpapers, 30 a page: each next page is asked once, near the end, and none is skipped
        for (int count = 40; count < 200; count += 40) {
            // Three pages before the end is near enough to ask for the next page.
            pager.setCurrentItem(count - 3);
            int next = count + 40;
            Backend.until(() -> pager.getAdapter().getCount() == next);
            settle();
            assertEquals(count / 40, answers.size());
            // After load k the newest list starts at id 1001 + 30k; 40 pages hold 30 wallpapers,
            // hence count * 3 / 4. For example, count 80 is load 2 and starts at 1061.
            assertEquals(1001 + count * 3 / 4, answers.get(answers.size() - 1).get(0).id);
        }

        // asked for page 6, the backend answers page 5 again: the feed ends
        pager.setCurrentItem(197);
        settle();
        // The repeated page is posted as a fifth answer but adds no pages, as the count of 200
        // below shows.
        assertEquals(5, answers.size());
        pager.setCurrentItem(199);
        settle();
        // Nearer the end no further page is asked for.
        assertEquals(5, answers.size());
        assertEquals(200, pager.getAdapter().getCount());
    }

    private static void settle() throws InterruptedException {
        // Real time first for the network threads, then the main looper for what they posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedWallpaperUnlocksThroughRewardAd() {
        WpPreviewActivity activity = open(0);
        // Wallpaper 1 is locked, so the action shows the unlock label.
        assertEquals("看视频解锁壁纸", action(activity));
        click(activity.findViewById(R.id.ll_action));

        // The reward ad opens as a platform AlertDialog; its positive button completes it and
        // stores id 1 as [1].
        AlertDialog ad = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(ad.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("[1]", cache.getString("sp_key_wallpaper_unlock"));
        assertEquals("设置壁纸", action(activity));

        // after one completed reward ad the next wallpaper unlocks without another
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        click(activity.findViewById(R.id.ll_action));
        assertEquals("[1][2]", cache.getString("sp_key_wallpaper_unlock"));
        // No new dialog appeared, the latest being still the first one, and [2] was appended.
        assertEquals(ad, ShadowAlertDialog.getLatestDialog());
    }

    private void setOurWallpaper() throws Exception {
        // Setting a wallpaper component needs this permission; afterwards WallpaperManager reports
        // WpService as the current live wallpaper.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WpService.class));
    }

    @Test
    public void setWallpaperOpensChooserWhenNotOurs() throws Exception {
        // Wallpaper 1 is already unlocked, so the action goes straight to setting it.
        cache.putString("sp_key_wallpaper_unlock", "[1]");
        WpPreviewActivity activity = open(0);
        click(activity.findViewById(R.id.ll_action));

        // WpService is not yet the wallpaper, so the live wallpaper chooser is started for a
        // result, naming WpService.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, WpService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        setOurWallpaper();
        // Once WpService is the wallpaper, the OK result brings the success toast.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("视频壁纸设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperReachesRunningService() throws Exception {
        setOurWallpaper();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WpService.class);
        // Lists WpService among the running services that ActivityManager reports to the app.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Collects each MediaPlayer created, and gives every data source default media info so it
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        WpService.Engine engine = Robolectric.buildService(WpService.class).create().get().onCreateEngine();
        // Created on its surface holder as the wallpaper host would, so the engine is live when
        // the activity hands it a video.
        engine.onCreate(engine.getSurfaceHolder());

        cache.putString("sp_key_wallpaper_unlock", "[2]");
        click(open(1).findViewById(R.id.ll_action));
        // The newest player has wallpaper 2's video, so the choice reached the running engine
        // without a chooser result.
        assertEquals(DataSource.toDataSource(app, Uri.parse("http://localhost:1/wp_2.mp4")),
                players.get(players.size() - 1).getDataSource());
        assertEquals("视频壁纸设置成功", ShadowToast.getTextOfLatestToast());
        // Destroyed so the engine and its player do not outlive the test.
        engine.onDestroy();
    }

    @Test
    public void fingerGuideShowsOnce() {
        View guide = open(0).findViewById(R.id.lottie_animation);
        // Hidden at first, and shown once two seconds of looper time have passed.
        assertEquals(View.GONE, guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, guide.getVisibility());
        // A touch hides it.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, guide.getVisibility());

        guide = open(0).findViewById(R.id.lottie_animation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once seen, it stays hidden on the next opening, even after three seconds.
        assertEquals(View.GONE, guide.getVisibility());
    }
}
