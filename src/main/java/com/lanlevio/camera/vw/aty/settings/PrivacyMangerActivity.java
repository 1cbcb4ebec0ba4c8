/*
 * Lists the dangerous permissions that the app's manifest requests and shows whether each one is
 * granted now. initView builds a BaseAdapter over the list from runtimePermissions(), and each row
 * reads its granted state at bind time. Every tap leaves for the system's app details screen.
 * onResume rebinds all rows, so changes made there show on return.
 */
package com.lanlevio.camera.vw.aty.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.camera.vw.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import to.beauty.camera.R;

/**
 * Privacy management: the runtime permissions the app asks for, each with whether it is granted;
 * a tap opens the system settings page of the app, where they are changed.
 */
public class PrivacyMangerActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * No extras are needed, because the screen builds everything from the package manager.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyMangerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The header's back icon only closes the screen.
        mToolBar.setOnIconClickListener(v -> finish());
        // The permission list is read once, here. Only the granted states are read again, on each
        // bind.
        BaseAdapter<String> adapter = new BaseAdapter<String>(this, runtimePermissions()) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_permission;
            }

            // The title is the text after the last dot, so android.permission.CAMERA shows CAMERA.
            // A name with no dot stays whole, because lastIndexOf gives -1 and substring(0) keeps
            // everything.
            @Override
            protected void bind(View itemView, String permission) {
                ((TextView) itemView.findViewById(R.id.tv_title)).setText(permission.substring(permission.lastIndexOf('.') + 1));
                ((TextView) itemView.findViewById(R.id.tv_state)).setText(
                        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                                ? R.string.permission_granted : R.string.permission_denied);
            }
        };
        // Every row opens the same page: this package's app details, addressed by a package: URI
        // built from getPackageName(). The tapped permission is not passed on.
        adapter.setOnItemClickListener((view, position, permission) -> startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Back from the settings page, the granted states may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // BaseActivity runs initView from onCreate, which comes before onResume, so the adapter is
        // already set here.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The permissions in the manifest that the user grants at runtime ("dangerous" ones).
     */
    private List<String> runtimePermissions() {
        List<String> permissions = new ArrayList<>();
        PackageManager pm = getPackageManager();
        try {
            // The requested permissions include normal ones, which are filtered out below.
            for (String permission : pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                try {
                    PermissionInfo info = pm.getPermissionInfo(permission, 0);
                    // Only the base level counts: masking off the flag bits means a dangerous
                    // permission with extra flags still matches, while normal and signature ones
                    // are dropped.
                    if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        permissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // a permission the system does not define is none the user grants
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the error is rethrown
            // unchecked instead of being swallowed.
            throw new IllegalStateException(e);
        }
        return permissions;
    }
}
