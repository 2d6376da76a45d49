/*
 * On click, calls HistoryFragment's reload; all of the reload behaviour lives in the fragment.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final HistoryFragment owner;

    ReloadClickListener2(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        owner.reload();
    }
}
