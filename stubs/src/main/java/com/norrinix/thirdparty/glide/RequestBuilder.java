/*
 * Resolves the model on Glide's worker pool: a passed Drawable is used as is, and a URL is fetched
 * and then decoded or downloaded. The result or failure is posted to the listeners first, then to
 * the target if no listener handled it.
 */
package com.norrinix.thirdparty.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norrinix.thirdparty.glide.load.DataSource;
import com.norrinix.thirdparty.glide.load.engine.DiskCacheStrategy;
import com.norrinix.thirdparty.glide.load.engine.GlideException;
import com.norrinix.thirdparty.glide.request.RequestListener;
import com.norrinix.thirdparty.glide.request.RequestOptions;
import com.norrinix.thirdparty.glide.request.target.Target;
import com.norrinix.thirdparty.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Glide's RequestBuilder (see {@link Glide}): one request for a Drawable or a File.
 * The load runs on a worker thread; listeners and the target are called on the main thread.
 */
public class RequestBuilder<T> {
    private static final int TIMEOUT_MS = 15000;

    private final Glide glide;
    private final Context context;
    private final Class<T> type;
    private final RequestOptions options = new RequestOptions();
    private final List<RequestListener<T>> listeners = new ArrayList<>();
    private Object model;
    private int placeholderId;
    private int fallbackId;

    RequestBuilder(Glide glide, Context context, Class<T> type) {
        this.glide = glide;
        this.context = context;
        this.type = type;
    }

    /**
     * @param model a URL (http, https or file); for a Drawable request also a Drawable or a Bitmap
     */
    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions other) {
        if (other.width > 0 && other.height > 0) {
            options.override(other.width, other.height);
        }
        options.fitCenter |= other.fitCenter;
        if (other.transformation != null) {
            options.transformation = other.transformation;
        }
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        // The strategy is ignored and nothing is cached on disk, unlike Glide, which keeps source
        // or decoded data on disk according to it.
        return this;
    }

    public RequestBuilder<T> addListener(RequestListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Replaces the listeners added so far.
     */
    public RequestBuilder<T> listener(RequestListener<T> listener) {
        listeners.clear();
        return addListener(listener);
    }

    /**
     * Shown in the ImageView while the image loads.
     */
    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /**
     * Shown in the ImageView instead when the model is null.
     */
    public RequestBuilder<T> fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }

    /**
     * The image is decoded at its full size unless an override size was applied, unlike Glide,
     * which waits for the ImageView's measured size and loads at that.
     */
    public void into(final ImageView view) {
        if (model == null && fallbackId != 0) {
            view.setImageResource(fallbackId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        into(new Target<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                view.setImageDrawable((Drawable) resource);
            }
        });
    }

    public void into(final Target<T> target) {
        glide.executor.execute(new Runnable() {
            @Override
            public void run() {
                T resource = null;
                DataSource source = model instanceof String ? DataSource.REMOTE : DataSource.LOCAL;
                Exception error = null;
                try {
                    if (type == File.class) {
                        resource = type.cast(download());
                    } else if (model instanceof Drawable) {
                        resource = type.cast(model);
                    } else {
                        String key = model + "@" + options.width + "x" + options.height + options.fitCenter;
                        Bitmap bitmap = options.transformation == null ? glide.memoryCache.get(key) : null;
                        if (bitmap != null) {
                            source = DataSource.MEMORY_CACHE;
                        } else {
                            bitmap = decode();
                            if (options.transformation == null) {
                                glide.memoryCache.put(key, bitmap);
                            }
                        }
                        resource = type.cast(new BitmapDrawable(context.getResources(), bitmap));
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(target, resource, source, error);
            }
        });
    }

    /**
     * Loads into the memory cache (or, for a File request, downloads) without a target.
     */
    public void preload() {
        // Returns nothing, unlike Glide, whose preload returns a target and whose submit returns a
        // FutureTarget.
        into((Target<T>) null);
    }

    public void submit() {
        into((Target<T>) null);
    }

    private void deliver(final Target<T> target, final T resource, final DataSource source,
                         final Exception error) {
        glide.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resource == null) {
                    GlideException e = new GlideException("Failed to load " + model + ": " + error, error);
                    boolean handled = false;
                    for (RequestListener<T> listener : listeners) {
                        handled |= listener.onLoadFailed(e, model, target, true);
                    }
                    if (!handled && target != null) {
                        target.onLoadFailed(null);
                    }
                    return;
                }
                boolean handled = false;
                for (RequestListener<T> listener : listeners) {
                    handled |= listener.onResourceReady(resource, model, target, source, true);
                }
                if (!handled && target != null) {
                    target.onResourceReady(resource, null);
                }
            }
        });
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(open(), bytes);
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            if (options.width > 0 && options.height > 0) {
                // Halves the decoded size while it stays at least the requested size.
                decodeOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                int sample = 1;
                while (decodeOptions.outWidth / (sample * 2) >= options.width
                        && decodeOptions.outHeight / (sample * 2) >= options.height) {
                    sample *= 2;
                }
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sample;
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            if (bitmap == null) {
                throw new IOException("cannot decode " + data.length + " bytes as an image");
            }
        }
        if (options.fitCenter && options.width > 0 && options.height > 0) {
            float scale = Math.min(options.width / (float) bitmap.getWidth(),
                    options.height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return options.transformation == null ? bitmap : options.transformation.transform(bitmap);
    }

    private File download() throws IOException {
        // Each File request fetches the URL again into a new temp file in the cache directory,
        // unlike Glide, which serves the file from its disk cache.
        File file = File.createTempFile("glide", ".tmp", context.getCacheDir());
        try {
            copy(open(), new FileOutputStream(file));
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private InputStream open() throws IOException {
        if (!(model instanceof String)) {
            throw new IOException("no URL to load: " + model);
        }
        URLConnection connection = new URL((String) model).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
