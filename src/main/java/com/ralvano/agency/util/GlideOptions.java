/*
 * Narrows apply's return type to GlideOptions so chained calls keep the subclass; @CheckResult
 * flags callers that drop the returned options.
 */
package com.ralvano.agency.util;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options Glide's annotation processor generates for {@link AgencyGlideModule}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }
}
