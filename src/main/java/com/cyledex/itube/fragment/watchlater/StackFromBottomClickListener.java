/*
 * Click handler that works the video grid's stack-from-bottom flag, setting it true first when it
 * was false; the flag is false when the handler returns.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class StackFromBottomClickListener implements android.view.View.OnClickListener {
    final SearchFragment fragment;

    StackFromBottomClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!fragment.videoGrid.isStackFromBottom())
        {
            fragment.videoGrid.setStackFromBottom(true);
        }
        fragment.videoGrid.setStackFromBottom(false);
    }
}
