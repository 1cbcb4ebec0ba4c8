/*
 * Shows a modal alert whose texts come from a Builder. show() stores the Builder and the callback
 * in fields of a new fragment, copies the cancelable flag onto the fragment and shows it.
 * onCreateDialog then builds the AlertDialog from those fields. Nothing goes into the fragment
 * arguments, so show() is the way to create the dialog.
 */
package com.lanlevio.camera.vw.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import to.beauty.camera.R;

/**
 * A title, a text and a confirm button (plus cancel when the dialog may be cancelled), built from
 * a Builder; confirm goes to the DialogCallback.
 */
public class AlertDialogFragment extends DialogFragment {

    private Builder builder;
    private DialogCallback callback;

    public static void show(FragmentManager manager, Builder builder, DialogCallback callback) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.builder = builder;
        fragment.callback = callback;
        // One flag controls both things: back and outside dismissal here, and in onCreateDialog
        // whether a cancel button is added, so the two stay in step.
        fragment.setCancelable(builder.cancelable);
        fragment.show(manager, "AlertDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext())
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setPositiveButton(builder.confirmText != null ? builder.confirmText : getString(R.string.dialog_confirm),
                        (d, which) -> callback.onConfirm());
        if (builder.cancelable) {
            // The cancel button has no listener: it only dismisses the dialog, and the callback
            // hears nothing.
            dialog.setNegativeButton(R.string.dialog_cancel, null);
        }
        return dialog.create();
    }

    public static class Builder {
        private String title;
        private String content;
        private String confirmText;
        /**
         * It defaults to true, so a dialog can be dismissed unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

    /**
     * What confirm does; the dialog closes by itself.
     */
    public static class DialogCallback {
        /**
         * It does nothing by default, and a caller overrides it to act on confirm.
         */
        public void onConfirm() {
        }
    }
}
