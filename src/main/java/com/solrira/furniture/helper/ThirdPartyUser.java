/*
 * Holds the profile from a third-party sign-in in a process-wide singleton, kept only in memory,
 * and turns it into a JSON object string. Values are set all at once through set or one at a time
 * through the setters.
 */
package com.solrira.furniture.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyUser {

    /**
     * Platform names for the platform field; set and setPlatform accept any string.
     */
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_WEIXIN = "weixin";

    /**
     * Created lazily by getInstance and shared by all callers, so each set call overwrites the
     * values seen everywhere.
     */
    private static ThirdPartyUser instance;

    private String uid;
    private String openId;
    private String name;
    private String gender;
    private String iconUrl;
    private String platform;

    public static ThirdPartyUser getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyUser.class) {
                if (instance == null) {
                    instance = new ThirdPartyUser();
                }
            }
        }
        return instance;
    }

    /**
     * The parameter order differs from the field order, with platform first; every field is
     * replaced, null included.
     */
    public void set(String platform, String uid, String openId, String name, String gender,
                    String iconurl) {
        this.platform = platform;
        this.uid = uid;
        this.openId = openId;
        this.name = name;
        this.gender = gender;
        this.iconUrl = iconurl;

    }

    /**
     * The keys "openid" and "iconurl" are spelled differently from the fields. JSONObject.put with
     * a null value removes the key, so unset fields are left out, and a profile with nothing set
     * gives "{}".
     */
    public String toJson() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", this.uid);
            jsonObject.put("openid", this.openId);
            jsonObject.put("name", this.name);
            jsonObject.put("gender", this.gender);
            jsonObject.put("iconurl", this.iconUrl);
            jsonObject.put("platform", this.platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
