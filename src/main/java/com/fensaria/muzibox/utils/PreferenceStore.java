/*
 * Reads and writes one private SharedPreferences file named by PREFS_NAME, looking the file up
 * through the stored Context on every call. Each put commits at once and synchronously. The typed
 * getters fall back to false, 0 or "" for missing keys. The getAs methods instead read the raw
 * value map and convert, so a key can be read whatever type it was stored with.
 */
package com.fensaria.muzibox.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

	//preference constants.
	private String PREFS_NAME = "userpref.mb.pref";

	private Context context;

	public PreferenceStore(Context context){
		this.context= context;
		TagLogger logger = new TagLogger(this);
	}

	public final void putBoolean(String key, boolean value) {
	    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putBoolean(key,value);
	    editor.commit();
	}
	
	public final void putInt(String key, int value) {
	    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putInt(key,value);
	    editor.commit();
	}
	
	public final void putString(String key, String value) {
	    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
	    editor.putString(key,value);
	    editor.commit();
	}	
	
	public final boolean getBoolean(String key){
	  SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	  return prefs.getBoolean(key, false);
	}
	
	/**
	 * Typed getters use the matching SharedPreferences getter, which throws ClassCastException if
	 * the key holds a value of another type; the getAs methods avoid that.
	 */
	public final int getInt(String key){
		  SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		  return prefs.getInt(key, 0);		
	}

	public final String getString(String key){
	  SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	  return prefs.getString(key, "");		
	}	
	
	/** Reads a value stored either as a string or as another type, as text; "" when absent. */
	public final String getAsString(String key){
	  Object value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll().get(key);
	  return value == null ? "" : String.valueOf(value);
	}

	public final String get(String key){
	  return getAsString(key);
	}

	/** Ints are written both as strings and as ints; 0 when absent or not a number. */
	public final int getAsInt(String key){
	  // A stored int 7 becomes "7" and then 7, and a string " 42 " is trimmed to 42. The text
	  // "abc", or an absent key read as "", fails to parse and yields 0.
	  try {
		  return Integer.parseInt(getAsString(key).trim());
	  } catch (NumberFormatException e) {
		  return 0;
	  }
	}

	public final boolean getAsBoolean(String key){
	  // Only the text "true", in any letter case, gives true, so a stored int 1 reads as false.
	  return Boolean.parseBoolean(getAsString(key));
	}

	public final void clear(){
	  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Keeps a fixed set of keys and drops every other entry. All kept values are read before the
	 * clear, since afterwards they would be gone. Each is then written back with its own commit. A
	 * key that was absent comes back as its default, false or "", so after this call every kept
	 * key exists.
	 */
	public final void rewritePrefs() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        boolean showNews = getBoolean("PREF_NEWS_Show");
        String news_html_md5 = getString("PREF_NEWS_MD5");
        String pref_Transaction_IAB = getString("PREF_Transaction_IAB");
        String pref_Transaction_SMS = getString("PREF_Transaction_SMS");
        String pref_Transaction_Shenzhoufu = getString("PREF_Transaction_Shenzhoufu");
        String pref_locallang = getString("PREF_LocalLang");
        String pref_AppVersion = getString("PREF_AppVersion");
        
        String URL_MB_NEWS_DOMAIN = getString("URL_MB_NEWS_DOMAIN");
        String URL_MB_WEBSITE_DOMAIN = getString("URL_MB_WEBSITE_DOMAIN");
        String URL_REMOTE_DOMAIN = getString("URL_REMOTE_DOMAIN");
        
        String URL_REMOTE_SERVER = getString("URL_REMOTE_SERVER");
        String URL_REMOTE_SERVER_DEBUG = getString("URL_REMOTE_SERVER_DEBUG");
        String URL_PN_SERVER = getString("URL_PN_SERVER");
        String URL_PAYMENT_SERVER = getString("URL_PAYMENT_SERVER");
        String URL_PAYMENT_SERVER_TEST = getString("URL_PAYMENT_SERVER_TEST");
        String pref_key = getString("S_Key_After");
        String PREF_SongList = getString("PREF_SongList");
        String MarketList = getString("MarketList");
        
        
        // store the kept settings and clean up the preferences
        editor.clear().commit();
        
        putBoolean("PREF_NEWS_Show", showNews);
        putString("PREF_NEWS_MD5", news_html_md5);
        putString("PREF_Transaction_IAB", pref_Transaction_IAB);
        putString("PREF_Transaction_SMS", pref_Transaction_SMS);
        putString("PREF_Transaction_Shenzhoufu", pref_Transaction_Shenzhoufu);
        putString("PREF_LocalLang", pref_locallang);
        putString("PREF_AppVersion", pref_AppVersion);
        
        putString("URL_MB_NEWS_DOMAIN", URL_MB_NEWS_DOMAIN);
        putString("URL_MB_WEBSITE_DOMAIN", URL_MB_WEBSITE_DOMAIN);
        
        putString("URL_REMOTE_DOMAIN", URL_REMOTE_DOMAIN);
        
        putString("URL_REMOTE_DOMAIN", URL_REMOTE_DOMAIN);
        putString("URL_REMOTE_SERVER", URL_REMOTE_SERVER);
        putString("URL_REMOTE_SERVER_DEBUG", URL_REMOTE_SERVER_DEBUG);
        putString("URL_PN_SERVER", URL_PN_SERVER);
        
        putString("URL_PAYMENT_SERVER", URL_PAYMENT_SERVER);
        putString("URL_PAYMENT_SERVER_TEST", URL_PAYMENT_SERVER_TEST);
        putString("S_Key_After", pref_key);
        putString("PREF_SongList", PREF_SongList);
        putString("MarketList", MarketList);        
        
	}	
}
