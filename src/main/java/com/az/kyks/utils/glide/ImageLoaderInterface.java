/*
 * Declares the image-loading calls that a loader must provide for view type T. These range from
 * plain and circle-cropped loads of any path to URL loads with an optional blur or error image,
 * plus a factory for the view itself. The interface extends Serializable, so implementations are
 * serializable types.
 */
package com.az.kyks.utils.glide;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    void displayHeaderCircleImage(Context context, Object path, T imageView);

    void displayCircleImage(Context context, Object path, T imageView);

    void displayImageJudgeHttp(Context context, String URL, T imageView);

    void displayBlurImageJudgeHttp(Context context, String URL, T imageView);

    /**
     * 如果图片无法加载时，不添加默认图
     */
    void displayImageJudgeHttpWithoutError(Context context, String URL, T imageView);

    /**
     * Creates the view that the display methods later fill.
     */
    T creteImageView(Context context);
}
