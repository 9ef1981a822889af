/*
 * Wraps the result of loading the category tree. One constructor stores the parsed top-level list,
 * which Gson reads from the key "topCategory", and the other stores a failure. Each sets only its
 * own field, so the other stays null and callers can test getError().
 */
package com.dranora.clocks.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class WallPaper {
  @SerializedName("topCategory")
  private List<TopCategory> topCategoryList;

  private Throwable error;

  public WallPaper(Throwable error) {

    Intrinsics.checkNotNullParameter(error, "t");

    this.error = error;
  }

  public WallPaper(List<TopCategory> topCategory) {

    Intrinsics.checkNotNullParameter(topCategory, "topCategory");

    this.topCategoryList = topCategory;
  }

  public final Throwable getError() {
    return this.error;
  }

  public final List<TopCategory> getTopCat() {
    return this.topCategoryList;
  }
}
