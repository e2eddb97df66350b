/*
 * Keeps the latest version info and the file name of the web home page in a lazily created
 * singleton. Storing a version whose Android home-page URL is non-empty replaces the page name
 * with that URL's last path segment.
 */
package com.solrira.furniture.helper;

import android.text.TextUtils;

import com.solrira.furniture.bean.BeanVersion;

public class VersionManager {

    private static VersionManager instance;
    private BeanVersion version = new BeanVersion();
    /**
     * Used until a version with a home-page URL is stored.
     */
    private String homePage = "index.html";

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public BeanVersion getVersion() {
        return this.version;
    }

    public void setVersion(BeanVersion version) {
        this.version = version;
        if (!TextUtils.isEmpty(version.getData().getAndroid().getH5_homepage_url())) {
            // Example: "a/b/home.html" splits into three parts and yields "home.html"; "a/b/"
            // yields "b", because split drops trailing empty strings.
            String[] values = version.getData().getAndroid().getH5_homepage_url().split("/");
            this.homePage = values[values.length - 1];
        }
    }
}
