/*
 * Receives the editable list's refresh and pull-start callbacks for the full-screen playlist and
 * takes no action on either.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class PlayListEditListener  implements EditableListView.ListListener {
	final FullScreenPlayList owner;

	PlayListEditListener(FullScreenPlayList owner){
		this.owner = owner;
	}
	@Override
	public void onRefresh() {

	}

	@Override
	public void onPullStart() {

	}
}
