/*
 * Fills a dialog list of video types with an "all" entry at row 0 followed by category titles,
 * marking one row as chosen. The chosen row gets white text, a themed background and a check icon,
 * and every other row is reset to black on white. Which row is chosen comes only from
 * setSelectedPosition, and the adapter reads the category list it was given on each bind.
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
import com.google.api.services.youtube.model.VideoCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * a adapter use to display the videos's type list dialog
 */
public class TypeSelectAdapter2 extends BaseAdapter {

    // List of video categories
    private List<VideoCategory> categories = new ArrayList<VideoCategory>();

    // Layout Inflater
    private LayoutInflater inflater = null;

    private Context context;

    /**
     * Starts at 0, so the "all" row is marked until a caller sets another position.
     */
    private int selectedPosition;

    // Constructor
    public TypeSelectAdapter2(List<VideoCategory> categories, Context context) {
        // Create Layout Inflator
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Stores the caller's list by reference; its index 0 is the "all" slot the loader reserves.
        this.categories = categories;
    }

    // Return how many entries there are
    public int getCount() {
        return this.categories.size();
    }

    // Get a specific item
    public Object getItem(int position) {
        return this.categories.get(position);
    }

    // Return the list position
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the list shows it after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.typeselectitem, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.typeitemview);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.typename);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.typecheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 shows the typeall string and never reads categories.get(0), but the list must
        // still contain that entry for getCount to include the row.
        if(position==0){
            holder.nameView.setText(context.getResources().getString(R.string.typeall));
        } else {
            VideoCategory category = this.categories.get(position);
            holder.nameView.setText(category.getSnippet().getTitle());
        }
        
        if (position == this.selectedPosition) {
            holder.nameView
                    .setTextColor(context.getResources().getColor(R.color.white));
            // The context must be a BaseActivity; the Christmas theme takes text_background and
            // any other theme blue_text_background.
            if(((BaseActivity)context).theme==R.style.AppTheme_Christmas){
                holder.container.setBackgroundColor(context.getResources().getColor(
                        R.color.text_background));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(
                        R.color.blue_text_background));
            }
            
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Every property set in the selected branch is reset here, since a recycled row may
            // have been the chosen one.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.container.setBackgroundColor(context.getResources().getColor(
                    R.color.white));
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout container;
        private TextView nameView;
        private ImageView checkIcon;
    }
}
