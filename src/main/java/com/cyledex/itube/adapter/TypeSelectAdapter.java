/*
 * Adapter for a single-choice list of KeyClientPair entries, each shown with its key and a flag
 * picked by row position. The highlighted row is kept locally in selectedIndex, which starts at 0.
 * Unlike StringSelectAdapter it sets no click handler: the caller changes the choice through
 * setSelectedIndex, which redraws the list. Rows reuse the typeselectitem layout and the same
 * highlight colors as StringSelectAdapter.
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
import com.cyledex.itube.model.KeyClientPair;

import java.util.List;

public class TypeSelectAdapter extends BaseAdapter {
	/**
	 * Item order must match the position-to-flag table in getView, because the image depends on
	 * the index and not on the pair.
	 */
	private List<KeyClientPair> items = null;
	private LayoutInflater inflater = null;
	/**
	 * Not bounds-checked: a value outside the list highlights no row.
	 */
	private int selectedIndex = 0;
	private Context context;

	/**
	 * The context must be a BaseActivity, since getView casts it to read the theme.
	 */
	public TypeSelectAdapter(List<KeyClientPair> items, Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
		this.context = context;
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

		return position;
	}

	/**
	 * Redraws the whole list so both the old and the new row are restyled, e.g.
	 * setSelectedIndex(3) clears row 0's check and shows row 3's.
	 */
	public void setSelectedIndex(int ind) {
		selectedIndex = ind;

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeSelectHolder holder = null;

		// The holder caches the four child views when a row is first inflated; recycled rows fetch
		// them back from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.typeselectitem, null);
			holder = new TypeSelectHolder();
			holder.flag = (ImageView) convertView.findViewById(R.id.area_flag);
			holder.itemView = (LinearLayout) convertView
					.findViewById(R.id.typeitemview);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.typename);
			holder.checkMark = (ImageView) convertView
					.findViewById(R.id.typecheck);

			convertView.setTag(holder);
		} else {
			holder = (TypeSelectHolder) convertView.getTag();
		}
		KeyClientPair pair = items.get(position);
		// Made visible on every bind, so a recycled view can't keep a hidden flag.
		holder.flag.setVisibility(View.VISIBLE);
		// Fixed table for positions 0 to 49; any other position sets no image, so a recycled view
		// keeps the drawable it last showed.
		switch (position) {
		case 0:
			holder.flag.setImageResource(R.drawable.ww);
			break;
		case 1:
			holder.flag.setImageResource(R.drawable.dz);
			break;
		case 2:
			holder.flag.setImageResource(R.drawable.ar);
			break;
		case 3:
			holder.flag.setImageResource(R.drawable.au);
			break;
		case 4:
			holder.flag.setImageResource(R.drawable.be);
			break;
		case 5:
			holder.flag.setImageResource(R.drawable.br);
			break;
		case 6:
			holder.flag.setImageResource(R.drawable.ca);
			break;
		case 7:
			holder.flag.setImageResource(R.drawable.cl);
			break;
		case 8:
			holder.flag.setImageResource(R.drawable.co);
			break;
		case 9:
			holder.flag.setImageResource(R.drawable.cz);
			break;
		case 10:
			holder.flag.setImageResource(R.drawable.eg);
			break;
		case 11:
			holder.flag.setImageResource(R.drawable.fr);
			break;
		case 12:
			holder.flag.setImageResource(R.drawable.de);
			break;
		case 13:
			holder.flag.setImageResource(R.drawable.gh);
			break;
		case 14:
			holder.flag.setImageResource(R.drawable.gr);
			break;
		case 15:
			holder.flag.setImageResource(R.drawable.hk);
			break;
		case 16:
			holder.flag.setImageResource(R.drawable.hu);
			break;
		case 17:
			holder.flag.setImageResource(R.drawable.in);
			break;
		case 18:
			holder.flag.setImageResource(R.drawable.id);
			break;
		case 19:
			holder.flag.setImageResource(R.drawable.ie);
			break;
		case 20:
			holder.flag.setImageResource(R.drawable.il);
			break;
		case 21:
			holder.flag.setImageResource(R.drawable.it);
			break;
		case 22:
			holder.flag.setImageResource(R.drawable.jp);
			break;
		case 23:
			holder.flag.setImageResource(R.drawable.jo);
			break;
		case 24:
			holder.flag.setImageResource(R.drawable.ke);
			break;
		case 25:
			holder.flag.setImageResource(R.drawable.my);
			break;
		case 26:
			holder.flag.setImageResource(R.drawable.mx);
			break;
		case 27:
			holder.flag.setImageResource(R.drawable.ma);
			break;
		case 28:
			holder.flag.setImageResource(R.drawable.nl);
			break;
		case 29:
			holder.flag.setImageResource(R.drawable.nz);
			break;
		case 30:
			holder.flag.setImageResource(R.drawable.ng);
			break;
		case 31:
			holder.flag.setImageResource(R.drawable.pe);
			break;
		case 32:
			holder.flag.setImageResource(R.drawable.ph);
			break;
		case 33:
			holder.flag.setImageResource(R.drawable.pl);
			break;
		case 34:
			holder.flag.setImageResource(R.drawable.ru);
			break;
		case 35:
			holder.flag.setImageResource(R.drawable.sa);
			break;
		case 36:
			holder.flag.setImageResource(R.drawable.sn);
			break;
		case 37:
			holder.flag.setImageResource(R.drawable.sg);
			break;
		case 38:
			holder.flag.setImageResource(R.drawable.za);
			break;
		case 39:
			holder.flag.setImageResource(R.drawable.kr);
			break;
		case 40:
			holder.flag.setImageResource(R.drawable.es);
			break;
		case 41:
			holder.flag.setImageResource(R.drawable.se);
			break;
		case 42:
			holder.flag.setImageResource(R.drawable.tw);
			break;
		case 43:
			holder.flag.setImageResource(R.drawable.tn);
			break;
		case 44:
			holder.flag.setImageResource(R.drawable.tr);
			break;
		case 45:
			holder.flag.setImageResource(R.drawable.ug);
			break;
		case 46:
			holder.flag.setImageResource(R.drawable.ae);
			break;
		case 47:
			holder.flag.setImageResource(R.drawable.gb);
			break;
		case 48:
			holder.flag.setImageResource(R.drawable.ye);
			break;
		case 49:
			holder.flag.setImageResource(R.drawable.us);
			break;
		}
		// The row text is the pair's key.
		holder.nameText.setText(pair.getKey());

		// Selected row: white text, theme-dependent background and a visible check mark.
		if (position == selectedIndex) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.white));
			// The Christmas theme picks text_background; any other theme picks
			// blue_text_background.
			if (((BaseActivity) context).theme == R.style.AppTheme_Christmas)
				holder.itemView.setBackgroundColor(context.getResources()
						.getColor(R.color.text_background));
			else
				holder.itemView.setBackgroundColor(context.getResources()
						.getColor(R.color.blue_text_background));
			holder.checkMark.setVisibility(View.VISIBLE);

		} else {
			// Every style is reset here because a recycled view may still show the previous
			// highlight.
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.itemView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			holder.checkMark.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Per-row cache of the flag, container, label and check mark views.
	 */
	class TypeSelectHolder {
		private ImageView flag;
		private LinearLayout itemView;
		private TextView nameText;
		private ImageView checkMark;

	}
}
