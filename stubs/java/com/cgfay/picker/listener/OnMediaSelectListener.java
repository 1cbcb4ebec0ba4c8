package com.cgfay.picker.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cgfay.picker.model.MediaData;

import java.util.List;

/**
 * Stand-in for the media picker library's result listener, with the names the app calls.
 */
public interface OnMediaSelectListener {

    /**
     * The user picked these.
     */
    void onMediaSelect(@NonNull Context context, @NonNull List<MediaData> selected);

    /**
     * The user left the picker without a pick.
     */
    void onCancel();
}
