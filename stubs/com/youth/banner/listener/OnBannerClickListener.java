// Stand-in for youth Banner 1.4 (com.youth.banner.listener.OnBannerClickListener, deprecated in the
// library): a tap on the image at a 1-based position.
package com.youth.banner.listener;

@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
