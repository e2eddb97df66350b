/*
 * Requests Android runtime permissions through the AndPermission library, picking the permission
 * set from a request code: storage write, camera with storage write, fine location, phone state
 * with storage write, or audio with camera. The outcome goes to the caller's PermissionCallback.
 * On a denial, the callback hears onDenied. Then, if AndPermission reports a permission as always
 * denied, a NormalDialog offers the app's settings screen, and declining it finishes the activity.
 * Unhandled codes fall to a default branch that does nothing.
 */
package com.solrira.furniture.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.solrira.furniture.R;
import com.solrira.furniture.dialog.NormalDialog;

import java.util.List;

/**
 * Permission management helper for Android M (API 23+)
 * Handles permission requests and settings navigation
 */
public class PermissionHelper {

    /**
     * Only 100, 101, 103, 106 and 107 have a case in requestPermissions. The other five codes
     * reach its default branch, where the callback is never called.
     */
    public static final int REQUEST_CODE_STORAGE = 100;
    public static final int REQUEST_CODE_CAMERA_STORAGE = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_LOCATION = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_PHONE_STORAGE = 106;
    public static final int REQUEST_CODE_AUDIO_CAMERA = 107;
    public static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_CODE_109 = 109;

    /**
     * Used to start the requests, as the dialog's context, and by closeActivity; the helper keeps
     * it for its whole lifetime.
     */
    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Request permissions based on request code
     */
    public void requestPermissions(final int requestCode, final PermissionCallback callback) {
        // Below Android 6.0 (API 23), permissions are granted at install time, so the callback
        // hears onGranted straight away without any prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Every case has this shape: ask for the listed permissions, forward a grant to
                // onGranted, and on a denial call onDenied and then showSettingsDialog.
                com.yanzhenjie.permission.AndPermission.with(activity).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onGranted();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // onDenied runs before the dialog check, so the caller learns of
                                // the denial even when a settings dialog follows.
                                callback.onDenied();
                                showSettingsDialog(permissions);
                            }
                        })
                        .start();
                break;

            case REQUEST_CODE_CAMERA_STORAGE:
                com.yanzhenjie.permission.AndPermission.with(activity).runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onGranted();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onDenied();
                                showSettingsDialog(permissions);
                            }
                        })
                        .start();
                break;

            case REQUEST_CODE_LOCATION:
                com.yanzhenjie.permission.AndPermission.with(activity).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onGranted();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onDenied();
                                showSettingsDialog(permissions);
                            }
                        })
                        .start();
                break;

            case REQUEST_CODE_PHONE_STORAGE:
                com.yanzhenjie.permission.AndPermission.with(activity).runtime()
                        .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onGranted();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onDenied();
                                showSettingsDialog(permissions);
                            }
                        })
                        .start();
                break;

            case REQUEST_CODE_AUDIO_CAMERA:
                com.yanzhenjie.permission.AndPermission.with(activity).runtime()
                        .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onGranted();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                callback.onDenied();
                                showSettingsDialog(permissions);
                            }
                        })
                        .start();
                break;

            default:
                break;
        }
    }

    /**
     * Show dialog to navigate to app settings
     */
    public void showSettingsDialog(List<String> permissions) {
        // The dialog appears only when AndPermission reports a permission in the list as always
        // denied. For a plain denial, nothing more happens here.
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            String title = activity.getString(R.string.permission_request_error);
            String message = activity.getString(R.string.permission_goto_setting);

            new NormalDialog(activity, title, message, "", "", new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View view) {
                    com.yanzhenjie.permission.AndPermission.with(activity)
                            .runtime()
                            .setting()
                            .onComeback(new com.yanzhenjie.permission.setting.Setting.Action() {
                                // Coming back from the settings screen does nothing, so the
                                // callback is not called again. The caller must request once more
                                // to learn the new state.
                                @Override
                                public void onAction() {
                                }
                            })
                            .start();
                }

                @Override
                public void onNegative(View view) {
                    // Declining the settings dialog finishes the whole activity, not just the
                    // dialog.
                    closeActivity();
                }
            }).show();
        }
    }

    /**
     * Permission request callback interface
     */
    public interface PermissionCallback {
        /**
         * Each case above forwards every result AndPermission reports to one of these two methods,
         * and onDenied may be followed by the settings dialog.
         */
        void onGranted();

        void onDenied();
    }

    /**
     * Finish the activity
     */
    public void closeActivity() {
        // Public so callers can finish the activity themselves; the settings dialog's negative
        // button also lands here.
        activity.finish();
    }
}
