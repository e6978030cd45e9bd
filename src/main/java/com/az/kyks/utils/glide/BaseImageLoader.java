/*
 * Gives ImageView-based loaders a default creteImageView, which returns a new plain ImageView for
 * the given context.
 */
package com.az.kyks.utils.glide;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView creteImageView(Context context) {
        return new ImageView(context);
    }
}
