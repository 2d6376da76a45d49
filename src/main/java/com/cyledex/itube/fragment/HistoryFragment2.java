/*
 * Holds the history screen. It inflates an empty container and, on first creation only, adds a
 * child history fragment chosen by device type: the version from this package on phones, the
 * watchlater version otherwise.
 */
package com.cyledex.itube.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.DeviceUtils;

public class HistoryFragment2 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_history_holder, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When there is saved state, the child fragment manager restores the earlier child, so
		// adding one again would stack a second copy.
		if (savedInstanceState == null) {

			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			// The device type is compared ignoring case, so "Phone" also selects the phone
			// version.
			if ("phone".equalsIgnoreCase(DeviceUtils
					.getDeviceType(getActivity()))) {
				HistoryFragment history = new HistoryFragment();
				transaction.add(R.id.history_root, history,
						"fragment_history");
			} else {

				com.cyledex.itube.fragment.watchlater.HistoryFragment history = new com.cyledex.itube.fragment.watchlater.HistoryFragment();
				transaction.add(R.id.history_root, history,
						"fragment_history");
			}
			// commitAllowingStateLoss does not throw if the activity's state has already been
			// saved.
			transaction.commitAllowingStateLoss();
		}
	}
}
