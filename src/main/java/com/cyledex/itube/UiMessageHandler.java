/*
 * Main-thread dispatcher for AccountManager: background work posts integer-coded messages, and
 * each case updates the controller's shared state, progress dialog and listeners. A loaded channel
 * either triggers the activation prompt or is saved and reported to login listeners. Codes 1000
 * and 1003 advance a batch by one item per success, sending the next add or subscribe until
 * currentIndex reaches totalCount, while 601 hands the step to addNextVideo. Batch ends and
 * failures broadcast the close-edit intent built at the top.
 */
package com.cyledex.itube;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Channel;
import com.cyledex.itube.youtube.SubscriptionManager;

import java.util.Iterator;

class UiMessageHandler extends Handler {

	final AccountManager controller;

	UiMessageHandler(AccountManager accountController) {

		controller = accountController;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Built for every message, but only batch endings and the failure cases broadcast it.
		Intent intent = new Intent("clse edit dialog!");

		switch (msg.what) {
		case 90:
			controller.channel = (Channel) msg.obj;
			boolean isLinked = controller.channel.getStatus().getIsLinked();
			Log.i("MyTube", "singlee isLinked--->:" + isLinked);
			// Unlinked channel: show activation and stop, so loading stays up, nothing is saved
			// and no listener is told.
			if (!isLinked) {

				controller.showActivationDialog();
				break;
			}
			controller.dismissLoading();
			controller.saveChannelInfo(controller.channel);
			for (Iterator<AccountManager.AccountListener> iter = controller.loginListeners
					.iterator(); iter.hasNext();) {
				AccountManager.AccountListener listener = iter.next();
				listener.onChannelLoaded(controller.channel);
			}
			controller.context.sendBroadcast(new Intent(
					"appwidget.login.action"));
			break;
		case 91: {
			for (Iterator<AccountManager.AccountListener> iter = controller.loginListeners
					.iterator(); iter.hasNext();) {
				AccountManager.AccountListener listener = iter.next();
				listener.onSyncStarted();
			}
		}
			break;
		case 101:
			Toast.makeText(controller.context, R.string.networt_err,
					Toast.LENGTH_LONG).show();
			break;
		case 601:

			int resultCode = msg.arg1;
			// Incremented before addNextVideo so that method sees the updated position.
			controller.currentIndex++;

			controller.addNextVideo(resultCode);
			break;
		case 602:
			// Checked for null because the dialog exists only once a batch has started.
			if (controller.progressDialog != null)
				controller.progressDialog.dismiss();
			Toast.makeText(controller.context, R.string.oper_failed,
					Toast.LENGTH_LONG).show();
			controller.context.sendBroadcast(intent);
			break;
		case 603:
			if (controller.progressDialog != null)
				controller.progressDialog.dismiss();
			Toast.makeText(controller.context, R.string.oper_duplicate,
					Toast.LENGTH_LONG).show();
			controller.context.sendBroadcast(intent);
			break;
		case 1000: {
			// Counts finished adds; in queue mode it is only a progress number, in selection mode
			// it is also the index of the next video.
			controller.currentIndex++;
			// no selected videos: add the queued ids one by one
			if (controller.videos == null || controller.videos.size() == 0) {
				controller.progressDialog.messageView.setText(controller.context.getString(R.string.add_already) + controller.currentIndex
						+ "/" + controller.totalCount);

				// Queue mode ends when the queue is empty, e.g. totalCount 3: the third success
				// shows 3/3, the queue is empty, so the success toast and dismiss follow.
				if (controller.pendingIds.size() > 0) {
					controller.playlistLoader.addPlaylistItem(
							controller.pendingIds.poll(), controller.token,
							controller.oauthManager.getAccessToken());
				} else {
					Toast.makeText(controller.context, R.string.oper_successed,
							Toast.LENGTH_LONG).show();
					controller.context.sendBroadcast(intent);
					controller.progressDialog.dismiss();
				}
				break;
			}
			controller.progressDialog.messageView.setText(controller.context.getString(R.string.add_already) + controller.currentIndex
					+ "/" + controller.totalCount);
			// Selection mode: with totalCount 3, the first success makes currentIndex 1 and sends
			// videos.get(1); when it reaches 3 the batch finishes.
			if (controller.currentIndex < controller.totalCount) {
				controller.playlistLoader.addPlaylistItem(
						controller.videos.get(controller.currentIndex).getId(),
						controller.token, controller.oauthManager
								.getAccessToken());
			} else {
				Toast.makeText(controller.context, R.string.oper_successed,
						Toast.LENGTH_LONG).show();
				controller.context.sendBroadcast(intent);
				controller.progressDialog.dismiss();
			}
		}
			break;
		case 1003:
			controller.currentIndex++;
			// The label divides by videos.size() while the loop bound is totalCount.
			controller.progressDialog.messageView.setText(controller.context.getString(R.string.add_already) + controller.currentIndex
					+ "/" + controller.videos.size());
			if (controller.currentIndex < controller.totalCount) {
				controller.subscriptionManager.subscribeChannelInBatch(controller.videos.get(controller.currentIndex)
						.getSnippet().getChannelId(), controller.oauthManager
						.getAccessToken());
			} else {
				// Guarded so a dialog that is missing or already closed is left alone.
				if (controller.progressDialog != null
						&& controller.progressDialog.isShowing())
					controller.progressDialog.dismiss();
				Toast.makeText(controller.context, R.string.oper_successed,
						Toast.LENGTH_LONG).show();
				controller.context.sendBroadcast(intent);
			}
			break;
		// Subscription results reach sync listeners; the unsubscribe result is reported through
		// onSyncFailed.
		case SubscriptionManager.MSG_SUBSCRIBED:
			Toast.makeText(controller.context, R.string.oper_successed,
					Toast.LENGTH_LONG).show();
			for (Iterator<AccountManager.SyncListener> iter = controller.syncListeners
					.iterator(); iter.hasNext();) {
				AccountManager.SyncListener listener = iter.next();
				Log.e("MyTube", "Singlee listener--->" + listener);

				listener.onSyncComplete();
			}
			break;
		case SubscriptionManager.MSG_UNSUBSCRIBED:

			Toast.makeText(controller.context, R.string.oper_successed,
					Toast.LENGTH_LONG).show();

			for (Iterator<AccountManager.SyncListener> iter = controller.syncListeners
					.iterator(); iter.hasNext();) {

				AccountManager.SyncListener listener = iter.next();
				listener.onSyncFailed();
			}
			break;
		case SubscriptionManager.MSG_SUBSCRIPTION_STATE: {
			for (Iterator<AccountManager.SyncListener> iter = controller.syncListeners
					.iterator(); iter.hasNext();) {

				AccountManager.SyncListener listener = iter.next();

				// msg.obj must be a Boolean here; a null would throw on unboxing.
				listener.onLoginResult((Boolean) msg.obj);
			}
		}
			break;
		}
	}
}
