/*
 * Formats a collection as a bracketed, comma-separated list, for example [a, b, c].
 */
package com.norrinix;

import java.util.Collection;

public class CollectionUtils {

    public static String formatCollection(Collection<?> collection) {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // A null collection prints as "[]", the same as an empty one. Null elements print as
        // "null" through StringBuilder.append.
        if (collection != null) {
            int i = 0;
            for (Object o : collection) {
                if (i > 0) {
                    builder.append(", ");
                }
                i++;
                builder.append(o);
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
