/*
 * Combines the paths of earlier sibling contents into one path according to a merge mode.
 * absorbContent takes every PathContent that precedes this object in the contents list, removes it
 * from that list and keeps it as a child. getPath then either appends all child paths or runs
 * Path.op between the first child's path and the rest, writing into one reused result path.
 */
package com.norrinix;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.Path.Op;
import android.os.Build;

import com.norrinix.lottie.animation.content.ContentGroup;
import com.norrinix.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent implements PathContent, ContentMutator {
    /**
     * Scratch paths reused by every getPath call: firstPath holds child 0, otherPaths the
     * remaining children, and resultPath is returned.
     */
    private final Path firstPath = new Path();
    private final Path otherPaths = new Path();
    private final Path resultPath = new Path();
    private final String name;
    /**
     * Filled by absorbContent walking backward, so index 0 is the content listed closest before
     * this one.
     */
    private final List<PathContent> children = new ArrayList<>();
    private final MergePaths mergePaths;

    public MergePathsContent(MergePaths mergePaths) {
        // The fields are final, so they are assigned only here; below API 19 construction throws
        // IllegalStateException.
        if (Build.VERSION.SDK_INT >= 19) {
            this.name = mergePaths.getName();
            this.mergePaths = mergePaths;
        } else {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
    }

    /**
     * Merge mode appends child paths with no boolean operation, so overlapping areas are not
     * combined.
     */
    private void addAllPaths() {
        for (int i = 0; i < this.children.size(); ++i) {
            this.resultPath.addPath(this.children.get(i).getPath());
        }

    }

    @TargetApi(19)
    private void applyOp(Op op) {
        this.otherPaths.reset();
        this.firstPath.reset();

        // Walks from the last child down to index 1; a group adds each inner path after applying
        // the group's transformation matrix.
        for (int i = this.children.size() - 1; i >= 1; --i) {
            PathContent content = this.children.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<PathContent> paths = contentGroup.getPathList();

                for (int j = paths.size() - 1; j >= 0; --j) {
                    Path path = paths.get(j).getPath();
                    path.transform(contentGroup.getTransformationMatrix());
                    this.otherPaths.addPath(path);
                }
            } else {
                this.otherPaths.addPath(content.getPath());
            }
        }

        // Needs at least one child; with an empty list get(0) throws IndexOutOfBoundsException.
        PathContent content1 = this.children.get(0);
        if (content1 instanceof ContentGroup) {
            ContentGroup contentGroup1 = (ContentGroup) content1;
            List<PathContent> paths = contentGroup1.getPathList();

            for (int i = 0; i < paths.size(); ++i) {
                Path path = paths.get(i).getPath();
                path.transform(contentGroup1.getTransformationMatrix());
                this.firstPath.addPath(path);
            }
        } else {
            this.firstPath.set(content1.getPath());
        }

        // For Subtract, REVERSE_DIFFERENCE keeps otherPaths minus firstPath, cutting the first
        // child out of the rest.
        this.resultPath.op(this.firstPath, this.otherPaths, op);
    }

    @Override
    public void absorbContent(ListIterator<Content> contentsIterator) {
        // Steps back until this object has been returned, so the next loop sees only the contents
        // listed before it.
        while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
        }

        while (contentsIterator.hasPrevious()) {
            Content content = contentsIterator.previous();
            if (content instanceof PathContent) {
                this.children.add((PathContent) content);
                contentsIterator.remove();
            }
        }

    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < this.children.size(); ++i) {
            this.children.get(i).setContents(contentsBefore, contentsAfter);
        }

    }

    @Override
    public Path getPath() {
        // Reset so an earlier result does not accumulate; the same Path instance is returned each
        // time, and a mode matching no case leaves it empty.
        this.resultPath.reset();
        switch (this.mergePaths.getMode()) {
            case Merge:
                this.addAllPaths();
                break;
            case Add:
                this.applyOp(Op.UNION);
                break;
            case Subtract:
                this.applyOp(Op.REVERSE_DIFFERENCE);
                break;
            case Intersect:
                this.applyOp(Op.INTERSECT);
                break;
            case ExcludeIntersections:
                this.applyOp(Op.XOR);
        }

        return this.resultPath;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
