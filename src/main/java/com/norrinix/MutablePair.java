package com.norrinix;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Pair;

/**
 * Container to ease passing around a tuple of two objects. This object provides
 * a sensible implementation of equals(), returning true if equals() is true on
 * each of the contained objects.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {
    /**
     * Checks two objects for equality where either one or both objects may be
     * null.
     *
     * @param o1 first object
     * @param o2 second object
     * @return whether or not the two objects are equal
     */
    public static boolean objectsEqual(Object o1, Object o2) {
        // Two nulls are equal, and null against non-null is not. Otherwise o1.equals(o2) decides.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    @Nullable
    public T first;
    @Nullable
    public T second;

    /**
     * Replaces both elements, so one instance can be reused. Do not call this while the pair is a
     * hash key, since its hash changes.
     */
    public void set(T t1, T t2) {
        first = t1;
        second = t2;
    }

    /**
     * Indicates whether some other object is "equal to" this one. Two pairs are
     * equal if and only if the two contained objects are equal.
     *
     * @param o the reference object with which to compare.
     * @return {@code true} if this object is equal to the {@code o} argument;
     * {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {
        // Equality is checked against the immutable Pair type: a MutablePair equals a Pair that
        // holds equal elements.
        if (!(o instanceof Pair<?, ?>)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR of the element hashes, with null counting as 0. For example, hashes 5 and 3 give 6.
        // Swapped elements hash the same, and two equal elements hash to 0.
        return ((first == null) ? 0 : first.hashCode()) ^
                ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
    }
}
