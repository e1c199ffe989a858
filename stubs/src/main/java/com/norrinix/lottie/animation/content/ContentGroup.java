// Stand-in for Lottie's content group (the renderer is not rebuilt): it makes the contents of a
// shape group and gives their paths; it draws nothing.
package com.norrinix.lottie.animation.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.norrinix.Content;
import com.norrinix.KeyPath;
import com.norrinix.PathContent;
import com.norrinix.ShapeContent;
import com.norrinix.ShapeGroup;
import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements PathContent {

    private final String name;
    private final List<Content> contents = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
        name = shapeGroup.getName();
        for (ShapeContent item : shapeGroup.getItems()) {
            Content content = item.toContent(lottieDrawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    /**
     * Draws nothing, where Lottie's ContentGroup draws each of its contents.
     */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    /**
     * Always gives an empty rectangle, where Lottie takes the union of its contents' bounds.
     */
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0, 0, 0, 0);
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
    }

    public List<PathContent> getPathList() {
        List<PathContent> paths = new ArrayList<>();
        for (Content content : contents) {
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
        return paths;
    }

    public Matrix getTransformationMatrix() {
        return matrix;
    }

    /**
     * Paths are joined untransformed, where Lottie first applies the group's transform matrix.
     */
    @Override
    public Path getPath() {
        path.reset();
        for (PathContent content : getPathList()) {
            path.addPath(content.getPath());
        }
        return path;
    }
}
