/*
 * Holds a top-level category name and its middle categories, which Gson fills from the keys "name"
 * and "midCategory". Unlike the lower levels it is not Parcelable, so it exists only as parsed
 * data, and its setters replace the stored references directly.
 */
package com.dranora.clocks.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class TopCategory {
  @SerializedName("midCategory")
  private List<MidCategory> midCategory;

  @SerializedName("name")
  private String name;

  public TopCategory() {
    // Mask 3 leaves both the name and the list null.
    this(null, null, 3, null);
  }

  public TopCategory(String name, List<MidCategory> midCategory) {
    this.name = name;
    this.midCategory = midCategory;
  }

  // Default-argument constructor: bits of the mask replace the matching arguments with null.
  public TopCategory(String name, List midCategory, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : midCategory);
  }

  public final List<MidCategory> getMidCategory() {
    return this.midCategory;
  }

  public final String getName() {
    return this.name;
  }

  public final void setMidCategory(List<MidCategory> midCategory) {
    this.midCategory = midCategory;
  }

  public final void setName(String name) {
    this.name = name;
  }

}
