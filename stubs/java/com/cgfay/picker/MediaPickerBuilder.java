package com.cgfay.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cgfay.picker.model.MediaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker library's set-up (no registry serves the library), with the
 * names the app calls. It picks through Android's own image picker (ACTION_GET_CONTENT) from a
 * headless fragment, copies each picked picture into the app's cache and hands the files' paths
 * to the listener.
 */
public class MediaPickerBuilder {

    private final Activity activity;
    private boolean multiple;
    private com.cgfay.picker.listener.OnMediaSelectListener listener;

    MediaPickerBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether several pictures may be picked at once.
     */
    public MediaPickerBuilder multiSelect(boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    public MediaPickerBuilder setOnMediaSelectListener(com.cgfay.picker.listener.OnMediaSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens the picker.
     */
    public void show() {
        PickFragment fragment = new PickFragment();
        fragment.config = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "media_picker").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        fragment.startActivityForResult(intent, 1);
    }

    public static class PickFragment extends Fragment {

        MediaPickerBuilder config;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (config == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
                if (clip == null && data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            List<MediaData> picked = new ArrayList<>();
            for (Uri uri : uris) {
                File file = new File(requireContext().getCacheDir(), "pick_" + System.nanoTime());
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    picked.add(new MediaData(file.getPath()));
                } catch (IOException e) {
                    file.delete();
                }
            }
            if (picked.isEmpty()) {
                config.listener.onCancel();
            } else {
                config.listener.onMediaSelect(requireContext(), picked);
            }
        }
    }
}
