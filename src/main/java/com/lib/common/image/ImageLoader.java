/*
 * Loads images by URL through Glide: loadBitmap decodes into a Bitmap target and loadImage fills
 * an ImageView, each applying the request options only when they are not null.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads pictures by URL through Glide, with optional request options.
 */
public class ImageLoader {

    /**
     * A single shared instance; the class keeps no fields of its own.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadBitmap(Context context, String url, RequestOptions options, SimpleTarget<Bitmap> target) {
        // Glide.with(context) ties the request to that context's lifecycle.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        (options != null ? request.apply(options) : request).into(target);
    }

    public void loadImage(Context context, String url, RequestOptions options, ImageView view) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url);
        (options != null ? request.apply(options) : request).into(view);
    }
}
