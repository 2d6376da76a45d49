/*
 * Base for app services: holds the Application, the AppSettings, a running flag and one
 * ServiceRegistry.ServiceListener. Subclasses override the empty onStart and onStop hooks. Start
 * and error events are not delivered directly but posted through WallManager as SuccessNotifier or
 * ErrorNotifier tasks. Each of these calls the listener once and then clears it.
 */
package com.cyledex.service;

import android.app.Application;

import com.cyledex.config.AppSettings;
import com.cyledex.core.WallManager;

public abstract class BaseService {
	
	private boolean running;
    private ServiceRegistry.ServiceListener listener;
    private Application application;
    private AppSettings settings;
    
    public BaseService(Application application, AppSettings settings) {
    	this.application = application;
    	this.settings = settings;
    }
    
    public void onStart() {
    	
	}
	
    public void onStop() {
    	
	}
	
	public void setListener(ServiceRegistry.ServiceListener listener) {
		this.listener = listener;
	}
	
	public ServiceRegistry.ServiceListener getListener() {
		return this.listener;
	}

	public Application getApplication() {
		return this.application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public AppSettings getSettings() {
		return this.settings;
	}

	public void setSettings(AppSettings settings) {
		this.settings = settings;
	}

	public boolean isRunning() {
		return this.running;
	}

	public void setRunning(boolean running) {
		this.running = running;
		// A notice is posted only when the flag is set to true and a listener is present; setting
		// false notifies nobody.
		if(this.running && getListener() != null){
			WallManager.getInstance().post(new SuccessNotifier(this));
		}
	}

	public void reportError(Throwable error){
		if(getListener() != null){
	    	WallManager.getInstance().post(new ErrorNotifier(this, error));
		}
    }
}
