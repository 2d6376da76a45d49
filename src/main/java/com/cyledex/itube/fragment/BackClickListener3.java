/*
 * Pops the host activity's support back stack, returning from CategoryDetailFragment to whatever
 * lies beneath it.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final CategoryDetailFragment owner;

    BackClickListener3(CategoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().getSupportFragmentManager().popBackStack();
    }
}
