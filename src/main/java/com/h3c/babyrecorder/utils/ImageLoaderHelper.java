package com.h3c.babyrecorder.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class ImageLoaderHelper {
    /**
     * One shared options instance. The circle displayer applies only to showCircle.
     */
    private static final DisplayImageOptions CIRCLE_OPTIONS = new DisplayImageOptions.Builder()
            .displayer(new CircleBitmapDisplayer())
            .build();

    public static void show(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /**
     * Takes a URI or a plain file path, such as a baby's avatar, and shows it cut to a circle.
     */
    public static void showCircle(String pathOrUri, ImageView imageView) {
        String uri = pathOrUri != null && pathOrUri.startsWith("/") ? "file://" + pathOrUri : pathOrUri;
        ImageLoader.getInstance().displayImage(uri, imageView, CIRCLE_OPTIONS);
    }
}
