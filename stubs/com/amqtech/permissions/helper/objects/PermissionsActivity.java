// Stand-in for the permissions helper library (not served here): checks or requests one runtime permission.
package com.amqtech.permissions.helper.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsActivity {
    private static final int REQUEST_CODE = 4711;

    private final Activity activity;
    private Permission permission;
    private PermissionFlowCallback callback;

    public PermissionsActivity(Activity activity) {
        this.activity = activity;
    }

    public PermissionsActivity withAppName(String appName) {
        return this;
    }

    public PermissionsActivity withPermission(Permission permission) {
        this.permission = permission;
        return this;
    }

    public PermissionsActivity withPermissionFlowCallback(PermissionFlowCallback callback) {
        this.callback = callback;
        return this;
    }

    public void launch() {
        if (activity.checkSelfPermission(permission.name) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted(permission);
        } else {
            activity.requestPermissions(new String[]{permission.name}, REQUEST_CODE);
            callback.onPermissionDenied(permission);
        }
    }

    public interface PermissionFlowCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }
}
