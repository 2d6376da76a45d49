/*
 * Listener for the search fragment's tab bar. It records the chosen tab and enables the condition
 * selector only on tab 0 when conditions are enabled. The selector icon depends on whether the
 * activity uses the Christmas theme.
 */
package com.cyledex.itube.fragment.watchlater;

import com.zenvatix.poptube.R;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.widget.SelectedBar;

class SelectedBarListener implements SelectedBar.OnItemChangedListener {
    final SearchFragment fragment;

    SelectedBarListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onItemChanged(int i)
    {
        // While currentTab is -1, selectTab is skipped and the index is only recorded; once it
        // holds a tab, each change also calls selectTab.
        if (fragment.currentTab != -1)
        {
            fragment.currentTab = i;
            fragment.selectTab(i);
        }
        fragment.currentTab = i;
        // Example: switching to tab 1 always disables the selector and shows an unselected icon,
        // even with conditions enabled.
        if (i == 0 && fragment.conditionEnabled)
        {
            fragment.selectCondiView.setEnabled(true);
            if (((BaseActivity)fragment.getActivity()).theme == R.style.AppTheme_Christmas)
            {
                fragment.selectCondiView.setImageResource(R.drawable.select_condi);
            } else
            {
                fragment.selectCondiView.setImageResource(R.drawable.blue_select_condi);
            }
        } else
        {
            fragment.selectCondiView.setEnabled(false);
            if (((BaseActivity)fragment.getActivity()).theme == R.style.AppTheme_Christmas)
            {
                fragment.selectCondiView.setImageResource(R.drawable.unselect_condi);
            } else
            {
                fragment.selectCondiView.setImageResource(R.drawable.blue_unselect_condi);
            }
        }
    }
}
