/*
 * Pairs a MIME type string with the file extensions registered for it, and compares entries by
 * value.
 */
package com.norrinix;

import java.util.Arrays;
import java.util.Objects;

/**
 * Mime类型实体
 */
public class MimeEntry {
    public String mimeType = null;
    public String extensions[] = null;

    public MimeEntry(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getFirstExtension() {
        // Returns null when no extension array was given or the array is empty.
        if (extensions != null && extensions.length > 0) {
            return extensions[0];
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof MimeEntry) {
            MimeEntry other = (MimeEntry) obj;
            // Extensions are compared element by element and in order, so the same extensions
            // listed in a different order make the entries unequal.
            return Objects.equals(this.mimeType, other.mimeType)
                    && Arrays.equals(this.extensions, other.extensions);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = mimeType.hashCode();
        // Mixes the array's content hash into the type's hash with the multiplier 47, which
        // matches the content-based equals.
        hash = hash * 47 + Arrays.hashCode(extensions);
        return hash;
    }
}
