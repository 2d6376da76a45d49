/*
 * Row click handler for StringSelectAdapter that records the choice in AppState.SearchFilters and
 * returns it to the hosting Activity. Clicking the row that is already chosen just finishes.
 * Otherwise it moves the true flag from the old index to the new one, updates pageSize and
 * tabLabel, paints the row as selected and finishes with RESULT_OK.
 */
package com.cyledex.itube.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.cyledex.itube.state.AppState;

 class StringItemClickListener implements View.OnClickListener {
	 final StringSelectAdapter owner;
	 private final int position;
	 private final StringSelectAdapter.StringSelectHolder holder;
	 StringItemClickListener(StringSelectAdapter adapter,int positon,StringSelectAdapter.StringSelectHolder holder) {

		owner = adapter;
		this.position = positon;
		this.holder = holder;
	}
	@Override
	public void onClick(View view) {

		// pageSize holds the current choice and is shared with the adapter's getView.
		if (position == AppState.SearchFilters.pageSize)
			((Activity) owner.context).finish();
		else {
			AppState.SearchFilters.watchLaterIds.put(position, true);
			AppState.SearchFilters.watchLaterIds.put(
					AppState.SearchFilters.pageSize, false);

			AppState.SearchFilters.pageSize = position;
			AppState.SearchFilters.tabLabel = owner.items.get(position);
			
			// The clicked row is repainted right away; notifyDataSetChanged then restyles the
			// other rows from the new pageSize.
			holder.nameText.setTextColor(owner.context.getResources().getColor(
					R.color.white));
			if (((BaseActivity) owner.context).theme == R.style.AppTheme_Christmas)
				holder.itemView.setBackgroundColor(owner.context.getResources()
						.getColor(R.color.text_background));
			else
				holder.itemView.setBackgroundColor(owner.context.getResources()
						.getColor(R.color.blue_text_background));
			holder.checkMark.setVisibility(View.VISIBLE);
			owner.notifyDataSetChanged();
			// Result extras: index is the row position and title is the item text.
			Intent intent = new Intent();
			intent.putExtra("index", position);
			intent.putExtra("title", owner.items.get(position));
			((Activity) owner.context).setResult(Activity.RESULT_OK,
					intent);
			((Activity) owner.context).finish();

		}
	
	}
}
