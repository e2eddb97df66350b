// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): an image, by url, to go with a share.
// Nothing is shared here, so the image is not fetched.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
