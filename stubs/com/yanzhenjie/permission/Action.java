// Stand-in for AndPermission 2.0 (com.yanzhenjie.permission.Action), which no registry serves: told
// the permissions that were granted, or denied.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
