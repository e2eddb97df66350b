// Stand-in for AndPermission 2.0 (com.yanzhenjie.permission.AndPermission), which no registry
// serves. with(activity).runtime().permission(...) asks the system for runtime permissions through
// a headless fragment and reports the granted or the denied ones; runtime().setting() opens the
// app's system settings page and reports the return. Needs Android 6.0 (API 23), as the caller
// checks before asking.
package com.yanzhenjie.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.yanzhenjie.permission.setting.Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
@SuppressWarnings("deprecation")
public class AndPermission {

    private static final String FRAGMENT_TAG = "com.yanzhenjie.permission";

    /**
     * This stub takes only an Activity, while the library's with also accepts a Context or a
     * Fragment.
     */
    public static Option with(Activity activity) {
        return new Option(activity);
    }

    /**
     * True when one of the permissions is denied and the system will not ask for it again.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Option {
        private final Activity activity;

        Option(Activity activity) {
            this.activity = activity;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(activity);
        }
    }

    public static class RuntimeOption {
        private final Activity activity;

        RuntimeOption(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(activity, permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest(activity);
        }
    }

    public static class PermissionRequest {
        private final Activity activity;
        private final String[] permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        PermissionRequest(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // This check goes straight to the system call, which exists only from API 23,
                // while the library also checks permissions on older versions.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                report();
                return;
            }
            // The library asks from a transparent activity of its own, while this stub adds a
            // fragment to the caller's activity instead.
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fragment.ask = missing.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        void report() {
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            if (deniedList.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        }
    }

    public static class SettingRequest {
        private final Activity activity;
        private Setting.Action comeback;

        SettingRequest(Activity activity) {
            this.activity = activity;
        }

        public SettingRequest onComeback(Setting.Action comeback) {
            this.comeback = comeback;
            return this;
        }

        public void start() {
            RequestFragment fragment = new RequestFragment();
            fragment.setting = this;
            activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Asks once and removes itself. One restored by the system after a restart has nothing to do.
     */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] ask;
        SettingRequest setting;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                requestPermissions(ask, 1);
            } else if (setting != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(intent, 2);
            } else {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
            request.report();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
            if (setting.comeback != null) {
                setting.comeback.onAction();
            }
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
