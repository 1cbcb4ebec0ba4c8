package com.lanlevio.camera.model;

/**
 * A settings row with an on/off switch.
 */
public class SwitchItem extends SettingItem {

    /**
     * Unlike the icon and title, this field is mutable, so the row can be toggled in place.
     */
    public boolean checked;

    public SwitchItem(int iconRes, int titleRes, boolean checked) {
        super(iconRes, titleRes);
        this.checked = checked;
    }
}
