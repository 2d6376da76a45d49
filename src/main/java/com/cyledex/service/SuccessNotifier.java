package com.cyledex.service;

class SuccessNotifier implements Runnable {
	final BaseService service;
	
	SuccessNotifier(BaseService service){
		this.service = service;
	}
	
	/**
	 * The listener is cleared after one call, so each listener gets at most one start or error
	 * event.
	 */
	public void run(){
		if (this.service.getListener() == null) {
			return;
		}
		this.service.getListener().onServiceStarted(this.service);
		this.service.setListener(null);
	}
}
