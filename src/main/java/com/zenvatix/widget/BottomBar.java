/*
 * Builds a five-button tab bar from the bottom_bar layout and moves a selected mark between the
 * buttons as the user taps them. Each button carries its position 0–4 as a tag, so a click reads
 * the tag, clears the selected flag of the item recorded in lastSelected, marks the new item,
 * tells the listener the new and former index, and recolours all five labels for the current
 * theme. Selection only takes effect once a listener is set, and the view's Context must be a
 * BaseActivity because the colour step reads its theme.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {
	
	private Button btnOne;
	private Button btnTwo;
	private Button btnThree;
	private Button btnFour;
	private Button btnFive;
	private ImageView iconNew;
	
	private List<View> items;
	private OnItemChangedListener listener;
	
	/**
	 * selectedIndex and previousIndex shift on every click or setSelectedState call, while
	 * lastSelected changes only when selectItem actually runs; -1 in each means no item.
	 */
	private int selectedIndex = -1;
	private int previousIndex = -1;
	/**
	 * The item whose selected flag onClick clears next; it stays -1 until a listener is set, so
	 * clicks made before then clear nothing.
	 */
	private int lastSelected = -1;
	
	private Context context;
	
	/**
	 * Looked up by name from WallManager in both constructors; onClick writes to it when the
	 * second tab is chosen.
	 */
	private PreferenceStore preferences;
	
	/**
	 * Found in the inflated layout; hideCacheHidden is the only code here that changes it.
	 */
	private RelativeLayout cacheHidden;
	
	/**
	 * This constructor takes the preference store from the same named service as the one below.
	 */
	public BottomBar(final Context context) {
		super(context);
		this.context = context;
		this.preferences = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
		initViews();
	}
	
	public BottomBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.preferences = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
		initViews();
	}
	
	/**
	 * Inflates with a null root, so the layout's own root params are not applied and wrap-content
	 * with weight 1 is set by hand before the view is added as this bar's single child.
	 */
	private void initViews() {
	    LayoutInflater  layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = layoutInflater.inflate(R.layout.bottom_bar, null);

	    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
	    view.setLayoutParams(params);
	    
	    btnOne = (Button)view.findViewById(R.id.btn_item_one);
	    btnTwo = (Button)view.findViewById(R.id.btn_item_two);
	    btnThree = (Button)view.findViewById(R.id.btn_item_three);
	    btnFour = (Button)view.findViewById(R.id.btn_item_four);
	    iconNew = (ImageView)view.findViewById(R.id.icon_new);
	    btnFive = (Button)view.findViewById(R.id.btn_item_five);
	    cacheHidden = (RelativeLayout)view.findViewById(R.id.cache_hidden);
	    
	    btnOne.setOnClickListener(this);
	    btnTwo.setOnClickListener(this);
	    btnThree.setOnClickListener(this);
	    btnFour.setOnClickListener(this);
	    btnFive.setOnClickListener(this);
	    
	    // onClick casts these tags back to Integer and uses them as indexes into items, so each
	    // tag must equal its button's position in that list.
	    btnOne.setTag(TAB_ONE);
	    btnTwo.setTag(TAB_TWO);
	    btnThree.setTag(TAB_THREE);
	    btnFour.setTag(TAB_FOUR);
	    btnFive.setTag(TAB_FIVE);
	    
	    // Order here must match the tags, because items.get(tag) is how a tag finds its button.
	    items = new ArrayList<View>();
	    items.add(btnOne);
	    items.add(btnTwo);
	    items.add(btnThree);
	    items.add(btnFour);
	    items.add(btnFive);
	    
	    addView(view);
	}
	
	/**
	 * GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
	 */
	public void setNewIconVisible(boolean visble){
		if(visble){
			iconNew.setVisibility(View.VISIBLE);
		}else{
			iconNew.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(final View v) {
		// The old index is saved before the tag overwrites it so the listener can be told both;
		// the cast relies on every registered button carrying an Integer tag.
		previousIndex = selectedIndex;
		selectedIndex = (Integer)v.getTag();
		
		switch(selectedIndex){
		case TAB_ONE:
			// Each case clears the prior item, selects the new one and recolours; with a listener
			// set selectItem already recolours, so this extra call only matters when no listener
			// is set, and then it is the only visible change.
			setNormalState(lastSelected);
			selectItem(selectedIndex, previousIndex);
			updateTextColors(selectedIndex);
			break;
			
		case TAB_TWO:
			setNormalState(lastSelected);
			selectItem(selectedIndex, previousIndex);
			updateTextColors(selectedIndex);
			// Choosing the second tab also resets the stored count under new_add_videoNum to zero,
			// on every tap, even when that tab was already selected.
			preferences.putInt("new_add_videoNum", 0);
			break;
			
		case TAB_THREE:
			setNormalState(lastSelected);
			selectItem(selectedIndex, previousIndex);
			updateTextColors(selectedIndex);
			break;
			
		case TAB_FOUR:
			setNormalState(lastSelected);
			selectItem(selectedIndex, previousIndex);
			updateTextColors(selectedIndex);
			break;
			
		case TAB_FIVE:
			setNormalState(lastSelected);
			selectItem(selectedIndex, previousIndex);
			updateTextColors(selectedIndex);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set the selected state of the bar item at the given index
	 */
	public void setSelectedState(final int index) {
		
		previousIndex = selectedIndex;
		selectedIndex = index;
				
		selectItem(selectedIndex, previousIndex);
	}
	
	
	
	/**
	 * Does nothing when index is -1 or no listener is set; otherwise marks the item, notifies the
	 * listener, then records it as lastSelected so the next click knows what to clear. Example:
	 * taps on tab 0 then tab 3 give the listener (0, -1) and then (3, 0).
	 */
	private void selectItem(final int index, final int previous) {
		if(index != -1 && listener != null) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			
			items.get(index).setSelected(true);
			listener.onItemChanged(index, previous);
			lastSelected = index;
			updateTextColors(index);
		}
	}
	
	/**
	 * Clears one item's selected flag; -1 is ignored, which is how the first click passes the
	 * still-unset lastSelected.
	 */
	public void setNormalState(final int index) {
		if(index != -1) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			
			items.get(index).setSelected(false);
		}
	}
	
	
	/**
	 * Until this is called, clicks recolour labels but never mark items selected or advance
	 * lastSelected.
	 */
	public void setOnItemChangedListener(final OnItemChangedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Recolours all five labels: the button at index gets the selected colour and the other four
	 * the unselected one; -1 changes nothing.
	 */
	private void updateTextColors(int index){
		if(index != -1) {
			if(index > items.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
		// Casts the context to BaseActivity on each call, so the bar must be created with such an
		// activity as its context or this throws ClassCastException; the Christmas theme uses the
		// text_bar colour pair and any other theme the blue_text_bar pair.
		if(((BaseActivity)context).theme == R.style.AppTheme_Christmas){	
			switch(index){
				case 0:{
						btnOne.setTextColor(getResources().getColor(R.color.text_bar_selected));
						btnThree.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnTwo.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						break;
					}
				case 1:{
						btnTwo.setTextColor(getResources().getColor(R.color.text_bar_selected));
						btnThree.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						break;
					}
				case 2:{
						btnTwo.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.text_bar_selected));
						btnOne.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						break;
					}
				case 3:{
						btnTwo.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.text_bar_selected));
						btnFive.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						break;
					}
				case 4:{
						btnTwo.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.text_bar_selected));
						break;
					}
				default:
					break;
			}
		}else{
			switch(index){
				case 0:{
						btnOne.setTextColor(getResources().getColor(R.color.blue_text_bar_selected));
						btnThree.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnTwo.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						break;
					}
				case 1:{
						btnTwo.setTextColor(getResources().getColor(R.color.blue_text_bar_selected));
						btnThree.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						break;
					}
				case 2:{
						btnTwo.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.blue_text_bar_selected));
						btnOne.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						break;
					}
				case 3:{
						btnTwo.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.blue_text_bar_selected));
						btnFive.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						break;
					}
				case 4:{
						btnTwo.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnThree.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnOne.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFour.setTextColor(getResources().getColor(R.color.blue_text_bar_unselected));
						btnFive.setTextColor(getResources().getColor(R.color.blue_text_bar_selected));
						break;
					}
				default:
					break;
			}
		}
		}
	}
	
	/**
	 * Sets cacheHidden to GONE, removing it from layout; no method here makes it visible again.
	 */
	public void hideCacheHidden(){
		cacheHidden.setVisibility(View.GONE);
	}
	
	/**
	 * previousIndex is -1 on the first selection.
	 */
	public interface OnItemChangedListener {
		void onItemChanged(final int currentIndex, final int previousIndex);
	}
	
	/**
	 * These values serve as both button tags and positions in items, so they must stay 0 to 4 in
	 * button order.
	 */
	private static final int TAB_ONE = 0;
	private static final int TAB_TWO = 1;
	private static final int TAB_THREE = 2;
	private static final int TAB_FOUR = 3;
	private static final int TAB_FIVE = 4;
	
}
