/*
 * Marks one row of the owner's list as checked when run; onIndexChanged posts it with the new
 * position so the check happens on a later message-queue pass.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class SelectItemRunnable implements Runnable {
	final FullScreenPlayList owner;
	private final int position;

	public SelectItemRunnable(FullScreenPlayList owner, int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void run() {
		owner.listView.setItemChecked(this.position, true);
	}
}
