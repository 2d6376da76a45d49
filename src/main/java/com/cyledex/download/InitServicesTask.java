/*
 * Runs on the executor from startAll and visits services in registration order.
 */
package com.cyledex.download;

import com.cyledex.service.BaseService;

import java.util.Map;

class InitServicesTask implements Runnable {

	final DefaultServiceLocator locator;

	InitServicesTask(DefaultServiceLocator locator) {
		this.locator = locator;
	}

	public void run() {
		
		for (Map.Entry<String, BaseService> entry : locator.services.entrySet()) {
			BaseService service = entry.getValue();
			
			// Attached before onStart, so events raised during start already reach the locator.
			service.setListener(locator.internalListener);
			
			service.onStart();
			
			final String name = entry.getKey();
			
			DefaultServiceLocator.logger().info("Create Service " + name);
			

		}
		
	}
}
