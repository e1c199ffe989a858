package com.norrinix;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Pair;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GenericPair<T> {
    @Nullable
    public T first;
    @Nullable
    public T second;

    /**
     * Checks the two objects for equality by delegating to their respective equals() methods.
     *
     * @param a first object to compare
     * @param b second object to compare
     *
     * @return {@code true} if the first object is equal to the second, {@code false} otherwise.
     */
    private static boolean objectsEqual(Object a, Object b) {
        // Two nulls are equal. Otherwise a non-null a decides through its own equals.
        return a == b || (a != null && a.equals(b));
    }

    /** Set the values of this object. */
    public void setValues(T first, T second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Compares this {@link GenericPair} with a {@link Pair}. Each contained object is
     * first checked to see if it is identical (using the {@code ==} operator). If they are not
     * identical, then {@link Object#equals(Object)} is used.
     *
     * @param o another object, presumably a Pair, but potentially something else.
     * @return {@code true} if the two pair objects are identical.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null counts as 0. Because of XOR, swapped values hash the same, and equal values give 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
    }

}
