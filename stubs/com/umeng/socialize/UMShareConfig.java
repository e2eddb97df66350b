// Plain stand-in for Umeng share (com.umeng.socialize.UMShareConfig): share and sign-in options,
// which change nothing where sign-in is not available.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
