/*
 * Carries an image's width, height, id, file name and directory name, all fixed at construction.
 * It also holds a bitmap that is attached later and may be null until then.
 */
package com.norrinix;

import android.graphics.Bitmap;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

/**
 * Container object for a loaded asset.
 */
public class CachedImage {

    private final int width;
    private final int height;
    private final String id;
    private final String fileName;
    private final String dirName;
    /**
     * The only mutable field. It is null until setBitmap is called, and setBitmap(null) clears it
     * again.
     */
    @Nullable
    private Bitmap bitmap;

    /**
     * Restricted to use inside the same library, so other code receives instances rather than
     * building them.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public CachedImage(int width, int height, String id, String fileName,
                       String dirName) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirName() {
        return dirName;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
