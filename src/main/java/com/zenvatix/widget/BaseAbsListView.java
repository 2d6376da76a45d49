package com.zenvatix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header and footer views, each on a row of its own (in the first column, the rest of the row held by
 * invisible fillers of its height). Item ids and click ids are the wrapped adapter's.
 */
public class BaseAbsListView extends GridView {
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private final GridAdapter wrapper = new GridAdapter();
	private ListAdapter adapter;
	private int columns;

	public BaseAbsListView(Context context) {
		super(context);
	}

	public BaseAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseAbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeader(View view, Object data, boolean selectable) {
		headers.add(view);
		wrapper.notifyDataSetChanged();
	}

	public void addFooter(View view, Object data, boolean selectable) {
		footers.add(view);
		wrapper.notifyDataSetChanged();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(wrapper.observer);
		adapter = listAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(wrapper.observer);
		super.setAdapter(adapter == null ? null : wrapper);
	}

	/** The cell count depends on the column count, known only once measured. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		if (getNumColumns() != columns) {
			columns = getNumColumns();
			wrapper.notifyDataSetChanged();
		}
	}

	/** Invisible cell as tall as the view before it in its row. */
	static class Filler extends View {
		final View row;

		Filler(Context context, View row) {
			super(context);
			this.row = row;
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			setMeasuredDimension(getDefaultSize(0, widthSpec), row == null ? 0 : row.getMeasuredHeight());
		}
	}

	class GridAdapter extends BaseAdapter {
		private View lastItem;
		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		private int columns() {
			return Math.max(1, getNumColumns());
		}

		/** Index in the wrapped adapter, or -1 for a header, footer or filler cell. */
		private int itemIndex(int position) {
			int i = position - headers.size() * columns();
			return i >= 0 && i < adapter.getCount() ? i : -1;
		}

		@Override
		public int getCount() {
			int cols = columns();
			return (headers.size() + footers.size() + (adapter.getCount() + cols - 1) / cols) * cols;
		}

		@Override
		public Object getItem(int position) {
			int i = itemIndex(position);
			return i < 0 ? null : adapter.getItem(i);
		}

		@Override
		public long getItemId(int position) {
			int i = itemIndex(position);
			return i < 0 ? -1 : adapter.getItemId(i);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int i = itemIndex(position);
			return i >= 0 && adapter.isEnabled(i);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int i = itemIndex(position);
			return i < 0 ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(i);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cols = columns();
			int i = itemIndex(position);
			if (i >= 0) {
				View view = adapter.getView(i, convertView, parent);
				if (i == adapter.getCount() - 1)
					lastItem = view;
				return view;
			}
			int row = position / cols;
			int contentRows = (adapter.getCount() + cols - 1) / cols;
			View first = row < headers.size() ? headers.get(row)
					: row >= headers.size() + contentRows ? footers.get(row - headers.size() - contentRows) : lastItem;
			return position % cols == 0 && first != lastItem ? first : new Filler(parent.getContext(), first);
		}
	}
}
