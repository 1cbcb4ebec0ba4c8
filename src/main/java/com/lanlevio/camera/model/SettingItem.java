package com.lanlevio.camera.model;

/**
 * A settings row: an icon and a title, both resources.
 */
public class SettingItem {

    /**
     * Both are Android resource ids, not the icon or the text itself.
     */
    public final int iconRes;
    public final int titleRes;

    public SettingItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
