/*
 * Click handler for the login prompt that has the hosting MainActivity remove its layout listener
 * and then start the OAuth sign-in flow.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;

class NoLoginButtonClickListener implements android.view.View.OnClickListener {
    final NoLoginFragment fragment;

    NoLoginButtonClickListener(NoLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        ((MainActivity)fragment.getActivity()).removeLayoutListener().startOAuth();
    }
}
