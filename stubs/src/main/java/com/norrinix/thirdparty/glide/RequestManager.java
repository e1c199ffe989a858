package com.norrinix.thirdparty.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Stand-in for Glide's RequestManager (see {@link Glide}): starts requests for a Drawable or for
 * a downloaded File.
 */
public class RequestManager {
    private final Glide glide;
    private final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /**
     * @param model a URL (http, https or file), a Drawable or a Bitmap
     */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(glide, context, Drawable.class).load(model);
    }

    public RequestBuilder<File> asFile() {
        return new RequestBuilder<>(glide, context, File.class);
    }
}
