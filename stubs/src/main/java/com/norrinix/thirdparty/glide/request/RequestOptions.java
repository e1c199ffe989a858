package com.norrinix.thirdparty.glide.request;

import android.graphics.Bitmap;

import com.norrinix.thirdparty.glide.Priority;
import com.norrinix.thirdparty.glide.load.Transformation;
import com.norrinix.thirdparty.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for Glide's RequestOptions (see the Glide stand-in): the size to decode at, fit-center
 * scaling and a bitmap transformation.
 */
public class RequestOptions {
    public int width;
    public int height;
    public boolean fitCenter;
    public Transformation<Bitmap> transformation;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    /**
     * Scales the decoded image, keeping its aspect ratio, to fit the override size.
     */
    public RequestOptions fitCenter() {
        fitCenter = true;
        return this;
    }

    /**
     * Decodes the image at about this size instead of its own.
     */
    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions priority(Priority priority) {
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
