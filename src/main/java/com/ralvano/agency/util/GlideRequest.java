/*
 * Typed, chainable builder for a single image load. Each option or model method forwards to
 * Glide's RequestBuilder and narrows the returned type back to GlideRequest, so a chain such as
 * load, then centerCrop, then placeholder keeps returning this class instead of the base builder.
 * Instances come from GlideRequests, either through its as factory or the wrappers built on it,
 * and the inherited into methods start the load. getDownloadOnlyRequest is the one place that
 * changes the transcode type, turning the current builder into a File-typed download request.
 */
package com.ralvano.agency.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type the finished load delivers, for example Drawable, Bitmap or
 * File; no method here changes it except getDownloadOnlyRequest, which builds a new File-typed
 * request.
 */
@SuppressWarnings("rawtypes")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the model and options of another builder into a new one with a different transcode
     * class; getDownloadOnlyRequest relies on this to keep the current model when switching to
     * File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts an empty builder tied to a request manager, so its loads follow that manager's
     * lifecycle; GlideRequests.as is the caller in this document.
     */
    GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // The copy keeps this builder's model, then the superclass's download-only options are
        // applied on top, so the request fetches the source into the disk cache and yields its
        // File instead of a decoded image.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Every override below follows the same pattern: it calls the superclass method and casts the
     * result. The cast holds because those methods hand back this builder or a clone of it, and a
     * clone keeps the GlideRequest runtime class. CheckResult lets lint flag calls whose returned
     * builder is ignored.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The multiplier scales the target size and must lie between 0 and 1, or Glide throws
        // IllegalArgumentException; with 0.5 a 400 by 300 target is decoded at 200 by 150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // When true, source fetches run on a thread pool without a size cap instead of the default
        // bounded one.
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // When true the load never goes to the network or other source; a cache miss fails the
        // request, which then shows the error drawable or runs the error request.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        // The placeholder is shown while the load runs; setting the drawable form replaces an
        // earlier resource-id form and the reverse.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        // The fallback is shown when the model is null, before any fetch is tried; if none is set,
        // Glide uses the error drawable for that case.
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        // The error drawable is shown when the fetch or decode fails, and also for a null model
        // when no fallback is set.
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        // Theme used to resolve drawable resource ids, so theme attributes inside them follow the
        // caller's theme instead of the application one.
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // Skipping the memory cache still lets the disk cache serve the load.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Fixed target size in pixels that replaces the size measured from the view, so a 40 by 40
        // view can still request 800 by 600.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Shorthand for a square override: 100 requests 100 by 100.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        // The signature joins the cache key, so a changed value, such as a new file version
        // number, makes earlier cached entries miss instead of returning stale images.
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        // Quality passed to Bitmap.compress when the transformed bitmap is written to disk, on its
        // 0 to 100 scale; PNG ignores it.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        // Video frame to extract, in microseconds: 2 seconds into the clip is 2000000.
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> timeout(int timeout) {
        // Timeout in milliseconds applied to HTTP fetches.
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional forms apply a transformation only to resource types it supports and leave
        // others untouched; the plain forms make it required, so a resource it cannot handle fails
        // the load.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Transformations run in the given order, each on the previous output, and count as one
        // combined transformation in the cache key.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        // Deprecated form of the varargs transform above, forwarding to the superclass's own
        // deprecated method.
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> resourceClass,
                                                             Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> resourceClass,
                                                     Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        // Clears transformations set earlier in the chain so the resource is delivered as decoded.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        // Decodes animated sources such as GIFs as still images; it does not remove transitions,
        // which transition controls.
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Merges the given options into this builder: values set in o overwrite earlier ones,
        // while options o leaves unset stay as they were.
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(
            RequestListener<TranscodeType> listener) {
        // Replaces every listener added so far with this one; addListener below appends instead.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(
            RequestListener<TranscodeType> listener) {
        // Appends to the listener list, so several listeners are notified in the order they were
        // added.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(
            RequestBuilder<TranscodeType> errorBuilder) {
        // The error builder runs only after this request fails, and its result is shown in place
        // of the error drawable.
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request loads in parallel and is shown until the full request finishes; it
        // is discarded if the full one completes first.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * SafeVarargs is only allowed on methods that cannot be overridden, which is why this overload
     * is final.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at a fraction of the target size as a preview: 0.25 with a 400 by
        // 400 target gives 100 by 100. The value must be between 0 and 1.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // The model's runtime type picks the loader from Glide's registry; the typed overloads
        // below give common models compile-time checks.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        // A Bitmap model turns off disk caching, since the pixels are already in memory.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // For a resource id Glide adds a signature tied to the app's version, so cached copies do
        // not outlive an update that changes the resource.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @SuppressWarnings("deprecation")
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Unless set earlier in the chain, a byte array model turns off both disk and memory
        // caching, because the bytes carry no stable cache key.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> clone() {
        // Returns an independent copy, so one configured base builder can be cloned and loaded
        // with different models without the copies sharing later changes.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
