/*
 * Holds a middle category: a name, a list of leaf categories and a selection flag. Gson fills the
 * name and list from the keys "name" and "endCategory". The class flattens itself into a Parcel by
 * writing its name and then each leaf through the leaf's own writeToParcel, and the nested creator
 * reads the fields back in the same order.
 */
package com.dranora.clocks.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MidCategory implements Parcelable {

  public static final Creator CREATOR = new MidCategoryCreator();
  @SerializedName("endCategory")
  private List<EndCategory> endCategory;
  @SerializedName("name")
  private String name;
  /**
   * This flag is not written to the parcel, so a copy rebuilt by the creator always starts
   * unselected.
   */
  private boolean isSelected;

  public MidCategory() {
    // Mask 3 sets bits 0 and 1, so both the name and the list start as null.
    this(null, null, 3, null);
  }

  public MidCategory(String name, List<EndCategory> endCategory) {
    this.name = name;
    this.endCategory = endCategory;
  }

  // Default-argument constructor: bits of the mask replace the matching arguments with null.
  public MidCategory(String name, List endCategory, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : endCategory);
  }

  public final List<EndCategory> getEndCategory() {
    return this.endCategory;
  }

  public final String getName() {
    return this.name;
  }

  public final void setEndCategory(List<EndCategory> endCategory) {
    this.endCategory = endCategory;
  }

  public final boolean isSelected() {
    return isSelected;
  }

  public final void setSelected(boolean selected) {
    this.isSelected = selected;
  }

  public final void setName(String name) {
    this.name = name;
  }

  @Override
  public int describeContents() {

    return 0;

  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {

    Intrinsics.checkNotNullParameter(parcel, "parcel");

    parcel.writeString(this.name);
    List<EndCategory> list = this.endCategory;
    // A leading 1/0 marks whether the list is present.
    if (list != null) {
      parcel.writeInt(1);
      // For two leaves the layout is name, 1, 2, then each leaf's name string; a null list is just
      // name then 0.
      parcel.writeInt(list.size());
      for (EndCategory item : list) {
        item.writeToParcel(parcel, 0);
      }
      return;
    }
    parcel.writeInt(0);

  }

  public static final class MidCategoryCreator implements Parcelable.Creator {

    @Override
    public final MidCategory createFromParcel(Parcel parcel) {

      Intrinsics.checkNotNullParameter(parcel, "in");

      String name = parcel.readString();
      ArrayList endCategory = null;
      // A zero flag leaves the list null rather than empty, which keeps null and empty lists
      // distinct across the parcel.
      if (parcel.readInt() != 0) {
        int count = parcel.readInt();
        endCategory = new ArrayList(count);
        // Each pass consumes one leaf's string, so the count must match what writeToParcel wrote
        // or every later read shifts.
        while (count != 0) {
          endCategory.add(EndCategory.CREATOR.createFromParcel(parcel));
          count--;
        }
      }
      return new MidCategory(name, endCategory);

    }

    @Override
    public final MidCategory[] newArray(int size) {

      return new MidCategory[size];

    }

  }
}
