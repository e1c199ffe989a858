package com.norrinix.thirdparty.glide.request;

import com.norrinix.thirdparty.glide.load.DataSource;
import com.norrinix.thirdparty.glide.load.engine.GlideException;
import com.norrinix.thirdparty.glide.request.target.Target;

/**
 * Stand-in for Glide's RequestListener (see the Glide stand-in), called on the main thread when a
 * request ends. Returning true from onResourceReady keeps the resource from the target.
 */
public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                            boolean isFirstResource);
}
