/*
 * Builds a two-item selector from the channel_selector layout, labelled at start with the search
 * keyword and channel id held in AppState.SearchFilters. A tap reads the item's Integer tag,
 * clears the selected flag of the item in selectedIndex, marks the tapped item, reports its index
 * to the listener and recolours both labels under the current theme. Nothing is marked or recorded
 * until a listener is set, and the context must be a BaseActivity for the colour step.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.cyledex.itube.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectedBar extends LinearLayout implements View.OnClickListener {
	
	private TextView firstText;
	private TextView secondText;
	
	private List<View> items;
	private OnItemChangedListener listener;
	
	/**
	 * Index of the currently marked item, -1 for none; written only by selectItem, so it stays -1
	 * while no listener is set.
	 */
	private int selectedIndex = -1;
	
	private Context context;
	
	public ChannelSelectedBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public ChannelSelectedBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
	    LayoutInflater  layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = layoutInflater.inflate(R.layout.channel_selector, null);

	    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
	    view.setLayoutParams(params);
	    
	    firstText= (TextView)view.findViewById(R.id.btn_item_one);
	    secondText = (TextView)view.findViewById(R.id.btn_item_two);
	    
	    // Initial labels come from static search-filter state read once at inflation; later
	    // changes must go through setTexts.
	    firstText.setText(AppState.SearchFilters.keyword);
	    secondText.setText(AppState.SearchFilters.channelId);
	    firstText.setOnClickListener(this);
	    secondText.setOnClickListener(this);
	    
	    firstText.setTag(TAB_ONE);
	    secondText.setTag(TAB_TWO);
	    
	    items = new ArrayList<View>();
	    items.add(firstText);
	    items.add(secondText);
	    
	    addView(view);
	}
	
	public void setTexts(String keyword, String filters){
		firstText.setText(keyword);
		secondText.setText(filters);
	}
	
	public void setTexts(String keyword, String channel, String filters){
		firstText.setText(keyword);
		secondText.setText(channel);
	}

	@Override
	public void onClick(final View v) {
		// Both cases do the same steps: clear the old mark, select, recolour; recolouring runs
		// even without a listener, though selection does not.
		int index = (Integer)v.getTag();
		
		switch(index){
		case TAB_ONE:
			setNormalState(selectedIndex);
			setSelectedState(index);
			updateTextColors(index);
			break;
			
		case TAB_TWO:
			setNormalState(selectedIndex);
			setSelectedState(index);
			updateTextColors(index);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set the selected state of the bar item at the given index
	 */
	public void setSelectedState(final int index) {
		selectItem(index);
	}
	
	/**
	 * Disables both labels so they stop taking clicks; selection and colours are left unchanged.
	 */
	public void disableItems(){
		for(int i=0; i<items.size(); i++){
			items.get(i).setEnabled(false);
		}
	}
	
	/**
	 * Skips -1 and the no-listener case; otherwise marks the item, notifies the listener with its
	 * index, records it as selectedIndex for the next clear, and recolours.
	 */
	private void selectItem(final int index) {
		if(index != -1 && listener != null) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			
			items.get(index).setSelected(true);
			listener.onItemChanged(index);
			selectedIndex = index;
			updateTextColors(index);
		}
	}
	
	private void setNormalState(final int index) {
		if(index != -1) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			
			items.get(index).setSelected(false);
		}
	}
	
	
	public void setOnItemChangedListener(final OnItemChangedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The tapped label gets the colour resource named unselected and the other label the one named
	 * selected: index 0 colours the first text with text_button_unselected and the second with
	 * text_button_selected, index 1 the reverse.
	 */
	private void updateTextColors(int index){
		if(index != -1) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
		// Casts the context to BaseActivity on each call; outside the Christmas theme the
		// blue_text_button pair replaces the text_button pair.
		if(((BaseActivity)context).theme == R.style.AppTheme_Christmas){	
			switch(index){
				case 0:{
						firstText.setTextColor(getResources().getColor(R.color.text_button_unselected));
						secondText.setTextColor(getResources().getColor(R.color.text_button_selected));
						break;
					}
				case 1:{
						secondText.setTextColor(getResources().getColor(R.color.text_button_unselected));
						firstText.setTextColor(getResources().getColor(R.color.text_button_selected));
						break;
					}
				default:
					break;
			}
		}else{
			switch(index){
			case 0:{
				firstText.setTextColor(getResources().getColor(R.color.blue_text_button_unselected));
				secondText.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
				break;
			}
			case 1:{
					secondText.setTextColor(getResources().getColor(R.color.blue_text_button_unselected));
					firstText.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
					break;
				}
			default:
				break;
			}
		}
		}
	}
	
	/**
	 * Receives only the new index; this bar tracks no previous index.
	 */
	public interface OnItemChangedListener {
		void onItemChanged(final int currentIndex);
	}

	
	/**
	 * Tag values double as positions in items, so they must stay 0 and 1 in label order.
	 */
	private static final int TAB_ONE = 0;
	private static final int TAB_TWO = 1;
	
}
