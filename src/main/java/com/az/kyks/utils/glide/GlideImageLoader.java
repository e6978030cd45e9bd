/*
 * Loads images into ImageViews with Glide through one lazily created shared instance. It offers
 * cross-faded plain loads, circle-cropped loads and loads from URLs that may lack a scheme. Those
 * URL loads get an https prefix, disk caching of all results and, depending on the method, a blur
 * and an error drawable. Each call starts its own Glide request, tied to the context passed in.
 */
package com.az.kyks.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.az.kyks.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideImageLoader extends BaseImageLoader {

    public static GlideImageLoader getInstance() {
        if (null == instance) instance = new GlideImageLoader();
        return instance;
    }

    private static GlideImageLoader instance;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed to Glide's load unchanged, so any source type that load accepts can be
        // used.
        Glide.with(context).load(path).crossFade().into(imageView);
    }

    @Override
    public void displayHeaderCircleImage(Context context, Object path, ImageView imageView) {
        // Performs the same request as displayCircleImage.
        Glide.with(context).load(path).crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }

    @Override
    public void displayCircleImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }

    @Override
    public void displayImageJudgeHttp(Context context, String URL, ImageView imageView) {
        String url = URL;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        // DiskCacheStrategy.ALL caches both the source and the transformed result; a failed load
        // shows icon_book_error.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade().error(R.drawable.icon_book_error).into(imageView);
    }

    @Override
    public void displayBlurImageJudgeHttp(Context context, String URL, ImageView imageView) {
        String url = URL;
        if (!URL.startsWith("http://") && !URL.startsWith("https://")) {
            url = "https://" + URL;
        }
        // Applies a blur of radius 25 and then a center crop, in that order, before the cross-fade
        // into the view.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new BlurTransformation(context, 25), new CenterCrop(context))
                .crossFade().error(R.drawable.icon_book_error).into(imageView);
    }

    @Override
    public void displayImageJudgeHttpWithoutError(Context context, String URL, ImageView imageView) {
        String url = URL;
        if (!URL.startsWith("http://") && !URL.startsWith("https://")) {
            url = "https://" + URL;
        }
        // Uses the same scheme handling and caching as displayImageJudgeHttp, but sets no error
        // drawable.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade().into(imageView);
    }

}
