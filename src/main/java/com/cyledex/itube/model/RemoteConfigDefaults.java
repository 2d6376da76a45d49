package com.cyledex.itube.model;

import java.util.Map;

/**
 * Supplies a whole config in place of the bundled and downloaded files.
 */
public interface RemoteConfigDefaults {
	Map<String, Object> getValues();
}
