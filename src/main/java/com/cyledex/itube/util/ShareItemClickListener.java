/*
 * Handles a tap on the share icon grid. It maps the tapped icon's drawable id to a ShareUtils
 * share type, starts the share with the captured video id, detail and christmas flag, and then
 * closes the popup. The icon array must be the same one given to the grid adapter, so positions
 * line up.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zenvatix.poptube.R;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

	private final int[] shareIcons;
	private final Context context;
	private final String videoId;
	private final String detail;
	private final boolean christmas;
	private final PopupWindow popupWindow;

	ShareItemClickListener(int[] shareIcons, Context context, String videoId,
			String detail, boolean christmas, PopupWindow popupWindow) {
		this.shareIcons = shareIcons;
		this.context = context;
		this.videoId = videoId;
		this.detail = detail;
		this.christmas = christmas;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int shareType = -1;
		// Switching on the drawable id instead of the position keeps this correct if the icon
		// order changes. An unmatched icon leaves shareType at -1, and ShareUtils.share then does
		// nothing.
		switch (shareIcons[position]) {
		case R.drawable.share_sms_icon:
			shareType = ShareUtils.SHARE_SMS;
			break;
		case R.drawable.share_email_icon:
			shareType = ShareUtils.SHARE_EMAIL;
			break;
		case R.drawable.share_facebook_icon:
			shareType = ShareUtils.SHARE_FACEBOOK;
			break;
		case R.drawable.share_twitter_icon:
			shareType = ShareUtils.SHARE_TWITTER;
			break;
		case R.drawable.share_google_plus_icon:
			shareType = ShareUtils.SHARE_GOOGLE_PLUS;
			break;
		default:
			break;
		}
		// Sharing starts before the popup closes. If share throws, the popup stays open.
		ShareUtils.share(context, shareType, videoId, detail, christmas);
		popupWindow.dismiss();
	}
}
