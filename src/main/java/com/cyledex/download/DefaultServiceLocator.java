/*
 * Keeps named services in registration order and starts or stops all of them through one
 * background task on the executor that WallManager returns. Before a service starts,
 * InitServicesTask gives it the shared LocatorListener. That listener logs readiness and passes
 * events on to the single outside listener.
 */
package com.cyledex.download;

import android.app.Application;

import com.cyledex.core.WallManager;
import com.cyledex.config.AppSettings;
import com.cyledex.model.NamedCount;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.log4j.Logger;

public class DefaultServiceLocator implements ServiceRegistry {

	private static final String TAG = "DefaultServiceLocator";
	
	/**
	 * One instance is attached to every service, so all service events pass through it.
	 */
	LocatorListener internalListener = new LocatorListener();
	
	/**
	 * Insertion order sets the order of start and stop, and registering an existing name replaces
	 * the earlier service.
	 */
	LinkedHashMap<String, BaseService> services = new LinkedHashMap<String, BaseService>();
	/**
	 * Only one outside listener is kept: a later addListener call replaces it, and null stops
	 * forwarding.
	 */
	private ServiceListener listener;

	public DefaultServiceLocator(Application application, AppSettings settings) {
		
	}

	@Override
	public BaseService getService(String name) {	
		return services.get(name);
	}
	
	public void registerService(String name, BaseService service) {
		services.put(name, service);
	}

	@Override
	public void startAll() {
		// Returns before any service starts, because onStart runs later on the executor thread.
		// With a null executor the call does nothing.
		ExecutorService exec = WallManager.getInstance().getExecutor();
		if (exec != null) {
			exec.execute(new InitServicesTask(this));
		}
	}

	@Override
	public void stopAll() {
		ExecutorService exec = WallManager.getInstance().getExecutor();
		if (exec != null) {
			exec.execute(new DestroyServicesTask(this));
		}
	}

	@Override
	public void addListener(ServiceListener listener) {
		this.listener = listener;
	}

	protected class LocatorListener implements ServiceListener {

		@Override
		public void onServiceStarted(BaseService service) {
			// Events that arrive before addListener is called are dropped, together with the
			// readiness log line.
			if (listener != null) {
				if (service != null) {
					String name = getServiceName(service);
					logger().info(name + " is ready!");
				} 
				
				listener.onServiceStarted(service);
				
			}
		}

		@Override
		public void onServiceError(BaseService service, Throwable exp) {
			if (listener != null) {
				listener.onServiceError(service, exp);
			}
		}

		@Override
		public void onServiceResult(BaseService service, NamedCount result) {
			if (listener != null) {
				listener.onServiceResult(service, result);
			}
		}
		
	}

	@Override
	public int getServiceCount() {
		return services.size();
	}

	@Override
	public String getServiceName(BaseService service) {
		String name = null;
		
		// Compares by identity. An unregistered service yields null, and a service registered
		// under two names yields the key that was inserted first.
		for (Map.Entry<String, BaseService> entry : services.entrySet()) {
			if (entry.getValue() == service) {
				name = entry.getKey();
				break;
			}
		}
		
		return name;
	}
	
	static Logger logger() {
		return Logger.getLogger(TAG);
	}

	
}
