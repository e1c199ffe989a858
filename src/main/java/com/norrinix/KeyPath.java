/*
 * Holds a list of key segments, where "*" matches any one name and "**" matches any run of names.
 * Given a name at a given depth, it answers whether that name matches, fully matches, or should be
 * searched further. Keys and the resolved element change only on fresh copies made by addKey and
 * resolve, so later extensions never alter a KeyPath already handed out. The name "__container" is
 * passed through by matchesKey, getMatchType and shouldPropagate.
 */
package com.norrinix;

import com.norrinix.lottie.model.KeyPathElement;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath {
    private static final String GLOBSTAR = "**";
    private static final String WILDCARD = "*";
    public final List<String> keys;

    @Nullable
    public KeyPathElement resolvedElement;

    public KeyPath(String... keys) {
        // Arrays.asList gives a fixed-size list, which is why keys are only ever added to copies.
        this.keys = Arrays.asList(keys);
    }

    public KeyPath(KeyPath keyPath) {
        // Copying into an ArrayList makes the list growable; the resolved element reference is
        // shared, not copied.
        this.keys = new ArrayList<>(keyPath.keys);
        this.resolvedElement = keyPath.resolvedElement;
    }

    @CheckResult
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public KeyPath addKey(String str) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.keys.add(str);
        return keyPath;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public KeyPath resolve(KeyPathElement keyPathElement) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.resolvedElement = keyPathElement;
        return keyPath;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    @Nullable
    public KeyPathElement getResolvedElement() {
        return this.resolvedElement;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public boolean matchesKey(String str, int i) {
        if (isContainerKey(str)) {
            return true;
        }
        if (i >= this.keys.size()) {
            return false;
        }
        return this.keys.get(i).equals(str) || this.keys.get(i).equals(GLOBSTAR) || this.keys.get(i).equals(WILDCARD);
    }

    /**
     * Returns 1 for a plain or "*" key. It returns 2 when key i is "**" and the next key equals
     * str, so both segments are used up. It returns 0 when "**" keeps absorbing names or str is
     * the container name.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public int getMatchType(String str, int i) {
        if (isContainerKey(str)) {
            return 0;
        }
        if (!this.keys.get(i).equals(GLOBSTAR)) {
            return 1;
        }
        if (i == this.keys.size() - 1) {
            return 0;
        }
        return this.keys.get(i + 1).equals(str) ? 2 : 0;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public boolean fullyMatches(String str, int i) {
        boolean z = true;
        if (i >= this.keys.size()) {
            return false;
        }
        boolean z2 = i == this.keys.size() - 1;
        String str2 = this.keys.get(i);
        if (!str2.equals(GLOBSTAR)) {
            if (!str2.equals(str) && !str2.equals(WILDCARD)) {
                z = false;
            }
            // A non-globstar key fully matches only as the last key, or as the second-to-last when
            // a trailing "**" follows. For keys [a, **], the name a at index 0 returns true.
            return (z2 || (i == this.keys.size() + (-2) && endsWithGlobstar())) && z;
        }
        // a globstar followed by the given key
        boolean matchesNextKey = !z2 && this.keys.get(i + 1).equals(str);
        if (matchesNextKey) {
            return i == this.keys.size() + (-2) || (i == this.keys.size() + (-3) && endsWithGlobstar());
        }
        if (z2) {
            return true;
        }
        int nextIndex = i + 1;
        if (nextIndex < this.keys.size() + (-1)) {
            return false;
        }
        return this.keys.get(nextIndex).equals(str);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public boolean shouldPropagate(String str, int i) {
        if (str.equals("__container")) {
            return true;
        }
        return i < this.keys.size() + (-1) || this.keys.get(i).equals(GLOBSTAR);
    }

    public String getKeysString() {
        return this.keys.toString();
    }

    @Override
    public String toString() {
        return "KeyPath{keys=" + this.keys + ",resolved=" + (this.resolvedElement != null) + '}';
    }

    private boolean isContainerKey(String str) {
        return str.equals("__container");
    }

    private boolean endsWithGlobstar() {
        return this.keys.get(this.keys.size() - 1).equals(GLOBSTAR);
    }
}
