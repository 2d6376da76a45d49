/*
 * Gives access to the loaded RemoteConfig and lets callers supply defaults to build it from.
 */
package com.cyledex.itube.service;

import com.cyledex.itube.model.RemoteConfig;
import com.cyledex.itube.model.RemoteConfigDefaults;

public interface ITubeConfigService{

    public RemoteConfig getConfig();
    public void setConfigProvider(RemoteConfigDefaults defaults);
}
