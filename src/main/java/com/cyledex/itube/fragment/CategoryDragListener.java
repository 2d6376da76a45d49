/*
 * Reorders categories in VideoCategoryFragment's adapter when a drag-sort gesture ends. Only drop
 * acts; remove and drag ignore their calls.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.widget.DragSortListView;

class CategoryDragListener implements DragSortListView.DragSortListener {
   final VideoCategoryFragment fragment;

   CategoryDragListener(VideoCategoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void remove(int position) {
   }

   @Override
   public void drag(int from, int to) {
   }

   @Override
   public void drop(int from, int to) {
      if(from != to) {
         // items are never dropped above position 2
         if(to < 2) {
            to = 2;
         }

         // The item is read before removeCategory so it can be reinserted. For example, dropping
         // from 5 to 0 clamps the target to 2, removes index 5, then inserts the item at 2.
         VideoCategoryFragment.Category category = (VideoCategoryFragment.Category)this.fragment.adapter.getItem(from);
         this.fragment.adapter.removeCategory(from);
         this.fragment.adapter.insertCategory(category, to);
      }
   }
}
