/*
 * Wraps the private SharedPreferences file named by GSMConfig.CONFIG; getConfig builds a fresh
 * wrapper on each call, and getLanguage reads one int from it.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendanex.gsmalarmsystem.GSMConfig;

/**
 * Reads the app settings kept in GSMConfig.CONFIG.
 */
public class SharePrefrenceUtils {

	private SharedPreferences preferences;

	private SharePrefrenceUtils(Context context) {
		preferences = context.getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * Returns a new instance on every call; none is cached.
	 */
	public static SharePrefrenceUtils getConfig(Context context) {
		return new SharePrefrenceUtils(context);
	}

	/** The stored language, 0 when none was chosen. */
	public int getLanguage() {
		return preferences.getInt(GSMConfig.LANGUAGE, 0);
	}
}
