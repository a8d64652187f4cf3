/*
 * The private constructor blocks instances. with casts Glide.with's result to GlideRequests, which
 * holds only when Glide is configured to create that subclass.
 */
package com.ralvano.agency.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor generates for {@link AgencyGlideModule}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
