/*
 * Picks its one child from DeviceUtils' device type: "phone", in any letter case, gives
 * YoutubeFragment, and anything else gives YoutubeTabletFragment. Both go into youtube_root under
 * the tag youtube_fgt. The child is added in onActivityCreated, and activity results sent to this
 * fragment are passed on to it.
 */
package com.cyledex.itube.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;
import com.cyledex.itube.fragment.watchlater.YoutubeTabletFragment;
import com.cyledex.itube.util.DeviceUtils;

/**
 * Hosts the phone or tablet YouTube fragment as a child and forwards
 * activity results to it.
 */
public class YoutubeHolderFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
		return inflater.inflate(R.layout.frag_youtube_holder, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On recreation the child fragment manager restores the child itself, so adding again
		// would stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			if ("phone".equalsIgnoreCase(DeviceUtils.getDeviceType(getActivity()))) {
				transaction.add(R.id.youtube_root, new YoutubeFragment(), "youtube_fgt");
			} else {
				transaction.add(R.id.youtube_root, new YoutubeTabletFragment(), "youtube_fgt");
			}
			transaction.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
		Fragment youtubeFrag = getChildFragmentManager().findFragmentByTag("youtube_fgt");
		// Falls back to default handling only when no child has been added under the tag.
		if (youtubeFrag != null) {
			youtubeFrag.onActivityResult(requestCode, result, data);
		} else {
			super.onActivityResult(requestCode, result, data);
		}
	}

}
