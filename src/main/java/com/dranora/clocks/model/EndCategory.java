/*
 * Holds one leaf category name, which Gson fills from the JSON key "name", and lets Android
 * components pass it around as a Parcelable. Writing stores only the name string, and the nested
 * creator reads that one string back, so the two must stay in step if fields are added.
 */
package com.dranora.clocks.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class EndCategory implements Parcelable {

  public static final Creator CREATOR = new EndCategoryCreator();
  @SerializedName("name")
  private String name;

  /**
   * Passes mask 1, so the name starts as null.
   */
  public EndCategory() {
    this(null, 1, null);
  }

  public EndCategory(String name) {
    this.name = name;
  }

  // Default-argument constructor: bit 0 of the mask replaces the name with null.
  public EndCategory(String name, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    this((mask & 1) != 0 ? null : name);
  }

  public final String getName() {
    return this.name;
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

    // The name is the whole parcel payload, and a null name is written and read back as null.
    parcel.writeString(this.name);

  }

  public static final class EndCategoryCreator implements Parcelable.Creator {

    @Override
    public final EndCategory createFromParcel(Parcel parcel) {

      Intrinsics.checkNotNullParameter(parcel, "in");

      return new EndCategory(parcel.readString());

    }

    @Override
    public final EndCategory[] newArray(int size) {

      return new EndCategory[size];

    }

  }

}
