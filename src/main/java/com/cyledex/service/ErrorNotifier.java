/*
 * Runnable that passes one error to the service's listener and then clears it, so later events
 * reach no one.
 */
package com.cyledex.service;

class ErrorNotifier implements Runnable {
	final BaseService service;
	private final Throwable error;
	
	ErrorNotifier(BaseService service, Throwable error){
		this.service = service;
		this.error = error;
	}
	
	public void run(){
		if (this.service.getListener() == null) {
			return;
		}
		this.service.getListener().onServiceError(this.service, this.error);
		this.service.setListener(null);
	}
}
