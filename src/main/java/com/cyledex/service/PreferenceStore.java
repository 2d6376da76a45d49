/*
 * Declares a typed key-value store: one put method per type, plain getters beside OrDefault
 * getters that take a fallback, plus contains, clear, a per-key value type code and a per-key
 * timestamp.
 */
package com.cyledex.service;

public interface PreferenceStore {

	public abstract void putString(String key, String value);

	public abstract String getString(String key);

	public abstract void putBoolean(String key, boolean value);

	public abstract void putFloat(String key, float value);

	public abstract void putInt(String key, int value);

	public abstract void putLong(String key, long value);

	public abstract void clear();

	public abstract int getValueType(String key);

	public abstract String getStringOrDefault(String key, String defaultValue);

	public abstract boolean getBooleanOrDefault(String key, boolean defaultValue);

	public abstract boolean getBoolean(String key);

	public abstract float getFloatOrDefault(String key, float defaultValue);

	/**
	 * Only the float getter without a fallback names its result for a missing key in the method
	 * name.
	 */
	public abstract float getFloatOrZero(String key);

	public abstract int getIntOrDefault(String key, int defaultValue);

	public abstract int getInt(String key);

	public abstract long getLongOrDefault(String key, long defaultValue);

	public abstract long getLong(String key);

	public abstract boolean contains(String key);

	public abstract long getTimestamp(String key);
}
