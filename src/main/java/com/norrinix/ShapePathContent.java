/*
 * Supplies a layer's animated shape as a Path and rebuilds it only after the shape animation or a
 * simultaneous trim path reports a change. The constructor registers the shape animation with the
 * layer and listens to it. setContents then finds earlier Simultaneously trim paths and listens to
 * them as well. onValueChanged clears the cached flag and asks the drawable to redraw, and the
 * next getPath copies the animation's current path, sets even-odd fill and applies the trim.
 */
package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.model.content.ShapeTrimPath;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.support.annotation.Nullable;

import java.util.List;

public class ShapePathContent
        implements PathContent, BaseKeyframeAnimation.AnimationListener {

    private final String name;
    private final LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<?, Path> animation;
    private final Path path = new Path();

    @Nullable
    private TrimPathContent trimPath;

    /**
     * True while path holds a built result; false makes the next getPath rebuild it. It starts
     * false, so the first call always builds.
     */
    private boolean dirty;

    public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePathModel shape) {
        this.name = shape.getName();
        this.lottieDrawable = lottieDrawable;

        animation = shape.getShapePath().createAnimation();
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
    }

    /**
     * Clearing the flag before the redraw request means the draw that follows rebuilds the path
     * instead of reusing a stale one.
     */
    private void invalidate() {
        dirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only simultaneous trims are taken. If several appear, each gets this as a
                // listener, but the last one found is the one applied in getPath.
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        // Repeated calls between changes return the same Path object without copying or trimming
        // again.
        if (dirty) {
            return path;
        }

        // The path is cleared and then loaded from the animation, so no earlier shape or trim
        // carries over into the new result.
        path.reset();

        path.set(animation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);

        // The trim is applied to the copied path after the fill type is set, and the result is
        // cached until the next change.
        PathUtils.applyTrimPath(path, trimPath);

        dirty = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
