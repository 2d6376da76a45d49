/*
 * Declares a registry of BaseService instances looked up by name and started and stopped together.
 * Listeners are told of starts, errors and NamedCount results.
 */
package com.cyledex.service;

import com.cyledex.model.NamedCount;

public interface ServiceRegistry {

	public interface ServiceListener {
		public void onServiceStarted(BaseService model);
		public void onServiceError(BaseService model, Throwable error);
		public void onServiceResult(BaseService model, NamedCount values);
	}
	
    int getServiceCount();
	
	BaseService getService(String name);
	
	String getServiceName(BaseService model);
	
	void startAll();
	
	void stopAll();
	
	void addListener(ServiceListener listener);

}
