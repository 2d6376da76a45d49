/*
 * Holds the more screen. It inflates an empty container and, on first creation only, adds a
 * MoreFragment child tagged more_fgt.
 */
package com.cyledex.itube.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvatix.poptube.R;

public class MoreFragment2 extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_more_holder, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skipped when restoring, because the child manager brings back the earlier child.
		if (savedInstanceState == null) {

			FragmentTransaction ft = getChildFragmentManager()
					.beginTransaction();
			MoreFragment moreFragment = new MoreFragment();
			ft.add(R.id.more_root, moreFragment, "more_fgt");
			ft.commit();
		}

	}

}
