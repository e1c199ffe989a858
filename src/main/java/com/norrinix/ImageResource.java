/*
 * Describes one image asset by its pixel size, id, file name and directory, all fixed at
 * construction. A Bitmap can be attached later through setBitmap and may stay null.
 */
package com.norrinix;

import android.graphics.Bitmap;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class ImageResource {
    public final int width;
    public final int height;
    public final String id;
    public final String fileName;
    public final String dirName;

    @Nullable
    public Bitmap bitmap;

    /**
     * Marked for use only inside its own library; a new instance carries no bitmap.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageResource(int width, int height, String id, String fileName, String dirName) {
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
