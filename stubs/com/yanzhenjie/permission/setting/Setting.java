// Stand-in for AndPermission 2.0 (com.yanzhenjie.permission.setting.Setting): Action is told when
// the user comes back from the app's system settings page.
package com.yanzhenjie.permission.setting;

public interface Setting {
    interface Action {
        void onAction();
    }
}
