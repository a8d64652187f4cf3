/*
 * Connects Glide's startup to AgencyGlideModule. The constructor makes a single AgencyGlideModule
 * instance. applyOptions, registerComponents and isManifestParsingEnabled pass straight through to
 * that instance, and request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvano.agency.util.AgencyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * In the form Glide's annotation processor generates: Glide finds this class by name and delegates to the app's module.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final AgencyGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new AgencyGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no other module Glide finds is switched off by this class.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on every call; Glide builds each RequestManager through it, so each one is a
    // GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}
