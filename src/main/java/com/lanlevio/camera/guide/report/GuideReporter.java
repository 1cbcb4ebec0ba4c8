package com.lanlevio.camera.guide.report;

import stat.event.core.StatEvent;

/**
 * Statistics of the external guide page: page shown, guide shown and clicked (with its type).
 */
public class GuideReporter {

    public static void reportPageShow() {
        StatEvent.create("show_external_guide_page").report();
    }

    /**
     * guide_type is sent as a string, e.g. "0" for TYPE_WALLPAPER.
     */
    public static void reportGuideShow(int guideType) {
        StatEvent.create("show_external_guide").put("guide_type", String.valueOf(guideType)).report();
    }

    public static void reportClick(int guideType) {
        StatEvent.create("click_external_guide").put("guide_type", String.valueOf(guideType)).report();
    }
}
