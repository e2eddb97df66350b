/*
 * Wraps the app's SharedPreferences file in a lazily created singleton. It offers typed put and
 * get selected by a type-name string, plus helpers for the login phone, the access token and the
 * password. The password is stored encrypted with StringCipher and decrypted on read; the other
 * values are stored as given. Reads give a type default when a key is missing. When the
 * application instance was missing at construction, writes do nothing and get returns null.
 */
package com.solrira.furniture.helper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solrira.furniture.app.BaseApplication;

public class PreferenceStore {
    public static final String PREFS_NAME = "solrira_sp";
    public static final String KEY_NO_FIRST_START = "no_first_start";
    public static final String KEY_OLD_VERSION = "old_version";
    /**
     * Type tags for put and get. With any other tag, put commits without storing anything and get
     * returns null.
     */
    public static final String TYPE_INTEGER = "Integer";
    public static final String TYPE_LONG = "Long";
    public static final String TYPE_FLOAT = "Float";
    public static final String TYPE_BOOLEAN = "Boolean";
    public static final String TYPE_STRING = "String";
    /**
     * Used by both setPassword and getPassword, so a stored password can be read back only with
     * the same value.
     */
    private static final String ENCRYPT_KEY = "YOUR_CIPHER_KEY";

    /**
     * Static and set by the constructor; it stays null if BaseApplication had no instance at that
     * moment, until another PreferenceStore is constructed.
     */
    private static SharedPreferences prefs;
    private static PreferenceStore instance;

    public PreferenceStore() {
        if (BaseApplication.getInstance() != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
        }
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * Casts value to the type named by dataType, so a mismatched value such as an Integer tagged
     * "Long" throws ClassCastException; commit writes to disk before returning.
     */
    public void put(String key, Object value, String dataType) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (TYPE_STRING.equals(dataType)) {
                editor.putString(key, (String) value);
            } else if (TYPE_INTEGER.equals(dataType)) {
                editor.putInt(key, (Integer) value);
            } else if (TYPE_FLOAT.equals(dataType)) {
                editor.putFloat(key, (Float) value);
            } else if (TYPE_LONG.equals(dataType)) {
                editor.putLong(key, (Long) value);
            } else if (TYPE_BOOLEAN.equals(dataType)) {
                editor.putBoolean(key, (Boolean) value);
            }
            editor.commit();
        }
    }

    /**
     * Missing keys give "" for strings, 0, 0f or 0L for numbers and false for booleans; null comes
     * back only when prefs is null or the tag is unknown.
     */
    public Object get(String dataType, String key) {
        Object result = null;
        if (prefs != null) {
            if (TYPE_STRING.equals(dataType)) {
                result = prefs.getString(key, "");
            } else if (TYPE_INTEGER.equals(dataType)) {
                result = prefs.getInt(key, 0);
            } else if (TYPE_BOOLEAN.equals(dataType)) {
                result = prefs.getBoolean(key, false);
            } else if (TYPE_FLOAT.equals(dataType)) {
                result = prefs.getFloat(key, 0);
            } else if (TYPE_LONG.equals(dataType)) {
                result = prefs.getLong(key, 0);
            }
            return result;
        }
        return result;
    }

    /**
     * Empty or null input is ignored, so this cannot erase a stored password; clearPassword does
     * that.
     */
    public void setPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            put("password", new StringCipher(ENCRYPT_KEY).encrypt(password), TYPE_STRING);
        }
    }

    /**
     * Returns "" when nothing is stored or the store is unavailable; otherwise returns the text
     * that StringCipher decrypts.
     */
    public String getPassword(){
        String encryptPwd = (String)get(TYPE_STRING,"password");

        if(!TextUtils.isEmpty(encryptPwd)){
            return new StringCipher(ENCRYPT_KEY).decrypt(encryptPwd);
        }
        return "";
    }

    public void clearPassword(){
        // Stores an empty string instead of removing the key, and getPassword reads that as no
        // password.
        put("password", "", TYPE_STRING);
    }

    public void setPhone(String phone) {
        if(!TextUtils.isEmpty(phone)) {
            put("phone", phone, TYPE_STRING);
        }
    }

    /**
     * Can return null when prefs is unavailable, unlike getPassword.
     */
    public String getPhone() {
        return (String)get(TYPE_STRING,"phone");
    }

    public void clearPhone() {
        put("phone","",TYPE_STRING);
    }

    /**
     * Same empty-input rule as setPhone, so clearing needs clearAccessToken.
     */
    public void setAccessToken(String accessToken) {
        if(!TextUtils.isEmpty(accessToken)) {
            put("access_token", accessToken, TYPE_STRING);
        }
    }

    public String getAccessToken() {
        return (String)get(TYPE_STRING,"access_token");
    }

    public void clearAccessToken() {
        put("access_token","",TYPE_STRING);
    }

}
