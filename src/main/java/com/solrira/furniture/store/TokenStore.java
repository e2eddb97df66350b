/*
 * Keeps one string token in a private SharedPreferences file behind a lazily created shared
 * instance. saveToken writes it synchronously under the key TOKEN, and getToken reads it back,
 * returning an empty string when nothing was saved.
 */
package com.solrira.furniture.store;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {

	private Context  context;
	private static TokenStore instance;
	private String cachedToken;
    /**
     * 所有xml文件的名字
     */
    public String prefsName = "solriraFurniture.info";
	public SharedPreferences preferences;
	
	private TokenStore(Context context) {
		this.context = context;
		preferences=this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Only the Context from the first call is kept; contexts passed later are ignored.
	 */
	public static TokenStore getInstance(Context context) {
		if (instance == null) {	
			instance = new TokenStore(context);
		}
		return instance;
	}
	
	public void saveToken(String token) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("TOKEN", token);
		editor.commit();
	}
	
	public String getToken() {
        cachedToken = preferences.getString("TOKEN", "");
		return this.cachedToken;
	}
	
	
}
