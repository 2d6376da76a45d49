/*
 * Builds a three-option segmented bar. It inflates the time_selector layout, labels its three
 * TextViews from AppState.SearchFilters, tags them 0 to 2 and keeps them in items in that order. A
 * click, hideFirstItem or showFirstItem clears the last selected item, selects the new one,
 * notifies the OnItemChangedListener and recolors all three by theme. Selection only takes effect
 * once a listener is set, and the context must be a BaseActivity because the colors read its theme
 * field. applyDisabledStyle, disableAll and enableAll switch the items between enabled and
 * disabled looks.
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

/**
 * 时间选择条
 */
public class SelectedBar extends LinearLayout implements View.OnClickListener {

    /**
     * Must be a BaseActivity, because updateTextColors casts it to read the theme.
     */
    private Context context;

    private TextView itemOne;
    private TextView itemTwo;
    private TextView itemThree;
    /**
     * Set on every setSelectedState call, even for -1 or when there is no listener;
     * applyDisabledStyle and enableAll color the items by it.
     */
    private int selectedIndex; // 当前选中索引
    private List<View> items; // 所有选项

    private OnItemChangedListener itemChangedListener;
    /**
     * Index last marked selected. It stays -1 until setSelectedState runs with a listener set, and
     * onClick clears this item before selecting another.
     */
    private int lastSelectedIndex = -1;

    private static final int ITEM_ONE = 0;
    private static final int ITEM_TWO = 1;
    private static final int ITEM_THREE = 2;

