/*
 * Implements the banner slider's image loading with the Picasso singleton, covering a URL, a
 * resource id, and a URL with placeholder and error drawables.
 */
package com.zalreFen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's images with Picasso.
 */
public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Loading goes through Picasso.get() rather than the stored context, so the singleton must
        // already exist, as AppController.onCreate makes it.
        Picasso.get().load(url).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // The placeholder drawable shows while the URL loads, and the error drawable replaces it
        // if the load fails.
        Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
