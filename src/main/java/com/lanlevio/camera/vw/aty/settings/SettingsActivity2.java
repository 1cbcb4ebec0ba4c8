/*
 * Shows a settings screen with two lists. One holds ad and notification switches whose on/off
 * state is read from and written to the "camera_cache" preference store; the other holds entries
 * that open the privacy, feedback and about screens. setupContent builds both adapters and
 * attaches a click listener to each, and the listeners tell items apart by their title string
 * resource. The switch listener uses pushAdapter, which setupContent assigns before attaching it.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.camera.model.SettingItem;
import com.lanlevio.camera.model.SwitchItem;
import com.lanlevio.camera.service.NotificationHelper;
import com.lanlevio.camera.vw.adapter.SettingsAdapter;
import com.lanlevio.camera.vw.adapter.SwitchAdapter;
import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.BaseAdapter;
import com.lib.common.base.adapter.OnItemClickListener;
import com.lib.common.utils.SpUtils;
import com.lib.common.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import to.beauty.camera.R;

public class SettingsActivity2 extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mToolBar;
    @BindView(R.id.rv_push)
    RecyclerView mRvPush;
    @BindView(R.id.rv_more)
    RecyclerView mRvMore;

    /**
     * Uses the same store name as createPushItems, so what the click listener writes is what the
     * next createPushItems reads back.
     */
    private SpUtils cache = SpUtils.getInstance("camera_cache");

    private List<SwitchItem> items;
    private SwitchAdapter pushAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity2.class);
        activity.startActivity(intent);
    }

    private List<SettingItem> createMoreItems() {
        List<SettingItem> items = new ArrayList<>();

        items.add(new SettingItem(R.drawable.ic_setting_privacy2, R.string.setting_privacy_manager));
        items.add(new SettingItem(R.drawable.ic_setting_feedback2, R.string.setting_feedback));
        items.add(new SettingItem(R.drawable.ic_setting_about2, R.string.setting_about_us));
        return items;
    }

    /**
     * Both switches start on when nothing has been saved yet, for example on first launch.
     */
    private List<SwitchItem> createPushItems() {
        List<SwitchItem> items = new ArrayList<>();
        SpUtils sp = SpUtils.getInstance("camera_cache");
        items.add(new SwitchItem(
                R.drawable.ic_setting_ads2,
                R.string.setting_ad,
                sp.getBoolean("sp_key_settings_ad_switch", true)));
        items.add(new SwitchItem(
                R.drawable.ic_setting_notification2,
                R.string.setting_notification,
                sp.getBoolean("sp_key_settings_notification_switch", true)));
        return items;
    }

    private final OnItemClickListener<SwitchItem> pushClickListener =
            (view, position, item) -> {
                // Flips the model, swaps the switch icon on the clicked row at once, then asks the
                // adapter to rebind that row so the view stays in step with the item.
                item.checked = !item.checked;
                ((ImageView) view.findViewById(R.id.iv_switch)).setImageResource(item.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
                pushAdapter.notifyItemChanged(position);

                // Items are matched by titleRes, so a new switch needs both an entry in
                // createPushItems and a case here. A switch with an unmatched title is toggled on
                // screen but never saved.
                switch (item.titleRes) {
                    case R.string.setting_ad:
                        cache.putBoolean("sp_key_settings_ad_switch", item.checked);
                        break;
                    case R.string.setting_notification:
                        cache.putBoolean("sp_key_settings_notification_switch", item.checked);
                        // Besides saving the choice for the next visit, the notification switch
                        // turns NotificationHelper on or off right away.
                        if (item.checked) {
                            NotificationHelper.enable();
                        } else {
                            NotificationHelper.disable();
                        }
                        break;
                }
            };

    private final OnItemClickListener<SettingItem> moreClickListener =
            (view, position, item) -> {
                // Each entry launches its own screen; a title with no case does nothing.
                switch (item.titleRes) {
                    case R.string.setting_privacy_manager:
                        PrivacyMangerActivity.start(this);
                        break;
                    case R.string.setting_feedback:
                        FeedbackActivity.start(this);
                        break;
                    case R.string.setting_about_us:
                        AboutActivity.start(this);
                        break;
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings2;
    }

    @Override
    protected boolean shouldFitStatusBar() {
        return false;
    }

    @Override
    protected void setupContent(@Nullable Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        // Makes the status bar fully transparent and asks for dark status bar icons.
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
        StatusBarUtil.setLightMode(this);

        //头部设置
        StatusBarUtils.applyHeader(this, mToolBar);
        mToolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                finish();
            }
        });

        //消息推送设置
        items = createPushItems();
        pushAdapter = new SwitchAdapter(this, items);
        // Attached only after pushAdapter is assigned, because the listener calls
        // pushAdapter.notifyItemChanged.
        pushAdapter.setOnItemClickListener(pushClickListener);

        mRvPush.setLayoutManager(new LinearLayoutManager(this));
        mRvPush.setAdapter(pushAdapter);

        //更多设置
        BaseAdapter<SettingItem> moreAdapter = new SettingsAdapter(this, createMoreItems());
        moreAdapter.setOnItemClickListener(moreClickListener);

        mRvMore.setLayoutManager(new LinearLayoutManager(this));
        mRvMore.setAdapter(moreAdapter);
    }
}
