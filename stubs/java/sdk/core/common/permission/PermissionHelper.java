package sdk.core.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the ad SDK's permission step: asks Android for the runtime permissions the SDK
 * uses that the manifest declares and the user has not granted yet, then calls back (at once when
 * none is missing, else once the user has answered).
 */
public class PermissionHelper {

    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private static final int REQUEST_CODE = 1024;

    private Callback callback;

    public interface Callback {
        void onFinished();
    }

    public void request(Activity activity, boolean firstEnter, Callback callback) {
        List<String> missing = new ArrayList<>();
        try {
            List<String> declared = Arrays.asList(activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            for (String permission : RUNTIME_PERMISSIONS) {
                if (declared.contains(permission) && ActivityCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (missing.isEmpty()) {
            callback.onFinished();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && callback != null) {
            Callback finished = callback;
            callback = null;
            finished.onFinished();
        }
    }
}
