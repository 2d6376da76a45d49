/*
 * Adapter that renders strings with one highlighted row, taking the choice from
 * AppState.SearchFilters so it survives across adapter instances. getView styles each row from
 * pageSize and attaches a StringItemClickListener, which updates that shared state and closes the
 * Activity.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.cyledex.itube.state.AppState;

import java.util.List;

/**
 * Single-choice string list; the chosen index lives in AppState.SearchFilters.pageSize, not in the
 * adapter.
 */
public class StringSelectAdapter extends BaseAdapter {

	/**
	 * Package-visible so StringItemClickListener can read the chosen title.
	 */
	List<String> items = null;
	private LayoutInflater inflater = null;

	/**
	 * Must be both a BaseActivity and an Activity, since getView and the click listener cast it to
	 * each.
	 */
	Context context;

	public StringSelectAdapter(List<String> items, Context context, String title) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
		this.context = context;
		// first use: mark the first entry as selected
		if (AppState.SearchFilters.watchLaterIds.size() == 0) {

			// Flags are keyed by index; an empty list leaves the map empty, so the check runs
			// again on the next construction.
			for (int i = 0; i < items.size(); i++) {
				if (i == 0) {
					AppState.SearchFilters.pageSize = i;
					AppState.SearchFilters.watchLaterIds.put(i, true);
				} else
					AppState.SearchFilters.watchLaterIds.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringSelectHolder holder = null;

		// Holder pattern: child views are looked up once at inflation and cached in the view's
		// tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.typeselectitem, null);
			holder = new StringSelectHolder();
			holder.itemView = (LinearLayout) convertView
					.findViewById(R.id.typeitemview);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.typename);
			holder.checkMark = (ImageView) convertView
					.findViewById(R.id.typecheck);

			convertView.setTag(holder);
		} else {
			holder = (StringSelectHolder) convertView.getTag();
		}
		String pair = items.get(position);

		holder.nameText.setText(pair);
		// A fresh listener on each bind, so a recycled row reports its current position and
		// holder.
		holder.itemView.setOnClickListener(new StringItemClickListener(this,position,holder));

		// The highlight follows pageSize alone; watchLaterIds is not read here.
		if (position == AppState.SearchFilters.pageSize) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.white));
			// The Christmas theme uses its own highlight color; every other theme gets the blue
			// one.
			if (((BaseActivity) context).theme == R.style.AppTheme_Christmas)
				holder.itemView.setBackgroundColor(context.getResources()
						.getColor(R.color.text_background));
			else
				holder.itemView.setBackgroundColor(context.getResources()
						.getColor(R.color.blue_text_background));
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.itemView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			holder.checkMark.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's container, label and check mark.
	 */
	class StringSelectHolder {
		LinearLayout itemView;
		TextView nameText;
		ImageView checkMark;

	}

}
