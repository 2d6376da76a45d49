/*
 * Rebuilds VideoCategoryFragment.Category objects from a Parcel, reading id, title and a selection
 * byte in that order, which must match the order they were written.
 */
package com.cyledex.itube.fragment;

import android.os.Parcel;
import android.os.Parcelable;

class CategoryParcelCreator implements Parcelable.Creator {
   @Override
   public VideoCategoryFragment.Category createFromParcel(Parcel parcel) {
      VideoCategoryFragment.Category category = new VideoCategoryFragment.Category();
      category.id = parcel.readString();
      category.title = parcel.readString();
      boolean selected;
      // Only a byte of exactly 1 marks the category selected; 0 or any other value leaves it
      // unselected.
      if(parcel.readByte() == 1) {
         selected = true;
      } else {
         selected = false;
      }

      category.selected = selected;
      return category;
   }

   @Override
   public VideoCategoryFragment.Category[] newArray(int size) {
      return new VideoCategoryFragment.Category[size];
   }
}
