// Stand-in for the trim path content of the bundled Lottie code: the animated start, end and
// offset of a trim, in percent and degrees.
package com.norrinix;

import com.norrinix.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.norrinix.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class TrimPathContent implements Content {

    private final String name;
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;

    /**
     * Lottie's constructor also takes the layer and adds these three animations to it; this one
     * takes no layer, so no layer moves their progress.
     */
    public TrimPathContent(ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        start = trimPath.getStart().createAnimation();
        end = trimPath.getEnd().createAnimation();
        offset = trimPath.getOffset().createAnimation();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        start.addUpdateListener(listener);
        end.addUpdateListener(listener);
        offset.addUpdateListener(listener);
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }
}
