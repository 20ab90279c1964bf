// Stand-in for the permissions helper library (not served here): checks or requests one runtime
// permission and reports the user's answer. A headless fragment asks, so that the answer comes
// back to it for the request's code, as a device delivers it.
package com.amqtech.permissions.helper.objects;

import android.app.Activity;
import android.app.Fragment;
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
            Prompt prompt = new Prompt();
            prompt.flow = this;
            activity.getFragmentManager().beginTransaction().add(prompt, null).commitNow();
            prompt.requestPermissions(new String[]{permission.name}, REQUEST_CODE);
        }
    }

    public interface PermissionFlowCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    /** Asks for the permission and hands the user's answer to the flow's callback. */
    public static class Prompt extends Fragment {
        PermissionsActivity flow;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || flow == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                flow.callback.onPermissionGranted(flow.permission);
            } else {
                flow.callback.onPermissionDenied(flow.permission);
            }
        }
    }
}
