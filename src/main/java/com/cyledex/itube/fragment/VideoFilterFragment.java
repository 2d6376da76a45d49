/*
 * Builds a filter screen from two parallel string arrays of labels and values, split into four
 * sections by header rows at 0, 5, 10 and 14. Incoming arguments are matched against the values to
 * preselect one row per section. Row taps from FilterItemClickListener update the chosen indices,
 * and the adapter draws check marks from them. On confirm, submitFilters turns the indices back
 * into value strings in a Bundle for the FilterListener.
 */
package com.cyledex.itube.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatix.poptube.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFilterFragment extends BaseFragment
{
	/**
	 * Toggled by any tap below row 14; drawn as the check on row 15 and sent as "high" or "any".
	 */
	boolean highDefinition;
	FilterAdapter filterAdapter;
	/**
	 * True only while order row 1 is chosen; it shrinks the adapter to the first five rows.
	 */
	boolean defaultOrder;
	private ListView listView;
	/**
	 * Header row positions. Each section's options follow its header up to the next header, so the
	 * order options are 1 to 4, published 6 to 9, duration 11 to 13, and definition from 15 on.
	 */
	private static final int SECTION_ORDER_START = 0;
	private static final int SECTION_PUBLISHED_START = 5;
	private static final int SECTION_DURATION_START = 10;
	private static final int SECTION_DEFINITION_START = 14;
	
	/**
	 * One list entry. Header entries keep a null value, and only option rows get one.
	 */
	public static class FilterOption
	{
		String key;
		String value;
		boolean selected;
	}
	
	private String[] filterKeys;
	/**
	 * Parallel to filterKeys, so an index into it is also a row position.
	 */
	private List<FilterOption> options = new ArrayList<FilterOption>();
	private VideoFilterFragment.FilterListener listener;
	/**
	 * Receives the chosen filters as a Bundle with the keys order, published_time, duration and
	 * definition.
	 */
	public static interface FilterListener
	{
		void onFiltersChosen(Bundle bundle);
	}
	
	public VideoFilterFragment()
	{
	}
	
	/**
	 * Each default is the first option row of its section, used when the arguments are missing or
	 * match nothing.
	 */
	int orderIndex = 1;	
	int publishedIndex = 6;	
	int durationIndex = 11;	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The key and value arrays are indexed together, so they must have the same length and
		// order.
		filterKeys = getResources().getStringArray(R.array.video_filter_key);
		String[] filterValues = getResources().getStringArray(R.array.video_filter_value);
		
		Bundle args = getArguments();
		if(args != null)
		{
	    	String order = args.getString("order", null);
	    	String publishedTime = args.getString("published_time", null);
	    	// Duration defaults to "any". It only moves durationIndex if some value in rows 11 to
	    	// 13 equals "any".
	    	String duration = args.getString("duration", "any");
	    	highDefinition = args.getBoolean("definition", false);
	    	
	    	if(!TextUtils.isEmpty(order))
	    	{
		    	// The scan covers the order option rows only. For example, a value equal to
		    	// filterValues[2] selects row 2 and clears defaultOrder.
		    	for(int i = 1; i < 5; i++)
		    	{
			    	if(order.equals(filterValues[i]))
			    	{
			    		orderIndex = i;
		    			if(orderIndex == 1)
		    				defaultOrder = true;
		    			else
		    				defaultOrder = false;
			    		break;
			    	}
		    	}
	    	}
	    	if(!TextUtils.isEmpty(publishedTime))
	    	{
		    	for(int i = 6; i < 10; i++)
		    	{
			    	if(publishedTime.equals(filterValues[i]))
			    	{
			    		publishedIndex = i;
			    		break;
			    	}
		    	}	    		    		
	    	}
	    	if(!TextUtils.isEmpty(duration))
	    	{
		    	for(int i = 11; i < 14; i++)
		    	{
			    	if(duration.equals(filterValues[i]))
			    	{
			    		durationIndex = i;
			    		break;
			    	}
		    	}	    		    		
	    	}
		}
		// The header positions are skipped so their value stays null; submitFilters never reads
		// them because the indices always point at option rows.
		for(int i = 0; i < filterKeys.length; i++)
		{
			VideoFilterFragment.FilterOption option = new FilterOption();
			option.key = filterKeys[i];
			if(i != SECTION_ORDER_START && i != SECTION_PUBLISHED_START && i != SECTION_DURATION_START && i != SECTION_DEFINITION_START)
				option.value = filterValues[i];
			options.add(option);
		}		
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState)
	{
		android.view.View rootView = inflater.inflate(R.layout.frag_video_filter, container, false);
		// Reuses the top bar's left and right text views as cancel and confirm buttons.
		TextView cancelButton = (TextView) rootView.findViewById(R.id.left_text);		
		cancelButton.setText(R.string.cancel);
		cancelButton.setVisibility(android.view.View.VISIBLE);
		cancelButton.setOnClickListener(new FilterCancelClickListener(this));
		
		TextView confirmButton = (TextView) rootView.findViewById(R.id.right_text);		
		confirmButton.setText(R.string.typecomplete);
		confirmButton.setVisibility(android.view.View.VISIBLE);
		confirmButton.setOnClickListener(new FilterConfirmClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.list_view);
		filterAdapter = new FilterAdapter();
		listView.setAdapter(filterAdapter);
		listView.setOnItemClickListener(new FilterItemClickListener(this));
		return rootView;
	}
	
	/**
	 * Does nothing when no listener was set.
	 */
	public void submitFilters()
	{
	    if(listener != null)
	    {
	    	Bundle result = new Bundle();
	    	// For example, orderIndex 3 sends options.get(3).value, which is filterValues[3],
	    	// under "order".
	    	result.putString("order", options.get(orderIndex).value);
	    	result.putString("published_time", options.get(publishedIndex).value);
	    	result.putString("duration", options.get(durationIndex).value);
	    	if(highDefinition)
	    		result.putString("definition", "high");
	    	else
	    		result.putString("definition", "any");
			listener.onFiltersChosen(result);	    	
	    }
	}
	
	public void setFilterListener(VideoFilterFragment.FilterListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Row state for option rows; checking shows the check icon and unchecking removes it from the
	 * layout.
	 */
	private class FilterViewHolder implements android.widget.Checkable
	{
		TextView label;
		android.widget.ImageView checkIcon;
		boolean checked;

		@Override
		public void setChecked(boolean checked)
		{
			this.checked = checked;
			if(checked)
			{
				checkIcon.setVisibility(android.view.View.VISIBLE);				
			}			
			else
			{
				checkIcon.setVisibility(android.view.View.GONE);		
			}
		}
		
		@Override
		public boolean isChecked()
		{
			return checked;
		}
		
		@Override
		public void toggle()
		{
			setChecked(!checked);
		}
	}
	
	/**
	 * Uses two row types, a header layout and an option layout, and reuses recycled rows of the
	 * same type.
	 */
	public class FilterAdapter extends android.widget.BaseAdapter
	{
		private static final int TYPE_SECTION = 0;
		private static final int TYPE_ITEM = 1;
		
		@Override
		public int getCount()
		{
			// When defaultOrder is set, only the order header and its four options are listed.
			if(filterKeys == null)
				return 0;
			else if(defaultOrder)
				return 5;
			else
				return filterKeys.length;
		}

		@Override
		public Object getItem(int position)
		{
			return filterKeys[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public int getItemViewType(int position)
		{
			if(position == SECTION_ORDER_START || position == SECTION_PUBLISHED_START 
					|| position == SECTION_DURATION_START || position == SECTION_DEFINITION_START)
				return TYPE_SECTION;
			else
				return TYPE_ITEM;
		}
		
		@Override
		public int getViewTypeCount()
		{
			return 2;
		}
		
		/**
		 * Each option row is checked when it is one of the three chosen indices. The
		 * high-definition row takes its check from highDefinition instead.
		 */
		@Override
		public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent)
		{
			android.view.View rootView = convertView;
			String key = filterKeys[position];
			int type = getItemViewType(position);
			VideoFilterFragment.FilterViewHolder viewHolder = null;
			// A new row gets a holder stored as its tag, so a recycled row of the same type can
			// reuse it.
			if(convertView == null)
			{
				viewHolder = new VideoFilterFragment.FilterViewHolder();
				switch(type)
				{
				case TYPE_SECTION:
					rootView = android.view.View.inflate(getActivity(), R.layout.adapter_video_filter_item_type_1, null);				
					break;
				case TYPE_ITEM:
					rootView = android.view.View.inflate(getActivity(), R.layout.adapter_video_filter_item_type_2, null);					
					break;
				}
				rootView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (VideoFilterFragment.FilterViewHolder) rootView.getTag();
			}
			
			switch(type)
			{
			case TYPE_SECTION:
				TextView sectionLabel = (TextView) rootView.findViewById(R.id.filter_section);
				sectionLabel.setText(key);
				break;
			case TYPE_ITEM:
				// The holder's views are looked up on every bind, which also fills them for a
				// newly created row.
				viewHolder.label = (TextView) rootView.findViewById(R.id.filter_text);
				viewHolder.checkIcon = (android.widget.ImageView) rootView.findViewById(R.id.check);
				viewHolder.label.setText(key);
				if((position == orderIndex) || (position == publishedIndex) || (position == durationIndex))
				{
					viewHolder.setChecked(true);
				}
				else
				{
					viewHolder.setChecked(false);
				}
				// the row right after the definition header is the high-definition switch
				if(position == SECTION_DEFINITION_START + 1)
				{
					viewHolder.setChecked(highDefinition);
				}
				break;
			}
			return rootView;
		}
	}	
}
