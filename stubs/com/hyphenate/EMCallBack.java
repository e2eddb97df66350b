// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMCallBack): the outcome of a login or logout,
// told on a background thread; onError gets an EMError code.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
