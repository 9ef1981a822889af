package com.dranora.clocks.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Root level of the category tree read by Gson. Unlike the lower levels, it is not Parcelable.
 */
@Keep
public final class TopCategory {
  @SerializedName("midCategory")
  private List<MidCategory> midCategory;

  @SerializedName("name")
  private String name;

  public TopCategory() {
    // Mask 3 sets bits 0 and 1, so both name and list start null.
    this(null, null, 3, null);
  }

  public TopCategory(String str, List<MidCategory> list) {
    this.name = str;
    this.midCategory = list;
  }

  // Default-argument constructor: bits of the mask replace the matching arguments with null.
  public TopCategory(String str, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : list);
  }

  public final List<MidCategory> getMidCategory() {
    return this.midCategory;
  }

  public final String getName() {
    return this.name;
  }

  public final void setMidCategory(List<MidCategory> list) {
    this.midCategory = list;
  }

  public final void setName(String str) {
    this.name = str;
  }

}