    public SelectedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SelectedBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    /**
     * 初始化视图界面
     */
    private void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout params are not applied; the weighted
        // WRAP_CONTENT params are set here instead.
        final View content = inflater.inflate(R.layout.time_selector, null);
        content.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1f));
        itemOne = (TextView)content.findViewById(R.id.btn_item_one);
        itemTwo = (TextView)content.findViewById(R.id.btn_item_two);
        itemThree = (TextView)content.findViewById(R.id.btn_item_three);

        // Initial labels come from the AppState.SearchFilters fields; setItemTexts replaces them.
        itemOne.setText(AppState.SearchFilters.keyword);
        itemTwo.setText(AppState.SearchFilters.channelId);
        itemThree.setText(AppState.SearchFilters.eventType);

        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);

        // The tags are the item indexes that onClick reads back, matching the order of the items
        // list below.
        itemOne.setTag(ITEM_ONE);
        itemTwo.setTag(ITEM_TWO);
        itemThree.setTag(ITEM_THREE);

        items = new ArrayList<View>();
        items.add(itemOne);
        items.add(itemTwo);
        items.add(itemThree);
        addView(content);
    }

    @Override
    public void onClick(View v) {
        // All three cases run the same steps, and any other tag is ignored. Example: with item 0
        // selected, clicking item 2 unselects item 0, selects item 2, reports 2 to the listener
        // and sets lastSelectedIndex to 2; colors are updated in setSelectedState and again here.
        int index = (Integer) v.getTag();
        switch (index){
            case ITEM_ONE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_TWO:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_THREE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
        }
    }

    /**
     * 设置选中
     * @param index 选中索引
     */
    public void setSelectedState(int index) {
        // Recorded before the early returns, so it changes even when nothing is marked.
        selectedIndex = index;
        // if setSelected(-1), means no item is selected
        if (index == -1) {
            return;
        }

        // With no listener the item is not marked, and lastSelectedIndex and the colors stay as
        // they were.
        if (itemChangedListener == null) {
            return;
        }

        // Indexes above 3 throw this exception; an index of exactly 3 passes and fails at
        // items.get with IndexOutOfBoundsException.
        if (index > items.size()) {
            throw new RuntimeException("the value of default bar item can "
                    + "not bigger than string array's length");
        }

        items.get(index).setSelected(true);
        itemChangedListener.onItemChanged(index);
        lastSelectedIndex = index;
        updateTextColors(index);
    }

    /**
     * 禁用所有选择
     */
    public void disableAll(){
        // Only disables the items; the colors stay as they are, unlike applyDisabledStyle.
        for (int i = 0; i < items.size(); i++){
            items.get(i).setEnabled(false);
        }

    }

    /**
     * 取消选中
     * @param index 取消的索引
     */
    private void setNormalState(int index) {
        // if setNormalState(-1), means no item is selected
        if (index == -1) {
            return;
        }

        if (index > items.size()) {
            throw new RuntimeException("the value of default bar item can "
                    + "not bigger than string array's length");
        }

        // Only clears the selected flag; the listener is not told and lastSelectedIndex is kept.
        items.get(index).setSelected(false);
    }



    /**
     * A listener must be set before setSelectedState will mark items and report changes.
     */
    public void setOnItemChangedListener(OnItemChangedListener l) {
        itemChangedListener = l;
    }

    /**
     * 选中项变化监听
     */
    public static interface OnItemChangedListener {
        void onItemChanged(int index);
    }

    /**
     * 更改字体颜色
     * @param index
     */
    private void updateTextColors(int index) {
        // if index is -1, means no item is selected
        if (index == -1) {
            return;
        }

        if (index > items.size()) {
            throw new RuntimeException("the value of default bar item can "
                    + "not bigger than string array's length");
        }

        // Casts the context to BaseActivity to read its theme. The Christmas theme uses the
        // text_button colors and any other theme uses the blue_text_button ones. In both cases the
        // chosen item gets the _unselected color and the other two get the _selected color.
        if(((BaseActivity)context).theme == R.style.AppTheme_Christmas) {
            switch (index) {
                case ITEM_ONE:
                    itemOne.setTextColor(getResources().getColor(R.color.text_button_unselected));
                    itemThree.setTextColor(getResources().getColor(R.color.text_button_selected));
                    itemTwo.setTextColor(getResources().getColor(R.color.text_button_selected));
                    break;
                case ITEM_TWO:
                    itemTwo.setTextColor(getResources().getColor(R.color.text_button_unselected));
                    itemThree.setTextColor(getResources().getColor(R.color.text_button_selected));
                    itemOne.setTextColor(getResources().getColor(R.color.text_button_selected));
                    break;
                case ITEM_THREE:
                    itemTwo.setTextColor(getResources().getColor(R.color.text_button_selected));
                    itemThree.setTextColor(getResources().getColor(R.color.text_button_unselected));
                    itemOne.setTextColor(getResources().getColor(R.color.text_button_selected));
                    break;
            }
        } else {
            switch (index) {
                case ITEM_ONE:
                    itemOne.setTextColor(getResources().getColor(R.color.blue_text_button_unselected));
                    itemThree.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    itemTwo.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    break;
                case ITEM_TWO:
                    itemTwo.setTextColor(getResources().getColor(R.color.blue_text_button_unselected));
                    itemThree.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    itemOne.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    break;
                case ITEM_THREE:
                    itemTwo.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    itemThree.setTextColor(getResources().getColor(R.color.blue_text_button_unselected));
                    itemOne.setTextColor(getResources().getColor(R.color.blue_text_button_selected));
                    break;
            }
        }
    }

    /**
     * 设置文字内容
     * @param item1 第一个控件文字
     * @param item2 第二个控件文字
     * @param item3 第三个控件文字
     */
    public void setItemTexts(String item1,String item2,String item3){
        itemOne.setText(item1);
        itemTwo.setText(item2);
        itemThree.setText(item3);
    }

    /**
     * 适用禁用样式
     * @param index 索引
     */
    public void applyDisabledStyle(int index){

        // Colors follow selectedIndex: 0 and 1 give their own patterns, and any other value, -1
        // included, gives the pattern for item 2. All three items are then disabled.
        if(selectedIndex == 0) {
            itemOne.setTextColor(getResources().getColor(R.color.text_button_forbide_unselected));
            itemThree.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
            itemTwo.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
        } else if(selectedIndex == 1) {
            itemTwo.setTextColor(getResources().getColor(R.color.text_button_forbide_unselected));
            itemThree.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
            itemOne.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
        } else {
            itemTwo.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
            itemThree.setTextColor(getResources().getColor(R.color.text_button_forbide_unselected));
            itemOne.setTextColor(getResources().getColor(R.color.text_button_forbide_selected));
        }

        itemOne.setEnabled(false);
        itemTwo.setEnabled(false);
        itemThree.setEnabled(false);
    }

    /**
     * 适用允许使用样式
     * @param index 索引
     */
    public void enableAll(int index){

        // Restores the theme colors for selectedIndex; with -1, updateTextColors returns early and
        // the disabled colors remain.
        updateTextColors(selectedIndex);

        itemOne.setEnabled(true);
        itemTwo.setEnabled(true);
        itemThree.setEnabled(true);
    }

    /**
     * 隐藏第一个item
     * @param index
     */
    public void hideFirstItem(int index, int currentTheme){
        // With item 0 gone, item 1 becomes the left end and takes a left background. Here the
        // Christmas theme gets the blue_ drawable and other themes get the plain one.
        itemOne.setVisibility(GONE);
        if(currentTheme != R.style.AppTheme_Christmas) {
            itemTwo.setBackgroundResource(R.drawable.left_selector);
        } else {
            itemTwo.setBackgroundResource(R.drawable.blue_left_selector);
        }
        // Runs the same steps as onClick, even when index is 0, the hidden item; other values are
        // ignored.
        switch (index){
            case ITEM_ONE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_TWO:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_THREE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
        }
    }

    /**
     * 显示第一个item
     * @param index
     */
    public void showFirstItem(int index, int currentTheme){
        itemOne.setVisibility(VISIBLE);

        // Gives item 0 the left background back and item 1 the middle one; neither this method nor
        // hideFirstItem changes item 2's background.
        if(currentTheme != R.style.AppTheme_Christmas) {
            itemOne.setBackgroundResource(R.drawable.left_selector);
            itemTwo.setBackgroundResource(R.drawable.middle_selector);
        } else {
            itemOne.setBackgroundResource(R.drawable.blue_left_selector);
            itemTwo.setBackgroundResource(R.drawable.blue_middle_selector);
        }

        switch (index){
            case ITEM_ONE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_TWO:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
            case ITEM_THREE:
                setNormalState(lastSelectedIndex);
                setSelectedState(index);
                updateTextColors(index);
                break;
        }
        itemOne.setVisibility(VISIBLE);
    }
}
