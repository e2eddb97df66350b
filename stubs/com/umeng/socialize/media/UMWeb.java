// Stand-in for Umeng share (com.umeng.socialize.media.UMWeb): a web page to share, with its title,
// description and thumbnail. Nothing is shared here, so the page is not sent anywhere.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
