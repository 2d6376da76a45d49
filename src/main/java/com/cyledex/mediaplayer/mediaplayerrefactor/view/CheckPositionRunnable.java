/*
 * Marks one row of the owner's list as checked when run; onPlaylistEnded posts it so the check
 * runs later from the list's message queue.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class CheckPositionRunnable implements Runnable {
	final FullScreenPlayList owner;
	private final int position;

	public CheckPositionRunnable(FullScreenPlayList owner, int position){
		this.owner = owner;

		this.position = position;
	}
	@Override
	public void run() {
		owner.listView.setItemChecked(position, true);
	}
}
