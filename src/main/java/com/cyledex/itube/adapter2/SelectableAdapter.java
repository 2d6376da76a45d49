/*
 * A base adapter that keeps a list of items, a boolean selection flag for each item by index, and
 * a multi-select mode flag. Subclasses bind the views and read items and isSelected; callers
 * change the flags with setSelected, selectAll and deselectAll. The constructor, resetSelection
 * and setMultiSelectMode rebuild the flag array from the current list size, and removeItem shrinks
 * the list and the flags together.
 */
package com.cyledex.itube.adapter2;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class SelectableAdapter extends BaseAdapter {

    protected List<?> items;
    protected boolean[] selected;

    private boolean multiSelectMode;

    public SelectableAdapter(List<?> items) {
        this.items = items;
        // items must be non-null here even though getCount accepts null; all flags start false.
        this.selected = new boolean[this.items.size()];
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int index, boolean selected) {
        // An empty array makes the call a no-op; an index out of range throws.
        if (this.selected != null && this.selected.length != 0) {
            this.selected[index] = selected;
        }
    }

    public int countSelected() {
        int count = 0;
        for (int i = 0; i < this.selected.length; i++) {
            if (this.selected[i]) {
                ++count;
            }
        }
        return count;
    }

    public boolean isSelected(int index) {
        // With an empty array, every index reads as unselected.
        return this.selected != null && this.selected.length != 0 ? this.selected[index] : false;
    }

    public void setMultiSelectMode(boolean mode) {
        this.multiSelectMode = mode;
        // Entering or leaving the mode always clears every flag.
        resetSelection();
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void selectAll() {
        for (int i = 0; i < this.selected.length; i++) {
            this.selected[i] = true;
        }
    }

    public void deselectAll() {
        for (int i = 0; i < this.selected.length; i++) {
            this.selected[i] = false;
        }
    }

    public boolean areAllSelected() {
        for (int i = 0; i < this.selected.length; i++) {
            if (!this.selected[i]) {
                return false;
            }
        }
        // Also true when there are no items.
        return true;
    }

    public void removeItem(int index) {
        this.items.remove(index);
        // Example: flags T,F,T,T with index 1 removed give T,T,T. The flag at index is dropped and
        // later flags shift down one place.
        boolean[] copy = new boolean[this.items.size()];
        for (int i = 0; i < this.selected.length; i++) {
            if (i < index) {
                copy[i] = this.selected[i];
            } else if (i > index) {
                copy[i - 1] = this.selected[i];
            }
        }
        this.selected = copy;
    }

    public void resetSelection() {
        // A fresh all-false array sized to the current list; call it after changing items in any
        // way other than removeItem.
        this.selected = new boolean[this.items.size()];
    }

}
