/*
 * Container fragment for search. On first creation it adds a phone or tablet search fragment to
 * its search_root view, chosen by the device type from DeviceUtils and stored under a matching
 * tag. It later forwards activity results to whichever child holds that tag.
 */
package com.cyledex.itube.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.DeviceUtils;

public class SearchHolderFragment extends BaseFragment {
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_search_holder, container, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs only on first creation: after recreation the child fragment manager restores
		// its own children, and adding again would stack a duplicate.
		if(savedInstanceState == null) {
			FragmentManager manager = this.getChildFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// The tag chosen here must match the lookup in onActivityResult.
			if("phone".equalsIgnoreCase(DeviceUtils.getDeviceType(this.getActivity()))) {
				transaction.add(R.id.search_root, new SearchFragment(), "search_fgt");
			} else {
				transaction.add(R.id.search_root, new com.cyledex.itube.fragment.watchlater.SearchFragment(), "search_fgt_tablet");
			}

			transaction.commit();
		}

	}
	
	/**
	 * Results delivered to this holder are passed on to the current search child, found by the
	 * same phone-or-tablet test; if no child is found, the default handling runs.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment fragment;
		FragmentManager manager = getChildFragmentManager();
		if ("phone".equalsIgnoreCase(DeviceUtils.getDeviceType(getActivity())))
			fragment = manager.findFragmentByTag("search_fgt");
		else
			fragment = manager.findFragmentByTag("search_fgt_tablet");
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
		else
			super.onActivityResult(requestCode, resultCode, data);
	}
}
