package com.fanjun.keeplive;

/**
 * Stands in for the keep-alive library's live-wallpaper callback (its obfuscated names kept):
 * 궤() when the wallpaper was set, 눼() when not.
 */
public interface uada4_2 {

    void 궤();

    void 눼();
}
