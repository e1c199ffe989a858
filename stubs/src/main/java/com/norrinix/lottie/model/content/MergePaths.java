// Stand-in for Lottie's merge paths model: how the paths before it are combined.
package com.norrinix.lottie.model.content;

public class MergePaths {

    public enum MergePathsMode {
        Merge,
        Add,
        Subtract,
        Intersect,
        ExcludeIntersections;

        /** Ids start at 1; an unknown id gives Merge. */
        public static MergePathsMode forId(int id) {
            return id >= 1 && id <= values().length ? values()[id - 1] : Merge;
        }
    }

    private final String name;
    private final MergePathsMode mode;

    public MergePaths(String name, MergePathsMode mode) {
        this.name = name;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public MergePathsMode getMode() {
        return mode;
    }
}
