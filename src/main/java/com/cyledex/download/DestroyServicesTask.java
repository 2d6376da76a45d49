/*
 * Runs on the executor from stopAll and calls onStop on each service in registration order,
 * logging each name. An exception from onStop ends the loop, so later services are not stopped.
 */
package com.cyledex.download;

import com.cyledex.service.BaseService;

import java.util.Map;

class DestroyServicesTask implements Runnable {
	
	final DefaultServiceLocator locator;

	DestroyServicesTask(DefaultServiceLocator locator) {
		this.locator = locator;
	}

	public void run() {
		
		for (Map.Entry<String, BaseService> entry : locator.services.entrySet()) {
			BaseService service = entry.getValue();
			
			service.onStop();
			
			final String name = entry.getKey();
			
			DefaultServiceLocator.logger().info("Destroy Service " + name);
			
		}
		
	}

}
