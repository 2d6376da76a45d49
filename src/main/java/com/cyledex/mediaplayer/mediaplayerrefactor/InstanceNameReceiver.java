/*
 * Unbinds the owning activity's player when a new-player broadcast carries an instance name other
 * than the activity's own toString, so only the announcing instance keeps its proxy.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class InstanceNameReceiver extends BroadcastReceiver {

	final BaseYouTubePlayerActivity activity;

	InstanceNameReceiver(BaseYouTubePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// A missing extras bundle or name would throw here.
		String pendingInstanceName = extras.getString("instance_name");
		if (!pendingInstanceName.equals(activity.toString())) {
			activity.unbindPlayer();
		}
	}

}
