/*
 * Broadcast receiver that starts AccountManager's playlist-add and activation follow-ups by
 * reading and writing the controller's shared fields. A playlist action stores the target playlist
 * id in controller.token and sends the first add of a batch, taken from the selected videos or
 * else the queued ids, under a progress dialog. UiMessageHandler then sends each later add. With
 * neither source it makes a single retrying add. A successful activation broadcast reloads the
 * channel.
 */
package com.cyledex.itube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

 class PlaylistActionReceiver extends BroadcastReceiver {

	 final AccountManager controller;
	PlaylistActionReceiver(AccountManager accountController) {

		controller = accountController;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();

		if ("myplaylist.action".equals(action)) {
			// Stored before branching so the follow-up adds sent from UiMessageHandler reuse the
			// same target playlist.
			controller.token = intent.getStringExtra("myplayst_id");
			// Selection mode needs a non-null list and a positive totalCount; an empty batch falls
			// through to the queue check and then to the single retrying add.
			if (controller.videos != null && controller.totalCount > 0) {
				controller.progressDialog = new DeleteProgressDialog(context);
				controller.progressDialog.show();
				controller.playlistLoader.addPlaylistItem(
						controller.videos.get(0).getId(), controller.token,
						controller.oauthManager.getAccessToken());
				// Label reads currentIndex/totalCount; UiMessageHandler advances currentIndex as
				// each add succeeds.
				controller.progressDialog.messageView.setText(controller.context.getString(R.string.add_already) + controller.currentIndex
						+ "/" + controller.totalCount);
			} else if (controller.pendingIds != null && controller.totalCount > 0) {
				controller.progressDialog = new DeleteProgressDialog(context);
				controller.progressDialog.show();
				// poll removes the id from the queue, so each queued id is sent at most once.
				controller.playlistLoader.addPlaylistItem(
						controller.pendingIds.poll(), controller.token,
						controller.oauthManager.getAccessToken());
				controller.progressDialog.messageView.setText(controller.context.getString(R.string.add_already) + controller.currentIndex
						+ "/" + controller.totalCount);
			} else
				controller.playlistLoader.addPlaylistItemWithRetry(controller.playlistId, controller.token,
						controller.oauthManager.getAccessToken());
		} else if ("action.youtube.activation"
				.equals(action)) {
			// A missing extra counts as failure, so no reload happens.
			boolean result = intent.getBooleanExtra("successed", false);
			if (result)
				controller.loadChannelWithToken();
		}
	}
}
