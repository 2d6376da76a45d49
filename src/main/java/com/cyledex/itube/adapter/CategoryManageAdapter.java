/*
 * Shows an editable list of video categories, each row with a title, a check box and a drag
 * handle. The adapter keeps the caller's list itself, so removeCategory and insertCategory change
 * that list and then redraw. Rows are recycled through a ViewHolder kept in the view's tag, and
 * each bind gives the check box a CategoryCheckClickListener that writes clicks back to the bound
 * Category.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.fragment.VideoCategoryFragment;

import java.util.List;

public class CategoryManageAdapter extends BaseAdapter {
    // Layout Inflater
    private LayoutInflater inflater = null;
    private Context context;
    private List<VideoCategoryFragment.Category> categories = null;
    public CategoryManageAdapter(Context context,List<VideoCategoryFragment.Category> categories){
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift after every insert or remove.
        return position;
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size; later rows move up by one.
     */
    public void removeCategory(int  index){
        categories.remove(index);
        this.notifyDataSetChanged();
    }

    public void insertCategory(VideoCategoryFragment.Category category, int index){
        // index may equal the list size to append; rows at and after index move down by one.
        categories.add(index,category);
        this.notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_video_category_item, null);
            holder = new ViewHolder();
            holder.dragHandle = (ImageView)convertView.findViewById(R.id.drag_handle);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows 0 and 1 are fixed: row 0 has neither check box nor handle, row 1 only a check box.
        // Each branch sets both views because a recycled row may keep a previous row's visibility.
        if(position==0){
            holder.checkBox.setVisibility(View.GONE);
            holder.dragHandle.setVisibility(View.INVISIBLE);
        } else if(position==1){
            holder.dragHandle.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.dragHandle.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        VideoCategoryFragment.Category category = categories.get(position);
        String title = category.getTitle();
        holder.titleView.setText(title);

        // Both branches set the state so a recycled check box doesn't keep the old row's tick.
        if(category.isSelected()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Replaced on each bind so the listener targets the category now shown, not the one the
        // view first held.
        holder.checkBox.setOnClickListener(new CategoryCheckClickListener(this, category, holder));
        return convertView;
    }

    public void onDragChanged(View dragView,int dragState){
    }



    class ViewHolder {
        ImageView dragHandle;
        TextView titleView;
        CheckBox checkBox;
    }
}
