/*
 * Parcelable creator that rebuilds CheckableImageView.SaveState from a parcel; the generic
 * overrides delegate to the typed helpers.
 */
package com.lorrovia.poetry.view;

import android.os.Parcel;
import android.os.Parcelable;

class SaveStateCreator implements Parcelable.Creator {

   public CheckableImageView.SaveState createSaveState(Parcel source) {
      return new CheckableImageView.SaveState(source);
   }

   public CheckableImageView.SaveState[] newSaveStateArray(int size) {
      return new CheckableImageView.SaveState[size];
   }

   @Override
   public Object createFromParcel(Parcel source) {
      return createSaveState(source);
   }

   @Override
   public Object[] newArray(int size) {
      return newSaveStateArray(size);
   }

}
