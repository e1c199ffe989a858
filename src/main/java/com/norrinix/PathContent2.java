/*
 * Produces an Android Path for one animated shape and caches it until a change is reported.
 * Changes come either from the shape's keyframe animation or from an attached simultaneous trim
 * path. The constructor subscribes this object to the path animation, and setContents subscribes
 * it to trim paths found in the preceding contents. getPath rebuilds the cached path only after
 * one of those notifications has cleared pathValid.
 */
package com.norrinix;

import android.graphics.Path;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.model.content.ShapeTrimPath;
import com.norrinix.lottie.model.layer.BaseLayer;
import android.support.annotation.Nullable;

import java.util.List;

public class PathContent2 implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final Path path = new Path();
    public final String name;
    public final LottieDrawable lottieDrawable;
    public final BaseKeyframeAnimation<?, Path> pathAnimation;
    /**
     * This flag is false before the first getPath and after every change notification. While it is
     * true, getPath returns the cached path unchanged.
     */
    public boolean pathValid;

    @Nullable
    public TrimPath trimPath;

    public PathContent2(LottieDrawable lottieDrawable, BaseLayer layer, ShapePathHolder shape) {
        name = shape.getName();
        this.lottieDrawable = lottieDrawable;

        pathAnimation = shape.getShapePath().createAnimation();
        layer.a(pathAnimation);
        pathAnimation.a(this);
    }

    /**
     * The flag is cleared before invalidateSelf so that the redraw it triggers rebuilds the path
     * rather than reusing the stale one.
     */
    private void invalidatePath() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only trim paths of type Simultaneously that appear earlier in the contents are used. If
        // several qualify, the last one found is kept, although each of them gets this object as a
        // listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        // The shared path object is reused, so it is cleared and refilled instead of being
        // reallocated on each rebuild.
        path.reset();

        path.set(pathAnimation.g());
        // The fill type is fixed to even-odd after the copy, whatever the source path used.
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);

        Utils.applyTrimPath(path, trimPath);

        pathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
