// Plain stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), a vendor jar that no
// registry serves. The plugin is never there, so nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /**
     * -1: the UnionPay plugin is not installed.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    /**
     * There is no plugin to install; false.
     */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
