/*
 * The "more" tab. It inflates a menu with history, account and settings rows and opens the chosen
 * screen as a new fragment stacked on top. When the view is created it registers a listener with
 * the interstitial ad service, and onDestroy removes that listener. The listener and onResume both
 * show the right button only while an ad is loaded.
 */
package com.cyledex.itube.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.InterstitialAdService;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Declares its own rootView, which hides the field inherited from BaseFragment; the code in
	 * this class reads this one.
	 */
	View rootView;
	private TextView titleView;
	private LinearLayout historyLayout;
	private LinearLayout accountLayout;
	private LinearLayout settingLayout;
	private InterstitialAdService adService;
	/**
	 * Created together with the fragment, so the same object is passed to addListener in
	 * onCreateView and to removeListener in onDestroy.
	 */
	private InterstitialAdService.InterstitialAdListener adListener = new MoreAdVisibilityListener(this);
	ImageView rightButton;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container the fragment shows no UI and skips all setup, including registering
		// the ad listener.
		if (container == null) {
			return null;
		}
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.frag_more, container, false);
		initViews();
		// The service is looked up by key in the WallManager registry and cast to the interstitial
		// type.
		adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		adService.addListener(adListener);
		// onResume and the ad listener both read rightButton, which is found here after initViews.
		rightButton = (ImageView) rootView.findViewById(R.id.right_btn);
		return rootView;
	}

	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText(R.string.bottom_item_five);
		
		historyLayout = (LinearLayout)rootView.findViewById(R.id.history);
		accountLayout = (LinearLayout)rootView.findViewById(R.id.account);
		settingLayout = (LinearLayout)rootView.findViewById(R.id.setting);
		historyLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	public void onResume() {
		super.onResume();
		// Re-reads the load state on every resume instead of relying only on the listener's
		// callbacks.
		if (adService.isAdLoaded()) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener so the service stops calling into this fragment after it is
		// destroyed.
		adService.removeListener(adListener);
	}

	@Override
	public void onClick(View v) {
		final int what = v.getId();
		// Each branch adds a new fragment into more_root, using more_fgt as both tag and
		// back-stack name. Using add rather than replace keeps this menu underneath, and
		// addToBackStack lets Back pop the new screen.
		if (what == R.id.history) {
			FragmentManager supportFragmentManager = getFragmentManager();
			FragmentTransaction tx = supportFragmentManager.beginTransaction();
			HistoryFragment historyFragment = new HistoryFragment();

			// The four animations are enter, exit, popEnter and popExit, in that order.
			tx.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);

			tx.add(R.id.more_root, historyFragment, "more_fgt");
			String name = "more_fgt";
			Log.i("preFragmentTag", "");
			tx.addToBackStack(name);
			tx.commit();

		}else if (what == R.id.account) {	
			FragmentManager supportFragmentManager = getFragmentManager();
			FragmentTransaction tx = supportFragmentManager.beginTransaction();
			AccountFragment accountFragment = new AccountFragment();

			tx.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);

			tx.add(R.id.more_root, accountFragment, "more_fgt");
			String name = "more_fgt";
			Log.i("preFragmentTag", "");
			tx.addToBackStack(name);
			tx.commit();
		}else if (what == R.id.setting) {
			FragmentManager supportFragmentManager = getFragmentManager();
			FragmentTransaction tx = supportFragmentManager.beginTransaction();
			SettingsFragment settingsFragment = new SettingsFragment();

			tx.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);

			tx.add(R.id.more_root, settingsFragment, "more_fgt");
			String name = "more_fgt";
			Log.i("preFragmentTag", "");
			tx.addToBackStack(name);
			tx.commit();

		} 
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
