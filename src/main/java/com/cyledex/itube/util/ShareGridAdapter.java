/*
 * Adapter that shows a grid of share icons, one cell per drawable id in the array it is given. The
 * same array backs the count, the items and the images, so positions map straight to array
 * indexes.
 */
package com.cyledex.itube.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvatix.poptube.R;

class ShareGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int[] icons;

	ShareGridAdapter(LayoutInflater inflater, int[] icons) {
		this.inflater = inflater;
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is given and inflates a new one only otherwise.
		// Inflating with a null parent means the item root's layout params are not applied.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.share_grid_item, null);
		ImageView share_item = (ImageView) convertView
				.findViewById(R.id.share_item);
		// The array holds drawable resource ids, so position 0 shows icons[0]. getItem returns
		// that id as a boxed Integer.
		share_item.setImageResource(icons[position]);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public int getCount() {
		return icons.length;
	}

}
