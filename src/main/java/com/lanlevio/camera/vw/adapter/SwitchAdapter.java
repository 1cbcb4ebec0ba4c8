/*
 * Maps each SwitchItem to a row of the item_setting_switch layout: icon and title come from the
 * item's resource ids, and the switch image is chosen from its checked flag. This class only reads
 * checked, so a changed state shows once the row is bound again.
 */
package com.lanlevio.camera.vw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.camera.model.SwitchItem;
import com.lib.common.base.adapter.BaseAdapter;

import java.util.List;

import to.beauty.camera.R;

/**
 * Rows of settings switches: icon, title and the switch (iv_switch) showing on or off.
 */
public class SwitchAdapter extends BaseAdapter<SwitchItem> {

    public SwitchAdapter(Context context, List<SwitchItem> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_setting_switch;
    }

    /**
     * The switch keeps no state of its own: each bind picks the drawable from checked, so checked
     * true gives ic_setting_switch_on and false gives ic_setting_switch_off.
     */
    @Override
    protected void bind(View itemView, SwitchItem item) {
        ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(item.iconRes);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(item.titleRes);
        ((ImageView) itemView.findViewById(R.id.iv_switch)).setImageResource(
                item.checked ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }
}
