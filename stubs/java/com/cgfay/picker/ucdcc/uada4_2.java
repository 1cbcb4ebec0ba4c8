package com.cgfay.picker.ucdcc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cgfay.picker.model.MediaData;

import java.util.List;

/**
 * Stand-in for the media picker library's result listener, with the names the app calls.
 */
public interface uada4_2 {

    /**
     * The user picked these.
     */
    void 궤(@NonNull Context context, @NonNull List<MediaData> selected);

    /**
     * The user left the picker without a pick.
     */
    void 궤();
}
