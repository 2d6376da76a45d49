/*
 * Switches the search fragment's tab and enables the filter button only on tab 0 after a search
 * has started. It picks the enabled or disabled icon for either the Christmas theme or the default
 * blue theme.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectedBar;

class SelectedBarListener implements SelectedBar.OnItemChangedListener {
    final SearchFragment fragment;

    SelectedBarListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // com.zenvatix.widget.SelectedBar.OnItemChangedListener
    public void onItemChanged(int pos) {
        // When selectedTab is -1, the position is only recorded and no tab content is shown.
        if (this.fragment.selectedTab != -1) {
            this.fragment.selectedTab = pos;
            this.fragment.showTabContent(this.fragment.selectedTab);
        }
        this.fragment.selectedTab = pos;
        // Example: tab 1, or any tab before a search, disables the button; tab 0 after a search
        // enables it.
        if (this.fragment.selectedTab != 0 || !this.fragment.searchStarted) {
            this.fragment.selectConditionButton.setEnabled(false);
            if (((BaseActivity) this.fragment.getActivity()).theme == R.style.AppTheme_Christmas) {
                this.fragment.selectConditionButton.setImageResource(R.drawable.unselect_condi);
            } else {
                this.fragment.selectConditionButton.setImageResource(R.drawable.blue_unselect_condi);
            }
        } else {
            this.fragment.selectConditionButton.setEnabled(true);
            if (((BaseActivity) this.fragment.getActivity()).theme == R.style.AppTheme_Christmas) {
                this.fragment.selectConditionButton.setImageResource(R.drawable.select_condi);
            } else {
                this.fragment.selectConditionButton.setImageResource(R.drawable.blue_select_condi);
            }
        }
    }
}
