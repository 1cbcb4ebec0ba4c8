package com.to.tosdk.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.ToSdk;
import com.to.tosdk.callback.InitCallback;

import to.beauty.camera.R;

/**
 * The privacy statement (the text of the SDK's config), asked until the user agrees once. A
 * refusal shows it a last time; refusing that one too closes the page.
 */
public class AgreementManager {

    private static final String TAG = "agreement";
    private static final String KEY_ACCEPTED = "agreement_accepted";

    /**
     * ToSdk's init, waiting for the user's answer.
     */
    private static InitCallback pendingInit;

    /**
     * Ends ToSdk's init at once when the statement was accepted before, else on the user's answer.
     */
    public static void awaitAnswer(Context context, InitCallback callback) {
        // Replaces any earlier pending init; only the latest one gets the answer.
        pendingInit = callback;
        if (prefs(context).getBoolean(KEY_ACCEPTED, false)) {
            endInit(true);
        }
    }

    private static void endInit(boolean accepted) {
        // Cleared before the call, so each init hears one answer; later answers find nothing.
        InitCallback callback = pendingInit;
        pendingInit = null;
        if (callback == null) {
            return;
        }
        if (accepted) {
            callback.onInitResult(true);
            callback.onFinish();
        } else {
            // A refusal reports only onCancel, with no onInitResult and no onFinish.
            callback.onCancel();
        }
    }

    public static void show(FragmentActivity activity, FragmentManager manager, AgreementCallback callback) {
        // Accepted before: no dialog appears, and showLast is false.
        if (prefs(activity).getBoolean(KEY_ACCEPTED, false)) {
            callback.onAccepted(false);
            return;
        }
        // The fragment manager adds the dialog later; onShown follows the show request at once.
        AgreementDialog.create(false, callback).show(manager, TAG);
        callback.onShown();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("to_sdk", Context.MODE_PRIVATE);
    }

    /**
     * The statement with Agree and Disagree; it can't be dismissed otherwise.
     */
    public static class AgreementDialog extends DialogFragment {

        private boolean last;
        private AgreementCallback callback;

        static AgreementDialog create(boolean last, AgreementCallback callback) {
            AgreementDialog dialog = new AgreementDialog();
            dialog.last = last;
            dialog.callback = callback;
            // Back and taps outside don't close it; only the two buttons answer.
            dialog.setCancelable(false);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(last ? R.string.agreement_last_title : R.string.agreement_title)
                    // without init (a launch that skipped it) there is no config: the statement as the app words it
                    .setMessage(ToSdk.getConfig() != null ? ToSdk.getConfig().statement
                            : getString(R.string.statement_desc, getString(R.string.app_name)))
                    .setPositiveButton(R.string.agreement_agree, (d, which) -> {
                        // Stored first, so the next launch's init ends at once.
                        prefs(requireContext()).edit().putBoolean(KEY_ACCEPTED, true).apply();
                        endInit(true);
                        callback.onAccepted(last);
                    })
                    .setNegativeButton(R.string.agreement_disagree, (d, which) -> {
                        // The first refusal only opens the last dialog and reports nothing; this
                        // dialog closes with its button.
                        if (!last) {
                            create(true, callback).show(getParentFragmentManager(), TAG);
                            return;
                        }
                        // Order: onRejected, then init's onCancel, then the page finishes, then
                        // onClosed.
                        callback.onRejected();
                        endInit(false);
                        requireActivity().finish();
                        callback.onClosed();
                    })
                    .create();
        }
    }
}
