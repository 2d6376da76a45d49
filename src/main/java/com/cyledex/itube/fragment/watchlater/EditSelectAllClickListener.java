package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

/**
 * Toggles between selecting and clearing every row from the selection bar.
 */
class EditSelectAllClickListener implements View.OnClickListener {

    final EditModeClickListener fragment;
    EditSelectAllClickListener(EditModeClickListener fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {

        if(!fragment.fragment.adapter.areAllSelected()){
            fragment.fragment.adapter.selectAll();
            fragment.fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllView.setText(fragment.fragment.getResources().getString(R.string.noselectall));
            // Both counts use the adapter's total once every row is selected.
            MainActivity.dialog.deleteView.setText(fragment.fragment.getString(R.string.delete)+"("+fragment.fragment.adapter.getCount()+")");
            MainActivity.dialog.addToView.setText(fragment.fragment.getString(R.string.addto)+"("+fragment.fragment.adapter.getCount()+")");
        }
        else{
            MainActivity.dialog.selectAllView.setText(fragment.fragment.getResources().getString(R.string.selectall));
            fragment.fragment.adapter.deselectAll();
            fragment.fragment.adapter.notifyDataSetChanged();
            // After clearing, both counts are zero, shown as "(0)".
            MainActivity.dialog.deleteView.setText(fragment.fragment.getString(R.string.delete)+"("+0+")");
            MainActivity.dialog.addToView.setText(fragment.fragment.getString(R.string.addto)+"("+0+")");
        }
    }
}
