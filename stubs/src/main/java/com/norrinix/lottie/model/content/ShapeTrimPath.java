// Stand-in for Lottie's trim path model: start, end and offset of a trim.
package com.norrinix.lottie.model.content;

import com.norrinix.AnimatableFloatValue;

/**
 * Unlike Lottie's ShapeTrimPath, this stub only holds its values and makes no trim path content
 * from them.
 */
public class ShapeTrimPath {

    public enum Type {
        Simultaneously,
        Individually;

        public static Type forId(int id) {
            switch (id) {
                case 1:
                    return Simultaneously;
                case 2:
                    return Individually;
                default:
                    throw new IllegalArgumentException("Unknown trim path type " + id);
            }
        }
    }

    private final String name;
    private final Type type;
    private final AnimatableFloatValue start;
    private final AnimatableFloatValue end;
    private final AnimatableFloatValue offset;

    public ShapeTrimPath(String name, Type type, AnimatableFloatValue start,
                         AnimatableFloatValue end, AnimatableFloatValue offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public AnimatableFloatValue getStart() {
        return start;
    }

    public AnimatableFloatValue getEnd() {
        return end;
    }

    public AnimatableFloatValue getOffset() {
        return offset;
    }
}
