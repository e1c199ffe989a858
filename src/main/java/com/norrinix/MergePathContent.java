/*
 * Combines the paths of the contents that come before it into one Path using Android path
 * operations. collectPrecedingContents must run first: it moves the path contents out of the
 * caller's list into contents, nearest first. getPath then rebuilds resultPath. It either appends
 * every path, or, for the boolean modes, applies Path.op between the nearest content's path and
 * all the others. Requires KitKat, where Path.op first appears.
 */
package com.norrinix;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import com.norrinix.lottie.animation.content.ContentGroup;
import com.norrinix.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathContent
        implements PathContent, ContentModifier {

    /**
     * Scratch paths reused on every getPath call. resultPath is the object returned, so a caller's
     * reference to it is overwritten by the next call.
     */
    public final Path firstPath = new Path();
    public final Path remainderPath = new Path();
    public final Path resultPath = new Path();
    public final String name;
    public final MergePaths mergePaths;

    public final List<PathContent> contents = new ArrayList<>();

    public MergePathContent(MergePaths mergePaths) {
        // Path.op needs API 19, so older devices fail here at construction rather than when
        // drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            name = mergePaths.b();
            this.mergePaths = mergePaths;
        } else {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
    }

    private void mergeAll() {
        // Plain append with no boolean operation, so overlapping shapes are kept as they are.
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyOp(Path.Op op) {
        remainderPath.reset();
        firstPath.reset();
        // Index 0 is skipped here because it becomes firstPath below. A group contributes each
        // child path after transforming it by the matrix from c().
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<PathContent> pathList = contentGroup.b();
                for (int j = pathList.size() - 1; j >= 0; j--) {
                    Path path = pathList.get(j).getPath();
                    Matrix matrix = contentGroup.c();
                    // transform changes the Path object returned by getPath in place.
                    path.transform(matrix);
                    remainderPath.addPath(path);
                }
            } else {
                remainderPath.addPath(content.getPath());
            }
        }
        PathContent lastContent = contents.get(0);
        if (lastContent instanceof ContentGroup) {
            ContentGroup contentGroup = (ContentGroup) lastContent;
            List<PathContent> pathList = contentGroup.b();
            for (int i = 0; i < pathList.size(); i++) {
                Path path = pathList.get(i).getPath();
                Matrix matrix = contentGroup.c();
                path.transform(matrix);
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(lastContent.getPath());
        }
        // With REVERSE_DIFFERENCE the result is the remainder minus firstPath, so Subtract cuts
        // the nearest preceding shape out of the others.
        resultPath.op(firstPath, remainderPath, op);
    }

    @Override
    public void collectPrecedingContents(ListIterator<Content> precedingContentIterator) {
        // Skip back to this content, then take over every path content before it.
        while (precedingContentIterator.hasPrevious() && precedingContentIterator.previous() != this) {
            // Do nothing.
        }
        // Each path content found is removed from the caller's list, so only this merge holds it.
        // Other content types are left in place. If this object is not in the list, the first loop
        // exhausts the iterator and nothing is collected.
        while (precedingContentIterator.hasPrevious()) {
            Content content = precedingContentIterator.previous();
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
                precedingContentIterator.remove();
            }
        }
    }

    @Override
    public void addSiblings(List<Content> diff, List<Content> commonSiblings) {
        // Forwards the sibling lists to each collected content; this object adds nothing itself.
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).addSiblings(diff, commonSiblings);
        }
    }

    @Override
    public Path getPath() {
        resultPath.reset();
        // Switches on the value of mergePaths.a(). A value that matches no case falls to default
        // and returns the empty, just-reset path.
        switch (mergePaths.a()) {
            case Merge:
                mergeAll();
                break;
            case Add:
                applyOp(Path.Op.UNION);
                break;
            case Subtract:
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case Intersect:
                applyOp(Path.Op.INTERSECT);
                break;
            case ExcludeIntersections:
                applyOp(Path.Op.XOR);
                break;
            default:
                break;
        }
        return resultPath;
    }

    @Override
    public String getName() {
        return name;
    }
}
