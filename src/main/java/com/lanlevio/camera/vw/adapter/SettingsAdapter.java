/*
 * Maps each SettingItem to a row of the item_setting layout: the icon and the title both come from
 * resource ids held by the item. The list given to the constructor goes to the base adapter, which
 * holds the rows.
 */
package com.lanlevio.camera.vw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.camera.model.SettingItem;
import com.lib.common.base.adapter.BaseAdapter;

import java.util.List;

import to.beauty.camera.R;

/**
 * Rows of settings links: icon and title.
 */
public class SettingsAdapter extends BaseAdapter<SettingItem> {

    public SettingsAdapter(Context context, List<SettingItem> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_setting;
    }

    /**
     * Runs for each row shown, so a row always reflects the item it is bound to at that moment.
     */
    @Override
    protected void bind(View itemView, SettingItem item) {
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(item.iconRes);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(item.titleRes);
    }
}
