/*
 * Runnable that hands one finished DownloadItem to each listener of a DownloadStateNotifier, in
 * the collection's iteration order.
 */
package com.cyledex.download;

import com.cyledex.model.DownloadItem;
import com.cyledex.service.DownloadManager;

import java.util.Iterator;

class ListenerNotifier implements Runnable {
	
		final DownloadServiceImpl.DownloadStateNotifier owner;
		private final DownloadItem event;
		
		ListenerNotifier(DownloadServiceImpl.DownloadStateNotifier owner, DownloadItem item) {
			this.owner = owner;
			this.event = item;
		}
		@Override
		public void run() {
			for (Iterator<?> it = owner.listeners.iterator(); it.hasNext();) {
				// Any entry that is not a DownloadListener throws ClassCastException and stops
				// delivery to the rest.
				DownloadManager.DownloadListener listener = (DownloadManager.DownloadListener) it.next();
				
				listener.onComplete(event);
				
			}
		}
		
	}
