/*
 * Common base for fragments in this package. It holds mode constants and tags, shared view fields,
 * and small helpers for toasts, returning lists to the top, guarded text updates and closing the
 * app-wide dialog.
 */
package com.cyledex.itube.fragment.watchlater;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.widget.DeleteProgressDialog;

public class BaseFragment extends Fragment {

    protected static final int MODE_DEFAULT = 0;

    protected static final int MODE_LIST = 1;

    protected static final int MODE_GRID = 2;

    protected static final int MODE_SEARCH = 3;

    protected static final int MODE_HISTORY = 4;

    protected static final int MODE_OTHER = 5;

    public static final String FRAGMENT_SEARCH_TAG = "fragment_search";

    public static final String FRAGMENT_HISTORY_TAG = "fragment_history";

    /**
     * Static, so one value is shared by every fragment instance.
     */
    public static String currentTag;

    protected View rootView;

    protected Button actionButton;

    protected int currentMode;

    protected DeleteProgressDialog pageBar;

    protected boolean busy = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Skips the toast when the fragment has no activity, since a Toast needs a Context.
     */
    protected void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }

    public void resetGridScroll(GridView gridView) {
        // Ends with the grid stacked from the top; the flip from true forces a fresh layout.
        if (!gridView.isStackFromBottom()) {
            gridView.setStackFromBottom(true);
        }
        gridView.setStackFromBottom(false);
    }

    public void scrollListToTop(ListView listView) {
        // Scrolls smoothly to row 0 instead of using the stack-from-bottom toggle.
        listView.smoothScrollToPosition(0);
    }

    public void setTextIfAdded(Fragment fragment, TextView textView, int resId) {
        // Checks the fragment passed in, not this one, so callers can guard another fragment's
        // view.
        if (fragment.isAdded()) {
            textView.setText(resId);
        }
    }

    public void dismissDialog() {
        if (MainActivity.dialog != null) {
            MainActivity.dialog.dismiss();
        }
    }
}
