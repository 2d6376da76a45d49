/*
 * Stores and reads simple typed values in the application's default SharedPreferences file. Every
 * method looks that file up again through PreferenceManager, so this class holds no state and sees
 * the same data as any other code that uses the default file. Writers put one value and commit it
 * before returning. Readers return null, false or zero, or a default from the caller, when the key
 * is absent.
 */
package com.cyledex.download;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyledex.config.AppSettings;
import com.cyledex.service.BaseService;
import com.cyledex.service.PreferenceStore;
import com.zenvatix.poptube.R;

public class PreferencesService extends BaseService implements PreferenceStore {	
	
	public PreferencesService(Application application, AppSettings settings) {
		super(application, settings);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The service is marked running right after the base start and does no setup of its own.
		setRunning(true);
	}
	
	@Override
	public void putString(String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		
		// commit writes on the calling thread and returns a success flag. That flag is ignored
		// here, so the caller never learns of a failed write.
		editor.commit();
	}
	
	@Override
	public void putBoolean(String key, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		
		editor.commit();
	}
	
	@Override
	public void putInt(String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
				
		editor.commit();
	}
	
	@Override
	public void putLong(String key, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
				
		editor.commit();
	}
	
	@Override
	public void putFloat(String key, float value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat(key, value);
				
		editor.commit();
	}

	
	
	@Override
	public String getString(String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		// An absent key gives null. A key stored with another type makes SharedPreferences throw
		// ClassCastException, and this holds for every getter here.
		return prefs.getString(name, null);
	}

	@Override
	public boolean getBoolean(String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getBoolean(name, false);
	}

	@Override
	public int getInt(String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		// An absent key reads as 0, so a stored zero looks the same as a missing key unless
		// contains() is checked.
		return prefs.getInt(name, 0);
	}
	
	@Override
	public long getLong(String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getLong(name, 0);
	}
	
	@Override
	public float getFloatOrZero(String name) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		// Uses the same zero fallback as getInt; getFloatOrDefault lets the caller choose another
		// one.
		return prefs.getFloat(name, 0F);
	}



	@Override
	public String getStringOrDefault(String name, String defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		// The default is returned only when the key is absent, so a stored value wins even if it
		// is an empty string.
		return prefs.getString(name, defaultValue);
	}

	@Override
	public boolean getBooleanOrDefault(String name, boolean defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getBoolean(name, defaultValue);
	}

	@Override
	public int getIntOrDefault(String name, int defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getInt(name, defaultValue);
	}

	@Override
	public long getLongOrDefault(String name, long defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getLong(name, defaultValue);
	}

	@Override
	public float getFloatOrDefault(String name, float defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		return prefs.getFloat(name, defaultValue);
	}

	@Override
	public void clear() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.clear();
		
		editor.commit();
	}
	
	
	@Override
	public int getValueType(String key) {
		// Read only for "theme": absent, it is the theme BaseActivity applies by default.
		return getIntOrDefault(key, R.style.AppTheme_Christmas);
	}

	@Override
	public boolean contains(String key) {
		return PreferenceManager.getDefaultSharedPreferences(getApplication()).contains(key);
	}

	@Override
	public long getTimestamp(String key) {
		// Timestamps are plain long entries, so a missing key reads as 0.
		return getLong(key);
	}
}
